/*
 * Holds one reimbursement request as a serializable bean: title, total amount, remark, approval
 * flow and status, the people involved, the chat session and the creator's display details. Values
 * are only stored and returned. amount is not summed from ReimburseDetailEntity lines, and those
 * lines travel beside the entity in ReimburseDto along with the steps, files and messages.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.DeclareStatusEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 报销信息
 */
public class ReimburseEntity implements Serializable {

	/**
	 * Changing this number makes previously serialized instances fail to load, so keep it while
	 * stored or transferred data must still be read.
	 */
	private static final long serialVersionUID = 3957474000460478488L;
	private Long id;// 自增长ID（编辑时候使用）
	private String title;// 标题
	/**
	 * BigDecimal keeps decimal values exact; nothing here checks sign or scale, and null is
	 * allowed.
	 */
	private BigDecimal amount;// 总合
	private String remark;// 备注

	/**
	 * Boxed Long, so null means not set; copying it into ReimburseDto's primitive flowId while it
	 * is null throws NullPointerException on unboxing.
	 */
	private Long flowId;// 审核流程ID
	private String createTime;// 创建时间
	private String creatorName;// 创建者
	private String completeTime;// 审核通过时间
	private DeclareStatusEnum status;// 申报状态
	/**
	 * Like the other list fields, every element must be serializable for the entity to be written
	 * through Java serialization.
	 */
	private List<FlowCCUser> flowCCUserList;

	private List<String> approveList;// 参与审核人
	private List<String> ccPerList;// 参与查看人
	private Long chatSessionId;// 聊天会话ID
	private Long currentApproverId;// 当前处理人ID
	private Long currentUserId;// 当前用户ID
	/**
	 * Independent of status; neither setter changes the other.
	 */
	private DeclareStatusEnum parentStatus;// 所属审核状态
	private String creatorNickName;// 创建者昵称
	private String creatorheadPic;// 创建者头像

	public BigDecimal getAmount() {
		return amount;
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

	public String getRemark() {
		return remark;
	}

	public DeclareStatusEnum getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Stores the value as given, with no check against the detail lines.
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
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

	public void setParentStatus(DeclareStatusEnum parentStatus) {
		this.parentStatus = parentStatus;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(DeclareStatusEnum status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Leaves out completeTime, creatorName, creatorNickName, creatorheadPic,
		// currentApproverId, currentUserId and parentStatus, so those never appear where this
		// string is printed.
		return "ReimburseEntity [id=" + id + ", title=" + title + ", amount="
				+ amount + ", remark=" + remark + ", flowId=" + flowId
				+ ", createTime=" + createTime + ", status=" + status
				+ ", flowCCUserList=" + flowCCUserList + ", approveList="
				+ approveList + ", ccPerList=" + ccPerList + ", chatSessionId="
				+ chatSessionId + "]";
	}
}
