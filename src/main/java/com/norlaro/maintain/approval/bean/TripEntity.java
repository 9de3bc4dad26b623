/*
 * Header record of one business-trip request: title, total day count as text and creation time,
 * plus the approval state it carries. That state is the flow id, the current approver and user
 * ids, its own and its parent status, the approveList and ccPerList string lists, the chat session
 * id and the total elapsed time. It mirrors ReimburseEntity field for field, except that totalDays
 * takes the place of amount and remark. It is a pure data holder, whose legs sit in
 * TripDetailEntity and travel with it in TripDto.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;
import java.util.List;

public class TripEntity implements Serializable {
	
	private static final long serialVersionUID = 7303346043989963952L;
	
	private Long id;
	/** 出差标题 */
	private String title;
	
	/** 总天数 */
	private String totalDays;
	
	private Long currentApproverId;
	
	private Long currentUserId;
	
	/** 出差申请关联的flow */
	private Long flowId;
	
	private String createTime;
	
	private List<String> ccPerList;
	
	private DeclareStatusEnum status;
	
	private DeclareStatusEnum parentStatus;
	
	private List<String> approveList;
	
	private Long chatSessionId;
	
	/** 总耗时（d天h小时m分钟s秒） */
	private String completeTime;
	
	/**
	 * Static accessor for the serialization id, independent of any instance.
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
	/**
	 * Free-form text as supplied; no parsing or validation happens in this class.
	 */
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
	public DeclareStatusEnum getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * A string, not a number; nothing here sums TripDetailEntity.days into it.
	 */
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
		// Omits currentApproverId, currentUserId, parentStatus and completeTime, so those do not
		// appear in printed output.
		return "TripEntity [id=" + id + ", title=" + title + ", totalDays=" + totalDays + ", flowId=" + flowId
				+ ", createTime=" + createTime + ", status=" + status + ", flowCCUserList="
				+ ", approveList=" + approveList + ", ccPerList=" + ccPerList + ", chatSessionId="
				+ chatSessionId + "]";
	}
	
	
}
