/*
 * Shows a project's operation log records in a paged list backed by OperRecordAdapter, fetching
 * pages from "log/actionLogs" with project, group, time range, creator and page parameters. The
 * first page loads in onCreate, and later pages load through LoadListener when the list is pulled
 * from its end. The right menu opens the filter screen with request code 6. Its result resets the
 * criteria, clears the list, restarts paging at page 1 and lists the chosen criteria in the search
 * bar.
 */
package com.norlaro.maintain.monitoring.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.monitoring.model.OperRecBean;
import com.norlaro.maintain.monitoring.record.adapter.OperRecordAdapter;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_operating_record)
public class OperatingRecordActivity extends BaseActivity {
    /**
     * The adapter is built on this list, and onActivityResult clears it before reloading.
     */
    List<OperRecBean> list = new ArrayList<>();
    /**
     * Next page index to request; each fetch posts the current value and then increments it.
     */
    int page = 1;
    int size = 10;
    int mCount;
    @ViewInject(R.id.operating_list)
    private ListView operatingList;
    OperRecordAdapter mAdapter;
    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.layout_result)
    private LinearLayout layoutResult;
    @ViewInject(R.id.layout_search)
    private LinearLayout layoutSearch;
    @ViewInject(R.id.monitor_project)
    private TextView monitorProject;
    @ViewInject(R.id.monitor_search_terms)
    private TextView monitorSearchTerms;
    @ViewInject(R.id.monitor_search_results)
    TextView monitorSearchResults;
    private String ming;
    /**
     * Readable filter criteria, one entry each, shown by setMonitorSearchTerms.
     */
    private List<String> operList = new ArrayList<>();
    /**
     * Query values sent with each request; an empty string means the criterion is unset.
     */
    private String creatorId = "";
    private String groupId = "";
    /**
     * Parameter map reused by every refresh; each call overwrites all seven keys.
     */
    private Map<String, String> mParams = new HashMap<>();
    private String startTime = "";
    private String endTime = "";
    private Project project;
    private String projectId = "";
    /**
     * Group id the screen was opened with; used as groupId when the filter screen returns none.
     */
    private String mGroupId = "";
    /**
     * Time bounds from the last filter result, still holding % in place of spaces.
     */
    private String mStatrTime = "";
    private String mEndTime = "";


    private void initView() {
        // Needs project from onCreate; the adapter shares the list field.
        monitorProject.setText(project.getName());
        mAdapter = new OperRecordAdapter(list, this);
        operatingList.setAdapter(mAdapter);
    }



    //下拉刷新
    private void refushListViewData() {
        //开启下拉刷新，加载数据的方法
        SimpleApiClient client = new SimpleApiClient(new RefreshCallback(this));
        refreshLayout.setLoading(true);
        client.setDialogFromContext(this);
        // project.getId() gives the same value that loadMore sends through projectId.
        mParams.put("projectId", String.valueOf(project.getId()));
        // Posts the current page and then advances it, so after a filter reset index 1 is
        // requested and page becomes 2.
        mParams.put("index", String.valueOf(page++));
        mParams.put("pageSize", String.valueOf(size));
        mParams.put("startTime", startTime);
        mParams.put("endTime", endTime);
        mParams.put("creatorId", creatorId);
        mParams.put("groupId", groupId);
        // The reply goes to RefreshCallback, which is built with this activity.
        client.getWithParams("log/actionLogs",mParams);
    }

    //上拉加载
    final void loadMore(int page, int size) {
        // page and size are parameters that shadow the fields, so the caller advances the page
        // field; a fresh map is built on each call, unlike the refresh path.
        final SimpleApiClient client = new SimpleApiClient(new LoadMoreCallback(this));
        refreshLayout.setLoading(true);
        client.setDialogFromContext(this);
        final Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("groupId", groupId);
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("creatorId", creatorId);
        // The reply goes to LoadMoreCallback, which is built with this activity.
        client.getWithParams("log/actionLogs",params);
    }

    /**
     * 监听下拉，上拉状态的改变。
     */
    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        //设置模式：上拉加载
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);
        // LoadListener, built with this activity, handles pulls from the end of the list.
        refreshLayout.setOnLoadListener(new LoadListener(this));
    }


    /**
     * 查询条件栏填筛选条件
     */
    private void setMonitorSearchTerms() {
        // With an empty operList nothing changes, so the search bar keeps its previous visibility
        // and text.
        StringBuffer sb = new StringBuffer();
        if (operList.size() > 0) {
            for (int i = 0; i < operList.size(); i++) {
                sb.append(operList.get(i));
                // Each criterion goes on its own line.
                sb.append("\r\n");
            }
            sb.deleteCharAt(sb.length() - 1);
            layoutSearch.setVisibility(View.VISIBLE);
            layoutResult.setVisibility(View.VISIBLE);
            monitorSearchTerms.setText(sb.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//requestCode标识请求的标志，resultCode表适返回数据的标志
        // Only an OK result for request code 6, the filter screen, is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // Old criteria are cleared first, so a field missing from the new result means
                    // no filter rather than the previous one.
                    operList.clear();
                    startTime = "";
                    endTime = "";
                    creatorId = "";
                    if (!TextUtil.isEmpty(data.getStringExtra("countTime"))) {
                        countTime = data.getStringExtra("countTime");
                        // countTime has the form start~end, so splitting on ~ yields the two
                        // bounds.
                        String[] time = countTime.split("[~]");
                        mStatrTime = time[0];
                        mEndTime = time[1];
                        // "%" stands in for the space; SimpleApiClient encodes it for the query.
                        // operList keeps the readable form with spaces.
                        startTime = mStatrTime;
                        endTime = mEndTime;
                        operList.add(mStatrTime.replace("%", " ") + "~" + mEndTime.replace("%", " "));
                    } else {
                        // With only one bound, the end is added to operList before the start.
                        if (!TextUtil.isEmpty(data.getStringExtra("endTime"))) {
                            mEndTime = data.getStringExtra("endTime");
                            endTime = mEndTime;
                            operList.add(mEndTime.replace("%", " "));
                        }
                        if (!TextUtil.isEmpty(data.getStringExtra("startTime"))) {
                            mStatrTime = data.getStringExtra("startTime");
                            startTime = mStatrTime;
                            operList.add(mStatrTime.replace("%", " "));
                        }
                    }
                    // creatorId stays empty when no operator was returned.
                    if (!TextUtil.isEmpty(data.getStringExtra("creator_id"))) {
                        creatorId = data.getStringExtra("creator_id");
                    }

                    if (!TextUtil.isEmpty(data.getStringExtra("tvoperfilt"))) {
                        operList.add(data.getStringExtra("tvoperfilt"));
                    }
                    // Without a group id in the result, the group the screen was opened with is
                    // used again.
                    if (!TextUtil.isEmpty(data.getStringExtra("groupId"))) {
                        groupId = data.getStringExtra("groupId");
                    } else {
                        groupId = mGroupId;
                    }
                    if (!TextUtil.isEmpty(data.getStringExtra("ming"))) {
                        ming = data.getStringExtra("ming");
                        operList.add(ming);
                    }
                    // Paging restarts at page 1 on an empty list before the reload, and the search
                    // bar is then rebuilt.
                    page = 1;
                    size = 10;
                    list.clear();
                    refushListViewData();
                    setMonitorSearchTerms();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.operation_record);
        // groupId and mGroupId both start from the launching intent; groupId is what queries send,
        // while mGroupId keeps the launch value.
        if (getIntent() != null) {
            project = (Project) getIntent().getSerializableExtra("project");
            projectId = String.valueOf(project.getId());
            groupId = getIntent().getStringExtra("groupId");
            mGroupId = getIntent().getStringExtra("groupId");
        }
        // initView needs project, and the adapter must exist before the first page arrives.
        initView();
        // First page: index 1 is sent and page becomes 2.
        loadMore(page++, size);
        setExpandStatus();
    }

    @Override
    protected void onRightClick(View v) {
        // Request code 6 matches the case handled in onActivityResult.
        Intent intent = new Intent(this, OperatingFiltrateDateilsActivity.class);
        intent.putExtra("project", project);
        startActivityForResult(intent, 6);
        super.onRightClick(v);
    }


    /**
     * Last combined time range read from the filter result, in the form start~end.
     */
    String countTime = "";

}
