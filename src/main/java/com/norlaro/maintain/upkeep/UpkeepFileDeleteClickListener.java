/*
 * Confirms deleting an existing attachment of a maintenance task. The dialog closes, then a POST
 * to maintenance/deleteupload sends the task id as "id" and the attachment's id as "upid". Local
 * removal waits for the server's success.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TopDeleteDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击删除，关闭删除提示窗，请求接口删除服务端保养文件
 */
class UpkeepFileDeleteClickListener implements View.OnClickListener {

    final UpkeepFileLongClickListener parent;
    private final TopDeleteDialog dialog;
    private final int position;

    UpkeepFileDeleteClickListener(UpkeepFileLongClickListener parent, TopDeleteDialog dialog, int position) {
        this.parent = parent;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SimpleApiClient client = new SimpleApiClient(new UpkeepFileDeleteCallback(this, position));
        Map<String, Object> params = new HashMap<>();
        params.put("id", parent.detail.taskEntity.getId());
        // The attachment id is read when the button is pressed, using the position captured when
        // the dialog was opened.
        params.put("upid", parent.detail.fileData.get(position).getId());
        client.post("maintenance/deleteupload", params);
    }
}
