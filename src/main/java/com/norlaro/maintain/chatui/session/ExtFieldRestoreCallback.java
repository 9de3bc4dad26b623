/*
 * Stores the string given at construction as the conversation's ext field once the operation
 * finishes, taking the same step for success and for error and ignoring progress reports.
 */
package com.norlaro.maintain.chatui.session;

import com.easemob.EMCallBack;

class ExtFieldRestoreCallback implements EMCallBack {
    final SessionActivity activity;
    private final String extField;

    ExtFieldRestoreCallback(SessionActivity activity, String extField) {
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
