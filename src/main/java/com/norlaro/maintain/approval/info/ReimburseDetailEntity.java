/*
 * Holds one line of a reimbursement: its kind, amount and explanation, linked to the parent
 * through reimburseId. Nothing here checks that id or sums lines into ReimburseEntity's amount;
 * values are stored and returned as given.
 */
package com.norlaro.maintain.approval.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReimburseDetailEntity implements Serializable {

	private static final long serialVersionUID = -4343038762523715476L;
	private Long id;// 自增长ID
	private Long reimburseId;// 报销单ID
	/**
	 * A free string, unlike the enum used for leave types, so any allowed set of values has to be
	 * enforced elsewhere.
	 */
	private String type;// 报销类型
	private BigDecimal amount; // 报销金额
	private String instruction; // 报销说明

	public BigDecimal getAmount() {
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

	public void setAmount(BigDecimal amount) {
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
		return "ReimburseDetailEntity [id=" + id + ", reimburseId="
				+ reimburseId + ", type=" + type + ", amount=" + amount
				+ ", instruction=" + instruction + "]";
	}

}
