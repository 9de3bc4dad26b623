/*
 * Serializable record of one declaration as a whole: ids and display names for the device and
 * project, times as strings, purpose, instruction, remark, workflow id, status and parent status,
 * approver and CC id lists, chat session id, and the current approver and user ids. It is a plain
 * data holder: getters and setters pass values through unchanged, and toString prints every field.
 * Most ids are boxed Long, so any of them can be null, and unboxing a null one into a long throws.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：审批实体类（申报）
 */
public class AttachmentEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = -1175867875662671127L;
    /**
     * id
     */
    private Long id;
    /**
     * 申报标题
     */
    private String title;
    /**
     * 设备id
     */
    private Long devicesId;
    /**
     * 申报工程项目
     */
    private Long projectId;
    /**
     * 发生支付时间
     */
    private String payTime;
    /**
     * 申报原因
     */
    private String purpose;
    /**
     * 申报说明
     */
    private String instruction;
    /**
     * 备注
     */
    private String remark;
    /**
     * 工作流id
     */
    private Long flowId;
    /**
     * 申报时间
     */
    private String createTime;

    /**
     * 完成时间
     */
    private String completeTime;
    /**
     * 审批状态
     */
    private DeclareStatusEnum status;
    /**
     * 审批人employeeId
     */
    private List<String> approveList;
    /**
     * 抄送人列表id
     */
    private List<String> ccPerList;
    /**
     * 消息ID
     */
    private Long chatSessionId;
    // 当前审批人id
    private Long currentApproverId;
    // 当前用户id
    private Long currentUserId;
    // 父节点状态
    private DeclareStatusEnum parentStatus;
    //设备名称
    private String devicesName;
    //项目名称
    private String projectName;


    /**
     * Approver employee ids are held as strings, unlike the Long ids elsewhere in this class.
     */
    public List<String> getApproveList() {
        return approveList;
    }

    public List<String> getCcPerList() {
        return ccPerList;
    }

    /**
     * Boxed, so a declaration with no chat session can hold null here.
     */
    public Long getChatSessionId() {
        return chatSessionId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    /**
     * Times are stored as received text; nothing here parses or compares them.
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * Compare this with getCurrentUserId using equals, not ==. Both are boxed Long, and ==
     * compares object identity outside the small cached range, so two equal ids such as 1000 and
     * 1000 can fail ==.
     */
    public Long getCurrentApproverId() {
        return currentApproverId;
    }

    public Long getCurrentUserId() {
        return currentUserId;
    }

    public Long getDevicesId() {
        return devicesId;
    }

    /**
     * Display name kept next to devicesId, so the two must be set together to stay consistent.
     */
    public String getDevicesName() {
        return devicesName;
    }

    public Long getFlowId() {
        return flowId;
    }

    public Long getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    /**
     * Uses the same DeclareStatusEnum as status, so it can hold WAITING, AGREE, REFUSE, WITHDRAW
     * or null.
     */
    public DeclareStatusEnum getParentStatus() {
        return parentStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    /**
     * A Long here, unlike the primitive long in CommonBean and ApprivalDeclarebean, so an unset
     * project reads as null, not 0.
     */
    public Long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * To turn an int into this value, use DeclareStatusEnum.get(int), which matches by ordinal;
     * for example, 1 maps to AGREE.
     */
    public DeclareStatusEnum getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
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

    public void setCurrentApproverId(Long currentApproverId) {
        this.currentApproverId = currentApproverId;
    }

    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setDevicesId(Long devicesId) {
        this.devicesId = devicesId;
    }

    public void setDevicesName(String devicesName) {
        this.devicesName = devicesName;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setParentStatus(DeclareStatusEnum parentStatus) {
        this.parentStatus = parentStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(DeclareStatusEnum status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Enum fields print by constant name, such as WAITING, not by their description text.
        return "AttachmentEntity [id=" + id + ", title=" + title
                + ", devicesId=" + devicesId + ", projectId=" + projectId
                + ", payTime=" + payTime + ", purpose=" + purpose
                + ", instruction=" + instruction + ", remark=" + remark
                + ", flowId=" + flowId + ", createTime=" + createTime
                + ", completeTime=" + completeTime + ", status=" + status
                + ", approveList=" + approveList + ", ccPerList=" + ccPerList
                + ", chatSessionId=" + chatSessionId + ", currentApproverId="
                + currentApproverId + ", currentUserId=" + currentUserId
                + ", parentStatus=" + parentStatus + ", devicesName="
                + devicesName + ", projectName=" + projectName + "]";
    }

}
