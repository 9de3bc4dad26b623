/*
 * Shows a paged, searchable list of one project's devices, requested from the repair/devices path
 * with a fixed sysId. onCreateView sets up the views, makes the layout load more from the end, and
 * asks for page 1 with an empty search term. It then attaches the click and search listeners. Each
 * listener and callback is given this fragment, and the adapter reads the list field directly.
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
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralizedFragment extends Fragment {
    SwipeRefreshLayout refreshLV;
    DeviceListAdapter adapter;
    private ListView listView;
    ChooseDivActivity activity;

    EditText searchET;

    Dialog loadingDialog;

    /**
     * Given to the adapter by reference, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<DeviceBean> list = new ArrayList<DeviceBean>();
    String projectId;// 工程id
    String modelId;
    private String modelName;
    int page = 1;// 分页：第一页
    int size = 10;// 每页数量

    int searchPage = 1;// 搜索模块分页

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, since the fragment manager attaches the returned view itself.
        View View = inflater.inflate(R.layout.device_fragment_layout, null, false);
        // initView must run first, because the later calls use the views, ids and adapter it sets
        // up.
        initView(View);
        setExpandStatus();

        initData();
        onItemClick();
        textWatch();

        return View;
    }

    private void initData() {
        // Sends index 1 and pageSize 10, taken from the fields.
        loadMore(page, size, "");// 页码、每页数量、搜索词
    }

    private void initView(View View) {
        loadingDialog = ContextUtil.createLoadingDialog(getActivity());
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (ChooseDivActivity) getActivity();

        // getStringExtra gives null when the intent lacks the key, and that null then goes into
        // the request parameters.
        projectId = getActivity().getIntent().getStringExtra("projectId");
        modelId = getActivity().getIntent().getStringExtra("modelId");
        modelName = getActivity().getIntent().getStringExtra("modelName");

        refreshLV = (SwipeRefreshLayout) View.findViewById(R.id.refresh);
        listView = (ListView) View.findViewById(R.id.listview);
        searchET = (EditText) View.findViewById(R.id.search_text);

        adapter = new DeviceListAdapter(getActivity(), list, modelName);
        listView.setAdapter(adapter);
    }

    /**
     * page and size here are the parameters, which shadow the fields, and nothing in this method
     * advances the page.
     */
    final void loadMore(int page, int size, String search) {
        // Each call builds its own callback and client, both tied to this fragment.
        CentralizedLoadCallback callback = new CentralizedLoadCallback(this);
        SimpleApiClient client = new SimpleApiClient(callback);

        refreshLV.setLoading(true);

        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", projectId);
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        // This is the only request value fixed per fragment; the other device fragments send a
        // different sysId with an otherwise identical request.
        params.put("sysId", "510000006");
        params.put("term", search);
        client.getWithParams("repair/devices", params);
    }

    private void onItemClick() {
        CentralizedItemClickListener listener = new CentralizedItemClickListener(this);
        listView.setOnItemClickListener(listener);
    }

    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        refreshLV.setMode(Mode.PULL_FROM_END);// 只上滑加载更多
        refreshLV.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLV.setLoadNoFull(true);
        refreshLV.setOnLoadListener(new CentralizedLoadMoreListener(this));
    }

    /**
     * 搜索框内容监听
     */
    private void textWatch() {
        CentralizedSearchWatcher watcher = new CentralizedSearchWatcher(this);
        searchET.addTextChangedListener(watcher);
    }
}
