/*
 * Tracks one file's upload for the task screen and drives that file's list row. onStart sets the
 * download status to 2. onLoading copies the byte counts into the FileInfo and repaints the
 * progress. A successful reply stores the server id and uuid on the file and binds it to the task.
 * Every failure path marks the row as failed.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileUploadCallback extends ApiListener
{
  private final FileInfo info;

  FileUploadCallback(OnlineUnderwayActivity activity, FileInfo info)
  {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public void onStart() {
    super.onStart();
    // 更新列表进度
    this.info.downStatus = 2;
  }

  @Override
  public void onLoading(long total, long current, boolean isUploading) {
    // 更新列表进度
    this.info.total = total;
    this.info.current = current;
    this.activity.adapter.updateProgress(this.info, this.activity.attachlistview);
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    super.onFailure(error, msg);
    // Transport failures mark the row as failed here. A code of 300 or above is marked failed in
    // onSuccess and is not bound.
    this.activity.adapter.showUploadFailure(this.info, this.activity.attachlistview);
  }

  @Override
  public void onSuccess(JSONObject jsondata) {
    try {
      JSONObject errorObj = jsondata.getJSONObject("error");
      final int code = errorObj.getInt("code");
      if (code < 300) {
        JSONArray datas = jsondata.getJSONArray("objCollection");
        JSONObject dataObj = datas.getJSONObject(0);
        // The id and uuid must be set before bindAttachment, which receives this same FileInfo
        // together with the task id as a string.
        this.info.setId(dataObj.getString("id"));
        this.info.uuid = dataObj.getString("uuid");
        this.activity.bindAttachment(Long.toString(this.activity.onlineDdtail.getId()), this.info);
      } else {
        this.activity.adapter.showUploadFailure(this.info, this.activity.attachlistview);
      }
    } catch (JSONException e) {
      // A reply that lacks any expected field also marks the row failed, so the row does not stay
      // in the uploading state.
      e.printStackTrace();
      this.activity.adapter.showUploadFailure(this.info, this.activity.attachlistview);
    }
  }

  final OnlineUnderwayActivity activity;
}
