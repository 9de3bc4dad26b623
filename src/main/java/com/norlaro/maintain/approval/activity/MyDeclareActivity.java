/*
 * Shows the user's own declarations in a paged list that can be filtered by approval progress and
 * by type, loads further pages when pulled from the bottom, and opens a menu popup from the right
 * title button. onCreate builds the list, the two filter panels and the refresh layout, requests
 * the first page, then registers a receiver that listens for list updates. The fields page, size,
 * status and type are passed to loadMore, where a status of 4 or a type of 6 means that filter is
 * not sent. When a filter tab opens its panel, selectIndex records which tab it was, so that
 * showTextAndList later writes the chosen text into that same tab. startAnimation has to run
 * before showDropView because it creates popupWindow the first time it is called.
 */
package com.norlaro.maintain.approval.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.WorkFlowAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowEntity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.DropView;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的申报
 */
@ContentView(R.layout.activity_my_declare_)
public class MyDeclareActivity extends BaseActivity {

	/**
	 * Filled from a string-array resource by xUtils injection before onCreate's setup runs, and
	 * used as the items of the progress filter panel.
	 */
	@ResInject(id = R.array.approval_progress, type = ResType.StringArray)
	public static String[] AppPro;
	@ResInject(id = R.array.approval_type, type = ResType.StringArray)
	public static String[] AppType;
	
	@ViewInject(R.id.declare_listView)
	private ListView declareListView;
	WorkFlowAdapter mAdapter;
	List<WorkFlowEntity> list = new ArrayList<WorkFlowEntity>();
	private PopupWindow popupWindow;
	@ViewInject(R.id.approval_progress)
	ToggleButton progressTV;
	@ViewInject(R.id.approval_type)
	ToggleButton typeTV;
	/**
	 * Set to 0 for the progress tab and 1 for the type tab by showDropView, then read by
	 * showTextAndList to decide which tab shows the chosen item.
	 */
	int selectIndex;
	private BroadcastReceiver receiver;
	@ViewInject(R.id.top_view)
	private LinearLayout topView;//用于定位popupwindow的位置
	/**
	 * Wrapped filter panels in the order they were built, so index 0 is the progress panel and
	 * index 1 is the type panel, matching selectIndex.
	 */
	private List<View> mDropViewList = new ArrayList<View>();
	// 用于刷新列表
	@ViewInject(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	// 上拉加载当前所有
	int page = 1;
	/**
	 * Page size; initData sends it as pageSize, so each request asks for 10 rows.
	 */
	int size = 10;
	/**
	 * A value of 4 means "all progress states": loadMore only adds deStatus when status is below
	 * 4.
	 */
	int status = 4;
	/**
	 * A value of 6 means "all types": loadMore only adds deType when type is below 6.
	 */
	int type = 6;
	// 右侧popwindows
	private PopupWindow popupWindows;
	private View leave_menus;
	private View gm_menus;
	private View backup_menus;
	private View evection_menus;
	private View reimburse_menus;
	private View procurement_menus;
	/**
	 * One listener shared by all six menu entries in the right-hand popup.
	 */
	private View.OnClickListener popWindows = new DeclareMenuClickListener(this);

	/**
	 * Does nothing if the panel popup was never created or is already hidden, so it can be called
	 * before the first tab click.
	 */
	final void hideDropView() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void initData() {
		// Post-increment sends the current page and then advances it; the first call sends index 1
		// and leaves page at 2.
		loadMore(page++, size, status, type);
	}


	private void initDropView() {
		List<DropView> dropViews = new ArrayList<DropView>();
		// Adding AppPro first makes it index 0 in mDropViewList, which the progress tab's
		// showDropView(0, ...) relies on.
		dropViews.add(new DropView(this, AppPro));
		dropViews.add(new DropView(this, AppType));
		initDropView(dropViews);
	}


	// 监听更新申报列表
	private void initReceiver() {
		receiver = new DeclareRefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		// Another screen must broadcast this exact action string for the receiver to refresh the
		// list.
		intentFilter.addAction("updata_apporval_list");
		registerReceiver(receiver, intentFilter);
	}

	private void initView() {
		setCRTitle(R.string.my_declare);
		rightMenu.setVisibility(View.VISIBLE);
		rightMenu.setImageResource(R.drawable.icon_home_right_menu);
		mAdapter = new WorkFlowAdapter(this, list, false);
		declareListView.setAdapter(mAdapter);
		progressTV.setText("审批进度");
		typeTV.setText(R.string.type);
	}

	/**
	 * The response is handled by DeclareListCallback; setLoading(true) marks the refresh layout as
	 * busy while the request is in flight.
	 */
	final void loadMore(int curruntIndex, int mRows, int status, int type) {
		SimpleApiClient client = new SimpleApiClient(new DeclareListCallback(this));
		Map<String, String> params = new HashMap<String, String>();
		// The fixed "type" of 0 is separate from the user's type filter, which goes out as deType.
		params.put("type", String.valueOf(0));
		params.put("index", String.valueOf(curruntIndex));
		params.put("pageSize", String.valueOf(mRows));
		params.put("createTimeIsASC", "false");
		// With status 4 nothing is added; with status 2, deStatus=2 is sent.
		if (status < 4) {
			params.put("deStatus", String.valueOf(status));
		}
		if (type < 6) {
			params.put("deType", String.valueOf(type));
		}
		refreshLayout.setLoading(true);
		client.setDialogFromContext(this);
		client.getWithParams("declare/list", params);
	}

	private void onItemClick() {
		declareListView.setOnItemClickListener(new DeclareItemClickListener(this));
	}

	@OnClick({R.id.approval_progress, R.id.approval_type})
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.approval_progress:
			// Creates the popup on the first click and dismisses any open panel, so showDropView
			// finds a non-null popupWindow.
			startAnimation();
			showDropView(0, progressTV);
			break;
		case R.id.approval_type:
			startAnimation();
			showDropView(1, typeTV);
			break;
		default:
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		// Only pulling from the end of the list is enabled, which triggers DeclareLoadMoreListener
		// for the next page.
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
		refreshLayout.setOnLoadListener(new DeclareLoadMoreListener(this));
	}

