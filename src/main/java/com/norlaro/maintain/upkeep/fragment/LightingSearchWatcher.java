/*
 * Runs a new search whenever the search box text changes. It clears the fragment's list, resets
 * searchPage to 1, shows the loading dialog and GETs maintenance/device with the term, index and
 * pageSize. LightingSearchCallback puts the returned devices in place of the list and dismisses
 * the dialog. An empty term also resets page.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 工程照明
 * 搜索内容监听
 */
class LightingSearchWatcher implements TextWatcher {

    final LightingFragment lightingFragment;

    LightingSearchWatcher(LightingFragment lightingFragment) {

        this.lightingFragment = lightingFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared here and again by the callback as it applies its reply, so new results replace
        // the old list.
        lightingFragment.list.clear();
        // A new term always restarts its results at page 1. LightingLoadMoreListener
        // pre-increments from here, so its first request is for page 2.
        lightingFragment.searchPage = 1;
        String term = s.toString();
        // With the box empty, LightingLoadMoreListener advances page instead, so its next request
        // is for page 2.
        if (TextUtil.isEmpty(term)) { // 如果内容为空，则将正常的页数设置成1
            lightingFragment.page = 1;
        }
        SimpleApiClient client = new SimpleApiClient(new LightingSearchCallback(this)); // 创建配置网络请求响应
        // LightingSearchCallback dismisses this on both success and failure.
        lightingFragment.loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("proId", lightingFragment.projectId);
        map.put("modelId", lightingFragment.modelId);
        // A fixed sysId that this watcher sends. Each fragment's watcher uses a different one.
        map.put("sysId", "510000005");
        map.put("term", term);
        map.put("index", String.valueOf(lightingFragment.searchPage));
        map.put("pageSize", String.valueOf(lightingFragment.size));
        client.getWithParams("maintenance/device", map);
    }
}
