/*
 * One approval point of a flow, kept as a plain serializable record; PurchaseDto, ReimburseDto and
 * TripDto each carry a stepList of these. Besides the approver's details and the outcome, it holds
 * two Boolean markers for side effects the step performed, and a Long currentApproverId next to
 * the String approverId. toString omits the two markers and currentApproverId.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;

/** 
* 功能：流程的步骤  
*/
public class WorkFlowStep implements Serializable {
	
	private static final long serialVersionUID = -257532030388261277L;

	private Long id;
	
	// 该步骤对应审批点所使用的工单id
	private Long flowId;
	
	// 该步骤对应的审批点
	private Integer level;
	
	// 该步骤对应的审批点 状态
	private DeclareStatusEnum statusEnum;
	
	// 该步骤对应的审批点 审批人id
	private String approverId;
	
	// 该步骤对应的审批点 审批人name
	private String name;
	
	// 该步骤对应的审批点 审批人头像
	private String headPic;
	
	// 该步骤对应的审批点 审批时间
	private String approveTime;
	
	// 该步骤对应的审批点 审批结果备注,主要为驳回时的原因
	private String comments;
	
	// 该步骤是否调用了flow complete 方法
	private Boolean isSetCompleteTime;
	
	// 该步骤是否设置当前步骤的父表的状态
	private Boolean isSetParentStatus;
	
	/**
	 * A Long, unlike approverId; nothing in this class keeps the two in step.
	 */
	private Long currentApproverId;
	
	public String getApproveTime() {
		return approveTime;
	}
	/**
	 * Returned as a String even though currentApproverId and WorkFlowEntity.approver are Long;
	 * Long.equals against a String is always false, so convert before comparing.
	 */
	public String getApproverId() {
		return approverId;
	}
	
	public String getComments() {
		return comments;
	}
	
	public Long getCurrentApproverId() {
		return currentApproverId;
	}
	public Long getFlowId() {
		return flowId;
	}
	public String getHeadPic() {
		return headPic;
	}
	public Long getId() {
		return id;
	}
	/**
	 * Boolean wrapper, so null is a third state besides true and false; using it directly in a
	 * condition throws NullPointerException when it is null.
	 */
	public Boolean getIsSetCompleteTime() {
		return isSetCompleteTime;
	}
	public Boolean getIsSetParentStatus() {
		return isSetParentStatus;
	}
	/**
	 * Integer wrapper, so it reads null until set rather than 0.
	 */
	public Integer getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public DeclareStatusEnum getStatusEnum() {
		return statusEnum;
	}
	public void setApproveTime(String approveTime) {
		this.approveTime = approveTime;
	}
	public void setApproverId(String approverId) {
		this.approverId = approverId;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setCurrentApproverId(Long currentApproverId) {
		this.currentApproverId = currentApproverId;
	}
	public void setFlowId(Long flowId) {
		this.flowId = flowId;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsSetCompleteTime(Boolean isSetCompleteTime) {
		this.isSetCompleteTime = isSetCompleteTime;
	}
	public void setIsSetParentStatus(Boolean isSetParentStatus) {
		this.isSetParentStatus = isSetParentStatus;
	}
	public void setLevel(Integer level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStatusEnum(DeclareStatusEnum statusEnum) {
		this.statusEnum = statusEnum;
	}
	@Override
	public String toString() {
		return "WorkFlowStep [id=" + id + ", approveTime=" + approveTime + ", approverId=" + approverId + ", comments="
				+ comments + ", flowId=" + flowId + ", level=" + level + ", statusEnum=" + statusEnum + ", name="
				+ name + ", headPic=" + headPic + "]";
	}
	
}
