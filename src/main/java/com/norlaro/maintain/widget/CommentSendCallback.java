/*
 * Handles the server's reply to a comment posted from CommentInputDialog, reading and clearing
 * that dialog's fields.
 */
package com.norlaro.maintain.widget;

import android.content.Intent;

import com.norlaro.maintain.activity.CommentActy;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommentInputDialog callback.
 */
class CommentSendCallback extends ApiListener {
    final CommentInputDialog dialog;

    CommentSendCallback(CommentInputDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Leaves failure handling to the base listener.
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            // A code under 300 in the error object counts as success, and anything else shows a
            // failure toast; a missing error object or code is caught and only logged.
            if (data.getJSONObject("error").getInt("code") < 300) {
                // With no callback set, the input is cleared and CommentActy opens with the
                // session id and type; with one, the input is cleared and onComment(0) is called.
                if (this.dialog.callback == null) {
                    this.dialog.inputEdit.setText("");
                    Intent intent = new Intent();
                    intent.putExtra("chatSessionId", this.dialog.chatSessionId);
                    intent.putExtra("type", this.dialog.type);
                    intent.setClass(this.dialog.context, CommentActy.class);
                    this.dialog.context.startActivity(intent);
                } else {
                    this.dialog.inputEdit.setText("");
                    this.dialog.callback.onComment(0);
                }
            } else {
                ToastUtil.showToast("回复失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
