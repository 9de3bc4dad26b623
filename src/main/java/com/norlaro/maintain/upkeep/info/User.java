/*
 * Holds one copied-to user that Gson maps. userId and userName can be read and set; userNickName
 * has no setter here and can only be read.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;

/**
 * 抄送人，由 Gson 从任务的 ccUsers 映射。
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户编号，数字字符串
     */
    private String userId;

    private String userName;

    private String userNickName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
