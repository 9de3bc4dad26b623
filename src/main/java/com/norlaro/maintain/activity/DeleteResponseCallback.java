/*
 * Handles the server's reply to an attachment delete. Only after a success code is the FileInfo
 * dropped from the activity's list and the adapter refreshed.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseCallback extends ApiListener {

    final DeleteConfirmClickListener2 listener;
    private final FileInfo fileInfo;

    DeleteResponseCallback(DeleteConfirmClickListener2 listener, FileInfo fileInfo) {
        this.listener = listener;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = result.getJSONObject("error").getInt("code");
            // A code of 300 or above means the delete failed, so the row stays.
            if (code >= 300) {
                return;
            }
            // Removal is by object, so the same FileInfo instance that was long-pressed must still
            // be in mListData.
            listener.listener.activity.mListData.remove(fileInfo);
            listener.listener.activity.adapter.notifyDataSetChanged();
            // If the file still has a handler, it is cancelled so it is not left running for the
            // removed row.
            if (fileInfo.getHandler() != null) {
                fileInfo.getHandler().cancel();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
