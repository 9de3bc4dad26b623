/*
 * Carries the full state of one repair order as a Serializable value: ids of the project, type,
 * device, model and people involved, their display names, contact and location text, state codes,
 * times as strings, and nested lists of flow nodes, sign-ins, sheets, images, files and copy
 * recipients. Every accessor stores or returns its field as given, with no copying or validation,
 * so a list obtained from a getter is the same list the bean holds and changes to it show up in
 * the bean. All numeric fields are boxed, so any of them may be null when unset.
 */
package com.norlaro.maintain.repairs.info;

import com.norlaro.maintain.upkeep.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes every object in its list fields and the nested
 * evaluation, so each of those element types must be Serializable or writing throws
 * NotSerializableException.
 */
public class Repair implements Serializable {

	/**
	 * A fixed version id keeps previously serialized instances readable after compatible field
	 * changes; without it the JVM would derive a new id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed ids stay null until set, so unboxing one into a long without a null check throws
	 * NullPointerException.
	 */
	private Long id;

	private Long projectId;

	private Long typeId;

	private Long deviceId;

	private Long customServiceId;
	
	private String customServiceIdName;

	private Long leader;
	
	private String leaderName;

	private String orderNo;

	private String desc;

	/**
	 * Image references here are plain ids, while imgs below holds full RepImage records; the two
	 * lists are set independently and nothing keeps them in step.
	 */
	private List<Long> descImgs;

	private Long chatsessionId;

	private Long creator;
	
	private String creatorName;
	
	private String creatorNickName;

	private String createTime;

	private String reason;

	/**
	 * State is an Integer, but subState below is a String, unlike the Integer subState in
	 * RepairListBean, so copying between the two beans needs a conversion.
	 */
	private Integer state;

	private String subState;

	//联系人名字
	private String repairName;

	//联系人电话
	private String repairMobile;

	//联系人单位
	private String repairCompany;

	//所属企业
	private Long companyId;

	//项目名称
	private String projectName;
	
	private String projAddress;

	private Long modelId;
	
	private String modelNum;

	//设备名称
	private String deviceName;

	//设备编号
	private String deviceNo;

	private String typeName;
	
	/**
	 * Latitude and longitude are kept as text and must be parsed before any numeric or map use; a
	 * null or non-numeric value fails at that point, not here.
	 */
	private String projLat;
	
	private String projLng;
	
	private String projProvince;
	
	private String projCity;
	
	private String contract;
	
	private String untreadReason;
	
	private String untreadTime;
	
	private String compeleteTime;

	/**
	 * Evaluation data is nested as an EvaluaBean and stays null until set.
	 */
	private EvaluaBean evaluate;

	/**
	 * RepairNode compares by seq, so Collections.sort on this list orders the flow nodes by that
	 * field; the bean itself keeps whatever order it was given.
	 */
	private List<RepairNode> nodes;

	//维修单签到
	private List<Sign> signs;

	private List<Sheets> sheets;

	//维修描述图
	private List<RepImage> imgs;

	//文件记录
	private List<UploadFileInfo> files;


	/**
	 * Copy recipients appear twice, ccusers as bare ids and ccpersons as objects; each setter
	 * replaces only its own list.
	 */
	private List<Long> ccusers;


	private List<Ccpersons> ccpersons;


	/**
	 * These file ids and the files list above are likewise kept separately, and setting one does
	 * not touch the other.
	 */
	private List<Long> uploadFileIds;
	
    
	public List<Ccpersons> getCcpersons() {
		return ccpersons;
	}

	public List<Long> getCcusers() {
		return ccusers;
	}


	public Long getChatsessionId() {
		return chatsessionId;
	}

	public Long getCompanyId() {
		return companyId;
	}
    
	public String getCompeleteTime() {
		return compeleteTime;
	}


