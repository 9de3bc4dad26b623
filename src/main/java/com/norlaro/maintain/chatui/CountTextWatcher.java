/*
 * Updates the remaining-count label after every edit by formatting sumHint with 400 minus the
 * current length.
 */
package com.norlaro.maintain.chatui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 意见反馈输入框：显示还可输入的字数（最多 400 字）
 */
class CountTextWatcher implements TextWatcher {
	/** 反馈内容的最大字数 */
	static final int MAX_LENGTH = 400;

	final ChatFeedBackActy activity;

	CountTextWatcher(ChatFeedBackActy activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example, 150 typed characters format sumHint with 250.
		activity.number.setText(String.format(activity.sumHint, MAX_LENGTH - s.length()));
	}
}
