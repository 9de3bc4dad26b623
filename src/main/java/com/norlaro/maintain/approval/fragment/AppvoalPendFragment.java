/*
 * Shows the paged list of workflow declarations requested from "declare/list" with flag "true",
 * and loads page 1 as soon as the view is created. Pull-up paging appends later pages to the same
 * list that backs the adapter. page holds the next index to request and is moved back only when
 * the failed request is still the latest one sent. A broadcast with action APPROVAL_STATUS_CHANGE,
 * registered on the host activity while the view exists, clears the list and reloads from page 1.
 * A tap opens an approval detail screen chosen by the row's type code and passes it the flow id
 * and type.
 */
package com.norlaro.maintain.approval.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlaro.maintain.approval.adapter.WorkFlowAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowEntity;
import com.norlaro.maintain.approval.details.BackupDetailsActivity;
import com.norlaro.maintain.approval.details.EvectionDetailsActivity;
import com.norlaro.maintain.approval.details.GmDetailsActivity;
import com.norlaro.maintain.approval.details.LeaveDetailsActivity;
import com.norlaro.maintain.approval.details.ProcurementDetailsActivity;
import com.norlaro.maintain.approval.details.ReimburseDetailsActivity;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.ConfirmCallback;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待办
 */
public class AppvoalPendFragment extends Fragment {
    private ListView listView;
    SwipeRefreshLayout refreshLayout;
    List<WorkFlowEntity> list = new ArrayList<WorkFlowEntity>();
    WorkFlowAdapter adapter;
    /**
     * Next index to request; every call site passes page++, so the field is already one ahead
     * while a request is in flight.
     */
    int page = 1;
    int size = 10;
    private int TYPE;
    /**
     * Action the receiver listens for; any broadcast with this action makes the list reload from
     * page 1.
     */
    public static final String APPROVAL_STATUS_CHANGE = "approval_status_change";
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myexecutor, null, false);
        initView(view);
        // Loads page 1 straight away, with no visibility check, and leaves page at 2.
        loadMore(page++, size);
        initListViewListener();
        // Registers on the activity rather than the fragment, so it must stay paired with the
        // unregister in onDestroyView.
        initBroadCast();
        return view;
    }

    private void initBroadCast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(APPROVAL_STATUS_CHANGE)) {
                    // Resets page before the request so the reload asks for index 1; notifying the
                    // adapter between the clear and the request empties the visible list while the
                    // new page is fetched.
                    page = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    loadMore(page++, size);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(APPROVAL_STATUS_CHANGE);
        getActivity().registerReceiver(receiver, filter);
    }

    private void initListViewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The code 0 to 5 picks the detail screen, which receives the row id as "flowId"
                // and the code as "type", both as strings.
                int typ = list.get(i).getTypeEnum().getCode();
                if (list != null && list.size() > 0) {
                    Intent mIntent = null;
                    switch (typ) {
                        case 0:
                            mIntent = new Intent(getActivity(), LeaveDetailsActivity.class);
                            break;
                        case 1:
                            mIntent = new Intent(getActivity(), EvectionDetailsActivity.class);
                            break;
                        case 2:
                            mIntent = new Intent(getActivity(), ReimburseDetailsActivity.class);
                            break;
                        case 3:
                            mIntent = new Intent(getActivity(), BackupDetailsActivity.class);
                            break;
                        case 4:
                            mIntent = new Intent(getActivity(), ProcurementDetailsActivity.class);
                            break;
                        case 5:
                            mIntent = new Intent(getActivity(), GmDetailsActivity.class);
                            break;
                    }
                    mIntent.putExtra("flowId", String.valueOf(list.get(i).getId()));
                    mIntent.putExtra("type", String.valueOf(typ));
                    startActivity(mIntent);
                }
            }
        });
    }

    private void initView(View view) {
        TYPE = getActivity().getIntent().getIntExtra("TYPE", 0);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        // Pull-up paging is set up during view setup here, so it is live from the first load on.
        setExpandStatus();
        adapter = new WorkFlowAdapter(getActivity(), list, false);
        listView.setAdapter(adapter);
    }

    /**
     * The parameter page shadows the field and is the index this request asked for; both failure
     * paths pass it to rollBackPage.
     */
    final void loadMore(final int page, final int size) {
        SimpleApiClient client = new SimpleApiClient(new ApiListener() {

            @Override
            public void onSuccess(JSONObject jo) {
                try {
                    JSONObject data = jo.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("rows");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WorkFlowEntity workFlowEntity = gson.fromJson(jsonArray.getJSONObject(i).toString(), WorkFlowEntity.class);
                        list.add(workFlowEntity);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body without "data" or "rows" counts as a failure, so page is moved back
                    // the same way as for a network error.
                    rollBackPage(page);
                }
                // Runs after both the parsed path and the JSONException path, so the loading state
                // is cleared either way.
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                rollBackPage(page);
                refreshLayout.setLoading(false);
                super.onFailure(error, msg);
            }
        });
        refreshLayout.setLoading(true);
        client.setDialogFromContext(getActivity());
        Map<String, String> params = new HashMap<>();
        // Only TYPE 1 or 2 from the host intent adds a type key; with the default 0 none is sent.
        if (TYPE == 1) {
            params.put("type", String.valueOf(1));
        } else if (TYPE == 2) {
            params.put("type", String.valueOf(2));
        }
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("createTimeIsASC", "false");
        // This list sends "true" for flag, while the done list sends "false" to the same endpoint.
        params.put("flag", "true");
        client.getWithParams("declare/list", params);
    }

    /**
     * Moves page back only if no request has been sent since the failed one. Example: page 3 is
     * sent and page becomes 4; if it fails, page is 4, which equals 3 + 1, so it becomes 3. If
     * page 4 had been sent meanwhile, page is 5 and stays. After a broadcast reset page is 2, so a
     * late failure of page 3 leaves it alone.
     */
    private void rollBackPage(int failedPage) {
        if (page == failedPage + 1) {
            page = failedPage;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        //上拉不充满屏幕
        refreshLayout.setLoadNoFull(true);
        refreshLayout.setOnLoadListener(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Sends the current page and then advances it before the response arrives. If
                // this request fails, loadMore moves page back so the next pull-up retries it.
                AppvoalPendFragment.this.loadMore(page++, size);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because receiver is set only once initBroadCast has run; it is unregistered from
        // the activity, where it was registered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
