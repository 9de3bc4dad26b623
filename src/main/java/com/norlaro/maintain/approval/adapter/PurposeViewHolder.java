/*
 * Child views of one purpose row, kept as its tag so reuse avoids repeated lookups.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PurposeViewHolder {
	public TextView title;
	public CheckBox checkBox;
	public LinearLayout layout;
}
