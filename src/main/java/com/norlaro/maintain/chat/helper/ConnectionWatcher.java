/*
 * Connection listener that AppContainer.initSdk registers once; on disconnect it forwards only the
 * conflict and account-removed codes to the container, ignoring every other code and reconnection.
 */
package com.norlaro.maintain.chat.helper;

import com.easemob.EMConnectionListener;

/**
 * 连接状态监听：账号在其它设备登录、账号被删除时交给 AppContainer 提示用户。
 */
class ConnectionWatcher implements EMConnectionListener {

    final AppContainer container;

    ConnectionWatcher(AppContainer container) {
        this.container = container;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int error) {
        if (error == AppContainer.ERROR_CONFLICT) {
            container.notifyConflict();
        } else if (error == AppContainer.ERROR_ACCOUNT_REMOVED) {
            container.notifyAccountRemoved();
        }
    }
}
