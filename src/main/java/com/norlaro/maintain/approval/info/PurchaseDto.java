/*
 * Bundles one purchase request for transfer: the main PurchaseEntity together with its detail
 * lines, approval steps, attached files and chat messages, which the entity itself does not carry.
 * Fields are only set and read back. Nothing here fills the lists or keeps them consistent with
 * the entity, for example the entity's amount with the detail list.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.upkeep.info.ChatMessageEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

public class PurchaseDto implements Serializable {

	private static final long serialVersionUID = -8986263825629659918L;

	private PurchaseEntity purchaseEntity;// 采购申报信息
	/**
	 * Serializing the holder walks into each list, so every element must be serializable for
	 * writing to succeed.
	 */
	private List<PurchaseDetailEntity> purchaseDetailList;// 采购明细列表数据
	private List<WorkFlowStep> stepList;// 信息关联审核数据
	private List<UploadFileInfo> uploadFileList;// 申报项目关联文件
	private List<Long> uploadFileIds;// 申报项目关联文件Ids
	private List<ChatMessageEntity> chatMessageList;// 申报项目关联的交流消息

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

	public void setPurchaseDetailList(
			List<PurchaseDetailEntity> purchaseDetailList) {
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
		// Includes every field, so the nested entity and all lists are expanded into this one
		// string.
		return "PurchaseDto [purchaseEntity=" + purchaseEntity
				+ ", purchaseDetailList=" + purchaseDetailList + ", stepList="
				+ stepList + ", uploadFileList=" + uploadFileList
				+ ", uploadFileIds=" + uploadFileIds + ", chatMessageList="
				+ chatMessageList + "]";
	}

}
