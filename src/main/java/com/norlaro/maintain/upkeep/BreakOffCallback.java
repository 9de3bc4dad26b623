/*
 * Handles the server reply to the break-off request that BreakOffClickListener sends. On success
 * it switches the under-way screen to its stopped state. The stop icon is shown and the action
 * rows and dividers are hidden. The stop-reason block is then filled with the current user's name,
 * the reason typed in the dialog and the current local time, and an upkeep_stop broadcast is sent.
 * A failure only runs the base listener's handling.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class BreakOffCallback extends ApiListener {

    final BreakOffClickListener parent;

    private final StopDialog dialog;

    BreakOffCallback(BreakOffClickListener parent,StopDialog dialog) {

        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        parent.underWay.showToast(R.string.operate_success);
        parent.underWay.imageIV.setImageResource(R.drawable.icon_upkeep_stop);
        parent.underWay.fileLY.setVisibility(View.GONE);
        parent.underWay.changeExeTV.setVisibility(View.GONE);
        parent.underWay.changeComTV.setVisibility(View.GONE);
        parent.underWay.cancleLY.setVisibility(View.GONE);
        parent.underWay.atLY.setVisibility(View.GONE);
        parent.underWay.fileLY.setVisibility(View.GONE);
        parent.underWay.viewOne.setVisibility(View.GONE);
        parent.underWay.viewTwo.setVisibility(View.GONE);
        parent.underWay.viewThree.setVisibility(View.GONE);
        parent.underWay.resultNameTV.setText(IStartUpUnderWay.currUser.getShowName());
        parent.underWay.resultContentTV.setText(dialog.getInputText());
        // The time shown is the phone's clock when the reply arrives, formatted to the minute, not
        // a time taken from the reply.
        parent.underWay.resultTimeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
        parent.underWay.stopReasonLV.setVisibility(View.VISIBLE);

        // The action string is one of the five that UpkeepRefreshReceiver reacts to, so the upkeep
        // list reloads from page 1.
        Intent refreshIntent = new Intent("upkeep_stop");
        parent.underWay.sendBroadcast(refreshIntent);
    }
}
