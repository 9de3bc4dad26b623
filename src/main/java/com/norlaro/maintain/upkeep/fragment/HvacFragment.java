/*
 * Loads devices of one project and model from maintenance/device into a list, a page at a time,
 * with a fixed sysId and an optional search term. initView must run first in onCreateView, because
 * it reads projectId, modelId and modelName from the hosting activity's intent and finds the views
 * the other steps use. Then the refresh layout gets its load listener, page 1 is requested, and
 * the click listener and text watcher are attached. HvacJsonCallback, HvacLoadListener,
 * HvacItemClickListener and HvacTextWatcher each receive this fragment and can reach its
 * package-private state.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.DeviceListAdapter;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HvacFragment extends Fragment {

    List<DeviceInfo> list = new ArrayList<>();
    private ListView listView;
    private String modelName;
    DeviceListAdapter adapter;
    SwipeRefreshLayout refreshLV;
    Dialog loadingDialog;
    String projectId;
    String modelId;
    EditText searchET;
    int page = 1;
    int size = 10;
    int searchPage = 1;

    /**
     * Requests page 1 but does not advance the page field, which stays at 1 (0 if the load fails).
     */
    private void initData() {
        loadMore(page, size, "");
    }

    private void initView(View layout) {
        loadingDialog = ContextUtil.createLoadingDialog(getActivity());
        projectId = getActivity().getIntent().getStringExtra("projectId");
        modelId = getActivity().getIntent().getStringExtra("modelId");
        modelName = getActivity().getIntent().getStringExtra("modelName");
        refreshLV = (SwipeRefreshLayout) layout.findViewById(R.id.refresh);
        listView= (ListView) layout.findViewById(R.id.listview);
        searchET = (EditText) layout.findViewById(R.id.search_text);
        adapter = new DeviceListAdapter(getActivity(), list,modelName);
        listView.setAdapter(adapter);
    }

    /**
     * Query example for page 2, size 10 and t "a": index=2, pageSize=10 and term=a, plus proId,
     * modelId and sysId. With an empty t the term entry is left out.
     */
    final void loadMore(int page, int size, String t) {
        SimpleApiClient client = new SimpleApiClient(new HvacJsonCallback(this));
        // Flagged as loading before the request is sent; no method here resets it.
        refreshLV.setLoading(true);
        Map<String, String> map = new HashMap<>();
        map.put("proId", projectId);
        map.put("modelId", modelId);
        map.put("index", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        map.put("sysId", "510000001");
        if (!TextUtil.isEmpty(t)) map.put("term", t);
        client.getWithParams("maintenance/device", map);
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new HvacItemClickListener(this));
    }

    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        refreshLV.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLV.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLV.setLoadNoFull(true);
        // The load listener is attached while the layout is being configured, before initData
        // sends the first request.
        refreshLV.setOnLoadListener(new HvacLoadListener(this));
    }

    private void textWatch() {
        // Attached after the first request, so the watcher is in place only once page 1 has been
        // requested.
        searchET.addTextChangedListener(new HvacTextWatcher(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.device_fragment_layout, null, false);
        initView(layout);
        setExpandStatus();
        initData();
        onItemClick();
        textWatch();
        return layout;
    }
}
