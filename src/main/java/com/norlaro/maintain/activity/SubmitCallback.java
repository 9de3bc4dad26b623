/*
 * Handles the reply to ConfirmClickListener's request. For error.code below 300 it toasts
 * actionName followed by a success suffix. It then refreshes the fragment's underway list for
 * tabType 0 or its completed list for tabType 1. Other codes show nothing, and transport failures
 * go only to the base handler.
 */
package com.norlaro.maintain.activity;

import android.widget.Toast;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitCallback extends ApiListener {
	final ConfirmClickListener parent;
	private final String actionName;
	private final int tabType;

	SubmitCallback(ConfirmClickListener parent, String actionName, int tabType) {
		this.parent = parent;
		this.actionName = actionName;
		this.tabType = tabType;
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
				Toast.makeText(parent.onlineRecvFragment.getActivity(),
						"" + actionName + "成功！", Toast.LENGTH_SHORT)
						.show();
				// Tab types other than 0 and 1 refresh nothing after the toast.
				switch (tabType) {
				case 0:
					parent.onlineRecvFragment.refreshUnderway();
					break;
				case 1:
					parent.onlineRecvFragment.refreshCompleted();
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
