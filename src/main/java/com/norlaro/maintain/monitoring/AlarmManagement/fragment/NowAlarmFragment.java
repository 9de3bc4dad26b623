/*
 * Shows current alarms in a list that loads at its end and reloads on broadcasts. onCreateView
 * builds the list and adapter, registers NowAlarmReceiver on the hosting AlarmManagementActivity,
 * clears alarmList and sends an alarm/page request whose response goes to NowAlarmCallback.
 * Broadcasts rebuild params and call refushAdapter, whose response goes to
 * AlarmListResponseHandler. The adapter shows alarmList in place, and onDestroyView unregisters
 * the receiver.
 */
package com.norlaro.maintain.monitoring.AlarmManagement.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlaro.maintain.monitoring.AlarmManagement.AlarmManagementActivity;
import com.norlaro.maintain.monitoring.AlarmManagement.adapter.AlarmListAdapter;
import com.norlaro.maintain.monitoring.model.AlarmBean;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*当前报警，该界面有两种状态，一种是下拉刷新，二是节点查询*/
public class NowAlarmFragment extends Fragment {
    private List<String> mList = new ArrayList<>();

//    ================================================================================
//
//                              全局变量
//
//    ================================================================================

    AlarmManagementActivity mActivity;
    private BroadcastReceiver receiver;


    //参数
    int page = 1;
    /**
     * refushAdapter sends page and size as index and pageSize; a filter broadcast resets them to 1
     * and 10.
     */
    int size = 10;
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    AlarmListAdapter adapter;

    int type = 0;
    String projectId = "";
    /**
     * Stays null until a broadcast supplies a non-empty device id.
     */
    String finalDeviceID;
    /**
     * Total from the first-load response, passed to the activity's setView.
     */
    int count;
    /**
     * Holds the filter keys set by NowAlarmReceiver; refushAdapter adds only paging keys, so the
     * filters stay in place for later refreshes until the next filter broadcast clears the map.
     */
    Map<String, String> params = new HashMap<>();
    List<AlarmBean> alarmList = new ArrayList<>();

    /**
     * Starts true and turns false after a filter broadcast; NowAlarmCallback passes it to setView.
     */
    boolean flag = true;
    String level = "";



//    ================================================================================
//
//                             初始化组件，控件等
//
//    ================================================================================

    /*注册广播*/
    private void initBroadcastReceiver() {
        receiver = new NowAlarmReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("updata_adapter_now");
        filter.addAction("refresh_now_alarm");
        mActivity.registerReceiver(receiver, filter);
    }

    /*初始化控件，组件等*/
    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        setExpandStatus();
        adapter = new AlarmListAdapter(getActivity(), alarmList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AlarmItemClickListener(this));
    }



//    ================================================================================
//
//                              下拉刷新、接口请求
//
//    ================================================================================
    private void loadmore(int page, int size) {
        // First request, sent with no query parameters, so it carries neither filters nor paging;
        // its response goes to NowAlarmCallback.
        SimpleApiClient simpleApiClient = new SimpleApiClient(new NowAlarmCallback(this));
        refreshLayout.setLoading(true);
        simpleApiClient.setDialogFromContext(getActivity());
        simpleApiClient.get("alarm/page");
    }
    //接受广播，刷新界面
    final void refushAdapter(int page, int size) {
        // Filtered request that adds index and pageSize to the filters already in params, e.g.
        // page 1 and size 10 send index=1 and pageSize=10 alongside projectId and level.
        SimpleApiClient simpleApiClient = new SimpleApiClient(new AlarmListResponseHandler(this));
        refreshLayout.setLoading(true);
        simpleApiClient.setDialogFromContext(getActivity());
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        simpleApiClient.getWithParams("alarm/page", params);
    }

    private void setExpandStatus() {
        // Loading at the end of the list runs through AlarmLoadMoreListener.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END); //加载到最底部触发
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);

        refreshLayout.setOnLoadListener(new AlarmLoadMoreListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null parent means the container's layout parameters are not applied to the root view.
        View view = inflater.inflate(R.layout.fragment_now_alarm, null, false);
        // initView runs before mActivity is set, so nothing in it may use mActivity;
        // initBroadcastReceiver needs mActivity and comes after.
        initView(view);
        mActivity = (AlarmManagementActivity) getActivity();
        initBroadcastReceiver();
        // Runs on every view creation and loads alarmList again from an empty list.
        alarmList.clear();
        loadmore(page, size);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters without a check, because onCreateView registers the receiver before it
        // returns.
        mActivity.unregisterReceiver(receiver);
        super.onDestroyView();
    }


}
