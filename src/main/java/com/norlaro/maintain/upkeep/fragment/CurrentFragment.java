/*
 * Shows a paged list of maintenance tasks from maintenance/query/list, sending flag true and the
 * type taken from the hosting activity's intent. onCreateView binds the adapter to the shared
 * list, reads TYPE and type, configures the refresh layout and loads the first page. It then
 * attaches the load-more and click listeners and registers a receiver for two broadcast actions.
 * TaskListCallback, the listeners and UpkeepCompleteReceiver each receive this fragment and can
 * use its package-private list, adapter, page and loadmore.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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

public class CurrentFragment extends Fragment {

    private ListView listView;
    private BroadcastReceiver receiver;
    TaskListAdapter adapter;
    List<TaskEntity> list = new ArrayList<>();
    String TYPE;
    int page = 1;
    int size = 10;
    SwipeRefreshLayout refreshLayout;
    private int type;

    private void initBroadCast() {
        // Registered on the activity rather than the fragment, so it stays registered until
        // onDestroyView removes it.
        receiver = new UpkeepCompleteReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("upkeep_exectuor_complete");
        filter.addAction("confirm_complete");
        getActivity().registerReceiver(receiver, filter);
    }

    private void initData() {
        // Post-increment: the request carries page 1 and the field becomes 2, so a later
        // loadmore(page++, size) asks for page 2.
        loadmore(page++, size);
    }

    /**
     * Both parameters shadow the fields. The type field must already hold the intent value, which
     * onCreateView reads before calling initData.
     */
    final void loadmore(int page, int size) {
        SimpleApiClient client = new SimpleApiClient(new TaskListCallback(this));
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        map.put("flag", "true");
        map.put("type", String.valueOf(type));
        client.setDialogFromContext(getActivity());
        refreshLayout.setLoading(true);
        client.getWithParams("maintenance/query/list", map);
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new CurrentItemClickListener(this));
    }

    private void onLoadListener() {
        refreshLayout.setOnLoadListener(new CurrentLoadMoreListener(this));
    }

    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_myexecutor, null, false);
        listView = (ListView) layout.findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.refresh_layout);
        adapter = new TaskListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        TYPE = getActivity().getIntent().getStringExtra("TYPE");
        // Defaults to 0 when the extra is missing, and is read before initData because loadmore
        // sends it.
        type = getActivity().getIntent().getIntExtra("type", 0);
        setExpandStatus();
        initData();
        onLoadListener();
        onItemClick();
        initBroadCast();
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Null only if onCreateView never reached initBroadCast. Otherwise the receiver registered
        // on the activity is removed here, so a rebuilt view that registers a new one does not
        // leave the old one behind.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

}
