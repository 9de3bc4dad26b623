/*
 * All three callbacks are empty, so a successful send, an error or a progress report changes
 * nothing for the sender.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;

import com.easemob.EMCallBack;

/**
 * 建群通知命令消息的发送回调。群成员各自收到命令后处理，发送方无需再做什么。
 */
class CmdMessageCallback implements EMCallBack {

    final Activity activity;

    CmdMessageCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
