/*
 * Starts a new search whenever the search box text changes. It clears the fragment's list, sets
 * searchPage to 1, shows the loading dialog and GETs maintenance/device with the term, index and
 * pageSize. OtherSearchCallback replaces the list with the returned devices and dismisses the
 * dialog. An empty term also restarts page.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 其他管理
 * 搜索内容监听
 */
class OtherSearchWatcher implements TextWatcher {

    final OtherFragment otherFragment;

    OtherSearchWatcher(OtherFragment otherFragment) {

        this.otherFragment = otherFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared here and again by the callback as it applies its reply, so results replace the
        // old rows.
        otherFragment.list.clear();
        // Each new term starts at page 1, so OtherLoadMoreListener's next request is for page 2.
        otherFragment.searchPage = 1;
        String term = s.toString();
        // With an empty box, load-more pages through page instead, starting over from here.
        if (TextUtil.isEmpty(term)) { // 如果内容为空，则将正常的页数设置成1
            otherFragment.page = 1;
        }
        SimpleApiClient client = new SimpleApiClient(new OtherSearchCallback(this)); // 创建配置网络请求响应
        otherFragment.loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("proId", otherFragment.projectId);
        map.put("modelId", otherFragment.modelId);
        // A fixed sysId for this watcher. Each fragment's watcher sends a different one.
        map.put("sysId", "510000370");
        map.put("term", term);
        map.put("index", String.valueOf(otherFragment.searchPage));
        map.put("pageSize", String.valueOf(otherFragment.size));
        client.getWithParams("maintenance/device", map);
    }
}
