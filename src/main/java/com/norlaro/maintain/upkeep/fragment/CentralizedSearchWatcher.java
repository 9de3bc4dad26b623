package com.norlaro.maintain.upkeep.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 集控管理
 * 搜索内容监听
 */
class CentralizedSearchWatcher implements TextWatcher {

    final CentralizedFragment centralizedFragment;

    CentralizedSearchWatcher(CentralizedFragment centralizedFragment) {

        this.centralizedFragment = centralizedFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Called after every edit, so each keystroke clears the list and starts a new search request.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Cleared here and again by the callback as it applies its reply, so the results replace
        // what was shown.
        centralizedFragment.list.clear();
        centralizedFragment.searchPage = 1;
        String term = s.toString();
        if (TextUtil.isEmpty(term)) { // 如果内容为空，则将正常的页数设置成1
            // With the text cleared, normal paging also restarts at 1.
            centralizedFragment.page = 1;
        }
        SimpleApiClient client = new SimpleApiClient(new DeviceListCallback(this)); // 创建配置网络请求响应
        // DeviceListCallback is expected to dismiss this dialog when the reply arrives.
        centralizedFragment.loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("proId", centralizedFragment.projectId);
        map.put("modelId", centralizedFragment.modelId);
        // sysId is fixed for this screen.
        map.put("sysId", "510000006");
        map.put("term", term);
        map.put("index", String.valueOf(centralizedFragment.searchPage));
        map.put("pageSize", String.valueOf(centralizedFragment.size));
        client.getWithParams("maintenance/device", map);
    }
}
