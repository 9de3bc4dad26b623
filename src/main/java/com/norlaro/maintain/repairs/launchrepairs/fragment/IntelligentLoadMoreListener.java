package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

class IntelligentLoadMoreListener implements ConfirmCallback {
	final IntelligentFragment fragment;

	IntelligentLoadMoreListener(IntelligentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		// Next page of the search results while a term is entered, else of the full list
		if (!TextUtil.isEmpty(fragment.searchET.getText().toString())) {
			// Both counters are pre-incremented, so after a reset to 1 the first load requests
			// page 2, not page 1.
			fragment.loadMore(++fragment.searchPage, fragment.size, fragment.searchET.getText().toString());
		} else {
			fragment.loadMore(++fragment.page, fragment.size, "");
		}
	}
}
