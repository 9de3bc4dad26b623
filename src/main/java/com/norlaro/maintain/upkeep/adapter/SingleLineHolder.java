/*
 * Caches the text view of one inflated single-line row and is stored as the row's tag, so a
 * recycled row skips the lookup.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.widget.TextView;

public class SingleLineHolder {
	final SingleLineAdapter adapter;

	public SingleLineHolder(SingleLineAdapter singleLineAdapter) {
		this.adapter = singleLineAdapter;
	}
	public TextView textView;
}
