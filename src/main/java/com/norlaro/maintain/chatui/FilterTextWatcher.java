/*
 * Only onTextChanged acts, creating a new ContactFilter on the activity for each change; unlike
 * the member searches, it resets no list before filtering.
 */
package com.norlaro.maintain.chatui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 企业通讯录搜索框：输入变化时按名字或拼音前缀过滤 userList，并重建分组列表
 */
class FilterTextWatcher implements TextWatcher {
	final ChooseEpChatActy activity;

	FilterTextWatcher(ChooseEpChatActy activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		new ContactFilter(activity).filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
