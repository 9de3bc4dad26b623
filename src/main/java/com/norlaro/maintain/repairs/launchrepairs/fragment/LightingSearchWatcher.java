/*
 * Starts a fresh search on every edit of the search box: it empties the fragment's list, restarts
 * search paging at 1 and asks maintenance/device for the first page of matches, showing the
 * loading dialog until LightingSearchCallback answers.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

class LightingSearchWatcher implements TextWatcher {
    final LightingFragment fragment;

    LightingSearchWatcher(LightingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.list.clear();
        fragment.searchPage = 1;
        String searchText = s.toString();
        // An empty box returns to the unfiltered list, so page restarts at 1 too.
        if (TextUtil.isEmpty(searchText)) {
            fragment.page = 1;
        }
        // Each edit builds a new callback, so typing three letters sends three requests and only
        // the last one's rows reach the list.
        SimpleApiClient apiClient = new SimpleApiClient(new LightingSearchCallback(this));
        fragment.loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("proId", fragment.projectId);
        map.put("modelId", fragment.modelId);
        map.put("sysId", "510000005");
        map.put("term", searchText);
        map.put("index", String.valueOf(fragment.searchPage));
        map.put("pageSize", String.valueOf(fragment.size));
        apiClient.getWithParams("maintenance/device", map);
    }
}
