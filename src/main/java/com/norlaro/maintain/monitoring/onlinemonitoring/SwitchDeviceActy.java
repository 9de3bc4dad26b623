/*
 * Lists the devices of one project and group, both passed in the intent, page by page so the user
 * can pick one. onCreate reads projectId, groupId and a system label, attaches the adapter and
 * requests page 1, then enables pull-up loading and hooks search and row clicks to listener
 * classes that each get the activity. loadMore builds the same paged device query as the
 * monitoring list and also hands the activity to the client through setDialogFromContext.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_monitor_switch_device)
public class SwitchDeviceActy extends BaseActivity {

    @ViewInject(R.id.iv_search_left)
    private ImageView leftIV;
    @ViewInject(R.id.tv_serach)
    private TextView rightTV;
    @ViewInject(R.id.search_terms)
    private TextView systemTV;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.edit_search)
    EditText searchET;
    @ViewInject(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    SwitchDeviceAdapter adapter;
    private String projectId;
    private String groudId;
    /**
     * page is the next index to request; initData uses 1 and leaves 2.
     */
    int page = 1;
    int size = 10;
    /**
     * Created with the field, so it is never null when the screen starts.
     */
    List<MonitorOnlineDevice> list = new ArrayList<MonitorOnlineDevice>();
    int checkId = -1;

    Handler handler = new SwitchDeviceHandler(this);

    private void initData() {
        loadMore(page++, size, null);
    }

    private void initEditTextWatcher() {
        searchET.setOnEditorActionListener(new SwitchSearchEditorListener(this));
    }

    private void initOnItemClick() {
        listView.setOnItemClickListener(new SwitchDeviceItemClickListener(this));
    }

    private void initView() {
        rightTV.setText(R.string.confirm);

        // Without extras projectId and groudId stay null; the system text labels the search terms
        // field.
        if (getIntent().getExtras() != null) {
            projectId = getIntent().getStringExtra("projectId");
            groudId = getIntent().getStringExtra("groupId");
            systemTV.setText(getIntent().getStringExtra("system"));
        }

        adapter = new SwitchDeviceAdapter(this);
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_search_left})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_left:
                this.finish();
                break;

            default:
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        // 设置下拉刷新，上拉加载动画
        refreshLayout.setMode(com.norlaro.maintain.widget.SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);
        refreshLayout.setOnLoadListener(new SwitchLoadMoreListener(this));
    }

    final void loadMore(int page, int size, String term) {
        SimpleApiClient client = new SimpleApiClient(new SwitchDeviceResponseHandler(this));
        refreshLayout.setLoading(true);

        Map<String, String> params = new HashMap<String, String>();
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        // String.valueOf turns a missing projectId into the text "null"; groudId goes in as it is.
        params.put("projectId", String.valueOf(projectId));
        params.put("groupId", groudId);
        if (!TextUtil.isEmpty(term)) {
            params.put("term", term);
        }
        client.setDialogFromContext(this);
        client.getWithParams("monitor/device/page", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView runs before initData, so projectId, groudId and the adapter exist for the first
        // page request; setExpandStatus comes after, so the pull-up listener is attached once that
        // request is out.
        initData();
        setExpandStatus();
        initEditTextWatcher();
        initOnItemClick();
    }

}
