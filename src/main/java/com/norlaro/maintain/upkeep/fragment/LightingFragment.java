/*
 * Shows one project and model's devices as a paged list loaded from maintenance/device, with
 * pull-from-end loading and a search field. The code matches IntelligentFragment except for its
 * fixed sysId value and its helper classes. LightingLoadCallback receives each reply,
 * LightingLoadMoreListener is the load listener, LightingSearchWatcher watches the search field
 * and LightingItemClickListener handles taps. These helpers share state with the fragment through
 * its package-visible fields.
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

import com.norlaro.maintain.net.ApiListener;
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

public class LightingFragment extends Fragment {
    String projectId,modelId;
    private String modelName;
    private ListView listView;
    EditText searchET;
    Dialog loadingDialog;
    /**
     * The adapter is built from this same list object, so rows added to it show after
     * notifyDataSetChanged.
     */
    List<DeviceInfo> list = new ArrayList<>();
    DeviceListAdapter adapter;
    /**
     * Both counters start at 1, so initData asks for index 1 with 10 rows. Package access lets the
     * helper classes move page and searchPage.
     */
    int page = 1, size = 10;
    SwipeRefreshLayout refreshLV;
    int searchPage = 1;
    public LightingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false. The returned view is attached by the
        // fragment machinery.
        View view = inflater.inflate(R.layout.device_fragment_layout,null,false);

        // initView must come first, since setExpandStatus and loadMore dereference refreshLV.
        initView(view);
        setExpandStatus();
        initData();
        onItemClick();
        textWatch();
        return view;
    }

    private void initData() {
        loadMore(page,size,"");
    }

    private void initView(View view) {
        loadingDialog = ContextUtil.createLoadingDialog(getActivity());
        // Read from the hosting activity's intent, so the activity must put these extras before
        // this fragment's view is created.
        projectId = getActivity().getIntent().getStringExtra("projectId");
        modelId = getActivity().getIntent().getStringExtra("modelId");
        modelName = getActivity().getIntent().getStringExtra("modelName");
        refreshLV = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.listview);
        searchET = (EditText) view.findViewById(R.id.search_text);
        adapter = new DeviceListAdapter(getActivity(),list,modelName);
        listView.setAdapter(adapter);
    }

    /**
     * 加载更多
     */
    final void loadMore(int page, int size, String term) {
        ApiListener apiListener = new LightingLoadCallback(this);
        SimpleApiClient apiClient = new SimpleApiClient(apiListener);

        // Raised before the request goes out. Nothing in this method lowers it again.
        refreshLV.setLoading(true);

        Map<String,String> map = new HashMap<>();
        map.put("proId", projectId);
        map.put("modelId", modelId);
        map.put("index", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        // This fixed sysId is the only request parameter that differs from IntelligentFragment,
        // ManageEnergyFragment and OtherFragment.
        map.put("sysId", "510000005");
        // An empty term is left out of the map entirely rather than sent as an empty value.
        if (!TextUtil.isEmpty(term)){
            map.put("term", term);
        }

        apiClient.getWithParams("maintenance/device", map);
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new LightingItemClickListener(this));
    }

    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        refreshLV.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);  //设置下拉模式
        refreshLV.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //设置下拉不满一屏自动加载
        refreshLV.setLoadNoFull(true);
        refreshLV.setOnLoadListener(new LightingLoadMoreListener(this));
    }
    private void textWatch() {

        searchET.addTextChangedListener(new LightingSearchWatcher(this));
    }
}
