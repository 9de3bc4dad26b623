/*
 * Holds a new leave request for submission. There are only setters, so the values are read back
 * solely through serialization of the fields. Unset lists stay null.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新建请假申报提交的数据（Gson 转为 JSON 后 POST 到 declare/leave）
 */
public class LeaveDto implements Serializable {

    /**
     * Fixed, so Java serialization keeps matching while the field layout stays compatible.
     */
    private static final long serialVersionUID = -6204398171545923706L;

    private String title;// 标题
    /**
     * An int code rather than the enum object, so the sender must convert the chosen type before
     * setting it.
     */
    private int type;// 请假类型（DeclareLeaveTypeEnum 的序号）
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    private String days;// 请假天数
    private String content;// 请假说明
    private List<Long> uploadFileIds;// 附件Ids
    private List<String> approveList;// 审批人
    private List<String> ccPerList;// 抄送人

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUploadFileIds(List<Long> uploadFileIds) {
        this.uploadFileIds = uploadFileIds;
    }

    public void setApproveList(List<String> approveList) {
        this.approveList = approveList;
    }

    public void setCcPerList(List<String> ccPerList) {
        this.ccPerList = ccPerList;
    }
}
