/*
 * Reacts to edits in the project search box. Once the adapter exists, it runs a fresh
 * ProjectNameFilter over the current text.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import com.norlaro.maintain.util.TextUtil;

class ProjectSearchWatcher implements TextWatcher {
	final ChoosePrjctActivity activity;

	ProjectSearchWatcher(ChoosePrjctActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable edit) {
		String filterString = edit.toString();
		
		// Empty text clears both lists and calls initData to reload them. The filter still runs
		// afterwards with the empty string.
		if (TextUtil.isEmpty(filterString)) {
			activity.list.clear();
			activity.normalList.clear();
			activity.initData();
		}

		if (activity.adapter != null && filterString != null) {
		      Filter filter = new ProjectNameFilter(activity);
		      filter.filter(filterString);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