	private void showDropView(int index, ToggleButton dropTab) {
		selectIndex = index;
		// A toggle click that leaves the tab unchecked shows nothing, and the panel stays closed
		// because startAnimation has already dismissed it.
		if (dropTab.isChecked()) {
			popupWindow.setContentView(mDropViewList.get(index));
			popupWindow.showAsDropDown(topView, 0, 0);
		}
	}

	// 右端菜单点击时间，弹出二级菜单
	private void showPopwindow(View view) {
		// The menu popup and its six entry views are built only once, then reused on every
		// right-button click.
		if (popupWindows == null) {
			View parent = LayoutInflater.from(this).inflate(R.layout.home_popwindows_layout, null);
			parent.findViewById(R.id.pops_layout).setOnTouchListener(new DeclarePopTouchListener(this));
			popupWindows = new PopupWindow(parent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// It must be focusable so the back key dismisses the popup.
			popupWindows.setFocusable(true);// 这是让popwindow响应返回事件
			popupWindows.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));// 设置PopupWindow的背景
			leave_menus = parent.findViewById(R.id.leave_menu);
			leave_menus.setOnClickListener(popWindows);
			evection_menus = parent.findViewById(R.id.evection_menu);
			evection_menus.setOnClickListener(popWindows);
			reimburse_menus = parent.findViewById(R.id.reimburse_menu);
			reimburse_menus.setOnClickListener(popWindows);
			backup_menus = parent.findViewById(R.id.backup_menu);
			backup_menus.setOnClickListener(popWindows);
			procurement_menus = parent.findViewById(R.id.procurement_menu);
			procurement_menus.setOnClickListener(popWindows);
			gm_menus = parent.findViewById(R.id.gm_menu);
			gm_menus.setOnClickListener(popWindows);
		}
		View v = getLayoutInflater().inflate(R.layout.home_popwindow_layout, null);
		popupWindows.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	// 显示选中的项
	final void showTextAndList(String text) {
		// Any index other than 0 or 1 leaves both tabs unchanged.
		switch (selectIndex) {
		case 0:
			progressTV.setTextColor(getResources().getColor(R.color.tab_expand_text_checked_color));
			progressTV.setText(text);
			break;
		case 1:
			typeTV.setText(text);
			typeTV.setTextColor(getResources().getColor(R.color.tab_expand_text_checked_color));
			break;
		default:
			break;
		}
	}

	// 隐藏右侧popwindow
	protected void hidePopwindow() {
		if (popupWindows != null) {
			popupWindows.dismiss();
		}
	}

	/**
	 * 初始化下拉窗口
	 */
	public void initDropView(List<DropView> dropViews) {
		// Each DropView is wrapped in a vertical layout with a 1-pixel separator line above it;
		// the wrappers go into mDropViewList in list order.
		for (int i = 0, size = dropViews.size(); i < size; i++) {
			DropView dropView = dropViews.get(i);
			dropView.setOnDropViewItemClickListener(new DeclareFilterListener(this));
			LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setBackgroundResource(R.drawable.tab_dropview_bg);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			TextView view = new TextView(this);
			view.setBackgroundResource(R.drawable.tab_separate_line);
			linearLayout.addView(view, params2);
			linearLayout.addView(dropView, contentParams);
			mDropViewList.add(linearLayout);
			// A click on the wrapper outside the list items closes the panel through
			// DeclareDropCloseListener.
			linearLayout.setOnClickListener(new DeclareDropCloseListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first because it creates the adapter; initData comes after
		// setExpandStatus so the load request uses the configured refresh layout.
		initView();
		initDropView();
		setExpandStatus();
		initData();
		onItemClick();
		initReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if initReceiver ran, which avoids an exception when the receiver was
		// never registered.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	// 右端二级菜单的点击事件
	@Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		showPopwindow(view);
	}

	protected void startAnimation() {
		if (popupWindow == null) {
			// Not focusable, so the filter tabs under it can still be clicked to switch panels
			// while it is showing.
			popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
		}
		hideDropView();
	}

}
