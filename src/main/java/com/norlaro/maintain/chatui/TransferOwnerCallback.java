/*
 * Handles the server reply to the owner-transfer request. When the error code is below 300 it sets
 * result code 4 on the activity and finishes it. A failure goes only to the base ApiListener, and
 * the activity stays open.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.TransferDialog;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class TransferOwnerCallback extends ApiListener {
    final TransferOwnerClickListener parentListener;
    private final TransferDialog dialog;

    TransferOwnerCallback(TransferOwnerClickListener parentListener, TransferDialog dialog) {
        super();
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject result) {

        try {
            JSONObject error = result.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                Intent i = new Intent();
                parentListener.itemListener.activity.setResult(4, i);
                // isChecked is added only when the dialog's checkbox is ticked, the same flag that
                // TransferOwnerClickListener sent as isOut.
                if (dialog.isCheckBoxChecked()) {
                    i.putExtra("isChecked", true);
                }
                parentListener.itemListener.activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
