/*
 * Click handler for a system-information item. It stores the clicked item in the adapter's item
 * field, then issues a GET for the current user's record. JoinCompanyCallback receives the
 * response along with the item, holder and position.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiClient;

class SystemInfoClick implements View.OnClickListener {
    final SystemMessageAdapter adapter;
    private final SystemInformationItem msg;
    private final CompanyMessageViewHolder viewHolder;
    private final int position;

    SystemInfoClick(SystemMessageAdapter adapter, SystemInformationItem msg, CompanyMessageViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.msg = msg;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is recorded on the adapter before the request starts, so it is already set when
        // the callback runs.
        adapter.item = msg;
        ApiClient apiClient = new ApiClient(new JoinCompanyCallback(this, msg, viewHolder, position));
        // The path is user/ followed by the id of BaseActivity.currUser, for example user/42 for
        // id 42, so currUser must be set.
        apiClient.get(String.format("user/%s", BaseActivity.currUser.getId()));
    }
}
