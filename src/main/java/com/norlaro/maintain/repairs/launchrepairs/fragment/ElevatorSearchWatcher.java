/*
 * Restarts the elevator device list on each change to the search text. The list is cleared, the
 * page counters are reset, and the first page for the new term is requested through a fresh
 * ElevatorSearchCallback. Every edit sends a request, and the callback's numbering keeps only the
 * latest reply's rows.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

class ElevatorSearchWatcher implements TextWatcher {
	final ElevatorFragment fragment;

	ElevatorSearchWatcher(ElevatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.list.clear();
		fragment.searchPage = 1;
		String term = s.toString();
		// Clearing the term also resets full-list paging, so the load-more listener next requests
		// page 2 of the full list.
		if (TextUtil.isEmpty(term))
			fragment.page = 1;
		SimpleApiClient api = new SimpleApiClient(new ElevatorSearchCallback(this));
		fragment.loadingDialog.show();
		Map<String, String> map = new HashMap<String, String>();
		map.put("proId", fragment.projectId);
		map.put("modelId", fragment.modelId);
		map.put("sysId", "510000003");
		map.put("term", term);
		// Always 1 at this point, since searchPage was reset above.
		map.put("index", String.valueOf(fragment.searchPage));
		map.put("pageSize", String.valueOf(fragment.size));

		api.getWithParams("maintenance/device", map);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
