/*
 * Sends the server delete request for one draft when the popup's delete option is clicked;
 * DraftDeleteCallback then applies the result to the list.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norlaro.maintain.net.ApiClient;

class DraftDeleteClickListener implements View.OnClickListener {
    private final int position;
    private final AdapterView adapterView;
    private final PopupWindow popupWindow;
    final MyOnlineActivity activity;

    DraftDeleteClickListener(MyOnlineActivity activity, int position, AdapterView adapterView, PopupWindow popupWindow) {
        this.activity = activity;
        this.position = position;
        this.adapterView = adapterView;
        this.popupWindow = popupWindow;
    }

    /**
     * The request path is weibao/realtime/ followed by the draft's id, so id 42 gives
     * weibao/realtime/42; the draft is looked up by the position captured when the popup opened.
     */
    @Override
    public void onClick(View v) {
        //删除草稿
        new ApiClient(new DraftDeleteCallback(this, position, adapterView, popupWindow)).delete(new StringBuffer().append("weibao/realtime").append("/").append(activity.draftList.get(position).getId()).toString());
    }
}
