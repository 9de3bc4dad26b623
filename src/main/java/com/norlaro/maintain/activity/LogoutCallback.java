/*
 * Chat-SDK logout callback. An error only shows a failure toast, progress is ignored, and success
 * posts the redirect to the login screen onto the activity's UI thread.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {
    final MineFragment fragment;

    LogoutCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtil.showToast("退出登录失败");
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        fragment.getActivity().runOnUiThread(new LogoutRedirectTask(this));
    }
}
