package com.norlaro.maintain.widget;

import android.view.View;

/**
 * 切换开关监听
 */
public interface SwitchListener {
    // 开
    void toggleToOn(View view);

    // 关
    void toggleToOff(View view);

}
