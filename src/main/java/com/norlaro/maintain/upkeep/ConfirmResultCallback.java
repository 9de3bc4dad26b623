/*
 * Applies a successful maintenance confirmation to the activity's views. It marks the task
 * complete, fills the result and publisher rows from the current user and the present time,
 * rewrites the creator row from the task entity, and finally broadcasts "confirm_complete". A
 * failure only goes through ApiListener's default handling and leaves the screen unchanged.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ConfirmResultCallback
extends ApiListener {
    final ConfirmClickListener listener;
    private final StopDialog dialog;

    ConfirmResultCallback(ConfirmClickListener confirmClickListener, StopDialog stopDialog) {
        this.listener = confirmClickListener;
        this.dialog = stopDialog;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        this.listener.activity.imageIV.setImageResource(R.drawable.icon_upkeep_complete);
        this.listener.activity.resultLayout.setVisibility(View.VISIBLE);
        // The dialog was dismissed before the request, but its text is still read here. With no
        // text, the result content view keeps whatever it showed before.
        if (!TextUtil.isEmpty(this.dialog.getInputText())) {
            this.listener.activity.resultContentTV.setText(this.dialog.getInputText());
        }
        this.listener.activity.resultNameTV.setText(UpkeepToConfirm.currUser.getShowName());
        this.listener.activity.resultTimeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        this.listener.activity.viewOne.setVisibility(View.GONE);
        this.listener.activity.completeLV.setVisibility(View.GONE);
        // The creator row is rewritten only when a publish time exists. It uses the creator name,
        // falling back to the nickname when the name is empty.
        if (!TextUtil.isEmpty(this.listener.activity.taskEntity.getPublishTime())) {
            if (TextUtil.isEmpty(this.listener.activity.taskEntity.getCreatorName())) {
                this.listener.activity.createrTV.setText(this.listener.activity.taskEntity.getCreatorNickName());
            } else {
                this.listener.activity.createrTV.setText(this.listener.activity.taskEntity.getCreatorName());
            }
            // publishTime must have at least 11 characters. The first 10 become the date, and
            // everything from index 11 on becomes the time, skipping the character at index 10; a
            // shorter value throws StringIndexOutOfBoundsException.
            this.listener.activity.dateTV.setText(this.listener.activity.taskEntity.getPublishTime().substring(0, 10));
            this.listener.activity.timeTV.setText(this.listener.activity.taskEntity.getPublishTime().substring(11, this.listener.activity.taskEntity.getPublishTime().length()));
            this.listener.activity.text_create.setText(R.string.announcement_send);
        }
        this.listener.activity.publisherTV.setText(UpkeepToConfirm.currUser.getShowName());
        this.listener.activity.publishDataTV.setText(ContextUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        this.listener.activity.publisherTimeTV.setText(ContextUtil.formatDate(System.currentTimeMillis(), "HH:mm"));
        this.listener.activity.publishTextTV.setText(R.string.finish);
        // Sent last, after every view above has been set.
        Intent intent = new Intent("confirm_complete");
        this.listener.activity.sendBroadcast(intent);
    }
}
