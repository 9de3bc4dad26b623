/*
 * Loads the existing attachment list of an online record into the edit screen. Each element of
 * objCollection is parsed into a DownloadFileInfo, wrapped in a FileInfo and appended to the
 * activity's mListData. The adapter is notified once after the loop. The loading indicator is
 * hidden on every outcome.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileListLoadCallback extends ApiListener {
    
    final OnlineEditActivity activity;
    
    FileListLoadCallback(OnlineEditActivity acty) {
        this.activity = acty;
    }
    
    /**
     * Overrides the base failure handling completely: a toast and hiding the loading view are all
     * that happen.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.showToast("请求文件列表失败");
        this.activity.hideLoading();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                
                int num = objCollection.length();
                // Entries are appended and the list is not cleared first, so calling this twice
                // would list each file twice.
                for (int p = 0; p < num; p++) {
                    JSONObject pInfo = objCollection.getJSONObject(p);
                    DownloadFileInfo dInfo = new Gson().fromJson(pInfo.toString(), DownloadFileInfo.class);
                    FileInfo fInfo = new FileInfo(dInfo);
                    this.activity.mListData.add(fInfo);
                }
                // A single notify after the loop redraws the list once, not once per file.
                this.activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try so it also runs for codes of 300 or more and after a JSONException.
        this.activity.hideLoading();
    }
}
