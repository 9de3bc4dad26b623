package com.norlaro.maintain.repairs.repair;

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
   * 8 is View.GONE. This hides the bottom receive-order bar, then initData reloads the details.
   */
  @Override
  public void onSuccess(JSONObject json)
  {
    this.activity.rlBottomRactyOrderReceiving.setVisibility(8);
    this.activity.initData();
  }
}
