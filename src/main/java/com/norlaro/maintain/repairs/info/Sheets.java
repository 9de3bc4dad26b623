/*
 * A serializable record for one repair sheet, with plain getters and setters for its ids, stop
 * start and end times, record text, suggestion, creation time, attachment and failure-detail lists
 * and an isPresent flag. Its natural order puts the sheet with the larger createTime first, so
 * sorting a list gives newest first when the times are stored as sortable strings.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;
import java.util.List;

public class Sheets implements Serializable, Comparable<Sheets> {
	private Long id;
	private Long repairId;

	private String stopStartTime;
	
	private String stopEndTime;
	
	private String repairRecord;
	
	private String suggestion;
	
	private String createTime;
	
	private List<SheetAtts> sheetAtts;
	
	private List<FailureDetails> failureDetails;
	
	private int isPresent;

	/**
	 * Compares the other sheet's createTime to this one's, which reverses the usual order: a
	 * createTime that is lexicographically larger sorts earlier. Both createTime values must be
	 * non-null, or a NullPointerException is thrown.
	 */
	public int compareTo(Sheets another) {

		return another.getCreateTime().compareTo(this.getCreateTime());
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<FailureDetails> getFailureDetails() {
		return failureDetails;
	}

	public Long getId() {
		return id;
	}
	
	public int getIsPresent() {
		return isPresent;
	}

	public Long getRepairId() {
		return repairId;
	}

	public String getRepairRecord() {
		return repairRecord;
	}

	public List<SheetAtts> getSheetAtts() {
		return sheetAtts;
	}

	public String getStopEndTime() {
		return stopEndTime;
	}

	public String getStopStartTime() {
		return stopStartTime;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFailureDetails(List<FailureDetails> failureDetails) {
		this.failureDetails = failureDetails;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsPresent(int isPresent) {
		this.isPresent = isPresent;
	}

	public void setRepairId(Long repairId) {
		this.repairId = repairId;
	}

	public void setRepairRecord(String repairRecord) {
		this.repairRecord = repairRecord;
	}

	public void setSheetAtts(List<SheetAtts> sheetAtts) {
		this.sheetAtts = sheetAtts;
	}

	public void setStopEndTime(String stopEndTime) {
		this.stopEndTime = stopEndTime;
	}

	public void setStopStartTime(String stopStartTime) {
		this.stopStartTime = stopStartTime;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	/**
	 * Lists are printed through their own toString, and isPresent is left out.
	 */
	@Override
	public String toString() {
		return "Sheets [id=" + id + ", repairId=" + repairId
				+ ", stopStartTime=" + stopStartTime + ", stopEndTime="
				+ stopEndTime + ", repairRecord=" + repairRecord
				+ ", suggestion=" + suggestion + ", createTime=" + createTime
				+ ", sheetAtts=" + sheetAtts + ", failureDetails="
				+ failureDetails + "]";
	}
	
	
}
