/*
 * Serializable application record holding ids, title, purpose, device and project references, pay,
 * creation and completion times as strings, creator details, its own and its parent's status, and
 * lists of approvers, CC users and CC names. Each getter returns its field and each setter
 * replaces it, with no checks or conversion, so nulls pass through unchanged. Times arrive and
 * leave as plain strings, so any parsing or formatting falls to the code that reads them. Lists
 * are stored and returned by reference, never copied.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.DeclareStatusEnum;

import java.io.Serializable;
import java.util.List;

/**
 * 申请实体
 */
public class AttachmentEnty implements Serializable {

	/**
	 * Fixed serialization version id; instances written with a different id are rejected when read
	 * back.
	 */
	private static final long serialVersionUID = -1175867875662671127L;
	/**
	 * 主要ID
	 */
	private Long id;

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 用途
	 */
	private String purpose;
	/**
	 * 设备名称
	 */
	private String devicesName;
	/**
	 * 设备Id
	 */
	private Long devicesId;
	/**
	 * 支付时间
	 */
	private String payTime;
	/**
	 * 项目id
	 */
	private Long projectId;
	/**
	 * 项目名称
	 */
	private String projectName;
	/**
	 * 说明
	 */
	private String instruction;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 审批flowId
	 */
	private Long flowId;

	/**
	 * 创建日期
	 */
	private String createTime;

	/**
	 * 完成日期
	 */
	private String completeTime;
	/**
	 * 申请人头像
	 */
	private String creatorheadPic;

	/**
	 * 申请人昵称
	 */
	private String creatorNickName;

	/**
	 * 申请人
	 */
	private String creatorName;
	/**
	 * 状态
	 */
	private DeclareStatusEnum status;

	/**
	 * 父任务状态
	 */

	private DeclareStatusEnum parentStatus;

	/**
	 * 抄送人
	 */
	private List<FlowCCUser> flowCCUserList;

	/**
	 * 审批人lsit
	 */
	private List<String> approveList;

	/**
	 * 抄送人lsit
	 */
	private List<String> ccPerList;
	/**
	 * 聊天Id
	 */
	private Long chatSessionId;
	/**
	 * 当前审批人 Id
	 */
	private Long currentApproverId;
	/**
	 * 当前用户 Id
	 */
	private Long currentUserId;


	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this record.
	 */
	public List<String> getApproveList() {
		return approveList;
	}

	public List<String> getCcPerList() {
		return ccPerList;
	}

	/**
	 * chatSessionId is a boxed Long that stays null until set, so unboxing it to long without a
	 * null check throws.
	 */
	public Long getChatSessionId() {
		return chatSessionId;
	}

	/**
	 * Completion time is the raw string passed to setCompleteTime; nothing here parses or
	 * validates it.
	 */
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

	/**
	 * currentApproverId and currentUserId are stored independently and nothing in this class
	 * compares them.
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

	public String getDevicesName() {
		return devicesName;
	}

	/**
	 * flowCCUserList holds FlowCCUser objects while ccPerList holds plain strings; each is set on
	 * its own and the two are not kept in step.
	 */
	public List<FlowCCUser> getFlowCCUserList() {
		return flowCCUserList;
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
	 * parentStatus uses the same DeclareStatusEnum type as status but is a separate field; setting
	 * one never changes the other.
	 */
	public DeclareStatusEnum getParentStatus() {
		return parentStatus;
	}

	public String getPayTime() {
		return payTime;
	}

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

	public DeclareStatusEnum getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Keeps the passed reference, so later changes to that list are seen through this record.
	 */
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

	public void setDevicesId(Long devicesId) {
		this.devicesId = devicesId;
	}

	public void setDevicesName(String devicesName) {
		this.devicesName = devicesName;
	}

	/**
	 * Replaces the whole CC user list; passing null leaves the field null.
	 */
	public void setFlowCCUserList(List<FlowCCUser> flowCCUserList) {
		this.flowCCUserList = flowCCUserList;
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

	/**
	 * Sets only this record's status; parentStatus is untouched.
	 */
	public void setStatus(DeclareStatusEnum status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Prints id, title, device and project ids, pay time, purpose, instruction, remark, flow
		// id, creation time, status, the three people lists and the chat session id. devicesName,
		// projectName, completeTime, the three creator fields, parentStatus and the current
		// approver and user ids are not printed.
		return "AttachmentEntity [id=" + id + ", title=" + title
				+ ", devicesId=" + devicesId + ", projectId=" + projectId
				+ ", payTime=" + payTime + ", purpose=" + purpose
				+ ", instruction=" + instruction + ", remark=" + remark
				+ ", flowId=" + flowId + ", createTime=" + createTime
				+ ", status=" + status + ", flowCCUserList=" + flowCCUserList
				+ ", approveList=" + approveList + ", ccPerList="
				+ ccPerList + ", chatSessionId=" + chatSessionId + "]";
	}

}
