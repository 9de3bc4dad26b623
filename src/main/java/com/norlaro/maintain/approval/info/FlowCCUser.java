/*
 * One CC recipient of a request, read-only from outside. LeaveDetailsActivity joins these names
 * with "、".
 */
package com.norlaro.maintain.approval.info;

import java.io.Serializable;

/**
 * 抄送人（申报详情 flowCCUserList 的一项）
 */
public class FlowCCUser implements Serializable {

    private static final long serialVersionUID = 4417803462711519571L;

    /**
     * 抄送人ID
     */
    private Long userId;

    /**
     * 抄送人姓名
     */
    private String userName;

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
