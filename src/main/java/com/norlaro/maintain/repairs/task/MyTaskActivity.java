/*
 * Shows the user's repair orders in a paged list, with a search box and a slide-in popup that
 * filters by status and project. Every query goes through loadMore, which sends the current state,
 * term, time range, type and projectId to repair/page and hands the reply to TaskListCallback. The
 * page field always holds the next page to fetch, so callers pass page++ and start a fresh query
 * by setting page to 1 and clearing taskList. The search action and a result for request code 9
 * reset these fields before calling loadMore.
 */
package com.norlaro.maintain.repairs.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.racty_my_repairs)
public class MyTaskActivity extends BaseActivity {

    /**
     * The adapter was built with this same list, so it is cleared before any fresh first page is
     * requested.
     */
    List<RepairListBean>                         taskList   = new ArrayList<>();
    /**
     * Labels for the status list in the filter popup, filled once by initPopupWindowsData.
     */
    List<String>                                 spList     = new ArrayList();
    /**
     * Starts at -4, the value that initPupState restores when the filters are reset; sPosition
     * uses the same value.
     */
    int                                          mPosition  = -4;
    List<Project>                                          projectList     = new ArrayList();
    int                                          sPosition  = -4;
    @ViewInject(R.id.tv_repair_filsize)
    TextView                                      tvRepairFilsize;
    @ViewInject(R.id.tv_repair_search)
    TextView                                      tvRepairSearch;
    @ViewInject(R.id.tv_repair_filtra)
    TextView                                      tvRepairFiltra;
    @ViewInject(R.id.ll_search_repairs)
    LinearLayout                                  llSearchRepairs;
    @ViewInject(R.id.ll_filtrate_repairs)
    LinearLayout                                  llFiltrateRepairs;
    @ViewInject(R.id.search_text)
    EditText                                      searchText;
    private PopupWindow  popupWindow;//筛选页面
    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout   refreshLayout;
    private TextView repairsConfirm;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.top)
