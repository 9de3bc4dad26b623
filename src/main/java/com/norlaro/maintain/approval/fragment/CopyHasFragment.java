/*
 * Shows a paged list of declarations requested from "declare/list" with type 2 and deStatus "1",
 * and waits to load until the view exists and the fragment is visible. onCreateView and
 * setUserVisibleHint each set one of two flags and call lazyLoad. lazyLoad runs only when both
 * flags are set; it then installs pull-up paging, asks for page 1 and wires item clicks. Responses
 * append rows to the list the adapter shows, and page keeps the next index, which is moved back on
 * a failed request. A tap opens a detail screen picked by the row's type code.
 */
package com.norlaro.maintain.approval.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlaro.maintain.approval.activity.MyBussDelActy;
import com.norlaro.maintain.approval.activity.MyExpenDelActy;
import com.norlaro.maintain.approval.activity.MyLeaveDelActy;
import com.norlaro.maintain.approval.activity.MyPurDeclDetails;
import com.norlaro.maintain.approval.activity.MySpareCollarActy;
import com.norlaro.maintain.approval.activity.MyUsualDelActy;
import com.norlaro.maintain.approval.adapter.WorkFlowAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowEntity;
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
 * 已办
 */
public class CopyHasFragment extends Fragment {
    private ListView listView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Shared with the adapter; rows are only ever appended, so pages build up.
     */
    List<WorkFlowEntity> list = new ArrayList<WorkFlowEntity>();
    WorkFlowAdapter adapter;
    /**
     * Next index to request, starting at 1 and advanced by page++ as each request is sent.
     */
    int page = 1;
    int size = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myexecutor, null, false);
        initView(view);
        // Once this is set, the first load waits only for visibility; if the fragment is already
        // visible, it happens in the lazyLoad call below.
        isPrepare = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new WorkFlowAdapter(getActivity(), list, false);
        listView.setAdapter(adapter);

    }

    /**
     * The parameter page shadows the field; in the callbacks it is this request's index, which is
     * written back to the field on failure.
     */
    final void loadMore(final int page, final int size) {
        SimpleApiClient client = new SimpleApiClient(new ApiListener() {

            @Override
            public void onSuccess(JSONObject jo) {
                try {
                    JSONObject data = jo.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("rows");
                    Gson gson = new Gson();
                    // An empty rows array adds nothing yet leaves page advanced, so the next
                    // pull-up asks for the index after it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WorkFlowEntity workFlowEntity = gson.fromJson(jsonArray.getJSONObject(i).toString(), WorkFlowEntity.class);
                        list.add(workFlowEntity);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Puts the field back to the failed index. Example: index 4 is requested, the
                    // field becomes 5, the body has no "data", and the field returns to 4.
                    CopyHasFragment.this.page = page;
                }
                // Reached after both the parsed path and the JSONException path, clearing the
                // loading state in each case.
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                CopyHasFragment.this.page = page;
                refreshLayout.setLoading(false);
                super.onFailure(error, msg);
            }
        });
        refreshLayout.setLoading(true);
        client.setDialogFromContext(getActivity());
        Map<String, String> params = new HashMap<>();
        // Unlike the approval lists, the type key does not come from the host intent; 2 is always
        // sent, along with deStatus "1".
        params.put("type", String.valueOf(2));
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));

        params.put("createTimeIsASC", "false");
        params.put("deStatus", "1");

        client.getWithParams("declare/list", params);
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Codes 0 to 5 each pick one detail screen, which gets the row id, a fixed "TYPE"
                // of "2", the code and the creator name as strings.
                int typ = list.get(i).getTypeEnum().getCode();
                Intent mIntent = null;
                switch (typ) {
                    case 0:
                        mIntent = new Intent(getActivity(), MyLeaveDelActy.class);
                        break;
                    case 1:
                        mIntent = new Intent(getActivity(), MyBussDelActy.class);
                        break;
                    case 2:
                        mIntent = new Intent(getActivity(), MyExpenDelActy.class);
                        break;
                    case 3:
                        mIntent = new Intent(getActivity(), MySpareCollarActy.class);
                        break;
                    case 4:
                        mIntent = new Intent(getActivity(), MyPurDeclDetails.class);
                        break;
                    case 5:
                        mIntent = new Intent(getActivity(), MyUsualDelActy.class);
                        break;
                }
                mIntent.putExtra("id", String.valueOf(list.get(i).getId()));
                mIntent.putExtra("TYPE", "2");
                mIntent.putExtra("type", String.valueOf(list.get(i).getTypeEnum().getCode()));
                mIntent.putExtra("name", list.get(i).getCreatorName());
                startActivity(mIntent);
            }
        });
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
                // Sends the current page and then advances it before the response arrives. A
                // failed request sets it back, so the next pull-up asks for the same index again.
                CopyHasFragment.this.loadMore(page++, size);
            }
        });
    }


    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Uses the hint stored by the base class and records it, so lazyLoad can check it together
        // with isPrepare.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    private boolean isPrepare;

    /**
     * Loads at most once per created view: both flags must be true, and isPrepare is cleared at
     * the end so later visibility changes do not load again. Example: the view is created while
     * hidden, so nothing loads; when it is shown, index 1 is requested and page becomes 2; when it
     * is shown again, nothing happens.
     */
    protected void lazyLoad() {
        if (!isPrepare || !isVisible) {
            return;
        }
        // Pull-up paging and item clicks are attached here, so before the first lazy load the list
        // neither pages nor reacts to taps.
        setExpandStatus();
        this.loadMore(this.page++, this.size);
        onItemClick();
        /**
         * 避免重复加载数据所做的矫正
         */
        isPrepare = false;
    }
}
