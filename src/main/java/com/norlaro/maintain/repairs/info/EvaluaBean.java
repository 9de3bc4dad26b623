package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/**
 * With no serialVersionUID, any field change alters the derived serial version and breaks reading
 * instances serialized before.
 */
public class EvaluaBean implements Serializable{
	
	/**
	 * The three ids are primitive longs and read as 0 when never set.
	 */
	private long id;
	
	private long repairId;
	
	/**
	 * grade is held as text, so any ordering or averaging has to parse it first.
	 */
	private String grade;
	
	private String comment;
	
	private long evaluateId;
	
	private String userName;
	
	private String userNickName;
	
	private String time;

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the repairId
	 */
	public long getRepairId() {
		return repairId;
	}

	/**
	 * @param repairId the repairId to set
	 */
	public void setRepairId(long repairId) {
		this.repairId = repairId;
	}

	/**
	 * @return the grade
	 */
	public String getGrade() {
		return grade;
	}

	/**
	 * @param grade the grade to set
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the evaluateId
	 */
	public long getEvaluateId() {
		return evaluateId;
	}

	/**
	 * @param evaluateId the evaluateId to set
	 */
	public void setEvaluateId(long evaluateId) {
		this.evaluateId = evaluateId;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userNickName
	 */
	public String getUserNickName() {
		return userNickName;
	}

	/**
	 * @param userNickName the userNickName to set
	 */
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * time is left out of this text, so two evaluations that differ only in time print alike.
	 */
	@Override
	public String toString() {
		return "EvaluaBean [id=" + id + ", repairId=" + repairId + ", grade="
				+ grade + ", comment=" + comment + ", evaluateId=" + evaluateId
				+ ", userName=" + userName + ", userNickName=" + userNickName
				+ "]";
	}
}
