/*
 * Default ConfigProvider that answers true to every switch; subclasses override single methods to
 * change one behavior.
 */
package com.norlaro.maintain.chat.model;

import android.content.Context;

/**
 * 默认的聊天配置，子类（AppConfig）按需覆盖。
 */
public class BaseConfig implements ConfigProvider {

    protected Context appContext;

    public BaseConfig(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean isChatroomOwnerLeaveAllowed() {
        return true;
    }

    @Override
    public boolean isGroupNotifyEnabled() {
        return true;
    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    @Override
    public boolean isSpeakerOn() {
        return true;
    }

    @Override
    public String getAppPackageName() {
        // Needs a non-null context; AppContainer compares this name with the current process name
        // to detect the main process.
        return appContext.getPackageName();
    }
}
