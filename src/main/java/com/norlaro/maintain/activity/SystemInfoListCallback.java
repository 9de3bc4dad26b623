package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends system information items from a list reply. A code below 300 decodes each record, adds
 * it to commentList and refreshes the adapter. A code of 404 shows a no-more toast and attaches
 * the empty view; other codes do nothing. JSON and Gson syntax errors are printed and skipped.
 */
class SystemInfoListCallback extends ApiListener {
	final SystemInformationActy activity;

	SystemInfoListCallback(SystemInformationActy activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		super.onFailure(e, s);
	}

	@Override
	public void onSuccess(JSONObject data) {
		try {
			JSONObject error = data.getJSONObject("error");
			int status = error.getInt("code");
			if (status < 300) {
				JSONArray jsonArray = data.getJSONArray("objCollection");
				JSONObject item = null;
				// Items are appended to earlier pages; SystemInfoRefreshReceiver clears
				// commentList before it requests a full reload.
				int length = jsonArray.length();
				SystemInformationItem systemInformationItem;
				for (int i = 0; i < length; i++) {
					item = jsonArray.getJSONObject(i);
					systemInformationItem = new Gson().fromJson(
							item.toString(), SystemInformationItem.class);
					this.activity.commentList.add(systemInformationItem);
				}
				this.activity.infromationAdapter.notifyDataSetChanged();
			} else if (status == 404) {
				this.activity.showToast(R.string.no_more);
				this.activity.InformationLV
						.setEmptyView(this.activity.emptyView);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
