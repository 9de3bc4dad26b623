/*
 * Appends one page of repairs from data.rows to the owner's list. It then updates both count
 * labels, refreshes the adapter, stops the loading indicator and resets the popup state. A failed
 * request only stops loading and resets the popup.
 */
package com.norlaro.maintain.repairs.myrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.RepairListBean;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

class RepairListCallback extends ApiListener {
	RepairListCallback(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
		owner.refreshLayout.setLoading(false);
		owner.initPupState();
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONObject data = result.getJSONObject("data");
			JSONArray rows = data.getJSONArray("rows");
			Gson gson = new Gson();
			for (int i = 0; i < rows.length(); i++) {
				RepairListBean repair = gson.fromJson(rows.getJSONObject(i).toString(), RepairListBean.class);
				owner.repairList.add(repair);
			}

		} catch (JSONException e) {
			// After a parse error, rows already added stay in the list, and the labels and loading
			// state below are still updated.
			e.printStackTrace();
		}
		// Both labels show the total over all loaded pages, for example 20 after two pages of 10
		// rows each.
		owner.tvRepairFilsize.setText(owner.repairList.size() + "\u6761");
		owner.tvRepairSearch.setText(owner.repairList.size() + "\u6761");
		owner.adapter.notifyDataSetChanged();
		owner.refreshLayout.setLoading(false);
		owner.initPupState();
	}

	final MyRepairActivity owner;
}
