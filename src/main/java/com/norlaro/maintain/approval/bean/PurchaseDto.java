/*
 * Carries one purchase request as a single serializable bundle: the header entity, its detail
 * lines, the approval step list, the attached file records, the ids the page submitted for them,
 * and the chat messages of its session. It only holds references. Each getter returns the very
 * list it was given, so callers share it and can change it. Every field starts null until set.
 */
package com.norlaro.maintain.approval.bean;

import com.norlaro.maintain.approval.info.PurchaseDetailEntity;
import com.norlaro.maintain.approval.info.PurchaseEntity;
import com.norlaro.maintain.upkeep.info.ChatMessageEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

public class PurchaseDto implements Serializable {
	
	/**
	 * Fixed explicitly so serialized instances stay readable while the field set remains
	 * compatible; change it only when old serialized data is meant to be rejected.
	 */
	private static final long serialVersionUID = -8986263825629659918L;

	private PurchaseEntity purchaseEntity;
	
	private List<PurchaseDetailEntity> purchaseDetailList;
	
	// 审批流程步骤链表
	private List<WorkFlowStep> stepList;
	
	// 申请相关附件列表
	private List<UploadFileInfo> uploadFileList;
	
	// 页面提交上来的 uploadFileList 中的id List
	private List<Long> uploadFileIds;
	
	// 聊天消息列表
	private List<ChatMessageEntity> chatMessageList;

	public List<ChatMessageEntity> getChatMessageList() {
		return chatMessageList;
	}

	public List<PurchaseDetailEntity> getPurchaseDetailList() {
		return purchaseDetailList;
	}

	public PurchaseEntity getPurchaseEntity() {
		return purchaseEntity;
	}

	public List<WorkFlowStep> getStepList() {
		return stepList;
	}

	public List<Long> getUploadFileIds() {
		return uploadFileIds;
	}

	public List<UploadFileInfo> getUploadFileList() {
		return uploadFileList;
	}

	public void setChatMessageList(List<ChatMessageEntity> chatMessageList) {
		this.chatMessageList = chatMessageList;
	}

	public void setPurchaseDetailList(List<PurchaseDetailEntity> purchaseDetailList) {
		this.purchaseDetailList = purchaseDetailList;
	}

	public void setPurchaseEntity(PurchaseEntity purchaseEntity) {
		this.purchaseEntity = purchaseEntity;
	}

	public void setStepList(List<WorkFlowStep> stepList) {
		this.stepList = stepList;
	}

	public void setUploadFileIds(List<Long> uploadFileIds) {
		this.uploadFileIds = uploadFileIds;
	}

	public void setUploadFileList(List<UploadFileInfo> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}

	@Override
	public String toString() {
		// Concatenates each field's own toString(), so nested entities and lists expand inline and
		// unset fields print as "null".
		return "PurchaseDto [purchaseEntity=" + purchaseEntity + ", purchaseDetailList=" + purchaseDetailList
				+ ", stepList=" + stepList + ", uploadFileList=" + uploadFileList + ", uploadFileIds=" + uploadFileIds
				+ ", chatMessageList=" + chatMessageList + "]";
	}
	
	
}
