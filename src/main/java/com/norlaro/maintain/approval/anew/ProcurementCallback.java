/*
 * Handles the reply to ProcurementActivity's submit request. On success it broadcasts the
 * "updata_apporval_list" action, shows the new_declare_ok toast and finishes the activity. Failure
 * is left to ApiListener, so the activity stays open.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ProcurementCallback extends ApiListener {
    final ProcurementActivity activity;

    ProcurementCallback(ProcurementActivity activity) {
      this.activity = activity;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
      super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
      // The action string has to match, spelling included, the action its receivers listen for.
      Intent intent = new Intent("updata_apporval_list");
      this.activity.sendBroadcast(intent);
      this.activity.showToast(R.string.new_declare_ok);
      // The activity closes only after the broadcast and the toast.
      this.activity.finish();
    }
}
