package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class ReceiveOrderCallback extends ApiListener {
  final RepairDatailsActivity activity;

  ReceiveOrderCallback(RepairDatailsActivity paramRepairDatailsActivity)
  {
    this.activity = paramRepairDatailsActivity;
  }

  @Override
  public void onFailure(HttpException paramHttpException, String paramString)
  {
    super.onFailure(paramHttpException, paramString);
  }

  /**
   * 8 is View.GONE. This hides the bottom receive-order bar, then initData reloads the details.
   */
  @Override
  public void onSuccess(JSONObject paramJSONObject)
  {
    this.activity.rlBottomRactyOrderReceiving.setVisibility(8);
    this.activity.initData();
  }
}
