package com.norlaro.maintain.chat.model;

/**
 * 聊天的配置：由 AppContainer 在初始化时创建（createConfig），初始化 SDK 选项和新消息提醒时读取。
 */
public interface ConfigProvider {

    /** 聊天室的创建者能否退出聊天室 */
    boolean isChatroomOwnerLeaveAllowed();

    /** 群消息是否提醒 */
    boolean isGroupNotifyEnabled();

    /** 新消息是否响铃 */
    boolean isSoundEnabled();

    /** 语音消息是否用扬声器播放（否则用听筒） */
    boolean isSpeakerOn();

    /** 应用的包名，也是主进程的进程名 */
    String getAppPackageName();
}
