/*
 * Lists a project's monitored devices page by page, with text search and a separate filter screen.
 * onCreate reads the Project from the intent, sets up the empty list and adapter, enables pull-up
 * loading, requests the project's device groups, and hands the search box and row clicks to
 * listener classes that receive the activity. loadMore sends one page request with the current
 * groupId and an optional term, while page and size hold the shared paging state. A filter result
 * clears the list, resets paging to page 1 and loads the first page again.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.monitoring.model.MonitorOnlineDevice;
import com.norlaro.maintain.monitoring.onlinemonitoring.adapter.OnlineDeviceAdapter;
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

@ContentView(R.layout.activity_online_monitoring)
public class OnLineMonitoringActiviy extends BaseActivity {

    /**
     * Request code for FilterActy; the filter click starts it with the literal 1, which equals
     * this value, so the result lands in that case of onActivityResult.
     */
    public static final int MONITOR_DEVICE_NETX = 1;

    @ViewInject(R.id.title)
    TextView titleTV;
    @ViewInject(R.id.left)
    private ImageView leftIV;
    @ViewInject(R.id.filter)
    private ImageView filterIV;
    @ViewInject(R.id.monitor_search_text)
    private TextView monitor_search_text;
    @ViewInject(R.id.monitor_project)
    private TextView projectTV;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.search_image)
    ImageView searchImage;
    @ViewInject(R.id.search_text)
    EditText searchET;
    @ViewInject(R.id.layout_result)
    LinearLayout resultLV;
    @ViewInject(R.id.layout_search)
    LinearLayout searchLV;
    @ViewInject(R.id.monitor_search_results)
    TextView searchResultsTV;
    @ViewInject(R.id.monitor_search_terms)
    TextView searchTermsTV;
    @ViewInject(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    OnlineDeviceAdapter adapter;
    /**
     * Page size sent as pageSize; page is the next index to request and starts at 1.
     */
    int size = 10;
    int page = 1;
    /**
     * groupId goes with every page request; finalGroupId is the fallback when a filter returns no
     * group, and must be non-empty before the filter button acts.
     */
    String groupId;
    String finalGroupId;
    List<MonitorOnlineDevice> list;
    Project project;

    private void initData() {
        // GroupResponseHandler receives the device-group response for the project read in
        // initView.
        SimpleApiClient client = new SimpleApiClient(new GroupResponseHandler(this));

        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", String.valueOf(project.getId()));

        client.getWithParams("monitor/device/group", params);
    }

    private void initEditTextWatcher() {
        searchET.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    private void initOnItemClick() {
        listView.setOnItemClickListener(new DeviceItemClickListener(this));
    }

    private void initView() {
        list = new ArrayList<MonitorOnlineDevice>();
        // The adapter is given this same list, so clearing or filling it followed by
        // notifyDataSetChanged updates the rows.
        adapter = new OnlineDeviceAdapter(this, list);
        listView.setAdapter(adapter);

        // Expects a Project extra named "project"; initData and loadMore both read its id.
        project = (Project) getIntent().getSerializableExtra("project");
        projectTV.setText(project.getName());
    }

    final void loadMore(int page, int size, String term) {
        SimpleApiClient client = new SimpleApiClient(new DeviceListResponseHandler(this));
        // The refresh layout is put in its loading state before each request.
        refreshLayout.setLoading(true);

        Map<String, String> params = new HashMap<String, String>();
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("projectId", String.valueOf(project.getId()));
        params.put("groupId", groupId);
        // term is sent only when non-empty; the filter path passes null.
        if (!TextUtil.isEmpty(term)) {
            params.put("term", term);
        }
        client.getWithParams("monitor/device/page", params);
    }

    @OnClick({R.id.left, R.id.filter, R.id.search_image})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.left:
                onBackPressed();
                break;

            case R.id.filter:
                // The filter is ignored until finalGroupId has a value; it is passed as a long
                // under "deviceId", so it must be numeric or parseLong throws.
                if (!TextUtil.isEmpty(finalGroupId)) {
                    Intent intent = new Intent(this, FilterActy.class);
                    intent.putExtra("project", project);
                    intent.putExtra("deviceId", Long.parseLong(finalGroupId));
                    startActivityForResult(intent, 1);

                    // Going to the filter hides the search box and shows the title again.
                    searchImage.setVisibility(View.VISIBLE);
                    titleTV.setVisibility(View.VISIBLE);
                    searchET.setVisibility(View.GONE);
                }
                break;

            case R.id.search_image:
                // Swaps the title for the search box and relabels the results header.
                searchImage.setVisibility(View.GONE);
                titleTV.setVisibility(View.GONE);
                searchET.setVisibility(View.VISIBLE);

                monitor_search_text.setText(R.string.monitor_search_terms);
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
        refreshLayout.setOnLoadListener(new LoadMoreListener(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MONITOR_DEVICE_NETX:
                    // 复原搜索框状态
                    searchResultsTV.setText("");
                    // The filtered list is loaded without a term, so its later pages are too.
                    searchET.setText("");
                    searchImage.setVisibility(View.VISIBLE);
                    titleTV.setVisibility(View.VISIBLE);
                    searchET.setVisibility(View.GONE);

                    searchLV.setVisibility(View.VISIBLE);
                    resultLV.setVisibility(View.VISIBLE);

                    // 清空当前list数据
                    page = 1;
                    // Paging restarts: page back to 1, list emptied and the adapter told before
                    // the new first page arrives.
                    list.clear();
                    adapter.notifyDataSetChanged();

                    // 获取查询条件
                    groupId = data.getStringExtra("deviceId");
                    // An empty "deviceId" from the filter keeps the query on finalGroupId.
                    if (TextUtil.isEmpty(groupId)) {
                        groupId = finalGroupId;
                    }
                    List<String> keys = (ArrayList<String>) data.getSerializableExtra("filterList");
                    StringBuffer sb = new StringBuffer();
                    // Filter labels are joined with '-', e.g. [A, B] gives "A-B-" and the last
                    // dash is removed to show "A-B"; with no labels the terms text is left as it
                    // was.
                    if (keys.size() > 0) {
                        monitor_search_text.setText(R.string.filtrate_condition);
                        for (int i = 0; i < keys.size(); i++) {
                            sb.append(keys.get(i)).append("-");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        searchTermsTV.setText(sb.toString());
                    }

                    // Post-increment sends page 1 and leaves page at 2 for the next pull-up load.
                    loadMore(page++, size, null);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // getCurrentFocus can return null, and the catch takes any resulting exception, so
        // super.onBackPressed still runs.
        try {
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first because initData reads the project it loads.
        initView();
        setExpandStatus();
        initData();
        initEditTextWatcher();
        initOnItemClick();
    }

}
