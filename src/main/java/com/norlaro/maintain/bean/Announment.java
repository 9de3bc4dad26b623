/*
 * Holds one announcement record as a mutable, serializable bean. It carries identity and company,
 * subject and body text, classification fields, and its time values as plain strings. The
 * submitter is kept both as an id and as a UserInfo object. Every accessor only reads or writes
 * its own field, with no checks or conversion.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

public class Announment implements Serializable {
	/**
	 * Fixed explicitly so that serialized copies stay readable after fields are added or removed;
	 * changing this number makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID =-2959354091626718776L;


	private Long id;
	private String subject;
	private Long chatSessionId;
	/**
	 * createTime, expireTime and announceTime are raw strings, so no format is enforced here and
	 * callers must parse or compare them themselves.
	 */
	private String createTime;
	private Long submitterId;
	/**
	 * status and severity are primitives, so an unset value reads as 0 rather than null; the same
	 * holds for msgcount and upFlag.
	 */
	private int status;
	private int severity;
	private String content;
	private String keywords;
	private String department;
	private String type;
	private String strId;
	private Long companyId;
	private int msgcount;
	private long upFlag;
	private String expireTime;
	private String announceTime;
	private String iscurrent;
	private String anonNo;
	/**
	 * Kept apart from submitterId; neither setter updates the other, so callers that use both must
	 * keep them consistent.
	 */
	private UserInfo submitter;

	public String getAnnounceTime() {
		return announceTime;
	}

	public String getAnonNo() {
		return anonNo;
	}

	public Long getChatSessionId() {
		return chatSessionId;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDepartment() {
		return department;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public Long getId() {
		return id;
	}

	public String getIscurrent() {
		return iscurrent;
	}

	public String getKeywords() {
		return keywords;
	}

	public int getMsgcount() {
		return msgcount;
	}

	public int getSeverity() {
		return severity;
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

	public String getType() {
		return type;
	}

	public long getUpFlag() {
		return upFlag;
	}

	public void setAnnounceTime(String announceTime) {
		this.announceTime = announceTime;
	}

	public void setAnonNo(String anonNo) {
		this.anonNo = anonNo;
	}

	public void setChatSessionId(Long chatSessionId) {
		this.chatSessionId = chatSessionId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIscurrent(String iscurrent) {
		this.iscurrent = iscurrent;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setMsgcount(int msgcount) {
		this.msgcount = msgcount;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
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

	public void setType(String type) {
		this.type = type;
	}

	public void setUpFlag(long upFlag) {
		this.upFlag = upFlag;
	}

}
