/*
 * Handles the reply to MyGmActivity's create request. On success it broadcasts the
 * "updata_apporval_list" action, shows the new_gm_ok toast and finishes the activity. A failure
 * only goes through ApiListener's own handling, and the activity stays open.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class GmCallback extends ApiListener {
  final MyGmActivity activity;

  GmCallback(MyGmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    super.onFailure(error, msg);
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    // Receivers must register for exactly this action string, spelling included.
    Intent intent = new Intent("updata_apporval_list");
    this.activity.sendBroadcast(intent);
    this.activity.showToast(R.string.new_gm_ok);
    // Finishing comes last, after the broadcast and the toast have been issued.
    this.activity.finish();
  }
}
