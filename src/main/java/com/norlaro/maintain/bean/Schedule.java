/*
 * Mutable schedule entry whose getters and setters do no checking; expireDate and remindTime stay
 * strings exactly as set, and severity, isRemind and status are plain int codes.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 日程。Gson 按字段名读写 work/plans 的 JSON，也作为 Intent 附加数据传递。
 * expireDate 为 yyyy-MM-dd，remindTime 为 HH:mm；severity、isRemind 取 0/1；
 * status 只在本地使用：0 未过期，1 已过期。
 */
public class Schedule implements Serializable {
	private static final long serialVersionUID = 3315236468707135281L;

	/**
	 * Boxed, so it is null until assigned, unlike the int fields.
	 */
	private Long id;
	private String content;
	private String expireDate;
	/**
	 * The int fields default to 0, so a new Schedule has severity, isRemind and status all 0 until
	 * they are set.
	 */
	private int severity;
	private int isRemind;
	private String remindTime;
	private int status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
