/*
 * Holds a smaller set of a repair order's fields than Repair: summary text, state codes, and the
 * order's files, copy recipients, sign-ins and flow nodes, as a Serializable value whose accessors
 * store and return fields unchanged. Several fields share names with Repair but differ in type, so
 * the two beans cannot be copied field by field without conversion.
 */
package com.norlaro.maintain.repairs.info;

import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

public class RepairListBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
    
    private String orderNo;
    
    private String desc;
    
    private String createTime;
    
    private String projectName;
    
    private String deviceName;
    
    private String deviceNo;
    
    private Integer state;
    
    /**
     * subState is an Integer here but a String in Repair.
     */
    private Integer subState;
    
    private String typeName;
    
    /**
     * customServiceId is a String here but a Long in Repair, so ids must be formatted or parsed
     * when moving between them.
     */
    private String customServiceId;
    
    //文件记录
  	private List<UploadFileInfo> files;
  	
  	//抄送人
  	private List<Ccpersons> ccpersons;
 	
  	//签到
  	private List<Sign> signs;
  	
  	//维修单流程节点
  	private List<RepairNode> nodes;
  	
  	
  	
	/**
	 * Static accessor for the fixed serialization id; it returns the constant and reads no
	 * instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<Ccpersons> getCcpersons() {
		return ccpersons;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCustomServiceId() {
		return customServiceId;
	}

	public String getDesc() {
		return desc;
	}

	public String getDeviceName() {
		return deviceName;
	}
    
	public String getDeviceNo() {
		return deviceNo;
	}

	public List<UploadFileInfo> getFiles() {
		return files;
	}

	public Long getId() {
		return id;
	}

	public List<RepairNode> getNodes() {
		return nodes;
	}
   
	public String getOrderNo() {
		return orderNo;
	}

	public String getProjectName() {
		return projectName;
	}

	public List<Sign> getSigns() {
		return signs;
	}

	public Integer getState() {
		return state;
	}

	public Integer getSubState() {
		return subState;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setCcpersons(List<Ccpersons> ccpersons) {
		this.ccpersons = ccpersons;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCustomServiceId(String customServiceId) {
		this.customServiceId = customServiceId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setFiles(List<UploadFileInfo> files) {
		this.files = files;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNodes(List<RepairNode> nodes) {
		this.nodes = nodes;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSigns(List<Sign> signs) {
		this.signs = signs;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setSubState(Integer subState) {
		this.subState = subState;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * State, subState and customServiceId are not printed, so a logged entry does not show its
	 * state; list fields print through their own toString.
	 */
	@Override
	public String toString() {
		return "RepairListBean [id=" + id + ", orderNo=" + orderNo + ", desc="
				+ desc + ", createTime=" + createTime + ", projectName="
				+ projectName + ", deviceName=" + deviceName + ", deviceNo="
				+ deviceNo + ", files=" + files + ", ccpersons=" + ccpersons
				+ ", typeName=" + typeName + ", signs=" + signs + ", nodes="
				+ nodes + "]";
	}
 
}
