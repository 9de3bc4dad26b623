/*
 * One leg of a business trip, linked to a trip by tripId, recording the place, the start and end
 * times, the number of days and the reason, all as strings.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;

public class TripDetailEntity implements Serializable {
	
	private static final long serialVersionUID = 8866326245280358042L;
	
	private Long id;
	private Long tripId;
	/** 出差地 */
	private String address;
	/** 起始时间 */
	private String startTime;
	/** 结束时间 */
	private String endTime;
	/** 出差时间 */
	private String days;
	/** 出差事由 */
	private String instruction;
	
	/**
	 * Static accessor for the serialization id; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAddress() {
		return address;
	}
	/**
	 * Returned exactly as stored. Nothing here derives it from startTime and endTime, so keeping
	 * the three consistent is left to the caller.
	 */
	public String getDays() {
		return days;
	}
	public String getEndTime() {
		return endTime;
	}
	public Long getId() {
		return id;
	}
	public String getInstruction() {
		return instruction;
	}
	/**
	 * Time strings are not parsed here, so nothing checks that the start comes before the end.
	 */
	public String getStartTime() {
		return startTime;
	}
	public Long getTripId() {
		return tripId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setTripId(Long tripId) {
		this.tripId = tripId;
	}
	@Override
	public String toString() {
		return "TripDetailEntity [id=" + id + ", tripId=" + tripId + ", address=" + address + ", startTime="
				+ startTime + ", endTime=" + endTime + ", days=" + days + ", instruction=" + instruction + "]";
	}
	
	
}
