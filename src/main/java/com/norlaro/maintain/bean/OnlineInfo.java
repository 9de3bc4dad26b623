/*
 * Models one work order together with its project, people, devices, sharing, status and
 * timestamps, as a mutable bean with no validation. The status field takes the values named by the
 * three constants, but nothing here checks that a setStatus call uses one of them. Equality and
 * hashing use only the Long id, so the string id, the project and every other field play no part
 * in matching.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;
import java.util.Set;

public class OnlineInfo implements Serializable {
	private static final long serialVersionUID = -1921508724512339908L;
	/**
	 * An instance whose status was never set reads 0, the same value as STATUS_DRAFT.
	 */
	public static final int STATUS_DRAFT = 0;
	public static final int STATUS_UNDERWAY = 1;
	public static final int STATUS_COMPLETED = 3;

	/**
	 * A wrapper Long, so an order without an id can carry null; strId is a separate string and is
	 * not used by equals or hashCode.
	 */
	private Long id;
	private String strId;
	private String subject;// 主题
	private String content;// 内容
	private String result;// 结果
	private Project project;
	/**
	 * submitterId and projId sit beside the submitter and project objects, and the setters never
	 * copy ids between them, so callers must keep each pair consistent.
	 */
	private Long submitterId;
	private String wbrealNo;
	private UserInfo submitter;
	/**
	 * A Set decides uniqueness through the element type's own equals and hashCode; the setter
	 * stores the caller's set itself rather than a copy.
	 */
	private Set<Device> devices;// 设备
	private Set<UserInfo> shareusers;// 分享给哪些人
	/**
	 * Starts at 1 for a new instance rather than the default 0.
	 */
	private long upFlag = 1;
	private int status;// 0 草稿 1 进行中 3 已完成
	private String createTime;// 工作单创建时间
	private String publishTime;// 发布时间
	private String finishTime;// 完成时间
	private String groupId;// 分享时的环信群组ID
	private Long projId;
	private String keywords;
	private Long chatSessionId;
	private int msgcount;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		OnlineInfo other = (OnlineInfo) obj;
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		return true;
	}

	public Long getChatSessionId() {
		return chatSessionId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Set<Device> getDevices() {
		return devices;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public String getGroupId() {
		return groupId;
	}

	public Long getId() {
		return id;
	}

	public String getKeywords() {
		return keywords;
	}

	public int getMsgcount() {
		return msgcount;
	}

	public Long getProjId() {
		return projId;
	}

	public Project getProject() {
		return project;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getResult() {
		return result;
	}

	public Set<UserInfo> getShareusers() {
		return shareusers;
	}

	public int getStatus() {
		return status;
	}

	public String getStrId() {
		return strId;
	}

	public String getSubject() {
		return subject;
	}

	public UserInfo getSubmitter() {
		return submitter;
	}

	public Long getSubmitterId() {
		return submitterId;
	}

	public long getUpFlag() {
		return upFlag;
	}

	public String getWbrealNo() {
		return wbrealNo;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	public void setChatSessionId(Long chatSessionId) {
		this.chatSessionId = chatSessionId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDevices(Set<Device> devices) {
		this.devices = devices;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setMsgcount(int msgcount) {
		this.msgcount = msgcount;
	}

	public void setProjId(Long projId) {
		this.projId = projId;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setShareusers(Set<UserInfo> shareusers) {
		this.shareusers = shareusers;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSubmitter(UserInfo submitter) {
		this.submitter = submitter;
	}

	public void setSubmitterId(Long submitterId) {
		this.submitterId = submitterId;
	}

	public void setUpFlag(long upFlag) {
		this.upFlag = upFlag;
	}

	public void setWbrealNo(String wbrealNo) {
		this.wbrealNo = wbrealNo;
	}

}
