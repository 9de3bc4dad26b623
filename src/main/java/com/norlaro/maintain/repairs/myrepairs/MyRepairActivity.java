/*
 * Shows the user's repair orders as a paged list with pull-up loading, a keyword search and a
 * slide-in filter by status and project. Every load goes through loadMore, which sends the shared
 * filter fields (state, term, times, type, projectId) together with a page index to repair/page.
 * The callers here pass page++, so the field holds the next page to fetch. Opening the filter
 * popup requests projects from repair/project. initPupState and the request-8 result both reset
 * filter fields before a fresh load.
 */
package com.norlaro.maintain.repairs.myrepairs;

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

@ContentView(R.layout.racty_my_repairs)
public class MyRepairActivity extends BaseActivity {
    @ViewInject(R.id.search_text)
    EditText searchText;
    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.listView)
    private ListView listView;
    List<RepairListBean> repairList = new ArrayList<RepairListBean>();
    RepairListAdapter adapter;
    StatusAdapter spAdapter;
    ProjectAdapter prAdapter;
    List<String> spList = new ArrayList<String>();
    @ViewInject(R.id.ll_filtrate_repairs)
    LinearLayout llFiltrateRepairs;
    @ViewInject(R.id.iv_seeks_repairs)
    private ImageView ivSeeksRepairs;
    @ViewInject(R.id.top)
    private LinearLayout topLV;
    private TextView repairsConfirm;
    /**
     * Filter row selection. initPupState resets it to -4 together with sPosition.
     */
    int mPosition = -4;
    List<Project> projectList = new ArrayList<Project>();
    private ListView projectListview;
    private ListView statusListView;
    Project project;
    int sPosition = -4;
    @ViewInject(R.id.ll_search_repairs)
    LinearLayout llSearchRepairs;
    @ViewInject(R.id.tv_repair_search)
    TextView tvRepairSearch;
    @ViewInject(R.id.tv_repair_filtra)
    TextView tvRepairFiltra;
    @ViewInject(R.id.tv_repair_filsize)
    TextView tvRepairFilsize;
    /**
     * Page size and next page index, shared by every load and reset by the request-8 result.
     */
    int size = 10;
    int page = 1;
    private String startTime = "";
    private String endTime = "";
    String term = "";
    /**
     * Repair state filter. Any value above -1 is sent, while -1 leaves the state parameter out of
     * the request.
     */
    int state = -1;
    /**
     * This private field is only ever 1 in this class, and it is sent with every page request.
     */
    private int type = 1;
    String projectId = "";
    private PopupWindow popupWindow;

    private void getProjectData() {
        SimpleApiClient client = new SimpleApiClient(new ProjectListCallback(this));
        client.setDialogFromContext(this);
        client.get("repair/project");
    }

    /**
     * The top edge of the visible frame is the height taken above the app window, such as the
     * status bar. The popup's size and offset both subtract it.
     */
    private int getTopTitleHeight() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Does nothing until the first filter click has created the popup.
     */
    final void hidePopupWindow() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    private void initLauchRepairsListener() {
        ivSeeksRepairs.setOnClickListener(new AddRepairClickListener(this));
    }

    private void initListViewData() {
        adapter = new RepairListAdapter(this, repairList);
        listView.setAdapter(adapter);
        // The post-increment sends page 1 and leaves page at 2 for the next pull-up load.
        loadMore(page++, size);
    }

    private void initListViewOnClick() {
        listView.setOnItemClickListener(new RepairItemClickListener(this));
    }

    /**
     * Adds the six status labels in display order. add appends, so calling this twice would list
     * them twice.
     */
    private void initPopupWindowsData() {
        spList.add("未受理");
        spList.add("受理中");
        spList.add("维修中");
        spList.add("待确认");
        spList.add("待评价");
        spList.add("历史维修单");
    }

    private void initView() {
        setCRTitle(R.string.my_repairs);
        spAdapter = new StatusAdapter(this);
        prAdapter = new ProjectAdapter(this);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.icon_screen);
    }

    private void initsearchText() {
        searchText.setOnEditorActionListener(new SearchEditorListener(this));
    }

    final void loadMore(int index, int pageSize) {
        SimpleApiClient client = new SimpleApiClient(new RepairListCallback(this));
        refreshLayout.setLoading(true);
        client.setDialogFromContext(this);

        Map<String, String> params = new HashMap<>();
        // For example, state 2 sends state=2, while the reset value -1 leaves the key out
        // entirely.
        if (state > -1) {
            params.put("state", String.valueOf(state));
        }
        params.put("index", String.valueOf(index));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("term", term);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("type", String.valueOf(type));
        params.put("projectId", projectId);
        client.getWithParams("repair/page", params);
    }

    private void setExpandStatus() {
        // Loading is triggered by pulling from the list's end, and LoadMoreListener handles it.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setColorSchemeResources(										       // 刷新动画颜色
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);

        refreshLayout
                .setOnLoadListener(new LoadMoreListener(this));
    }

    /**
     * Clears both filter selections, the status and the project id, then redraws both filter
     * lists. The term, times and paging are left as they are.
     */
    public void initPupState(){
        sPosition = -4;
        mPosition = -4;
        state = -1;

        projectId = "";
        prAdapter.notifyDataSetChanged();
        spAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 8 hides the search and filter bars, resets term,
        // times, status and paging, empties the list and reloads from page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8:
                    llSearchRepairs.setVisibility(View.GONE);
                    llFiltrateRepairs.setVisibility(View.GONE);
                    searchText.setText("");
                    page = 1;
                    size = 10;
                    state = -1;
                    startTime = "";
                    endTime = "";
                    term = "";
                    repairList.clear();
                    // Reloads page 1 and leaves page at 2, the same as on the first load.
                    loadMore(page++, size);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initPopupWindowsData();
        // Sends the first page request as soon as the list adapter is attached.
        initListViewData();
        setExpandStatus();
        initListViewOnClick();
        initLauchRepairsListener();
        initsearchText();
    }

    @Override
    protected void onRightClick(View view) {
        super.onRightClick(view);
        // The filter layout is inflated again on every click, and project data is requested again
        // each time the filter is opened.
        View view1 = getLayoutInflater().inflate(R.layout.racty_repairs_filter, null);
        RelativeLayout blankness = (RelativeLayout) view1.findViewById(R.id.blankness);
        getProjectData();
        statusListView = (ListView) view1.findViewById(R.id.status_filter_listview);
        projectListview = (ListView) view1.findViewById(R.id.project_listview);
        repairsConfirm = (TextView) view1.findViewById(R.id.repairs_confirm);
        statusListView.setAdapter(spAdapter);
        projectListview.setAdapter(prAdapter);
        blankness.setOnClickListener(new PopupCloseListener(this));

        // The popup is built only once. Its height fills the screen below the top bar and the top
        // inset, for example 1920 - 160 - 72 = 1688 pixels.
        if(popupWindow == null) {
            popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - topLV.getMeasuredHeight() - getTopTitleHeight());
            popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);
            popupWindow.setOutsideTouchable(true);
        }
        // The popup is anchored to the right edge and pushed down by the top bar's height plus the
        // top inset, so it opens just beneath the bar.
        popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0, topLV.getHeight()+getTopTitleHeight());

        statusListView.setOnItemClickListener(new StatusItemClickListener(this));
        projectListview.setOnItemClickListener(new ProjectItemClickListener(this));

        /** 筛选确定按钮 */
        repairsConfirm.setOnClickListener(new FilterConfirmListener(this));
    }
}
