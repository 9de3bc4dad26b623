/*
 * Bundles one reimbursement request for transfer: the header entity, its detail lines, its
 * approval steps and the ids of the files submitted with it. Unlike PurchaseDto it carries no file
 * records or chat messages.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;
import java.util.List;

public class ReimburseDto implements Serializable {
	
	private static final long serialVersionUID = 969412299378051590L;

	private ReimburseEntity reimburseEntity;
	
	/**
	 * Expense lines belonging to the header above, each tying back to it through
	 * ReimburseDetailEntity.reimburseId.
	 */
	private List<ReimburseDetailEntity> reimburseDetailList;
	
	// 审批流程步骤链表
	private List<WorkFlowStep> stepList;
	
	// 页面提交上来的 uploadFileList 中的id List
	private List<Long> uploadFileIds;

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller show up in this
	 * object.
	 */
	public List<ReimburseDetailEntity> getReimburseDetailList() {
		return reimburseDetailList;
	}

	public ReimburseEntity getReimburseEntity() {
		return reimburseEntity;
	}

	public List<WorkFlowStep> getStepList() {
		return stepList;
	}

	public List<Long> getUploadFileIds() {
		return uploadFileIds;
	}

	public void setReimburseDetailList(List<ReimburseDetailEntity> reimburseDetailList) {
		this.reimburseDetailList = reimburseDetailList;
	}

	public void setReimburseEntity(ReimburseEntity reimburseEntity) {
		this.reimburseEntity = reimburseEntity;
	}

	public void setStepList(List<WorkFlowStep> stepList) {
		this.stepList = stepList;
	}

	public void setUploadFileIds(List<Long> uploadFileIds) {
		this.uploadFileIds = uploadFileIds;
	}

	@Override
	public String toString() {
		return "ReimburseDto [reimburseEntity=" + reimburseEntity + ", reimburseDetailList=" + reimburseDetailList
				+ ", stepList=" + stepList + ", uploadFileList=" + ", uploadFileIds="
				+ uploadFileIds + ", chatMessageList=" + "]";
	}
	
	
}
