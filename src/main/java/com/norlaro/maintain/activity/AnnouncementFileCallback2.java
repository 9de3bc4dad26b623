/*
 * Fills the announcement detail screen's file list from a server response. Each entry of
 * objCollection is parsed with Gson into a DownloadFileInfo, wrapped in a FileInfo and appended to
 * the activity's fileData, then the adapter is refreshed.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class AnnouncementFileCallback2 extends ApiListener {

    final AnnouncementDetailCloseActy acty;

    AnnouncementFileCallback2(AnnouncementDetailCloseActy acty) {
        this.acty = acty;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject ret) {
        JSONObject jsonObject;
        JSONArray jsonArray;

        try {
            jsonObject = ret.getJSONObject("error");
            // Codes below 300 count as success. Otherwise nothing is added, but the adapter is
            // still notified.
            if (jsonObject.getInt("code") < 300) {
                jsonArray = ret.getJSONArray("objCollection");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    DownloadFileInfo k = new Gson().fromJson(jsonObject.toString(), DownloadFileInfo.class);
                    FileInfo fileInfo = new FileInfo(k);
                    acty.fileData.add(fileInfo);
                }
            }
            acty.adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
