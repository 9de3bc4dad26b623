/*
 * Shows paged history alarms in a list that loads more at its end and reloads when broadcasts
 * arrive through the hosting AlarmManagementActivity. onCreateView builds the list and adapter,
 * then registers HistoryAlarmReceiver, which resets paging and filters and calls refushAdapter.
 * HistoryLoadListener advances page and calls pullOnLoadRefresh. Both requests share one params
 * map and append parsed rows to alarmList, which the adapter displays in place. mActivity must be
 * set before the receiver is registered, and onDestroyView unregisters it.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlaro.maintain.monitoring.AlarmManagement.AlarmManagementActivity;
import com.norlaro.maintain.monitoring.AlarmManagement.adapter.HistoryAlarmAdapter;
import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryAlarmFragment extends Fragment {

    private BroadcastReceiver receiver;

    AlarmManagementActivity mActivity;

    //参数
    int page = 1;
    /**
     * page is sent as index and size as pageSize, e.g. page 3 with size 10 sends index=3 and
     * pageSize=10.
     */
    int size = 10;

    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    HistoryAlarmAdapter adapter;

    /**
     * Passed to the detail screen as the type extra; the history list uses 1.
     */
    int type = 1;
    String projectId = "";
    String finalDeviceID = "";
    /**
     * Total row count read from the refresh response's total field, or 0 when that response fails
     * to parse.
     */
    int mCount;
    /**
     * Shared by both requests and cleared only by the receiver, so a load-more request still
     * carries the level set by the last refresh.
     */
    Map<String, String> params = new HashMap<>();
    List<AlarmBean> alarmList = new ArrayList<>();

    //搜索
    String search = "";
    /**
     * Replaced by the list from an updata_adapter_now broadcast and handed to the activity's
     * setView after each refresh.
     */
    List<String> countDataList = new ArrayList<>();

    /**
     * Display mode for setView: the receiver sets 1 after a filter change or an empty search, and
     * 2 after a non-empty search, which makes the refresh callback show the search text.
     */
    int count = 0;
    private Context context;
    private int mType =1;
    private String term = "";
    /**
     * Set to 2 when an empty search starts a refresh; the refresh callback then shows 无 and sets
     * it back to 0.
     */
    int number = 0;
    String level = "";

    /**
     * No-argument constructor the framework uses to recreate the fragment; context stays null in
     * that case.
     */
    public HistoryAlarmFragment(){
    }

    public HistoryAlarmFragment(Context context){
        this.context =context;
    }

    private void initBroadcastReceiver() {
        receiver = new HistoryAlarmReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("updata_adapter_now");
        filter.addAction("search_refresh");
        mActivity.registerReceiver(receiver, filter);
    }




    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        setExpandStatus();
        adapter = new HistoryAlarmAdapter(getActivity(),alarmList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
    }


    /**
     * Load-more request: the caller must already have advanced page, and HistoryAlarmLoadCallback
     * steps it back on failure.
     */
    final void pullOnLoadRefresh(int size) {
        SimpleApiClient simpleApiClient = new SimpleApiClient(new HistoryAlarmLoadCallback(this));



        refreshLayout.setLoading(true);
        simpleApiClient.setDialogFromContext(getActivity());
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("projectId", projectId);
        params.put("groupId", finalDeviceID);
        params.put("term", search);
        simpleApiClient.getWithParams("alarm/handle/page", params);
    }

    //接受广播，刷新界面
    final void refushAdapter(int page, int size) {
        // Refresh request: puts the same keys as load-more plus level, and its callback records
        // the total and updates the activity's counts.
        SimpleApiClient simpleApiClient = new SimpleApiClient(new HistoryAlarmRefreshCallback(this));
        refreshLayout.setLoading(true);
        simpleApiClient.setDialogFromContext(getActivity());
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("projectId", projectId);
        params.put("groupId", finalDeviceID);
        params.put("term", search);
        params.put("level", level);
        simpleApiClient.getWithParams("alarm/handle/page", params);
    }

    private void setExpandStatus() {
        // Loading starts at the end of the list and runs through HistoryLoadListener.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);

        refreshLayout.setOnLoadListener(new HistoryLoadListener(this));
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null parent means the container's layout parameters are not applied to the root view.
        View view = inflater.inflate(R.layout.fragment_now_alarm, null, false);

        // Must come before initBroadcastReceiver, which registers on mActivity; the cast throws if
        // the host is not an AlarmManagementActivity.
        mActivity = (AlarmManagementActivity) getActivity();
        initView(view);
        initBroadcastReceiver();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a repeated onDestroyView from unregistering twice, which
        // would throw IllegalArgumentException.
        if (receiver != null) {
            mActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
