/*
 * After the server accepts a maintenance submission, this locks the under-way task screen. The
 * stop and edit controls are disabled or hidden, and the status image switches to the confirm
 * icon. The check items are rebuilt in a new adapter, and an "upkeep_exectuor_complete" broadcast
 * tells receivers such as the repeat list to reload.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class SubmitCallback extends ApiListener {
    final SubmitConfirmListener parent;

    SubmitCallback(SubmitConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        parent.activity.stopTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        parent.activity.imageIV.setImageResource(R.drawable.icon_upkeep_confirm);
        parent.activity.editIV.setVisibility(View.GONE);
        parent.activity.stopTV.setEnabled(false);
        parent.activity.completeLV.setVisibility(View.GONE);
        // The footer is removed and a CheckItemAdapter is created with false as its last argument.
        // The whole list is then disabled so its rows no longer respond.
        parent.activity.normalListView.removeFooterView(parent.activity.addIllustrateView);
        parent.activity.adapter = new CheckItemAdapter(parent.activity,
                parent.activity.taskEntity.getSpecification().getCheckItemList(), false);
        parent.activity.normalListView.setAdapter(parent.activity.adapter);
        parent.activity.normalListView.setEnabled(false);
        Intent intent = new Intent("upkeep_exectuor_complete");
        parent.activity.sendBroadcast(intent);
    }
}
