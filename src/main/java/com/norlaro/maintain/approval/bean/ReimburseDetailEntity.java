/*
 * One line item of a reimbursement, linked to its request by reimburseId, holding an expense type,
 * an amount and a note.
 */
package com.norlaro.maintain.approval.bean;

import java.io.Serializable;

public class ReimburseDetailEntity implements Serializable {
	
	private static final long serialVersionUID = -4343038762523715476L;
	
	private Long id;
	/**
	 * ReimburseEntity holds no list of its lines, so ReimburseDto is what groups these lines with
	 * their header.
	 */
	private Long reimburseId;
	/** 交通/酒店/其他费用 */
	private String type;
	/** 数量 */
	private double amount;
	/** 说明 */
	private String instruction;
	
	/**
	 * Returns 0.0 when never set, because the field is a primitive double rather than a nullable
	 * wrapper.
	 */
	public double getAmount() {
		return amount;
	}
	public Long getId() {
		return id;
	}
	public String getInstruction() {
		return instruction;
	}
	public Long getReimburseId() {
		return reimburseId;
	}
	public String getType() {
		return type;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}
	public void setReimburseId(Long reimburseId) {
		this.reimburseId = reimburseId;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "ReimburseDetailEntity [id=" + id + ", reimburseId=" + reimburseId + ", type=" + type + ", amount="
				+ amount + ", instruction=" + instruction + "]";
	}
	
	
}
