/*
 * Handles the server reply to an attachment upload on the underway task screen. When the reply's
 * error code is below 300, the file's list row is shown as uploaded. Transport failures go to the
 * base listener, and error codes of 300 or above change nothing on screen.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttachmentUploadCallback2 extends ApiListener
{
  private final FileInfo info;

  AttachmentUploadCallback2(OnlineUnderwayActivity activity, FileInfo info)
  {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    super.onFailure(error, msg);
  }

  @Override
  public void onSuccess(final JSONObject jsondata) {
    try {
      JSONObject errorObj = jsondata.getJSONObject("error");
      final int code = errorObj.getInt("code");
      if (code < 300) {
        JSONArray datas = jsondata.getJSONArray("objCollection");
        // getJSONObject(0) throws on an empty collection; the catch then only logs it, so the row
        // is never shown as uploaded.
        JSONObject dataObj = datas.getJSONObject(0);
        this.activity.adapter.showUploadSuccess(this.info, this.activity.attachlistview);
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }

  final OnlineUnderwayActivity activity;
}