	public String getContract() {
		return contract;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Long getCreator() {
		return creator;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getCreatorNickName() {
		return creatorNickName;
	}

	public Long getCustomServiceId() {
		return customServiceId;
	}

	public String getCustomServiceIdName() {
		return customServiceIdName;
	}

	public String getDesc() {
		return desc;
	}

	public List<Long> getDescImgs() {
		return descImgs;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public EvaluaBean getEvaluate() {
		return evaluate;
	}

	public List<UploadFileInfo> getFiles() {
		return files;
	}

	public Long getId() {
		return id;
	}

	public List<RepImage> getImgs() {
		return imgs;
	}

	public Long getLeader() {
		return leader;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public Long getModelId() {
		return modelId;
	}

	public String getModelNum() {
		return modelNum;
	}

	/**
	 * Returns null, not an empty list, when no nodes were set, so callers that iterate must check
	 * first.
	 */
	public List<RepairNode> getNodes() {
		return nodes;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getProjAddress() {
		return projAddress;
	}

	public String getProjCity() {
		return projCity;
	}

	public String getProjLat() {
		return projLat;
	}

	public String getProjLng() {
		return projLng;
	}

	public String getProjProvince() {
		return projProvince;
	}

	public Long getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getReason() {
		return reason;
	}

	public String getRepairCompany() {
		return repairCompany;
	}

	public String getRepairMobile() {
		return repairMobile;
	}

	public String getRepairName() {
		return repairName;
	}


	public List<Sheets> getSheets() {
		return sheets;
	}

	public List<Sign> getSigns() {
		return signs;
	}

	public Integer getState() {
		return state;
	}

	public String getSubState() {
		return subState;
	}

	public Long getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUntreadReason() {
		return untreadReason;
	}

	public String getUntreadTime() {
		return untreadTime;
	}


	public List<Long> getUploadFileIds() {
		return uploadFileIds;
	}
    
	public void setCcpersons(List<Ccpersons> ccpersons) {
		this.ccpersons = ccpersons;
	}
    
	public void setCcusers(List<Long> ccusers) {
		this.ccusers = ccusers;
	}
   
    public void setChatsessionId(Long chatsessionId) {
		this.chatsessionId = chatsessionId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}	
   
    public void setCompeleteTime(String compeleteTime) {
		this.compeleteTime = compeleteTime;
	}


	public void setContract(String contract) {
		this.contract = contract;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreator(Long creator) {
		this.creator = creator;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setCreatorNickName(String creatorNickName) {
		this.creatorNickName = creatorNickName;
	}

	public void setCustomServiceId(Long customServiceId) {
		this.customServiceId = customServiceId;
	}

	public void setCustomServiceIdName(String customServiceIdName) {
		this.customServiceIdName = customServiceIdName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
    
	public void setDescImgs(List<Long> descImgs) {
		this.descImgs = descImgs;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
    
	public void setEvaluate(EvaluaBean evaluate) {
		this.evaluate = evaluate;
	}
	
	public void setFiles(List<UploadFileInfo> files) {
		this.files = files;
	}

	public void setId(Long id) {
		this.id = id;
	}
    
	public void setImgs(List<RepImage> imgs) {
		this.imgs = imgs;
	}

	public void setLeader(Long leader) {
		this.leader = leader;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public void setModelNum(String modelNum) {
		this.modelNum = modelNum;
	}
	
	public void setNodes(List<RepairNode> nodes) {
		this.nodes = nodes;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setProjAddress(String projAddress) {
		this.projAddress = projAddress;
	}

	public void setProjCity(String projCity) {
		this.projCity = projCity;
	}

	public void setProjLat(String projLat) {
		this.projLat = projLat;
	}

	public void setProjLng(String projLng) {
		this.projLng = projLng;
	}

	public void setProjProvince(String projProvince) {
		this.projProvince = projProvince;
	}

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRepairCompany(String repairCompany) {
		this.repairCompany = repairCompany;
	}

	public void setRepairMobile(String repairMobile) {
		this.repairMobile = repairMobile;
	}

	public void setRepairName(String repairName) {
		this.repairName = repairName;
	}

	public void setSheets(List<Sheets> sheets) {
		this.sheets = sheets;
	}

	public void setSigns(List<Sign> signs) {
		this.signs = signs;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setSubState(String subState) {
		this.subState = subState;
	}
 
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setUntreadReason(String untreadReason) {
		this.untreadReason = untreadReason;
	}
	
	public void setUntreadTime(String untreadTime) {
		this.untreadTime = untreadTime;
	}

	public void setUploadFileIds(List<Long> uploadFileIds) {
		this.uploadFileIds = uploadFileIds;
	}

	/**
	 * Only part of the state is printed: customServiceIdName, leaderName, creatorName,
	 * creatorNickName, modelId, modelNum, typeName, projAddress and the other proj fields,
	 * contract, untreadReason, untreadTime, compeleteTime, evaluate and the object lists nodes,
	 * signs, sheets, imgs, files and ccpersons are left out, so logs of this value will not show
	 * them.
	 */
	@Override
	public String toString() {
		return "Repair [id=" + id + ", projectId=" + projectId + ", typeId="
				+ typeId + ", deviceId=" + deviceId + ", customServiceId="
				+ customServiceId + ", leader=" + leader + ", orderNo="
				+ orderNo + ", desc=" + desc + ", descImgs=" + descImgs
				+ ", chatsessionId=" + chatsessionId + ", creator=" + creator
				+ ", createTime=" + createTime + ", reason=" + reason
				+ ", state=" + state + ", subState=" + subState
				+ ", repairName=" + repairName + ", repairMobile="
				+ repairMobile + ", repairCompany=" + repairCompany
				+ ", companyId=" + companyId + ", projectName=" + projectName
				+ ", deviceName=" + deviceName + ", deviceNo=" + deviceNo
				+ ", uploadFileIds=" + uploadFileIds + ", ccusers=" + ccusers
				+ "]";
	}

}
