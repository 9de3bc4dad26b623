/*
 * Serializable bean for one comment: its chat session, creator id, name and avatar, text, praise
 * state and count, open flag, and timestamps. It also holds an attached UserInfo and an optional
 * SpannableString for display. Accessors only read and write fields, with no parsing or
 * validation.
 */
package com.norlaro.maintain.bean;

import android.text.SpannableString;

import java.io.Serializable;

public class CommentItem implements Serializable {

	/**
	 * Fixed explicitly so serialized comments stay readable after field changes; altering it
	 * breaks reading earlier copies.
	 */
	private static final long serialVersionUID = -3120104536518072575L;
	
	/**
	 * The only Long id here; the comment's own id and creator_id are Strings, so comparing them
	 * with it needs a conversion.
	 */
	private Long chatsession_id;
	private String create_time;
	private String creator_avatar;
	private String creator_id;
	private String creator_name;
	/**
	 * hasPraise, praiseNum and openFlag are Strings, so any numeric or boolean meaning must be
	 * parsed by callers; a praiseNum of "3" stays the text "3" here.
	 */
	private String hasPraise;
	private String id;
	private String msg;
	private String openFlag;
	private String praiseNum;
	private String subject;
	private String update_time;
	/**
	 * The user object and the creator_* fields are set independently; nothing here keeps them in
	 * step.
	 */
	private UserInfo user;
	private SpannableString spannableString;

	public Long getChatsession_id() {
		return chatsession_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCreator_avatar() {
		return creator_avatar;
	}

	public String getCreator_id() {
		return creator_id;
	}

	public String getCreator_name() {
		return creator_name;
	}

	public String getHasPraise() {
		return hasPraise;
	}

	public String getId() {
		return id;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	public String getOpenFlag() {
		return openFlag;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public SpannableString getSpannableString() {
		return spannableString;
	}

	public String getSubject() {
		return subject;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setChatsession_id(Long chatsession_id) {
		this.chatsession_id = chatsession_id;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCreator_avatar(String creator_avatar) {
		this.creator_avatar = creator_avatar;
	}

	public void setCreator_id(String creator_id) {
		this.creator_id = creator_id;
	}

	public void setCreator_name(String creator_name) {
		this.creator_name = creator_name;
	}

	public void setHasPraise(String hasPraise) {
		this.hasPraise = hasPraise;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOpenFlag(String openFlag) {
		this.openFlag = openFlag;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setSpannableString(SpannableString spannableString) {
		this.spannableString = spannableString;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

}
