/*
 * Holds one notice item: ids, title, subject and message text, receiver, status and type, plus an
 * optional SpannableString for display. Identity is defined by subjectId alone. equals and
 * hashCode therefore let collections treat two items with the same subjectId as duplicates,
 * whatever their other fields hold.
 */
package com.norlaro.maintain.bean;

import android.text.SpannableString;

import java.io.Serializable;

public class AtMyInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int id;
	private String title;
	private Long chatSessionId;
	private String content;
	private String createTime;
	private String msg;
	private int receiver;
	private int subjectId;
	private String subject;
	private String status;
	private int type;
	/**
	 * Carries a styled copy of text for display; it is set separately and is not derived from
	 * content or msg here.
	 */
	private SpannableString spannableString;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * Unboxes the Long field, returning 0 if no session id was ever set.
	 */
	public long getChatSessionId() {
		return chatSessionId == null ? 0L : chatSessionId;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getMsg() {
		return msg;
	}
	public int getReceiver() {
		return receiver;
	}
	public int getSubjectId() {
		return subjectId;
	}
	public String getSubject() {
		return subject;
	}
	public String getStatus() {
		return status;
	}
	public int getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Takes a primitive long, so after any call the field is non-null and getChatSessionId returns
	 * the stored value rather than 0.
	 */
	public void setChatSessionId(long chatSessionId) {
		this.chatSessionId = chatSessionId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setReceiver(int receiver) {
		this.receiver = receiver;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setType(int type) {
		this.type = type;
	}
	public SpannableString getSpannableString() {
		return spannableString;
	}
	public void setSpannableString(SpannableString spannableString) {
		this.spannableString = spannableString;
	}
	
	@Override
	public boolean equals(Object object){
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (getClass() != object.getClass())
			return false;
		AtMyInfo other = (AtMyInfo) object;
		if (String.valueOf(subjectId) == null) {
			if (String.valueOf(other.getSubjectId()) != null)
				return false;
		} else if (!String.valueOf(subjectId).equals(String.valueOf(other.getSubjectId())))
			return false;
		return true;
	}
	
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((String.valueOf(subjectId) == null) ? 0 : String.valueOf(
						subjectId).hashCode());
		return result;
	}

}
