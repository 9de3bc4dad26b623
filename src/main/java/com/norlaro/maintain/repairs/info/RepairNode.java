/*
 * One step of a repair order's flow: which node it is, who handled it and when, plus a seq field
 * that sets its sort position through Comparable.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

public class RepairNode implements Serializable, Comparable<RepairNode> {
	
	/**
	 * A fixed id keeps serialized nodes readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = 2129636038397594889L;
	
	private Long id;

    private Long repairId;

    //节点
    private Integer node;
    
    private String userId;

    private String time;

    //排序依据
    private Integer seq;
    
    private String userName;
    
    private String userNick;
    
    private String userPic;

    
	/**
	 * Subtracts the seq values, so seq 3 against seq 5 yields -2 and the first node sorts earlier.
	 * A null seq on either side throws NullPointerException on unboxing, and the result is right
	 * only while the difference fits in an int.
	 */
	@Override
    public int compareTo(RepairNode another) {
        return getSeq() - another.getSeq();
    }
	
	public Long getId() {
		return id;
	}

	public Integer getNode() {
		return node;
	}

	public Long getRepairId() {
		return repairId;
	}
	
    public Integer getSeq() {
		return seq;
	}

	public String getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getUserNick() {
		return userNick;
	}
	 
	public String getUserPic() {
		return userPic;
	}
  
	public void setId(Long id) {
		this.id = id;
	}

	public void setNode(Integer node) {
		this.node = node;
	}

	public void setRepairId(Long repairId) {
		this.repairId = repairId;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	  
	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
    
	@Override
	public String toString() {
		return "RepairNode [id=" + id + ", repairId=" + repairId + ", node="
				+ node + ", userId=" + userId + ", time=" + time + ", seq="
				+ seq + "]";
	}
}
