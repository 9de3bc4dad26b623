/*
 * Holds the three text views of one history row for reuse by HistoryUserAdapter.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.widget.TextView;

public class HistoryUserViewHolder {
	public TextView changePerson;
	public TextView changeTime;
	public TextView changeContent;
	final HistoryUserAdapter adapter;

	public HistoryUserViewHolder(HistoryUserAdapter adapter) {
		this.adapter = adapter;
	}
}
