/*
 * Bundles one reimbursement for transfer: the main ReimburseEntity plus its detail lines, approval
 * steps, attached files and chat messages, along with its own flowId and id. Fields are only
 * stored and returned. The holder's flowId and id are separate fields and are not kept in step
 * with the same-named fields of the entity.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.upkeep.info.ChatMessageEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

public class ReimburseDto implements Serializable {

	private static final long serialVersionUID = 969412299378051590L;
	private ReimburseEntity reimburseEntity;// 请款申报信息
	private List<ReimburseDetailEntity> reimburseDetailList;// 请款明细列表数据
	/**
	 * These are primitive long, unlike the entity's Long fields, so an unset value reads as 0, not
	 * null. Passing a null Long into setFlowId or setId throws NullPointerException on unboxing;
	 * for example, setFlowId(entity.getFlowId()) throws while the entity's flowId is still null.
	 */
	private long flowId; // 审核流程ID
	private long id; // 审核信息
	private List<WorkFlowStep> stepList;// 信息关联审核数据
	private List<UploadFileInfo> uploadFileList;// 申报项目关联文件
	private List<Long> uploadFileIds;// 申报项目关联文件Ids
	private List<ChatMessageEntity> chatMessageList;// 申报项目关联的交流消息

	public List<ChatMessageEntity> getChatMessageList() {
		return chatMessageList;
	}

	public long getFlowId() {
		return flowId;
	}

	public long getId() {
		return id;
	}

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

	public List<UploadFileInfo> getUploadFileList() {
		return uploadFileList;
	}

	public void setChatMessageList(List<ChatMessageEntity> chatMessageList) {
		this.chatMessageList = chatMessageList;
	}

	public void setFlowId(long flowId) {
		this.flowId = flowId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setReimburseDetailList(
			List<ReimburseDetailEntity> reimburseDetailList) {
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

	public void setUploadFileList(List<UploadFileInfo> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}

	@Override
	public String toString() {
		// Leaves out flowId and id, so those two values never show up in this string.
		return "ReimburseDto [reimburseEntity=" + reimburseEntity
				+ ", reimburseDetailList=" + reimburseDetailList
				+ ", stepList=" + stepList + ", uploadFileList="
				+ uploadFileList + ", uploadFileIds=" + uploadFileIds
				+ ", chatMessageList=" + chatMessageList + "]";
	}
}
