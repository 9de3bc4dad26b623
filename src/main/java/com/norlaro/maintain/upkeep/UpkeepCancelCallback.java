/*
 * Runs after the server cancels a maintenance task and updates the detail screen in place. It
 * shows a success toast, swaps the status image, and hides the cancel area, the right menu and the
 * file area. It then sends the "upkeep_cancle_publish" broadcast so other screens can react.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 取消保养成功后，本地更新界面并广播通知
 */
class UpkeepCancelCallback extends ApiListener {

    final UpkeepCancelClickListener parent;

    UpkeepCancelCallback(UpkeepCancelClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        parent.detail.showToast(R.string.operate_success);
        parent.detail.imageIV.setImageResource(R.drawable.icon_upkeep_cancle);
        parent.detail.cancleLY.setVisibility(View.GONE);
        parent.detail.rightMenu.setVisibility(View.GONE);
        parent.detail.fileLY.setVisibility(View.GONE);
        Intent intent = new Intent("upkeep_cancle_publish");
        parent.detail.sendBroadcast(intent);
    }
}
