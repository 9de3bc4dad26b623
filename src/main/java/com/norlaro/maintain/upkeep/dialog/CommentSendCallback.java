/*
 * Handles the server reply to a comment posted from CommentDialog. A reply whose error code is
 * below 300 clears the input. It then notifies the dialog's commentListener or, when none is set,
 * opens UpkeepComment for the same chat session.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSendCallback extends ApiListener {
    final CommentDialog commentDialog;

    CommentSendCallback(CommentDialog commentdialog) {
        commentDialog = commentdialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failures go only to the base listener; the input keeps its text.
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            // A code of 200 counts as success, while 300 or above shows a failure toast. A reply
            // lacking "error" or "code" throws JSONException, which is only printed.
            if (data.getJSONObject("error").getInt("code") < 300) {
                if (commentDialog.commentListener == null) {
                    commentDialog.inputView.setText("");
                    Intent temp = new Intent();
                    temp.putExtra("chatSessionId",
                            commentDialog.chatSessionId);
                    temp.setClass(commentDialog.context, UpkeepComment.class);
                    commentDialog.context.startActivity(temp);
                } else {
                    commentDialog.inputView.setText("");
                    commentDialog.commentListener.onComment(0);
                }
            } else
                ToastUtil.showToast("回复失败");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
