/*
 * Restores the fragment shown before the search when the search box is cleared, by putting
 * activity.formerFragment back into the search_fragment container and clearing afterFragment.
 */
package com.norlaro.maintain.chatui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ershun.maintain.R;

/**
 * 聊天搜索框：清空输入时收起搜索结果，回到最近会话列表
 */
class SearchTextWatcher implements TextWatcher {
	final ChooseChatActy activity;

	SearchTextWatcher(ChooseChatActy activity) {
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
		// Acts only when a results fragment is showing and a former fragment exists; otherwise
		// clearing the text leaves the screen as it is.
		if (s.length() == 0 && activity.afterFragment != null && activity.formerFragment != null) {
			activity.getFragmentManager().beginTransaction()
					.replace(R.id.search_fragment, activity.formerFragment).commit();
			activity.afterFragment = null;
		}
	}
}
