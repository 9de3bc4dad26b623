/*
 * Holds one leave request as a plain serializable bean: the request's own fields, its approval
 * flow and status, the people lists, attached files, chat messages and the creator's display
 * details. Every field starts null and changes only through its setter. No method checks, converts
 * or derives a value, and each getter returns exactly the reference last stored. Times and the day
 * count are kept as strings, so any parsing or arithmetic on them happens where the bean is filled
 * or read.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.DeclareStatusEnum;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.upkeep.info.ChatMessageEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 请假信息
 */
public class LeaveEntity implements Serializable {

	/**
	 * Changing this number makes instances serialized under the old value fail to deserialize, so
	 * keep it unless the serialized form is meant to break.
	 */
	private static final long serialVersionUID = 2936354826919888891L;
	private Long id;// 自增长ID（编辑时候使用）
	private String title;// 标题
	private DeclareLeaveTypeEnum type;// 请假类型
	private String content;// 请假内容
	/**
	 * Start and end are plain strings; nothing here checks their format or that the start comes
	 * before the end.
	 */
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	/**
	 * Held as text rather than a number, so a value like "1.5" is stored as given, and adding up
	 * several requests needs parsing first.
	 */
	private String days;// 请假天数

	private Long flowId;// 审核流程ID
	private String createTime;// 创建时间
	private String completeTime;// 审核通过时间
	/**
	 * status and parentStatus share one enum type but are separate fields; setting one never
	 * changes the other.
	 */
	private DeclareStatusEnum status;// 申报状态
	/**
	 * Serializing an entity also serializes each of its lists and their elements, so every element
	 * put in this list and the lists below must be serializable or writing the object fails.
	 */
	private List<FlowCCUser> flowCCUserList;
	private List<WorkFlowStep> stepList;// 信息关联审核数据
	private List<UploadFileInfo> uploadFileList;// 申报项目关联文件
	/**
	 * Kept alongside uploadFileList with no link between the two: setting the ids does not load or
	 * change the file objects, and setting the files does not change the ids.
	 */
	private List<Long> uploadFileIds;// 申报项目关联文件Ids
	private List<ChatMessageEntity> chatMessageList;// 消息

	private List<String> approveList;// 参与审核人
	private List<String> ccPerList;// 参与查看人
	private Long chatSessionId;// 聊天会话ID
	/**
	 * currentApproverId and currentUserId are independent values; any comparison between them is
	 * left to the caller.
	 */
	private Long currentApproverId;// 当前处理人ID
	private Long currentUserId;// 当前用户ID
	private DeclareStatusEnum parentStatus;//所属审核状态
	private String creatorName;//创建者姓名
	private String creatorNickName;//创建者昵称
	private String creatorheadPic;//创建者头像
	
	public List<String> getApproveList() {
		return approveList;
	}

	public List<String> getCcPerList() {
		return ccPerList;
	}

	public List<ChatMessageEntity> getChatMessageList() {
		return chatMessageList;
	}

	public Long getChatSessionId() {
		return chatSessionId;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public String getContent() {
		return content;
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

	public String getDays() {
		return days;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<FlowCCUser> getFlowCCUserList() {
		return flowCCUserList;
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

	public String getStartTime() {
		return startTime;
	}

	public DeclareStatusEnum getStatus() {
		return status;
	}

	public List<WorkFlowStep> getStepList() {
		return stepList;
	}

	public String getTitle() {
		return title;
	}

	public DeclareLeaveTypeEnum getType() {
		return type;
	}

	public List<Long> getUploadFileIds() {
		return uploadFileIds;
	}

	public List<UploadFileInfo> getUploadFileList() {
		return uploadFileList;
	}
	
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getApproveList; the same holds for every list setter in this class.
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

	public void setContent(String content) {
		this.content = content;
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

	public void setDays(String days) {
		this.days = days;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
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

	public void setParentStatus(DeclareStatusEnum parentStatus) {
		this.parentStatus = parentStatus;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(DeclareStatusEnum status) {
		this.status = status;
	}

	public void setStepList(List<WorkFlowStep> stepList) {
		this.stepList = stepList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(DeclareLeaveTypeEnum type) {
		this.type = type;
	}

	public void setUploadFileIds(List<Long> uploadFileIds) {
		this.uploadFileIds = uploadFileIds;
	}

	public void setUploadFileList(List<UploadFileInfo> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}

	@Override
	public String toString() {
		// Prints the nested lists through their own toString, so a long chat or step list makes
		// this string long; creatorName, creatorNickName and creatorheadPic are left out.
		return "LeaveEntity [id=" + id + ", title=" + title + ", type=" + type
				+ ", content=" + content + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", days=" + days + ", flowId="
				+ flowId + ", createTime=" + createTime + ", status=" + status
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
