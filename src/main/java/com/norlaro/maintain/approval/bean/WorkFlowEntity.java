/*
 * Describes one approval flow: what it concerns (subject, subjectId, and typeEnum for the kind of
 * request), who created it, the current approver and approval time, its status and final result.
 * It also holds the total and unread message counters for the linked chat session. All fields use
 * wrapper or reference types, so a missing count or id reads as null rather than 0. It has no
 * logic and no toString override.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;

/** 
* 功能：审批流程实体类  
*/
public class WorkFlowEntity implements Serializable {
	
	private static final long serialVersionUID = 3134325632395852321L;

	private Long id;
	
	private String subject;
	
	private String number;
	
	private String creatorName;
	
	/** 当前审批节点审批人id */
	private Long approver;
	
	private Long creatorId;
	
	private Long subjectId;
	
	/**
	 * Times here are strings in whatever format the caller sets; none are parsed or compared in
	 * this class.
	 */
	private String createTime;  
	
	private String completeTime;
	
	/**
	 * Which DeclareTypeEnum kind of request this flow serves; DeclareTypeEnum.get can rebuild it
	 * from an ordinal or a constant name.
	 */
	private DeclareTypeEnum typeEnum;
	
	/**
	 * Same enum type as result, but a separate field, so the running status and the final result
	 * are stored independently.
	 */
	private DeclareStatusEnum statusEnum;
	
	// 该审批流程对应的聊天会话id
	private Long sessionId;
	
	// 该审批流程对应的聊天会话中的消息数量
	private Integer msgCount;
	
	// 该审批流程对应的聊天会话中未读消息数量
	private Integer unreadMsgCount;
	
	// 当前审批节点审批时间
	private String approveTime;
	
	/** 最终结果 */
	private DeclareStatusEnum result;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getApproveTime() {
		return approveTime;
	}
	
	/**
	 * A Long id here, whereas WorkFlowStep keeps its approverId as a String.
	 */
	public Long getApprover() {
		return approver;
	}
	
	public String getCompleteTime() {
		return completeTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public Long getCreatorId() {
		return creatorId;
	}
	public String getCreatorName() {
		return creatorName;
	}
	public Long getId() {
		return id;
	}
	/**
	 * Integer wrapper, so it reads null when unset; unboxing null to int throws
	 * NullPointerException, so check it before doing arithmetic.
	 */
	public Integer getMsgCount() {
		return msgCount;
	}
	public String getNumber() {
		return number;
	}
	public DeclareStatusEnum getResult() {
		return result;
	}
	
	public Long getSessionId() {
		return sessionId;
	}
	public DeclareStatusEnum getStatusEnum() {
		return statusEnum;
	}
	public String getSubject() {
		return subject;
	}
	public Long getSubjectId() {
		return subjectId;
	}
	public DeclareTypeEnum getTypeEnum() {
		return typeEnum;
	}
	public Integer getUnreadMsgCount() {
		return unreadMsgCount;
	}
	public void setApproveTime(String approveTime) {
		this.approveTime = approveTime;
	}
	public void setApprover(Long approver) {
		this.approver = approver;
	}
	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMsgCount(Integer msgCount) {
		this.msgCount = msgCount;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setResult(DeclareStatusEnum result) {
		this.result = result;
	}
	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}
	public void setStatusEnum(DeclareStatusEnum statusEnum) {
		this.statusEnum = statusEnum;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}
	public void setTypeEnum(DeclareTypeEnum typeEnum) {
		this.typeEnum = typeEnum;
	}
	public void setUnreadMsgCount(Integer unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
	
	
	
}
