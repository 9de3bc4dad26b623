/*
 * Loads the detail of one record into OnlineReceUnderwayActy.onlineDdtail. With error.code below
 * 300 it parses the first objCollection entry by Gson. A status of 3 hands the id to
 * OnlineCompletedActivity and finishes this screen; any other status calls initData and then
 * getFileList. Other codes hide the loading view and toast the server's msg, or the code itself
 * when msg is absent.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class OnlineDetailCallback2 extends ApiListener {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;

	OnlineDetailCallback2(OnlineReceUnderwayActy onlineReceUnderwayActy) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONObject error = result.getJSONObject("error");
			int errcode = error.getInt("code");
			if (errcode < 300) {
				JSONArray objCollection = result.getJSONArray("objCollection");
				JSONObject jObject = objCollection.getJSONObject(0);
				Gson gson = new Gson();
				// onlineDdtail is assigned before initData and getFileList run, since the file
				// list callback reads the subject from it.
				onlineReceUnderwayActy.onlineDdtail = gson.fromJson(
						jObject.toString(), OnlineInfo.class);

				if (onlineReceUnderwayActy.onlineDdtail.getStatus() == 3) {
					Intent intent = new Intent(
							onlineReceUnderwayActy,
							OnlineCompletedActivity.class);
					intent.putExtra("data",
							onlineReceUnderwayActy.onlineDdtail.getId());
					onlineReceUnderwayActy.startActivity(intent);
					onlineReceUnderwayActy.finish();
				} else {
					onlineReceUnderwayActy.initData();
					onlineReceUnderwayActy.getFileList();
				}

				// 判断当前用户是否是提交者
				onlineReceUnderwayActy.onlineDdtail
						.getSubmitter().getId()
						.equals(OnlineReceUnderwayActy.currUser.getId());
				// Reached on both status branches; an exception above jumps to the catch, which
				// does not call hideLoading.
				onlineReceUnderwayActy.hideLoading();
			} else {
				onlineReceUnderwayActy.hideLoading();
				onlineReceUnderwayActy.showToast(error.optString("msg", String.valueOf(errcode)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
