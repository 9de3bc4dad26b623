/*
 * Shows a paged task list from maintenance/query/list with flag false. The load is lazy: the first
 * request goes out only once the view is built and setUserVisibleHint has reported the fragment
 * visible. onCreateView sets isPrepare and setUserVisibleHint sets isVisible, and each then calls
 * lazyLoad, so whichever of the two comes second triggers the load. lazyLoad configures the
 * refresh layout, requests the first page and attaches the load-more listener.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.TaskListAdapter;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryUpkeepFragment extends Fragment {

    TaskListAdapter adapter;
    List<TaskEntity> list = new ArrayList<>();
    String TYPE;
    private ListView listView;
    int page = 1;
    int size = 10;
    SwipeRefreshLayout refreshLayout;
    private boolean isPrepare;
    private boolean isVisible;
    private int type;

    private void initData() {
        // Read here rather than in onCreateView. It must come before loadmore, which sends the
        // type field.
        type = getActivity().getIntent().getIntExtra("type",0);
        // Sends page 1 and leaves the field at 2. onCreateView does not reset page, so a later
        // lazyLoad on a rebuilt view continues from the advanced value.
        loadmore(page++,size);
    }
    final void loadmore(int page, int size) {
        SimpleApiClient client = new SimpleApiClient(new HistoryListCallback(this));
        Map<String,String> map = new HashMap<>();
        map.put("index",String.valueOf(page));
        map.put("pageSize",String.valueOf(size));
        map.put("flag","false");
        map.put("type",String.valueOf(type));
        refreshLayout.setLoading(true);
        client.setDialogFromContext(getActivity());
        client.getWithParams("maintenance/query/list",map);
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    private void onLoadListener() {
        refreshLayout.setOnLoadListener(new HistoryLoadListener(this));
    }

    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);
    }

    // Loads once, only after the view exists and the fragment is visible.
    protected void lazyLoad() {
        if (!isPrepare || !isVisible)
            return;
        setExpandStatus();
        initData();
        onLoadListener();
        // Cleared so that later visibility changes return early instead of loading again; the next
        // onCreateView sets it back to true.
        isPrepare = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_myexecutor,null,false);
        listView = (ListView) layout.findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.refresh_layout);
        adapter = new TaskListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        TYPE = getActivity().getIntent().getStringExtra("TYPE");
        isPrepare = true;
        lazyLoad();
        // Attached on every view creation, unlike the load listener, which is attached only when
        // lazyLoad gets past its checks.
        onItemClick();
        return layout;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it. Becoming hidden only clears isVisible and
        // loads nothing.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else isVisible = false;
    }
}
