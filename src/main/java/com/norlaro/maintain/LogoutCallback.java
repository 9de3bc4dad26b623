/*
 * Wraps the caller's logout callback. On success it clears the chat helper's user and
 * recent-contact caches and closes the user database before forwarding, while errors and progress
 * pass straight through. A null caller callback is allowed in every method.
 */
package com.norlaro.maintain;

import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {
    final ChatHelper chatHelper;
    private final EMCallBack callback;

    LogoutCallback(ChatHelper chatHelper, EMCallBack emCallBack) {
        this.chatHelper= chatHelper;
        callback=emCallBack;
    }

    @Override
    public void onSuccess() {
        chatHelper.setUserMap(null);
        chatHelper.topUserMap = null;
        // 关闭用户数据库
        chatHelper.getConfig().clearCache();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int i, String error) {
        if (callback != null) {
            callback.onError(i,error);
        }
    }

    @Override
    public void onProgress(int i, String s) {
        if (callback != null) {
            callback.onProgress(i, s);
        }
    }
}
