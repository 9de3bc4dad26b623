/*
 * Fills OnlineCompletedActivity's attachment list from a file-list reply. Each objCollection entry
 * is parsed with Gson into a DownloadFileInfo and wrapped in a FileInfo tagged with belong type
 * 11. The FileInfo also gets a source label built from the online record's subject, and is
 * appended to mListData before a single adapter refresh. A transport failure shows a toast, and a
 * code of 300 or more changes nothing.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FileListCallback3 extends ApiListener {

    final OnlineCompletedActivity activity;

    FileListCallback3(OnlineCompletedActivity acty) {
        activity = acty;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        activity.showToast("请求文件列表失败");
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        try {
            JSONObject error = responseObj.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                JSONArray array = responseObj.getJSONArray("objCollection");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    Gson gson = new Gson();
                    DownloadFileInfo in = gson.fromJson(object.toString(), DownloadFileInfo.class);
                    FileInfo info = new FileInfo(in);
                    info.setBelongType(11);
                    info.setSource(String.format(activity.getResources().getString(R.string.source_online),
                            activity.onlineDdtail.getSubject()));
                    activity.mListData.add(info);
                }
                // The adapter is notified once, after the loop. A JSON error partway through
                // leaves the earlier entries in mListData but not yet redrawn.
                activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