private LinearLayout    topLV;
    MyTaskStatusAdapter spAdapter;
    MyTaskProjectAdapter prAdapter;
    private ListView statusListView;
      private ListView projectListview;
    @ViewInject(R.id.iv_seeks_repairs)
    private ImageView ivSeeksRepairs;

    Project project;

    /**
     * Sent as pageSize.
     */
    int         size        = 10;
    /**
     * Next page to request. loadMore(page++, size) sends the current value and then advances it:
     * index 1 is sent and page becomes 2.
     */
    int         page        = 1;
    private String startTime = "";
    private String endTime   = "";
    String term      = "";
    /**
     * -1 keeps the state parameter out of the request, and 0 or higher is sent as it is.
     */
    int          state       = -1;
    /**
     * Private and never reassigned here, so every request sends type=2.
     */
    private int  type        = 2;
    String projectId = "";

    com.norlaro.maintain.repairs.myrepairs.adapter.RepairListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it creates the two filter adapters that initPupState and
        // onRightClick use.
        initView();
        initPopupWindowsData();//初始化popupWindows数据
        initListViewData();//初始化listview的数据
        setExpandStatus();//     初始化上下拉刷新的状态
        initListViewOnClick();//初始化listview列表点击事件
        initLauchRepairsListener();//初始化添加监听
        initsearchText();//初始化搜索框
    }

    private void initsearchText() {
        searchText.setOnEditorActionListener(new SearchActionListener(this));
    }

    private void initLauchRepairsListener() {
        ivSeeksRepairs.setOnClickListener(new AddRepairClickListener(this));
    }


    private void initListViewData() {
        adapter = new com.norlaro.maintain.repairs.myrepairs.adapter.RepairListAdapter(this,taskList);
        listView.setAdapter(adapter);
        // First request is index 1, which leaves page at 2.
        loadMore(page++,size);
    }
    /**
     * 初始化popupWindows数据
     */
    private void initPopupWindowsData() {
        spList.add("待派工");
        spList.add("待接单");
        spList.add("维修中");
        spList.add("待确认");
        spList.add("待评价");
        spList.add("历史维修单");
    }
    /**
     * 初始化listview列表点击事件
     */
    private void initListViewOnClick() {
        listView.setOnItemClickListener(new TaskItemClickListener(this));
    }

    /**
     * 初始化view控件
     */
    private void initView() {
        setCRTitle(R.string.my_tasking);
        spAdapter=new MyTaskStatusAdapter(this);
        prAdapter=new MyTaskProjectAdapter(this);
        rightMenu.setVisibility(View.VISIBLE);//右键button可见
        rightMenu.setImageResource(R.drawable.icon_screen);

    }



    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
        View contentView = getLayoutInflater().inflate(R.layout.racty_repairs_filter, null);
        RelativeLayout blank= (RelativeLayout) contentView.findViewById(R.id.blankness);
        // The project list is requested again each time the filter opens.
        getProjectData();
        statusListView = (ListView) contentView.findViewById(R.id.status_filter_listview);
        projectListview = (ListView) contentView.findViewById(R.id.project_listview);
        repairsConfirm = (TextView) contentView.findViewById(R.id.repairs_confirm);


        statusListView.setAdapter(spAdapter);
        projectListview.setAdapter(prAdapter);
        blank.setOnClickListener(new MyTaskPopupCloseListener(this));

        if (popupWindow == null) {
            // Height is the screen height minus the top bar and the status-bar strip, so the popup
            // covers only the area below them.
            popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, (screenHeight-topLV.getMeasuredHeight()-getTopTitleHeight()));
            popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);
            popupWindow.setOutsideTouchable(true);
        }
        // 注意这里如果父view后期改动，需要改动这里
        popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0,topLV.getHeight()+getTopTitleHeight());
        statusListView.setOnItemClickListener(new MyTaskStatusItemClickListener(this));
        projectListview.setOnItemClickListener(new MyTaskProjectItemClickListener(this));
        /**
         * 确定筛选
         */
        repairsConfirm.setOnClickListener(new MyTaskFilterConfirmListener(this));
    }



    /**
     * 加载网络获取我的维修信息
     */
    final void loadMore(int page, int size) {
        SimpleApiClient client = new SimpleApiClient(new TaskListCallback(this));
        refreshLayout.setLoading(true);
        client.setDialogFromContext(this);
        Map<String, String> params = new HashMap<>();
        // Example: with state 2 the request gets state=2, and with state -1 it gets no state
        // parameter.
        if (state > -1) {
            params.put("state", String.valueOf(state));
        }
        params.put("index", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        // Empty strings are still sent for term, startTime, endTime and projectId.
        params.put("term", term);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("type", String.valueOf(type));
        params.put("projectId", projectId);
        client.getWithParams("repair/page", params);
    }

    /**
     * 设置上下拉刷新状态
     */
    private void setExpandStatus() {
        // Loading is triggered only by pulling at the end of the list, and MyTaskLoadMoreListener
        // receives that event.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        refreshLayout.setLoadNoFull(true);
        refreshLayout.setOnLoadListener(new MyTaskLoadMoreListener(this));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 9 hides both the search and filter bars, clears the search text,
                // time range and status, and reloads from page 1.
                case 9:
                    llSearchRepairs.setVisibility(View.GONE);
                    llFiltrateRepairs.setVisibility(View.GONE);
                    searchText.setText("");
                    page = 1;
                    size = 10;
                    state = -1;
                    startTime = "";
                    endTime = "";
                    term = "";
                    taskList.clear();
                    // Sends index 1 with page size 10, and page becomes 2.
                    loadMore(page++, size);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    final void hidePopupWindow() {
        // Null until the filter has been opened once.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    /**
     * //筛选数据置，0
     */
    public void initPupState() {
        //筛选数据置，0
        sPosition =-4;
        mPosition =-4;
        state = -1;
        projectId="";
        // Both filter lists are notified so they redraw with their selections cleared.
        prAdapter.notifyDataSetChanged();
        spAdapter.notifyDataSetChanged();
    }

    private int getTopTitleHeight(){
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is where the window's visible area begins, which is the height the status bar
        // takes above it.
        return frame.top;
    }

    private void getProjectData() {
        SimpleApiClient client = new SimpleApiClient(new ProjectListCallback(this));
        client.setDialogFromContext(this);
        // GET repair/project, whose reply goes to ProjectListCallback.
        client.get("repair/project");
    }


}
