/*
 * Records one operation on a repair order: the user and role that triggered it, the operation
 * code, and the user and role it was handed to, with names and nicknames of both, a time string, a
 * remark and the repair id. Accessors store and return fields unchanged with no validation. Role
 * and operation codes are kept as raw boxed Integers, so they may be null, and any meaning must
 * come from the caller.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

public class SheetRecord implements Serializable {

	/**
	 * A fixed id lets serialized records stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -3926398342408784300L;
	
	private Long id;
  //触发用户ID
    private Long triggerId;
  //触发角色
    private Integer triggerRole;

  //操作
    private Integer operate;
  //指派到用户ID
    private Long handleId;
  //当前节点被操作的角色
    private Integer handleRole;

    /**
     * Time is plain text, so sorting records by time needs the caller to parse it.
     */
    private String time;

    private String remark;

    private Long repairId;
    
    private String triggerName;
    
    private String handleName;
    
    private String triggerNickName;
    
    private String handleNickName;

	public Long getHandleId() {
		return handleId;
	}

	public String getHandleName() {
		return handleName;
	}

	public String getHandleNickName() {
		return handleNickName;
	}

	public Integer getHandleRole() {
		return handleRole;
	}

	public Long getId() {
		return id;
	}

	public Integer getOperate() {
		return operate;
	}
    
	public String getRemark() {
		return remark;
	}

	public Long getRepairId() {
		return repairId;
	}

	public String getTime() {
		return time;
	}
  
	public Long getTriggerId() {
		return triggerId;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public String getTriggerNickName() {
		return triggerNickName;
	}

	public Integer getTriggerRole() {
		return triggerRole;
	}

	public void setHandleId(Long handleId) {
		this.handleId = handleId;
	}

	public void setHandleName(String handleName) {
		this.handleName = handleName;
	}

	public void setHandleNickName(String handleNickName) {
		this.handleNickName = handleNickName;
	}

	public void setHandleRole(Integer handleRole) {
		this.handleRole = handleRole;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOperate(Integer operate) {
		this.operate = operate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRepairId(Long repairId) {
		this.repairId = repairId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTriggerId(Long triggerId) {
		this.triggerId = triggerId;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public void setTriggerNickName(String triggerNickName) {
		this.triggerNickName = triggerNickName;
	}

	public void setTriggerRole(Integer triggerRole) {
		this.triggerRole = triggerRole;
	}

	/**
	 * triggerNickName and handleNickName are left out of the text, so logs show only the plain
	 * names.
	 */
	@Override
	public String toString() {
		return "SheetRecord [id=" + id + ", triggerId=" + triggerId
				+ ", triggerRole=" + triggerRole + ", operate=" + operate
				+ ", handleId=" + handleId + ", handleRole=" + handleRole
				+ ", time=" + time + ", remark=" + remark + ", repairId="
				+ repairId + ", triggerName=" + triggerName + ", handleName="
				+ handleName + "]";
	}

}
