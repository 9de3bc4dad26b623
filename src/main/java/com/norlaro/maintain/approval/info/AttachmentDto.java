/*
 * Serializable holder that groups one AttachmentEnty record with its detail rows, workflow steps,
 * uploaded files, upload ids and chat messages. It only stores and hands back these references
 * through plain getters and setters, and toString prints all six fields.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.upkeep.info.ChatMessageEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

public class AttachmentDto implements Serializable {
	/**
	 * Fixed serialization version id; instances written with a different id are rejected when read
	 * back.
	 */
	private static final long serialVersionUID = 2879926798248269907L;
	private List<AttachmentDetailEntity> attachmentDetailList;
	private AttachmentEnty attachmentEntity;
	private List<ChatMessageEntity> chatMessageList;
	private List<WorkFlowStep> stepList;
	/**
	 * Upload ids are held apart from uploadFileList, and nothing in this class keeps the two lists
	 * matched.
	 */
	private List<Long> uploadFileIds;
	private List<UploadFileInfo> uploadFileList;

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this holder.
	 */
	public List<AttachmentDetailEntity> getAttachmentDetailList() {
		return attachmentDetailList;
	}

	public AttachmentEnty getAttachmentEntity() {
		return attachmentEntity;
	}

	public List<ChatMessageEntity> getChatMessageList() {
		return chatMessageList;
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

	/**
	 * Stores the passed reference rather than a copy of its entries.
	 */
	public void setAttachmentDetailList(
			List<AttachmentDetailEntity> attachmentDetailList) {
		this.attachmentDetailList = attachmentDetailList;
	}

	public void setAttachmentEntity(AttachmentEnty attachmentEntity) {
		this.attachmentEntity = attachmentEntity;
	}

	public void setChatMessageList(List<ChatMessageEntity> chatMessageList) {
		this.chatMessageList = chatMessageList;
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
		// Prints attachmentEntity first and chatMessageList last, an order that differs from the
		// field declarations; each list prints through its elements' own toString.
		return "AttachmentDto [attachmentEntity=" + attachmentEntity
				+ ", attachmentDetailList=" + attachmentDetailList
				+ ", stepList=" + stepList + ", uploadFileList="+ uploadFileList + ", uploadFileIds="+ uploadFileIds
				+ ", chatMessageList=" + chatMessageList + "]";
	}

}
