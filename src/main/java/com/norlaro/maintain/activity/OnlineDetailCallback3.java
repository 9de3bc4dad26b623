/*
 * Loads the task detail for the underway screen. When the code is below 300, it replaces the
 * activity's record with the first returned object. A status of 3 then redirects to the completed
 * screen; any other status fills the views and requests the file list. On an error code, a toast
 * shows the server message, or the code itself when no message is given.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.widget.Toast;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class OnlineDetailCallback3 extends ApiListener
{
  OnlineDetailCallback3(OnlineUnderwayActivity activity)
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
      final JSONObject errorObj = jsondata.getJSONObject("error");
      final int code = errorObj.getInt("code");
      if (code < 300) {
        // 获取数据
        JSONArray datas = jsondata.getJSONArray("objCollection");
        JSONObject dataObj = datas.getJSONObject(0);
        Gson gson_data = new Gson();
        // Later callbacks read this replaced record for the task id, the subject and the chat
        // session id.
        this.activity.onlineDdtail = gson_data.fromJson(dataObj.toString(), OnlineInfo.class);
        // 状态变更为已完成 跳转到已完成页面
        if (this.activity.onlineDdtail.getStatus() == 3) {
          Intent intent = new Intent(this.activity, OnlineCompletedActivity.class);
          // The completed screen receives only the task id, under the data extra.
          intent.putExtra("data", this.activity.onlineDdtail.getId());
          this.activity.startActivity(intent);
          this.activity.finish();
        }
        // 展示数据
        else {
          this.activity.initData();
          this.activity.getFileList();
        }
        // Loading is hidden in both branches.
        this.activity.hideLoading();
        boolean isadmin = this.activity.onlineDdtail.getSubmitter().getId()
          .equals(OnlineUnderwayActivity.currUser.getId());
      } else {
        this.activity.hideLoading();
        // optString falls back to the number, so an error with code 404 and no msg shows "404".
        Toast.makeText(this.activity, errorObj.optString("msg", String.valueOf(code)),
          Toast.LENGTH_SHORT).show();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  final OnlineUnderwayActivity activity;
}
