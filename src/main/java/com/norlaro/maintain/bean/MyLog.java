/*
 * Represents one log entry with its text, severity, sharing details, submitter and chat session,
 * as a mutable bean whose setters store values as given. The id alone decides identity: equals and
 * hashCode ignore every other field, so two copies of the same entry with different content still
 * match in sets and maps.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;
import java.util.List;

public class MyLog implements Serializable {
	private static final long serialVersionUID = 3788329147990563571L;
	private String id;
	private String name;
	private String content;
	private String severity;
	private String subject;
	private String isShare;
	/**
	 * The setter stores the caller's list itself rather than a copy, so later changes to that list
	 * show up here. Being a List, it keeps order and may hold the same user twice.
	 */
	private List<UserInfo> shareusers;// 共享给哪些人
	private String shareTime;
	private UserInfo submitter;// 提交人
	/**
	 * Kept apart from submitter; setting one never updates the other, so callers must keep the two
	 * consistent.
	 */
	private String submitterId;
	private String createTime;
	private Long chatSessionId;// 聊天id
	private int msgcount;

	/**
	 * Starts at 0 here, whereas OnlineInfo starts its upFlag at 1.
	 */
	private long upFlag;

	public MyLog() {
		super();
	}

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
		MyLog other = (MyLog) obj;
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

	public String getId() {
		return id;
	}

	public String getIsShare() {
		return isShare;
	}

	public int getMsgcount() {
		return msgcount;
	}

	public String getName() {
		return name;
	}

	public String getSeverity() {
		return severity;
	}

	public String getShareTime() {
		return shareTime;
	}

	public List<UserInfo> getShareusers() {
		return shareusers;
	}

	public String getSubject() {
		return subject;
	}

	public UserInfo getSubmitter() {
		return submitter;
	}

	public String getSubmitterId() {
		return submitterId;
	}

	public long getUpFlag() {
		return upFlag;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public void setMsgcount(int msgcount) {
		this.msgcount = msgcount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	public void setShareusers(List<UserInfo> shareusers) {
		this.shareusers = shareusers;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSubmitter(UserInfo submitter) {
		this.submitter = submitter;
	}

	public void setSubmitterId(String submitterId) {
		this.submitterId = submitterId;
	}

	public void setUpFlag(long upFlag) {
		this.upFlag = upFlag;
	}

}
