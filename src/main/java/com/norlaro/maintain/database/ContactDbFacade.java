/*
 * Thin front over ContactDbManager: the constructor initialises the shared manager, and
 * friend-request deletion is forwarded to it.
 */
package com.norlaro.maintain.database;

import android.content.Context;

/**
 * 通讯录数据处理类
 */
public class ContactDbFacade {

    public ContactDbFacade(Context context) {
        ContactDbManager.getInstance().init(context);
    }

    /** 删除添加好友信息数据 */
    public void deleteNewFriendMsg(String username) {
        ContactDbManager.getInstance().deleteNewFriendMsg(username);
    }

}
