/*
 * Sets the open conversation's ext field to the captured string when the operation ends, whether
 * through onSuccess or onError; onProgress does nothing.
 */
package com.norlaro.maintain.chatui.session;

import com.easemob.EMCallBack;

class ExtFieldSetCallback implements EMCallBack {
    final SessionActivity activity;
    private final String extField;

    ExtFieldSetCallback(SessionActivity activity, String extField) {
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
