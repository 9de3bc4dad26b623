/*
 * Starts a fresh search each time the search box text changes. It empties the fragment's list,
 * resets searchPage to 1, shows the loading dialog and sends a GET to maintenance/device with the
 * term and paging values. IntelligentSearchCallback then fills the list and dismisses the dialog.
 * An empty term still sends the request, and also restarts the plain page counter.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能管理
 * 搜索内容监听
 */
class IntelligentSearchWatcher implements TextWatcher {

    final IntelligentFragment intelligentFragment;

    IntelligentSearchWatcher(IntelligentFragment intelligentFragment) {

        this.intelligentFragment = intelligentFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The list is cleared before the request, and again by the callback as it applies its
        // reply, so the results replace what was shown.
        intelligentFragment.list.clear();
        // Every new term starts its results from the first page.
        intelligentFragment.searchPage = 1;
        String term = s.toString();
        if (TextUtil.isEmpty(term)) { // 如果内容为空，则将正常的页数设置成1
            intelligentFragment.page = 1;
        }
        SimpleApiClient client = new SimpleApiClient(new IntelligentSearchCallback(this)); // 创建配置网络请求响应
        // Shown before the request. IntelligentSearchCallback dismisses it on both success and
        // failure.
        intelligentFragment.loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("proId", intelligentFragment.projectId);
        map.put("modelId", intelligentFragment.modelId);
        // A fixed sysId specific to this watcher. Each fragment's watcher sends its own value.
        map.put("sysId", "510000008");
        map.put("term", term);
        // Always 1 here, because searchPage was reset above.
        map.put("index", String.valueOf(intelligentFragment.searchPage));
        map.put("pageSize", String.valueOf(intelligentFragment.size));
        client.getWithParams("maintenance/device", map);
    }
}
