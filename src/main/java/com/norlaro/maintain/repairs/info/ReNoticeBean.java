/*
 * Serializable pair of strings, a leader and a repairman, read and written only through plain
 * accessors with no checks.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

public class ReNoticeBean implements Serializable {
	
	private String leader;
	
	private String repairman;
	
	public String getLeader(){
		return leader;
	}
	
	public String getRepairman(){
		return repairman;
	}
	
	public void setLeader(String leader){
		this.leader = leader;
	}
	
	public void setRepairman(String repairman){
		this.repairman = repairman;
	}
}
