/*
 * Callback for a resend started from the failed-message menu. An error shows its text argument as
 * a toast, progress reports are ignored, and success refreshes the chat adapter.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;

class ResendableResendCallback implements EMCallBack {
    final ResendableResendClick resendClick;

    ResendableResendCallback(ResendableResendClick resendClick) {
        this.resendClick = resendClick;
    }

    @Override
    public void onError(int arg0, String arg1) {
        ToastUtil.showToast(arg1);
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onSuccess() {
        resendClick.longClick.adapter.refresh();
    }
}
