/*
 * Screen listing repair orders fetched page by page from "repair/page", with a slide-in popup that
 * filters by status and project, and a search box. The activity holds all shared state, which the
 * listener, adapter and callback classes in this package read and write directly: the rows in
 * copyList, the chosen indices mPosition and sPosition, the request fields state, projectId and
 * term, and the page counter. Each reply appends rows and then resets the filter choices, so a new
 * filter or search must clear copyList and page before calling loadMore.
 */
package com.norlaro.maintain.repairs.mycopy;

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

@ContentView(R.layout.racty_my_repairs)
public class MyCopyActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    private ListView listView;
    RepairListAdapter adapter;
    /**
     * Backing list of adapter; RepairListCallback appends each page here.
     */
    List<RepairListBean> copyList = new ArrayList<RepairListBean>();

    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.search_text)
    EditText searchText;

    @ViewInject(R.id.iv_seeks_repairs)
    private ImageView ivSeeksRepairs;


    @ViewInject(R.id.ll_filtrate_repairs)
    LinearLayout llFiltrateRepairs;


    @ViewInject(R.id.ll_search_repairs)
    LinearLayout llSearchRepairs;


    @ViewInject(R.id.tv_repair_filtra)
    TextView tvRepairFiltra;


    @ViewInject(R.id.tv_repair_search)
    TextView tvRepairSearch;

    @ViewInject(R.id.tv_repair_filsize)
    TextView tvRepairFilsize;

    @ViewInject(R.id.top)
    private LinearLayout topLV;

    private PopupWindow popupWindow;

    StatusAdapter spAdapter;

    private ListView statusListView;

    private ListView projectListview;

    private TextView repairsConfirm;

    /**
     * Status labels in popup order; a row's index is what StatusItemClickListener stores and
     * FilterConfirmListener maps to a request state.
     */
    List<String> spList = new ArrayList<String>();

    /**
     * Index of the chosen row in spList; a negative value means none, and -4 is the reset value.
     */
    int mPosition = -4;

    List<Project> projectList = new ArrayList<Project>();

    /**
     * Index of the chosen row in projectList, with the same negative-means-none rule.
     */
    int sPosition = -4;

    ProjectAdapter prAdapter;
    int size = 10;

    /**
     * Next page to request; callers pass page++, so the current value is sent and the field then
     * points to the following page.
     */
    int page = 1;

    Project project;

    private String startTime = "";

    private String endTime = "";

    String term = "";

    /**
     * Sent as the state parameter only when it is 0 or more; -1 leaves it out.
     */
    int state = -1;

    private int type = 4;

    String projectId = "";


    /**
     * The adapters and status labels are created before initListViewData issues the first request
     * for page 1, which leaves page at 2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        initPopupWindowsData();

        initListViewData();

        setExpandStatus();

        initListViewOnClick();

        initLauchRepairsListener();

        initsearchText();

    }

    //初始化view
    private void initView() {
        setCRTitle(R.string.approval_my_copy);

        spAdapter = new StatusAdapter(this);

        prAdapter = new ProjectAdapter(this);

        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.icon_screen);
    }

    private void initPopupWindowsData() {
        spList.add("未受理");
        spList.add("受理中");
        spList.add("维修中");
        spList.add("待确认");
        spList.add("待评价");
        spList.add("历史维修单");
    }

    private void initListViewData() {
        adapter = new RepairListAdapter(MyCopyActivity.this, copyList);
        listView.setAdapter(adapter);
        loadMore(page++, size);
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);

        View contentView = getLayoutInflater().inflate(R.layout.racty_repairs_filter, null);


        RelativeLayout blankness = (RelativeLayout) contentView.findViewById(R.id.blankness);

        getProjectData();

        statusListView = (ListView) contentView.findViewById(R.id.status_filter_listview);
        projectListview = (ListView) contentView.findViewById(R.id.project_listview);
        repairsConfirm = (TextView) contentView.findViewById(R.id.repairs_confirm);

        statusListView.setAdapter(spAdapter);

        projectListview.setAdapter(prAdapter);

        blankness.setOnClickListener(new FilterPopupDismissListener(this));

        if (popupWindow == null) {
            // Height fills the inherited screenHeight minus the top bar and the status bar, so the
            // popup covers exactly the area below them.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    screenHeight - topLV.getMeasuredHeight() - getTopTitleHeight());

            popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);

            popupWindow.setOutsideTouchable(true);
        }

        // The y offset of the top bar height plus the status bar height places the popup just
        // under the bar, against the right edge.
        popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0, topLV.getHeight() + getTopTitleHeight());
        statusListView.setOnItemClickListener(new StatusItemClickListener(this));

        projectListview.setOnItemClickListener(new ProjectItemClickListener(this));

        repairsConfirm.setOnClickListener(new FilterConfirmListener(this));
    }


    /**
     * 隐藏筛选弹窗
     */
    final void hidePopupWindow() {
        // Does nothing if the popup has not been created yet.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 加载数据
     *
     * @param page 页数
     * @param size 条数
     */
    final void loadMore(int page, int size) {
        // Each call builds a new client whose reply goes to RepairListCallback. Every parameter
        // except state is always sent, with empty strings for unset text filters and projectId.
        SimpleApiClient apiClient = new SimpleApiClient(new RepairListCallback(this));
        refreshLayout.setLoading(true);
        apiClient.setDialogFromContext(this);
        Map<String, String> map = new HashMap<String, String>();
        if (state >-1) {
            map.put("state", String.valueOf(state));
        }
        map.put("index", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        map.put("term", term);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("type", String.valueOf(type));
        map.put("projectId", projectId);
        apiClient.getWithParams("repair/page", map);
    }

    /**
     * 上拉加载
     */
    private void setExpandStatus() {
        // Only pull-from-end is enabled, so the gesture loads more pages rather than refreshing
        // from the top.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);
        refreshLayout.setOnLoadListener(new LoadMoreListener(this));
    }

    /**
     * 点击事件
     */
    private void initListViewOnClick() {
        listView.setOnItemClickListener(new RepairItemClickListener(this));
    }

    /**
     * 获取项目数据
     */
    private void getProjectData() {
        // Called on each popup open; ProjectAdapter reads projectList to draw the project rows.
        SimpleApiClient apiClient = new SimpleApiClient(new ProjectListCallback(this));
        apiClient.setDialogFromContext(this);
        apiClient.get("repair/project");
    }

    /**
     * 获取屏幕顶部状态栏高度
     */
    private int getTopTitleHeight() {
        // Uses the top of the window's visible display frame as the status bar height.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 发布维修单
     */
    private void initLauchRepairsListener() {
        ivSeeksRepairs.setOnClickListener(new LaunchRepairsClickListener(this));
    }

    /**
     * 搜索维修单子
     */

    private void initsearchText() {
        searchText.setOnEditorActionListener(new SearchActionListener(this));
    }


    /**
     * 重置筛选条件
     */

    public void initPupState() {

        // RepairListCallback calls this after every reply, success or failure. As a result, state
        // and projectId only apply to the request sent right after a confirm, and the popup lists
        // are redrawn with no ticks. term is not reset here.
        sPosition = -4;

        mPosition = -4;

        state = -1;

        projectId = "";

        prAdapter.notifyDataSetChanged();

        spAdapter.notifyDataSetChanged();
    }
}
