/*
 * Restarts the drainage device search on each edit of the search box: it empties the list, resets
 * paging, shows the loading dialog and sends one request for page 1 of the matches.
 * DrainageSearchCallback applies the reply.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

class DrainageSearchWatcher implements TextWatcher {

    final DrainageFragment fragment;

    DrainageSearchWatcher(DrainageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.list.clear();
        fragment.searchPage = 1;
        String word = s.toString();
        // An emptied box also resets page to 1, so a later load-more on the plain listing asks for
        // page 2 after this page-1 reply.
        if (TextUtil.isEmpty(word))
            fragment.page = 1;
        SimpleApiClient client = new SimpleApiClient(new DrainageSearchCallback(this));
        fragment.loadingDialog.show();
        Map<String, String> param = new HashMap<String, String>();
        param.put("proId", fragment.projectId);
        param.put("modelId", fragment.modelId);
        // The sysId is fixed for this watcher; the distribution and elevator watchers send their
        // own values.
        param.put("sysId", "510000002");
        param.put("term", word);
        param.put("index", String.valueOf(fragment.searchPage));
        param.put("pageSize", String.valueOf(fragment.size));
        client.getWithParams("maintenance/device", param);
    }
}
