/*
 * Holds the four TextViews of one reimbursement row and the adapter that created it;
 * ReimburseDetailAdapter stores it as the row view's tag and reuses it on rebind.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.TextView;

/**
 * 报销申请详情ViewHolder
 */
public class ReimburseDetailHolder {
	public TextView title;
	public TextView type;
	public TextView money;
	public TextView reason;

	final ReimburseDetailAdapter adapter;

	public ReimburseDetailHolder(ReimburseDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
