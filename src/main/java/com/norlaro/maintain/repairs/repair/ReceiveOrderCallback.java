/*
 * Handles the reply to the receive-order request sent from RepairDatailsActivity.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ReceiveOrderCallback extends ApiListener {
  final RepairDatailsActivity activity;

  ReceiveOrderCallback(RepairDatailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException exception, String msg)
  {
    super.onFailure(exception, msg);
  }

  /**
   * This hides the bottom receive-order bar, then initData reloads the details.
   */
  @Override
  public void onSuccess(JSONObject json)
  {
    this.activity.rlBottomRactyOrderReceiving.setVisibility(View.GONE);
    this.activity.initData();
  }
}
