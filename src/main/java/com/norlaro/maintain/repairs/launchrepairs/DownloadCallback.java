/*
 * Tracks one file's transfer through ApiListener callbacks. It writes status and byte counts into
 * its FileInfo and asks the activity's adapter to redraw that row in attachmentListview. On a
 * server reply it reads an error code; when the code is below 300, it copies the uuid and id of
 * the first objCollection record into the FileInfo and marks the row done.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DownloadCallback extends ApiListener {
	final AnewLaunchRepairsActivity activity;
	
	 private final FileInfo info;
     
     DownloadCallback(AnewLaunchRepairsActivity activity,FileInfo info) {
		this.activity =activity;
		this.info=info;
	}

	@Override
     public void onStart() {
          super.onStart();
          info.downStatus = 2;
     }

     @Override
     public void onLoading(long total, long current, boolean isUploading) {
          info.total = total;
          info.current = current;
          // Called repeatedly. Each call overwrites total and current, so the row shows the latest
          // counts.
          activity. adapter.updateProgress(info, activity.attachmentListview);
     }

     @Override
     public void onFailure(HttpException error, String msg) {
          super.onFailure(error, msg);
          activity.adapter.markUploadFailed(info, activity.attachmentListview);
     }

     @Override
     public void onSuccess(JSONObject response) {
          try {
               JSONObject obj = response.getJSONObject("error");
               int code = obj.getInt("code");
               // A code of 300 or more leaves the FileInfo unchanged and the row unmarked. A
               // malformed reply is only printed, which also leaves the row in its current state.
               if (code < 300) {
                    JSONArray array = response.getJSONArray("objCollection");
                    JSONObject objq = array.getJSONObject(0);
                    Gson g=new Gson();
                    DownloadFileInfo downloadInfo = g.fromJson(objq.toString(), DownloadFileInfo.class);
                   info.uuid = downloadInfo.getUuid();
                    info.setId(downloadInfo.getId());
                    activity.adapter.markUploadSuccess(info, activity.attachmentListview);
               }
          } catch (JSONException e) {
               e.printStackTrace();
          }
     }
}
