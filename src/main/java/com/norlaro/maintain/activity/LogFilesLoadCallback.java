/*
 * Fills the attachment list in LogDetilsActivity from the file-list API. Each "objCollection"
 * entry becomes a FileInfo tagged with belong type 12 and a source string built from the log
 * subject. The adapter is refreshed once, after all entries are added. A request failure shows a
 * toast instead.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class LogFilesLoadCallback extends ApiListener{
    final LogDetilsActivity logDetailsActivity;
    LogFilesLoadCallback(LogDetilsActivity logDetailsActivity){
        this.logDetailsActivity = logDetailsActivity;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
        logDetailsActivity.showToast("请求文件列表失败");
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300) {
                JSONArray array = response.getJSONArray("objCollection");
                // Entries are appended to the existing fileData, and nothing is cleared first.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    
                    Gson gson = new Gson();
                    
                    DownloadFileInfo fileInfo = gson.fromJson(json.toString(), DownloadFileInfo.class);
                    
                    FileInfo file = new FileInfo(fileInfo);
                    file.setBelongType(12);
                    // This line reads the subject from mylog, so mylog must already be loaded. If
                    // it is null, the exception stops the loop, leaving earlier entries added but
                    // the adapter not notified.
                    file.setSource(String.format(logDetailsActivity.getResources().getString(R.string.source_log), logDetailsActivity.mylog.getSubject()));
                    logDetailsActivity.fileData.add(file);
                }
                logDetailsActivity.adapter.notifyDataSetChanged();
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
