/*
 * Holds one business-trip approval record as a serializable bean: identifiers, title, day count,
 * timestamps, the workflow status of the record and of its parent flow, the current user and
 * approver, creator display data, and approver, copy-to and chat-session links. Every field is set
 * and read only through plain getters and setters with no checks, so any of them may be null.
 * TripInfo wraps one of these together with detail rows, workflow steps, files and chat messages.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.DeclareStatusEnum;

import java.io.Serializable;
import java.util.List;

/**
 * 出差信息
 */
public class TripEntity implements Serializable {

    /**
     * Fixed version id, so serialized instances stay compatible only while it is unchanged; weigh
     * it before adding, removing or renaming fields.
     */
    private static final long serialVersionUID = 7303346043989963952L;

    private Long id;

    private String title;

    /**
     * The day count is kept as text, not a number, so callers parse it themselves.
     */
    private String totalDays;

    private Long flowId;

    /**
     * The create and complete times are strings in whatever format the source supplies; nothing
     * here parses or validates them.
     */
    private String createTime;

    private String completeTime;

    /**
     * This record's own status, kept apart from parentStatus below.
     */
    private DeclareStatusEnum status;

    /** 父流程状态 */
    private DeclareStatusEnum parentStatus;

    /** 当前用户id */
    private Long currentUserId;

    /** 当前审批人id */
    private Long currentApproverId;

    /** 流程抄送用户信息 */
    private List<FlowCCUser> flowCCUserList;

    /** 申请人名 */
    private String creatorName;

    /** 申请人昵称 */
    private String creatorNickName;

    private String creatorheadPic;

    /**
     * Plain string lists, distinct from flowCCUserList, which holds FlowCCUser objects.
     */
    private List<String> approveList;

    private List<String> ccPerList;

    private Long chatSessionId;

    /**
     * Static accessor for the serialization id; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List<String> getApproveList() {
        return approveList;
    }

    public List<String> getCcPerList() {
        return ccPerList;
    }

    public Long getChatSessionId() {
        return chatSessionId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public String getCreatorheadPic() {
        return creatorheadPic;
    }

    public Long getCurrentApproverId() {
        return currentApproverId;
    }

    public Long getCurrentUserId() {
        return currentUserId;
    }

    public List<FlowCCUser> getFlowCCUserList() {
        return flowCCUserList;
    }

    public Long getFlowId() {
        return flowId;
    }

    public Long getId() {
        return id;
    }

    public DeclareStatusEnum getParentStatus() {
        return parentStatus;
    }

    public DeclareStatusEnum getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setApproveList(List<String> approveList) {
        this.approveList = approveList;
    }

    public void setCcPerList(List<String> ccPerList) {
        this.ccPerList = ccPerList;
    }

    public void setChatSessionId(Long chatSessionId) {
        this.chatSessionId = chatSessionId;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public void setCreatorheadPic(String creatorheadPic) {
        this.creatorheadPic = creatorheadPic;
    }

    public void setCurrentApproverId(Long currentApproverId) {
        this.currentApproverId = currentApproverId;
    }

    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setFlowCCUserList(List<FlowCCUser> flowCCUserList) {
        this.flowCCUserList = flowCCUserList;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParentStatus(DeclareStatusEnum parentStatus) {
        this.parentStatus = parentStatus;
    }

    public void setStatus(DeclareStatusEnum status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    @Override
    public String toString() {
        // Builds a debug string from a subset of fields, so completeTime, parentStatus,
        // currentUserId, currentApproverId and the creator fields never appear in it; null fields
        // print as "null".
        return "TripEntity [id=" + id + ", title=" + title + ", totalDays=" + totalDays + ", flowId=" + flowId
                + ", createTime=" + createTime + ", status=" + status + ", flowCCUserList=" + flowCCUserList
                + ", approveList=" + approveList + ", ccPerList=" + ccPerList + ", chatSessionId=" + chatSessionId
                + "]";
    }
}
