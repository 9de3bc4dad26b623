/*
 * Bundles one trip request for transfer: the header, its detail legs, the approval steps and the
 * submitted file ids. It has the same shape as ReimburseDto.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;
import java.util.List;

public class TripDto implements Serializable {
	
	private static final long serialVersionUID = -2175588147223660226L;
	
	private TripEntity tripEntity;
	
	private List<TripDetailEntity> tripDetailList;
	
	// 审批流程步骤链表
	private List<WorkFlowStep> stepList;
	
	// 页面提交上来的 uploadFileList 中的id List
	private List<Long> uploadFileIds;

	/**
	 * Getters hand back the stored lists, not copies, so changes made through them alter this
	 * object.
	 */
	public List<WorkFlowStep> getStepList() {
		return stepList;
	}

	public List<TripDetailEntity> getTripDetailList() {
		return tripDetailList;
	}

	public TripEntity getTripEntity() {
		return tripEntity;
	}

	public List<Long> getUploadFileIds() {
		return uploadFileIds;
	}

	public void setStepList(List<WorkFlowStep> stepList) {
		this.stepList = stepList;
	}

	public void setTripDetailList(List<TripDetailEntity> tripDetailList) {
		this.tripDetailList = tripDetailList;
	}

	public void setTripEntity(TripEntity tripEntity) {
		this.tripEntity = tripEntity;
	}

	public void setUploadFileIds(List<Long> uploadFileIds) {
		this.uploadFileIds = uploadFileIds;
	}

	@Override
	public String toString() {
		// Nested objects print through their own toString(), so a whole trip with its legs and
		// steps comes out on one line.
		return "TripDto [tripEntity=" + tripEntity + ", tripDetailList=" + tripDetailList + ", stepList=" + stepList
				+ ", uploadFileIds=" + uploadFileIds + "]";
	}

}
