package com.norlaro.maintain.chat.model;

import android.content.Intent;

import com.easemob.chat.EMMessage;

/**
 * 通知栏消息的内容提供者：由应用决定新消息通知的标题、内容、id 和点击后打开的界面。
 * 返回 null（id 返回 0 以外的值才算指定）时 MessageProvider 用默认值。
 */
public interface NotificationProvider {

    /** 通知的标题，null 时用应用名 */
    String getTitle(EMMessage message);

    /**
     * 通知的正文
     *
     * @param fromUsersCount 本轮通知里有几个会话发来了消息
     * @param messageCount   本轮通知里的消息条数
     */
    String getTextWithCount(EMMessage message, int fromUsersCount, int messageCount);

    /** 通知的 id，同一个 id 的通知会被新通知覆盖 */
    int getNotificationId(EMMessage message);

    /** 状态栏滚动显示的文字 */
    String getContent(EMMessage message);

    /** 点击通知后打开的界面 */
    Intent createIntent(EMMessage message);
}
