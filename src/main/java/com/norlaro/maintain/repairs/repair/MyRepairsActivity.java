/*
 * Lists the user's repair orders page by page, with a keyword search and a filter popup. loadMore
 * builds the "repair/page" query from the shared fields state, term, startTime, endTime, type and
 * projectId, and hands the response to RepairListCallback. page holds the next index to request
 * and is post-incremented at each call site. A search from SearchEditorListener, or a result for
 * request 13, clears list, resets page to 1 and loads again. The right menu opens a popup whose
 * status and project lists use spAdapter and prAdapter.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.info.RepairListBean;
import com.norlaro.maintain.repairs.myrepairs.adapter.RepairListAdapter;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的维修
 */
@ContentView(R.layout.racty_my_repairs)
public class MyRepairsActivity extends BaseActivity {

    /**
     * This is the adapter's backing list. Every restart from page 1 clears it first.
     */
    List<RepairListBean> list = new ArrayList<RepairListBean>();

    @ViewInject(R.id.top)
    private LinearLayout topLV;

    List<String> spList = new ArrayList<String>();
    RepairListAdapter adapter;
    MonitorProjectAdapter spAdapter;
    /**
     * mPosition and sPosition both start at -4, the same value initPupState restores.
     */
    int mPosition = -4;
    List<Project> projectList = new ArrayList<Project>();
    ProjectAdapter prAdapter;
    int sPosition = -4;

    @ViewInject(R.id.tv_repair_search)
    TextView tvRepairSearch;
    @ViewInject(R.id.tv_repair_filtra)
    TextView tvRepairFiltra;
    @ViewInject(R.id.ll_search_repairs)
    LinearLayout llSearchRepairs;
    @ViewInject(R.id.ll_filtrate_repairs)
    LinearLayout llFiltrateRepairs;
    @ViewInject(R.id.tv_repair_filsize)
    TextView tvRepairFilsize;
    @ViewInject(R.id.iv_seeks_repairs)
    private ImageView ivSeeksRepairs;
    @ViewInject(R.id.search_text)
    EditText searchText;

    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * size is the number of rows per request. page is the next page to fetch.
     */
    int size = 10;
    int page = 1;
    private String startTime = "";
    private String endTime = "";
    /**
     * The search keyword. It stays empty until a search is submitted and is sent even when empty.
     */
    String term= "";


    private ListView statusListView;//报修状态
    private TextView repairsConfirm;//报修状态确认


    private ListView projectListview;//项目

    /**
     * While state is below 0, loadMore sends no "state" parameter.
     */
    int state = -1;
    /**
     * Always sent as the "type" parameter. Nothing in this class changes it.
     */
    private int type = 3;
    Project project;
    private PopupWindow popupWindow;
    String projectId = "";
    /**
     * Does nothing if the popup has not been created yet.
     */
    final void hidePopupWindow() {
        if (popupWindow != null) {
            // 将弹出窗口关闭
            popupWindow.dismiss();
        }
    }

    private void initListViewData() {
        adapter = new RepairListAdapter(MyRepairsActivity.this, list);
        listView.setAdapter(adapter);
        // This requests page 1 and leaves page at 2 for the next load-more.
        loadMore(page++, size);
    }



    /**
     * 我的维修 的筛选状态
     */
    private void initPopupWindowsData() {
        // Status labels in the order they are added. onCreate calls this once, and a second call
        // would append them again.
        spList.add("待接单");
        spList.add("维修中");
        spList.add("待确认");
        spList.add("待评价");
        spList.add("历史维修单");
    }

    /**
     * Returns the top edge of the window's visible frame, which is the space taken above it, such
     * as the status bar.
     */
    private int getTopTitleHeight() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 获取项目
     */
    private void getProjectData() {
        // Runs on every popup opening, so the project list is fetched again each time.
        SimpleApiClient client = new SimpleApiClient(new ProjectListCallback(this));
        client.setDialogFromContext(this);
        client.get("repair/project");
    }

