/*
 * Refilters SerPersonActy's people list after each search edit. Every change builds a new
 * PersonFilter over that activity.
 */
package com.norlaro.maintain.repairs.task;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 按输入过滤人员列表。列表适配器建好之前不过滤；空文本时过滤器返回全部人员。
 */
class UserSearchWatcher implements TextWatcher {

	final SerPersonActy activity;

	UserSearchWatcher(SerPersonActy activity) {
		this.activity = activity;
	}

	/**
	 * Only afterTextChanged does any work; the other two callbacks exist because TextWatcher
	 * requires them.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.mAdaptor != null) {
			new PersonFilter(activity).filter(s.toString());
		}
	}
}
