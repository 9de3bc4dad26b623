/*
 * Completion callback whose two terminal paths both write the captured string into the
 * conversation's ext field, so the value is applied even when the operation reports an error.
 */
package com.norlaro.maintain.chatui.session;

import com.easemob.EMCallBack;

class ExtFieldUpdateCallback implements EMCallBack {
    final SessionActivity activity;
    private final String extField;

    ExtFieldUpdateCallback(SessionActivity activity, String extField) {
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
        activity.conversation.setExtField(extField);
    }
}