    final void loadMore(int page, int size) {
        SimpleApiClient client = new SimpleApiClient(new RepairListCallback(this));
        // The loading flag is raised before the request is sent.
        refreshLayout.setLoading(true);
        client.setDialogFromContext(this);

        Map<String, String> params = new HashMap<>();

        // Only state is conditional. Every other parameter is sent, empty strings included.
        if (state > -1) {
            params.put("state", String.valueOf(state));
        }

        params.put("index",String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("term",term);
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        params.put("type", String.valueOf(type));
        params.put("projectId", projectId);
        client.getWithParams("repair/page", params);
    }

    private void setExpandStatus() {

        // Only pulling from the end triggers a load, and MyRepairsLoadMoreListener handles it.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);
        refreshLayout.setOnLoadListener(new MyRepairsLoadMoreListener(this));
    }

    private void initListViewOnClick() {
        listView.setOnItemClickListener(new RepairItemClickListener(this));
    }

    private void initView() {
        setCRTitle(R.string.my_maintain);
        spAdapter = new MonitorProjectAdapter(this);
        prAdapter = new ProjectAdapter(this);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.icon_screen);

    }

    private void initLauchRepairsListener() {
        ivSeeksRepairs.setOnClickListener(new LaunchRepairsClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled results change nothing.
        if (-1 == resultCode) {
            switch (requestCode) {
                // Hides the search and filter bars, clears the query fields and reloads from page
                // 1. projectId is not reset here, so a chosen project stays in the query.
                case 13:
                    llSearchRepairs.setVisibility(View.GONE);
                    llFiltrateRepairs.setVisibility(View.GONE);

                    searchText.setText("");
                    page = 1;
                    size = 10;
                    state = -1;
                    startTime = "";
                    endTime = "";
                    term = "";
					list.clear();
                    // This fetches page 1 and leaves page at 2.
                    loadMore(page++, size);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化搜索框的相关内容
     */
    private void initsearchText() {
        searchText.setOnEditorActionListener(new SearchEditorListener(this));
    }

    /**
     * Clears the popup selections, state and projectId and redraws both lists. It does not reload
     * the repair list itself.
     */
    public void initPupState() {
        sPosition = -4;
        mPosition = -4;
        state = -1;
        projectId = "";
        prAdapter.notifyDataSetChanged();
        spAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it creates spAdapter and prAdapter. initListViewData
        // then attaches the adapter and sends the first request.
        initView();
        initPopupWindowsData();
        initListViewData();
        setExpandStatus();
        initListViewOnClick();
        initLauchRepairsListener();
        initsearchText();

    }


    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);

        View view = getLayoutInflater().inflate(R.layout.racty_repairs_filter, null);

        RelativeLayout blankness = (RelativeLayout) view.findViewById(R.id.blankness);// 空白区

        // The request runs alongside the popup setup, and prAdapter shows whatever project data it
        // has.
        getProjectData();

        statusListView = (ListView) view.findViewById(R.id.status_filter_listview);// 报修状态列表
        projectListview = (ListView) view.findViewById(R.id.project_listview);//项目列表
        repairsConfirm = (TextView) view.findViewById(R.id.repairs_confirm);

        statusListView.setAdapter(spAdapter);// 报修状态列表视图导入适配器
        projectListview.setAdapter(prAdapter);
        blankness.setOnClickListener(new ClosePopupClickListener(this));
        // The popup is built only on the first opening.
        if (popupWindow == null) {
            // Height is screen height minus the top bar and the status area, for example 1920 −
            // 120 − 60 = 1740 px.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - topLV.getMeasuredHeight() - getTopTitleHeight());
            popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);// 动画效果
            popupWindow.setOutsideTouchable(true);// 可点击其他地方
        }

        // Anchored to the right edge, just below the top bar and the status area.
        popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0, topLV.getHeight() + getTopTitleHeight());

        statusListView.setOnItemClickListener(new FilterItemClickListener(this));

        projectListview.setOnItemClickListener(new ProjectItemClickListener(this));

        repairsConfirm.setOnClickListener(new RepairFilterClickListener(this));
    }

}
