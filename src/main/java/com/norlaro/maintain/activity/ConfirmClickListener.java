/*
 * Runs an action on OnlineRecvFragment once a TopDeleteDialog is confirmed. It closes the dialog
 * and sends a GET to the given url with weibaoId set to the item's id. The reply goes to a
 * SubmitCallback, which uses actionName in its toast and tabType to pick which list to refresh.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.TopDeleteDialog;

import java.util.HashMap;
import java.util.Map;

class ConfirmClickListener implements View.OnClickListener {

	/**
	 * Package-visible so SubmitCallback can reach the fragment through this listener.
	 */
	final OnlineRecvFragment onlineRecvFragment;
	private final OnlineInfo onlineInfo;
	private final TopDeleteDialog dialog;
	private final String url;
	private final String actionName;
	private final int tabType;

	ConfirmClickListener(OnlineRecvFragment onlineRecvFragment,
			TopDeleteDialog dialog, OnlineInfo onlineInfo, String url,
			String actionName, int tabType) {
		this.onlineRecvFragment = onlineRecvFragment;
		this.dialog = dialog;
		this.onlineInfo = onlineInfo;
		this.url = url;
		this.actionName = actionName;
		this.tabType = tabType;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ApiClient apiClient = new ApiClient(new SubmitCallback(this,
				actionName, tabType));
		Map<String, String> params = new HashMap<String, String>();
		params.put("weibaoId", Long.toString(onlineInfo.getId()));
		apiClient.getWithQuery(url, params);
		dialog.dismiss();
	}
}
