/*
 * Result callback for the resend menu item: on success it refreshes the chat adapter, on error it
 * toasts the error text, and it ignores progress reports.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;

class ResendCallback implements EMCallBack {
    final ResendClickListener owner;

    ResendCallback(ResendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.adapter.refresh();
    }

    @Override
    public void onError(int i, String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
