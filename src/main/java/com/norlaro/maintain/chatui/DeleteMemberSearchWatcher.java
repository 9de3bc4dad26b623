/*
 * Only onTextChanged acts: it points the activity's list back at saveList and then passes the
 * current text to a new MemberFilter2 built on the activity.
 */
package com.norlaro.maintain.chatui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框输入变化时，从完整的群成员列表（saveList）重新按名字或拼音前缀过滤
 */
class DeleteMemberSearchWatcher implements TextWatcher {
	final DeleteMemberActy activity;

	DeleteMemberSearchWatcher(DeleteMemberActy activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 每次都从完整列表开始过滤，删字时能恢复被滤掉的成员
		activity.list = activity.saveList;
		new MemberFilter2(activity).filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
