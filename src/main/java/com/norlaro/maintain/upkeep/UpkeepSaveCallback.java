/*
 * Runs after the edited maintenance plan is saved. It shows a success toast, sends the
 * "upkeep_edit_save" broadcast so listening screens can reload, and closes the detail screen.
 * Failures only go through the base listener and keep the screen open.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 保存成功，广播通知刷新页面
 */
class UpkeepSaveCallback extends ApiListener {

    final UpkeepSaveClickListener parent;

    UpkeepSaveCallback(UpkeepSaveClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        parent.detail.showToast(R.string.operate_success);
        Intent intent = new Intent("upkeep_edit_save");
        parent.detail.sendBroadcast(intent);
        parent.detail.finish();
    }
}
