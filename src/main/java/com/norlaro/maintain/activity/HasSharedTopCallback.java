/*
 * Handles the reply to a shared log's pin or unpin request. A status code below 300 toasts
 * success, choosing the message by the same up-flag test the request used, and then refreshes the
 * shared list. Other codes show nothing.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;

import org.json.JSONObject;

class HasSharedTopCallback extends
		ApiListener {
	final HasSharedTopClickListener parent;
	private final int position;

	HasSharedTopCallback(HasSharedTopClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	@Override
	public void onSuccess(JSONObject t) {
		try {
			JSONObject jsonObj = t
					.getJSONObject("error");
			int code = jsonObj.getInt("code");
			if (code < 300) {
				// The flag is read from the log at the request's position before the refresh is
				// called.
				if (parent.listener.fragment.hasSharedList
						.get(position).getUpFlag() == 0) {
					parent.listener.fragment.activity
							.showToast(R.string.cancle_top_success);
				} else {
					parent.listener.fragment.activity
							.showToast(R.string.set_top_success);
				}
				parent.listener.fragment.refreshHasShread();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
