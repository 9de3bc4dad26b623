/*
 * Caches one delete-member row's title, check box and avatar views so the adapter can skip
 * repeated lookups.
 */
package com.norlaro.maintain.chatui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * DeleteMemberAdapter中item holder
 */
public class DeleteMemberHolder {
	public TextView titleText;
	public CheckBox checkBox;
	public ImageView faceImage;

	final DeleteMemberActy activity;

	public DeleteMemberHolder(DeleteMemberActy activity) {
		this.activity = activity;
	}
}
