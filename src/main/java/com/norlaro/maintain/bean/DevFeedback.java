/*
 * Serializable bean for one feedback submission. It holds the session link, subject and content,
 * and the submitter with their contact and location details. It also holds status, award type and
 * result, process result, and create and update timestamps. Setters and getters pass values
 * through unchanged.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape; changing fields
 * changes it and makes earlier serialized copies unreadable.
 */
public class DevFeedback implements Serializable{
	
	private Long chatsession_id;
	private String content;
	/**
	 * create_time and update_time are java.sql.Timestamp, a mutable subclass of java.util.Date;
	 * the stored instance is the one the caller passed in.
	 */
	private Timestamp create_time;
	private String province;
	private String city;
	/**
	 * lastupdate_userid and submitterId are boxed Longs and may be null, unlike status.
	 */
	private Long lastupdate_userid;
	private String phone;
	/**
	 * A primitive int that reads 0 until set; no value meanings are defined in this class.
	 */
	private int status;
	private String subject;
	private Long submitterId;
	private Timestamp update_time;
	private String xingming;
	private String username;
	private String award_type;
	private String award_result;
	private String email;
	private String process_result;
	
	
	public String getAward_result() {
		return award_result;
	}
	public String getAward_type() {
		return award_type;
	}
	public Long getChatsession_id() {
		return chatsession_id;
	}
	public String getCity() {
		return city;
	}
	public String getContent() {
		return content;
	}
	public Timestamp getCreate_time() {
		return create_time;
	}
	public String getEmail() {
		return email;
	}
	public Long getLastupdate_userid() {
		return lastupdate_userid;
	}
	public String getPhone() {
		return phone;
	}
	public String getProcess_result() {
		return process_result;
	}
	public String getProvince() {
		return province;
	}
	public int getStatus() {
		return status;
	}
	public String getSubject() {
		return subject;
	}
	public Long getSubmitterId() {
		return submitterId;
	}
	public Timestamp getUpdate_time() {
		return update_time;
	}
	public String getUsername() {
		return username;
	}
	public String getXingming() {
		return xingming;
	}
	public void setAward_result(String award_result) {
		this.award_result = award_result;
	}
	public void setAward_type(String award_type) {
		this.award_type = award_type;
	}
	public void setChatsession_id(Long chatsession_id) {
		this.chatsession_id = chatsession_id;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreate_time(Timestamp create_time) {
		this.create_time = create_time;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setLastupdate_userid(Long lastupdate_userid) {
		this.lastupdate_userid = lastupdate_userid;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setProcess_result(String process_result) {
		this.process_result = process_result;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setSubmitterId(Long submitterId) {
		this.submitterId = submitterId;
	}
	public void setUpdate_time(Timestamp update_time) {
		this.update_time = update_time;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

}
