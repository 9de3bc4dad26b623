/*
 * Tracks one file post started by FileUploadClickListener and keeps that row's FileInfo and views
 * in step with it. fileInfo.downStatus becomes 2 on start, 3 once the reply is accepted and
 * parsed, and 4 on failure or a rejected reply. On success the view change is posted to the
 * activity's UI thread, and the parsed record goes to the adapter's updateFileInfo together with
 * the timestamp.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//文件上传回调类
class FileDownloadCallback extends ApiListener {

    final FileUploadClickListener listener;
    private final FileInfo fileInfo;
    private final MessageViewHolder holder;
    private final Long timestamp;
    private final EMMessage message;

    FileDownloadCallback(FileUploadClickListener listener, FileInfo fileInfo, MessageViewHolder holder, Long timestamp, EMMessage message) {
        this.listener = listener;
        this.fileInfo = fileInfo;
        this.holder = holder;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void onStart() {
        super.onStart();
        fileInfo.downStatus = 2;
        listener.adapter.downloadingFiles.add(fileInfo);
        // INVISIBLE rather than GONE, so the row keeps its layout space while the post runs.
        holder.downloadView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The value is computed in long before narrowing. For example, total 2000 and current 500
        // give 50000 / 2000 = 25, shown as 25%.
        int progress = (int) (100L * current / total);
        if (progress > 0) {
            holder.progressText.setVisibility(View.VISIBLE);
        }
        if (progress > 0 && progress <= 100) {
            holder.progressText.setText(progress + "%");
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        fileInfo.downStatus = 4;
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The row stays failed unless the code is below 300 and the body parses.
        fileInfo.downStatus = 4;
        try {
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300){
                JSONArray objCollection = response.getJSONArray("objCollection");
                JSONObject jsonObject = objCollection.getJSONObject(0);
                DownloadFileInfo downloadFileInfo = new Gson().fromJson(jsonObject.toString(), DownloadFileInfo.class);
                // Status 3 and the UI change come only after Gson has parsed the first entry, so
                // an empty objCollection throws before either happens.
                fileInfo.downStatus = 3;
                listener.adapter.activity.runOnUiThread(new DownloadCompleteRunnable(this, holder, message));
                listener.adapter.updateFileInfo(downloadFileInfo, timestamp, fileInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
