/*
 * Loads the task's attachment list. When the reply's code is below 300, each record is decoded as
 * a DownloadFileInfo, wrapped in a FileInfo, tagged with this task and appended to the activity's
 * list. The adapter is refreshed once, after the loop. A transport failure only shows a toast.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileListCallback5 extends ApiListener
{
  FileListCallback5(OnlineUnderwayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    this.activity.showToast("请求文件列表失败");
  }

  @Override
  public void onSuccess(JSONObject jsondata) {
    try {
      JSONObject errorObj = jsondata.getJSONObject("error");
      final int code = errorObj.getInt("code");
      if (code < 300) {
        JSONArray datas = jsondata.getJSONArray("objCollection");
        // Entries are appended to what the list already holds; this callback does not clear it.
        for (int i = 0; i < datas.length(); i++) {
          JSONObject dataObj = datas.getJSONObject(i);
          DownloadFileInfo info = new Gson().fromJson(dataObj.toString(), DownloadFileInfo.class);
          FileInfo fileInfo = new FileInfo(info);
          // Belong type 11 and a source label built from the task subject mark each entry as
          // coming from this task.
          fileInfo.setBelongType(11);
          fileInfo.setSource(String.format(this.activity.getResources().getString(R.string.source_online), this.activity.onlineDdtail.getSubject()));
          this.activity.mListData.add(fileInfo);
        }
        // A JSONException on any record leaves the loop before this refresh, so rows already added
        // are not shown until a later refresh.
        this.activity.adapter.notifyDataSetChanged();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  final OnlineUnderwayActivity activity;
}
