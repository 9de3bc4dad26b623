/*
 * Follows the transfer of one FileInfo row in MyGmActivity's file list and keeps that row's view
 * in step. onStart sets downStatus to 2, and onLoading stores byte counts on the FileInfo and
 * redraws the progress. A transport failure, an error code or a malformed reply marks the row
 * failed. A good reply copies the server's uuid and id from the first objCollection entry, then
 * marks the row successful.
 */
package com.norlaro.maintain.approval.anew;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class GmDownloadCallback extends ApiListener {
  final MyGmActivity activity;
  /**
   * The row this callback writes into. Each transfer needs its own instance because its state
   * lives on this object.
   */
  private final FileInfo fileInfo;

  GmDownloadCallback(MyGmActivity activity, FileInfo fileInfo) {
    this.activity = activity;
    this.fileInfo = fileInfo;
  }

  @Override
  public void onStart() {
    super.onStart();
    this.fileInfo.downStatus = 2;
  }

  @Override
  public void onLoading(long total, long current, boolean isUploading) {
    // The counts are stored before the redraw so the adapter reads current values, for example 512
    // of 2048.
    this.fileInfo.total = total;
    this.fileInfo.current = current;
    this.activity.adapter.updateProgress(this.fileInfo, this.activity.gmFileListviews);
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    // super.onFailure runs first so ApiListener's own failure handling still happens before the
    // row is marked failed.
    super.onFailure(error, msg);
    this.activity.adapter.markUploadFailed(this.fileInfo, this.activity.gmFileListviews);
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    try {
      // A code below 300 counts as success. A code of 300 or more marks the row as failed.
      if (jsonObject.getJSONObject("error").getInt("code") < 300) {
        // Only the first element of objCollection is read. A missing key or an empty array throws
        // JSONException, which marks the row as failed.
        JSONObject obj = jsonObject.getJSONArray("objCollection").getJSONObject(0);
        // Gson maps the entry's JSON fields onto DownloadFileInfo. Only its uuid and id are kept.
        DownloadFileInfo downloadFileInfo = new Gson()
            .fromJson(obj.toString(), DownloadFileInfo.class);
        this.fileInfo.uuid = downloadFileInfo.getUuid();
        this.fileInfo.setId(downloadFileInfo.getId());
        // The row is marked successful only after uuid and id are set, so the adapter sees the
        // server identifiers.
        this.activity.adapter.markUploadSuccess(this.fileInfo, this.activity.gmFileListviews);
      } else {
        this.activity.adapter.markUploadFailed(this.fileInfo, this.activity.gmFileListviews);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // A JSON parsing error ends the same way as an error code, with the row marked failed.
      this.activity.adapter.markUploadFailed(this.fileInfo, this.activity.gmFileListviews);
    }
  }
}
