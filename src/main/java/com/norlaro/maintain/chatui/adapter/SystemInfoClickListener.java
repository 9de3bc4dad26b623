/*
 * Reject button handler: it records the tapped item in adapter.item, which the reply callback
 * reads when it is built, then has the adapter send reply status 6 with the chat message found for
 * that item.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.bean.SystemInformationItem;

/**
 * 拒绝按钮：把这条邀请以状态 6（已拒绝）回复给发送人
 */
class SystemInfoClickListener implements View.OnClickListener {
    final SystemMessageAdapter adapter;
    private final SystemInformationItem item;
    private final CompanyMessageViewHolder holder;
    private final int position;

    SystemInfoClickListener(SystemMessageAdapter adapter, SystemInformationItem item, CompanyMessageViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.item = item;
        adapter.sendApproveReply(6, holder, adapter.messageOf(item));
    }
}
