/*
 * Serializable application record that carries the AttachmentEnty fields except purpose, device
 * and pay time. It adds the workflow steps, uploaded files, upload ids and chat messages, which
 * AttachmentDto keeps beside its record rather than inside it. Each getter returns its field and
 * each setter replaces it without checks, copies or conversion, so nulls and shared list
 * references pass straight through. Times stay plain strings, and status and parentStatus are
 * independent values of the same enum.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.DeclareStatusEnum;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.upkeep.info.ChatMessageEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 申请实体
 */
public class CommonEntity implements Serializable {

	/**
	 * Fixed serialization version id; instances written with a different id are rejected when read
	 * back.
	 */
	private static final long serialVersionUID = -4568336977290962796L;
	/**
	 * 主要ID
	 */
	private Long id;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 项目id
	 */
	private Long projectId;
	/**
	 * 项目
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
	 * 审批项
	 */
	private List<WorkFlowStep> stepList;
	/**
	 * 已上传文件
	 */
	private List<UploadFileInfo> uploadFileList;

	/**
	 * 上传文件Id
	 */
	private List<Long> uploadFileIds;

	/**
	 * 聊天信息
	 */
	private List<ChatMessageEntity> chatMessageList;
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
	 * Returns the stored list itself, so a caller's edits to it change this record.
	 */
	public List<String> getApproveList() {
		return approveList;
	}

	public List<String> getCcPerList() {
		return ccPerList;
	}

	/**
	 * Chat messages are held by reference; adding to the returned list adds to this record.
	 */
	public List<ChatMessageEntity> getChatMessageList() {
		return chatMessageList;
	}

	/**
	 * Boxed Long that stays null until set, so unboxing it without a check throws.
	 */
	public Long getChatSessionId() {
		return chatSessionId;
	}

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

	public Long getCurrentApproverId() {
		return currentApproverId;
	}

	public Long getCurrentUserId() {
		return currentUserId;
	}

	/**
	 * flowCCUserList holds FlowCCUser objects while ccPerList holds plain strings; the two are set
	 * separately and not kept in step.
	 */
	public List<FlowCCUser> getFlowCCUserList() {
		return flowCCUserList;
	}

	public Long getFlowId() {
		return flowId;
	}

	/**
	 * The id is a boxed Long and is null on a fresh instance until setId or deserialization fills
	 * it.
	 */
	public Long getId() {
		return id;
	}

	public String getInstruction() {
		return instruction;
	}

	/**
	 * Separate from status; changing one never changes the other.
	 */
	public DeclareStatusEnum getParentStatus() {
		return parentStatus;
	}

	public Long getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getRemark() {
		return remark;
	}

	public DeclareStatusEnum getStatus() {
		return status;
	}

	/**
	 * Workflow steps are returned as the stored list, in whatever order they were set.
	 */
	public List<WorkFlowStep> getStepList() {
		return stepList;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Upload ids live in their own list, apart from uploadFileList, and this class keeps no link
	 * between an id and its file entry.
	 */
	public List<Long> getUploadFileIds() {
		return uploadFileIds;
	}

	public List<UploadFileInfo> getUploadFileList() {
		return uploadFileList;
	}

	/**
	 * Stores the passed reference rather than a copy of its entries.
	 */
	public void setApproveList(List<String> approveList) {
		this.approveList = approveList;
	}

	public void setCcPerList(List<String> ccPerList) {
		this.ccPerList = ccPerList;
	}

	public void setChatMessageList(List<ChatMessageEntity> chatMessageList) {
		this.chatMessageList = chatMessageList;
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

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Sets only this record's status; parentStatus is left as it was.
	 */
	public void setStatus(DeclareStatusEnum status) {
		this.status = status;
	}

	/**
	 * Replaces the whole step list; passing null leaves the field null.
	 */
	public void setStepList(List<WorkFlowStep> stepList) {
		this.stepList = stepList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUploadFileIds(List<Long> uploadFileIds) {
		this.uploadFileIds = uploadFileIds;
	}

	public void setUploadFileList(List<UploadFileInfo> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}

	@Override
	public String toString() {
		// Prints every field except projectName, completeTime and the three creator fields; the
		// lists print through their elements' own toString.
		return "CommonEntity [id=" + id + ", title=" + title
				+ ", projectId=" + projectId + ", instruction="
				+ instruction + ", remark=" + remark + ", flowId=" + flowId
				+ ", createTime=" + createTime + ", status=" + status
				+ ", flowCCUserList=" + flowCCUserList + ", stepList="
				+ stepList + ", uploadFileList=" + uploadFileList
				+ ", uploadFileIds=" + uploadFileIds + ", chatMessageList="
				+ chatMessageList + ", approveList=" + approveList
				+ ", ccPerList=" + ccPerList + ", chatSessionId="
				+ chatSessionId + ", currentApproverId=" + currentApproverId
				+ ", currentUserId=" + currentUserId + ", parentStatus="
				+ parentStatus + "]";
	}



}
