/*
 * Lists one project's devices for a single fixed system, loading the following page when the list
 * is pulled from the bottom, with a search box and row selection. onCreateView sets the fields
 * from the intent and layout, sets up pull-to-load, loads page 1 of the unfiltered list, then
 * registers the click and text listeners. Paged loads all pass through loadMore, which sends
 * repair/devices and gives the reply to OtherLoadCallback. The package's helper classes use this
 * fragment's package-private fields directly, so the list, counters and search box are shared with
 * them.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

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
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.norlaro.maintain.repairs.launchrepairs.ChooseDivActivity;
import com.norlaro.maintain.repairs.launchrepairs.adapter.DeviceListAdapter;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherFragment extends Fragment {

    SwipeRefreshLayout refreshLV;
    private ListView listView;
    EditText searchET;

    /**
     * Exists from construction, before initView passes this same instance to the adapter.
     */
    List<DeviceBean> list = new ArrayList<>();

    DeviceListAdapter adapter;

    String projectId;

    String modelId;
    private String modelName;

    Dialog loadingDialog;

    /**
     * Two separate 1-based counters: page for the plain list and searchPage for keyword results.
     * Load-more pre-increments them, so the first pull asks for page 2 (page 1 if the first page
     * failed to load; OtherLoadCallback steps a failed page back).
     */
    int page = 1;
    int size = 10;

    int searchPage = 1;

    /**
     * Assigned by casting getActivity(), so a host of another type throws ClassCastException.
     */
    ChooseDivActivity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_fragment_layout, null, false);
        // Runs before the other steps, which depend on refreshLV, listView, searchET and
        // projectId.
        initView(view);
        setExpandStatus();
        initData();
        onItemClick();
        textWatch();
        return view;
    }

    private void initData() {
        loadMore(page, size, "");
    }

    private void initView(View view) {
        loadingDialog = ContextUtil.createLoadingDialog(getActivity());
        activity = (ChooseDivActivity) getActivity();
        // Without this extra the field stays null, and the null is put in the request map
        // unchanged.
        projectId = getActivity().getIntent().getStringExtra("projectId");
        modelId = getActivity().getIntent().getStringExtra("modelId");
        modelName = getActivity().getIntent().getStringExtra("modelName");
        refreshLV = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.listview);
        searchET = (EditText) view.findViewById(R.id.search_text);

        adapter = new DeviceListAdapter(getActivity(), list,modelName);
        listView.setAdapter(adapter);
    }

    /**
     * The argument shadows the field, and no counter is touched here; callers advance it
     * beforehand.
     */
    final void loadMore(int page, int size, String keyword) {
        SimpleApiClient client = new SimpleApiClient(new OtherLoadCallback(this));
        refreshLV.setLoading(true);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        // Among the sibling fragments' requests, only this sysId value differs.
        params.put("sysId", "510000370");
        params.put("term", keyword);
        client.getWithParams("repair/devices", params);
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new OtherItemClickListener(this));
    }

    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        refreshLV.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLV.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLV.setLoadNoFull(true);
        refreshLV.setOnLoadListener(new OtherLoadMoreListener(this));
    }

    private void textWatch() {
        searchET.addTextChangedListener(new OtherSearchWatcher(this));
    }
}
