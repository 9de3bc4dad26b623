/*
 * Refilters the activity's people list after each edit of the search box. Every change builds a
 * new UserNameFilter over the activity.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 按输入过滤人员列表。列表适配器建好之前不过滤；空文本时过滤器返回全部人员。
 */
class CopyProSearchWatcher implements TextWatcher {

	final ChooseCopyProActivity activity;

	CopyProSearchWatcher(ChooseCopyProActivity activity) {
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
			new UserNameFilter(activity).filter(s.toString());
		}
	}
}
