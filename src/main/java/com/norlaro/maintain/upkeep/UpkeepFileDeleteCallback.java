/*
 * Runs after the server deletes an attachment. It removes the attachment at the same position from
 * the task's upload file list and from the screen's file data, then redraws the file list. One
 * position indexes both lists, so they must hold the same files in the same order.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 接口回调成功后，本地list数据删除；刷新适配器
 */
class UpkeepFileDeleteCallback extends ApiListener {

    final UpkeepFileDeleteClickListener parent;
    private final int position;

    UpkeepFileDeleteCallback(UpkeepFileDeleteClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        parent.parent.detail.taskEntity.getUploadFileList().remove(position);
        parent.parent.detail.fileData.remove(position);
        parent.parent.detail.fileAdapter.notifyDataSetChanged();
    }
}
