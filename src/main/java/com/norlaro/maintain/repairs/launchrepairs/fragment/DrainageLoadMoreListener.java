package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

class DrainageLoadMoreListener implements ConfirmCallback {
	final DrainageFragment fragment;

	DrainageLoadMoreListener(DrainageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onConfirm() {
		// Next page of the search results while a term is entered, else of the full list
		if (!TextUtil.isEmpty(fragment.searchET.getText().toString())) {
			// Both counters are pre-incremented, so the first load after a reset to 1 requests
			// page 2.
			fragment.loadMore(++fragment.searchPage, fragment.size, fragment.searchET.getText().toString());
		} else {
			fragment.loadMore(++fragment.page, fragment.size, "");
		}
	}
}
