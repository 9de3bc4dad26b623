/*
 * Mutable serializable row for an announcement, with the same core fields as the announcement
 * record. Its expiry and announce times are java.util.Date values. It adds display fields (image1,
 * download, date, volume, name, name2) and a needDelete marker. Accessors only store and return
 * their fields.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding, removing
 * or retyping a field changes it and makes copies serialized before the change unreadable.
 */
public class AnnounmentItem implements Serializable{
	private Long id;
	private String subject;
	private Long chatSessionId;
	/**
	 * createTime stays a String while expireTime and announceTime are Dates, so the three cannot
	 * be compared without first parsing createTime.
	 */
	private String createTime;
	private Long submitterId;
	private int status;
	private int severity;
	private String content;
	private String keywords;
	private String department;
	private String type;
	private String strId;
	private Long companyId;
	/**
	 * Date is mutable and both setter and getter pass the same instance through, so changing a
	 * returned Date also changes this item.
	 */
	private Date expireTime;
	/**
	 * A primitive int, so it reads as 0 until set.
	 */
	private int image1;
	private String iscurrent;
	private Date announceTime;// 发表时间
	private String download;
	private String date;
	private String volume;
	private String name;
	private String name2;
	/**
	 * Starts false for each instance built with new; only setNeedDelete changes it.
	 */
	private boolean needDelete = false;
	

	public Date getAnnounceTime() {
		return announceTime;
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

	public String getDate() {
		return date;
	}

	public String getDepartment() {
		return department;
	}

	public String getDownload() {
		return download;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public Long getId() {
		return id;
	}

	public int getImage1() {
		return image1;
	}

	public String getIscurrent() {
		return iscurrent;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getName() {
		return name;
	}

	public String getName2() {
		return name2;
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

	public Long getSubmitterId() {
		return submitterId;
	}

	public String getType() {
		return type;
	}

	public String getVolume() {
		return volume;
	}

	public boolean isNeedDelete() {
		return needDelete;
	}

	public void setAnnounceTime(Date announceTime) {
		this.announceTime = announceTime;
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

	public void setDate(String date) {
		this.date = date;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImage1(int image1) {
		this.image1 = image1;
	}

	public void setIscurrent(String iscurrent) {
		this.iscurrent = iscurrent;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public void setNeedDelete(boolean needDelete) {
		this.needDelete = needDelete;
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

	public void setSubmitterId(Long submitterId) {
		this.submitterId = submitterId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

}
