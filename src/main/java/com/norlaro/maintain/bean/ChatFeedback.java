/*
 * Mutable bean for one chat feedback entry with its text, type, creation time, and submitter id
 * and name. It can be built empty and filled through setters, or filled at once through the
 * six-argument constructor. toString renders every field.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

public class ChatFeedback implements Serializable{

	private String contents;
	private String create_time;
	private String feedback_type;
	private Long id;
	private Long submitter;
	private String submitter_name;
	


	public ChatFeedback() {

	}
	
	

	/**
	 * Argument order is create_time, submitter_name, id, feedback_type, contents, submitter, which
	 * differs from the field order. Strings and Longs sit side by side, so swapping two of the
	 * same type still compiles.
	 */
	public ChatFeedback(String create_time, String submitter_name, Long id,
			String feedback_type, String contents, Long submitter) {
		super();
		this.create_time = create_time;
		this.submitter_name = submitter_name;
		this.id = id;
		this.feedback_type = feedback_type;
		this.contents = contents;
		this.submitter = submitter;
	}



	public String getContents() {
		return contents;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getFeedback_type() {
		return feedback_type;
	}

	public Long getId() {
		return id;
	}

	public Long getSubmitter() {
		return submitter;
	}

	public String getSubmitter_name() {
		return submitter_name;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setFeedback_type(String feedback_type) {
		this.feedback_type = feedback_type;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSubmitter(Long submitter) {
		this.submitter = submitter;
	}

	public void setSubmitter_name(String submitter_name) {
		this.submitter_name = submitter_name;
	}

	@Override
	public String toString() {
		return "ChatFeedback [create_time=" + create_time + ", submitter_name="
				+ submitter_name + ", id=" + id + ", feedback_type="
				+ feedback_type + ", contents=" + contents + ", submitter="
				+ submitter + "]";
	}
	
	

}
