/*
 * Fires a new search on each change to the search box text. It clears the fragment's list, resets
 * searchPage to 1, shows the loading dialog and sends a GET to maintenance/device with the term,
 * index and pageSize. ManageEnergySearchCallback then fills the list and dismisses the dialog. An
 * empty term is sent as well, and it also resets page.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 能耗管理
 * 搜索内容监听
 */
class ManageEnergySearchWatcher implements TextWatcher {

    final ManageEnergyFragment manageEnergyFragment;

    ManageEnergySearchWatcher(ManageEnergyFragment manageEnergyFragment) {

        this.manageEnergyFragment = manageEnergyFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared first and again by the callback as it applies its reply, so the results replace
        // the current list.
        manageEnergyFragment.list.clear();
        // Results for any new term begin at page 1, so ManageEnergyLoadMoreListener's
        // pre-increment asks for page 2 next.
        manageEnergyFragment.searchPage = 1;
        String term = s.toString();
        // An empty box switches load-more back to plain paging, which restarts from here.
        if (TextUtil.isEmpty(term)) { // 如果内容为空，则将正常的页数设置成1
            manageEnergyFragment.page = 1;
        }
        SimpleApiClient client = new SimpleApiClient(new ManageEnergySearchCallback(this)); // 创建配置网络请求响应
        // ManageEnergySearchCallback dismisses it whether the request succeeds or fails.
        manageEnergyFragment.loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("proId", manageEnergyFragment.projectId);
        map.put("modelId", manageEnergyFragment.modelId);
        // A fixed sysId sent by this watcher. The other fragments' watchers each send their own.
        map.put("sysId", "510000007");
        map.put("term", term);
        map.put("index", String.valueOf(manageEnergyFragment.searchPage));
        map.put("pageSize", String.valueOf(manageEnergyFragment.size));
        client.getWithParams("maintenance/device", map);
    }
}
