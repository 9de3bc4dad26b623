package com.norlaro.maintain.chatui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.bean.SystemInformationItem;

/**
 * 企业消息（102）一行的控件，保存在行的 tag 里
 */
class CompanyMessageViewHolder {
	TextView message;
	View line;
	LinearLayout layoutChoose;
	TextView refuse;
	TextView agree;
	TextView hasAgree;
	TextView hasRefuse;
	TextView imTime;
	View dividerLine;
	TextView hasLost;
	/** The item the row shows now: a reply for another item leaves the row alone. */
	SystemInformationItem item;
	final SystemMessageAdapter adapter;

	CompanyMessageViewHolder(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
