/*
 * Mutable record of one system notice: an id, type, status and view-status codes, comments, the
 * submitter and approver as numeric ids with display names, their times as strings, a company id
 * and a user type. Most fields have both accessors, but approve_time, company_id and usertype can
 * only be written here.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 系统消息（审批、企业邀请等），由推送或服务器的JSON解析（Gson）
 */
public class SystemInformationItem implements Serializable {
	private static final long serialVersionUID = 5274426020082132965L;
	private String id;
	private int type;
	private int status;
	private int view_status;
	private String comments;
	private String submit_time;
	private long submitter;
	private String sub_name;
	private long approver;
	private String appr_name;
	private String approve_time;
	private long company_id;
	private int usertype;
	/** the chat message this item was read from; not sent to the server */
	private transient String msgId;

	/**
	 * Being transient, msgId is also dropped by Java serialization, so a copy read back from a
	 * serialized form has msgId null.
	 */
	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getView_status() {
		return view_status;
	}

	public void setView_status(int view_status) {
		this.view_status = view_status;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}

	public long getSubmitter() {
		return submitter;
	}

	public void setSubmitter(long submitter) {
		this.submitter = submitter;
	}

	public String getSub_name() {
		return sub_name;
	}

	public void setSub_name(String sub_name) {
		this.sub_name = sub_name;
	}

	public long getApprover() {
		return approver;
	}

	public void setApprover(long approver) {
		this.approver = approver;
	}

	public String getAppr_name() {
		return appr_name;
	}

	public void setAppr_name(String appr_name) {
		this.appr_name = appr_name;
	}

	/**
	 * approve_time, company_id and usertype have setters but no getters, so nothing in this class
	 * exposes them once set.
	 */
	public void setApprove_time(String approve_time) {
		this.approve_time = approve_time;
	}

	public void setCompany_id(long company_id) {
		this.company_id = company_id;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}
}
