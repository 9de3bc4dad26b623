/*
 * Confirm button of a status-change dialog in OnlineMyFragment. It sends a GET to the given url
 * with the repair id as the weibaoId query parameter. It closes the dialog at once, without
 * waiting for the reply. StatusChangeCallback then shows successMessage and refreshes the list
 * that tab selects.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.TopDeleteDialog;

import java.util.HashMap;

class OnlineStatusClickListener implements View.OnClickListener {

    final OnlineMyFragment fragment;
    private final OnlineInfo info;
    private final int tab;
    private final String url;
    private final String successMessage;
    private final TopDeleteDialog dialog;

    OnlineStatusClickListener(OnlineMyFragment fragment, OnlineInfo info, String url, TopDeleteDialog
                              dialog, String successMessage, int tab) {
        this.fragment = fragment;
        this.info = info;
        this.url = url;
        this.dialog = dialog;
        this.successMessage = successMessage;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        ApiClient apiClient = new ApiClient(new StatusChangeCallback(this, successMessage, tab));
        HashMap<String, String> map = new HashMap<String, String>();
        // The id is sent as a decimal string, so 42 becomes "42".
        map.put("weibaoId", Long.toString(info.getId()));
        apiClient.getWithQuery(url, map);
        dialog.dismiss();
    }

}
