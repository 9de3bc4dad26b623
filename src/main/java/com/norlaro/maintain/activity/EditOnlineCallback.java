/*
 * Handles the reply to an edit of an underway task. When the error code is below 300, it decodes
 * the first returned record, broadcasts it under action_edit_underway_online, shows a success
 * toast and closes the screen. Transport failures go to the base listener.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EditOnlineCallback extends ApiListener
{
  EditOnlineCallback(OnlineUnderwayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    super.onFailure(error, msg);
  }

  @Override
  public void onSuccess(JSONObject jsondata) {
    try {
      JSONObject errorObj = jsondata.getJSONObject("error");
      final int code = errorObj.getInt("code");
      if (code < 300) {
        JSONArray datas = jsondata.getJSONArray("objCollection");
        // datas.get(0) throws a JSONException on an empty collection; in that case nothing is
        // broadcast and the screen stays open.
        OnlineInfo info = new Gson().fromJson(datas.get(0).toString(), OnlineInfo.class);
        // OnlineInfo operate success
        Intent update = new Intent("action_edit_underway_online");
        // Receivers read the updated task record from the data extra.
        update.putExtra("data", info);
        this.activity.sendBroadcast(update);
        this.activity.showToast(R.string.operate_success);
        // 关闭
        this.activity.finish();
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  final OnlineUnderwayActivity activity;
}
