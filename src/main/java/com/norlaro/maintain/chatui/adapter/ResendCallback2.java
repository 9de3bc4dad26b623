/*
 * Callback for a resend started from the image-message menu. An error shows its text argument as a
 * toast, progress is ignored, and success refreshes the chat adapter.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;

class ResendCallback2 implements EMCallBack {
    final ResendMenuClick resendClick;

    ResendCallback2(ResendMenuClick resendClick) {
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
