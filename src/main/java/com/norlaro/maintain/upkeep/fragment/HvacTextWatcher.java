/*
 * Starts a fresh device search on every edit of HvacFragment's search box. It empties the shared
 * list, resets searchPage to 1 and shows the loading dialog. It then requests page 1 from
 * maintenance/device with the current text as term. HvacSearchCallback fills the list from the
 * reply and dismisses the dialog.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

class HvacTextWatcher implements TextWatcher{
    final HvacFragment fragment;

    HvacTextWatcher(HvacFragment fragment){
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
        String term = s.toString();
        ApiListener apiListener = new HvacSearchCallback(this);
        SimpleApiClient apiClient = new SimpleApiClient(apiListener);
        fragment.loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("proId", fragment.projectId);
        map.put("modelId", fragment.modelId);
        map.put("sysId", "510000001");
        if (TextUtil.isEmpty(term)) {
            // After the box is cleared, this request has already asked for index 1 with an empty
            // term. With page back at 1, the next unfiltered pull asks for page 2.
            fragment.page = 1;
        }
        // Unlike the fragments' loadMore, the term is always sent here, even when it is empty.
        map.put("term", term);
        map.put("index", String.valueOf(fragment.searchPage));
        map.put("pageSize", String.valueOf(fragment.size));

        apiClient.getWithParams("maintenance/device", map);
    }
}
