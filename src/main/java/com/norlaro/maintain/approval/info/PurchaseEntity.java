/*
 * Holds one purchase request as a serializable bean: what is bought and why, the linked project, a
 * total amount, its approval flow and status, the people involved and the creator's display
 * details. Values are only stored and returned, and no field is derived from another. projectName
 * is not looked up from projectId, and amount is not summed from any detail lines. Detail lines,
 * approval steps, files and chat messages are carried next to the entity in PurchaseDto rather
 * than inside it.
 */
package com.norlaro.maintain.approval.info;

import com.norlaro.maintain.approval.bean.DeclareStatusEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 采购申报信息
 */
public class PurchaseEntity implements Serializable {

	/**
	 * Changing this number makes data serialized with the old value unreadable as this class, so
	 * keep it while compatibility matters.
	 */
	private static final long serialVersionUID = -1604573083520989023L;
	private Long id;// 自增长ID（编辑时候使用）
	private String title;// 标题，项目关联显示的名称
	private Long projectId;// 关联项目ID
	private String projectName;// 关联项目的名称
	private String purpose;// 采购目的
	private String instruction;// 采购说明
	/**
	 * BigDecimal keeps decimal amounts exact, so 0.1 plus 0.2 gives 0.3 with no binary rounding
	 * error. equals on BigDecimal also compares scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal amount;// 总合
	private String remark;// 备注

	private Long flowId;// 审核流程ID
	/**
	 * Times are kept as strings with no format enforced here; completeTime stays null until
	 * something sets it.
	 */
	private String createTime;// 创建时间
	private String completeTime;// 审核通过时间
	private DeclareStatusEnum status;// 状态
	/**
	 * Like the other list fields, this list must hold serializable elements for an instance to be
	 * written out through Java serialization.
	 */
	private List<FlowCCUser> flowCCUserList;// 抄送人信息

	private List<String> approveList;// 参与审核人
	private List<String> ccPerList;// 参与查看人
	private Long chatSessionId;// 聊天会话ID
	private Long currentApproverId;// 当前处理人ID
	private Long currentUserId;// 当前用户ID
	/**
	 * Separate from status; the two are set independently and neither setter touches the other.
	 */
	private DeclareStatusEnum parentStatus;// 所属审核状态
	private String creatorName;// 创建者姓名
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

	public String getInstruction() {
		return instruction;
	}

	public DeclareStatusEnum getParentStatus() {
		return parentStatus;
	}

	public Long getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getPurpose() {
		return purpose;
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
	 * Accepts null and any sign or scale; no range check is made.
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

	public void setPurpose(String purpose) {
		this.purpose = purpose;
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
		// Leaves out projectName, completeTime, currentApproverId, currentUserId, parentStatus and
		// the three creator fields, so those never appear in output built from this string.
		return "PurchaseEntity [id=" + id + ", title=" + title
				+ ", projectId=" + projectId + ", purpose=" + purpose
				+ ", instruction=" + instruction + ", amount=" + amount
				+ ", remark=" + remark + ", flowId=" + flowId + ", createTime="
				+ createTime + ", status=" + status + ", flowCCUserList="
				+ flowCCUserList + ", approveList=" + approveList
				+ ", ccPerList=" + ccPerList + ", chatSessionId="
				+ chatSessionId + "]";
	}

}
