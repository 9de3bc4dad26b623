/*
 * Header record of one reimbursement request: title, total amount, remark and creation time, plus
 * the approval state it carries. That state is the flow id, the current approver and user ids, its
 * own and its parent status, the approveList and ccPerList string lists, the chat session id and
 * the total elapsed time. It is a plain serializable holder with no logic. Its line items sit in
 * ReimburseDetailEntity and travel with it in ReimburseDto.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报销申请实体类
 */
public class ReimburseEntity implements Serializable {
	
	private static final long serialVersionUID = 3957474000460478488L;

	private Long id;
	/** 报销标题 */
	private String title;
	/** 报销总额 */
	private double amount;
	/** 报销备注 */
	private String remark;
	/** 报销申请关联的flow */
	private Long flowId;
	
	private Long currentApproverId;
	
	private Long currentUserId;
	
	/**
	 * Kept as a String, so its format is whatever the caller supplies; nothing here parses or
	 * validates it.
	 */
	private String createTime;
	
	private DeclareStatusEnum status;
	
	private DeclareStatusEnum parentStatus;
	
	/**
	 * Plain strings rather than ids, unlike currentApproverId, which is a Long.
	 */
	private List<String> approveList;
	
	private List<String> ccPerList;
	
	private Long chatSessionId;
	
	/** 总耗时（d天h小时m分钟s秒） */
	private String completeTime;
	
	/**
	 * Gives 0.0 when unset, never null, unlike the Long id fields.
	 */
	public double getAmount() {
		return amount;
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
	public Long getCurrentApproverId() {
		return currentApproverId;
	}
	public Long getCurrentUserId() {
		return currentUserId;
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
	public String getRemark() {
		return remark;
	}
	public DeclareStatusEnum getStatus() {
		return status;
	}
	
	public String getTitle() {
		return title;
	}
	public void setAmount(double amount) {
		this.amount = amount;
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
	public void setFlowId(Long flowId) {
		this.flowId = flowId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setParentStatus(DeclareStatusEnum parentStatus) {
		this.parentStatus = parentStatus;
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
		// Leaves out currentApproverId, currentUserId, parentStatus and completeTime, so those
		// values do not appear wherever this object is printed.
		return "ReimburseEntity [id=" + id + ", title=" + title + ", amount=" + amount + ", remark=" + remark
				+ ", flowId=" + flowId + ", createTime=" + createTime + ", status=" + status + ", flowCCUserList="
				+ ", approveList=" + approveList + ", ccPerList=" + ccPerList + ", chatSessionId="
				+ chatSessionId + "]";
	}
	
	
}
