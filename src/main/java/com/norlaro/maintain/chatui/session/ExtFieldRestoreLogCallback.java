/*
 * Completion callback that sets the conversation's ext field to the stored string on both
 * outcomes; on error it first shows the error text in a toast, while progress reports are ignored.
 */
package com.norlaro.maintain.chatui.session;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;

class ExtFieldRestoreLogCallback implements EMCallBack {
    final SessionActivity activity;
    private final String extField;

    ExtFieldRestoreLogCallback(SessionActivity activity, String extField) {
        this.activity = activity;
        this.extField = extField;
    }

    @Override
    public void onSuccess() {
        activity.conversation.setExtField(extField);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String error) {
        ToastUtil.showToast(error);
        activity.conversation.setExtField(extField);
    }
}
