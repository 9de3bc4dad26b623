/*
 * Builds the home tab. onCreateView inflates the layout, wires the header icon and the two "more"
 * rows, fills a navigation grid with three fixed entries, registers a broadcast receiver on the
 * host activity and sends two server requests, each for the first three items of a news list.
 * Permission names held in list are merged into the grid by initVariables, and they also decide
 * which entries of the header popup menu are shown. Shared state is mList, which backs the grid,
 * and list, which is null until the permission names are assigned. The receiver registered in
 * onCreateView is unregistered in onDestroyView.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.JurisdictionAdapter;
import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.bean.JurisdictionInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements OnClickListener {

	/**
	 * Created in initBroadCastRecever during onCreateView and unregistered from the host activity
	 * in onDestroyView, so each registration has one matching removal.
	 */
	private BroadcastReceiver receiver;
	MaintainHomeActivity activity;
	List<Industry> trades;
	List<Industry> exhibitions;
	LinearLayout tradeLayout, exhibitionLayout;
	RelativeLayout tradeMore;
	/**
	 * Permission names matched by exact string in initVariables and showPopwindow; while null, the
	 * grid keeps only its fixed entries and the popup hides every permission-gated item.
	 */
	ArrayList<String> list;
	/** 当前的导航权限 */
	ArrayList<JurisdictionInfo> mList = new ArrayList<JurisdictionInfo>();
	/** 初始化的显示的导航权限 */
	ArrayList<JurisdictionInfo> initList = new ArrayList<JurisdictionInfo>(
			mList);
	private GridView gridview;
	private View evection_menu, backup_menu, reimburse_menu, procurement_menu,
			gm_menu, leave_menu, online_menu, record_menu, schedule_menu,
			upkeep_menu, approval_menu, repairs_menu;
	/**
	 * popupWindow is the header menu filtered by permissions (showPopwindow); popupWindows is the
	 * second menu built in openPopwindow. Both are created lazily and reused.
	 */
	private PopupWindow popupWindow, popupWindows;
	/** The menu was built before the permissions arrived. */
	private boolean popupWithoutList;
	/**
	 * Taken from the host activity in onCreateView and given its default images again before every
	 * display in initTrade.
	 */
	private com.lidroid.xutils.BitmapUtils bitmapUtils;

	private JurisdictionAdapter adapter;

	/** 行业动态 */
	public static final int FLAG_TRADE = 1;
	/** 展会动态 */
	public static final int FLAG_EXHIBITION = 2;

	/**
	 * Every item of both popups is given this same instance, so it must tell items apart by the
	 * clicked view.
	 */
	private OnClickListener popListener = new HomeMenuClickListener(this);

	/** 关闭菜单 */
	final void hidePopwindow() {
		// Null until showPopwindow first runs, so a dismiss request before the first open does
		// nothing.
		if (popupWindow != null)
			popupWindow.dismiss();
	}

	/** 关闭窗口 */
	final void hidePopwindows() {
		if (popupWindows != null)
			popupWindows.dismiss();
	}

	/**
	 * 初始化广播
	 */
	private void initBroadCastRecever() {
		receiver = new HomeAccreditReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_user_loginsb");
		intentFilter.addAction("action_home_accredits");
		// Registered on the host activity rather than the fragment, so onDestroyView has to remove
		// it through getActivity() as well.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	/** 首页导航 */
	private void initGridView(View v) {

		// Adds entries with ids 1, 2 and 3; the size check stops repeats when onCreateView runs
		// again on the same instance while mList still holds them. Example: on the first run the
		// size goes 0, 1, 2, 3; a later run sees 3 or more and adds nothing.
		for (int i = 0; i < 3; i++) {

			switch (i) {
			case 0:
				JurisdictionInfo info1 = new JurisdictionInfo();
				info1.setId(1);
				info1.setName("日志");
				info1.setImageId(R.drawable.home_click_log);
				if (mList.size() < 3) {

					mList.add(info1);
				}

				break;
			case 1:
				JurisdictionInfo info2 = new JurisdictionInfo();
				info2.setId(2);
				info2.setName("日程");
				info2.setImageId(R.drawable.home_click_schedule);
				if (mList.size() < 3) {

					mList.add(info2);
				}

				break;
			case 2:
				JurisdictionInfo info3 = new JurisdictionInfo();
				info3.setId(3);
				info3.setName("公告");
				info3.setImageId(R.drawable.home_click_announcement);
				if (mList.size() < 3) {

					mList.add(info3);
				}
				break;
			default:
				break;
			}

		}

		// Snapshot of the fixed entries taken before initVariables appends permission entries;
		// clone is shallow, so the JurisdictionInfo objects are shared with mList.
		initList = (ArrayList<JurisdictionInfo>) mList.clone();

		gridview = (GridView) v.findViewById(R.id.gridview);

		// The adapter receives mList itself; refushAdapter later puts a new adapter over the same
		// list instead of updating this field.
		adapter = new JurisdictionAdapter(mList, activity);

		gridview.setAdapter(adapter);

	}

	/** 初始化gridview的监听事件 */
	private void initGridViewListener() {
		gridview.setOnItemClickListener(new HomeMenuClickListener2(this));

	}

	/**
	 * 首页行业动态初始化
	 * 
	 * @param trades
	 *            行业动态组
	 * @param ll
	 *            行业动态布局
	 */
	final void initTrade(List<Industry> trades, LinearLayout ll) {
		// Each industry adds two children, the item view and a separator line, so n items give 2n
		// views; ll is not cleared first, so a second call appends after the existing rows.
		for (Industry industry : trades) {
			View item = getActivity().getLayoutInflater().inflate(
					R.layout.image_text_list_item, null);
			item.setOnClickListener(new NewsClickListener(this, industry));
			TextView title = (TextView) item.findViewById(R.id.item_title);
			TextView time = (TextView) item.findViewById(R.id.item_time);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			item.setLayoutParams(params);
			View iv = item.findViewById(R.id.item_image);
			// The defaults are set on the shared BitmapUtils right before each display so that
			// they apply to this image view.
			bitmapUtils.configDefaultLoadingImage(R.drawable.default_news_icon);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_news_icon);
			bitmapUtils.display(iv, industry.getImg());
			View line = getActivity().getLayoutInflater().inflate(
					R.layout.line_split, null);
			line.setLayoutParams(params);
			title.setText(industry.getTitle());
			// Only the month and day of addTime are shown; for example, day 7 of month 3 becomes
			// "03-07".
			time.setText(ContextUtil.formatDate(industry.getAddTime(), "MM-dd"));

			ll.addView(item);
			ll.addView(line);
		}
	}

	/** 初始化变量 */
	final void initVariables() {

		// With no permission names, the grid is left as initGridView built it and the adapter is
		// not replaced.
		if (list == null || list.size() <= 0) {

			return;
		}

		// Each recognised name adds one entry with a fixed id, 0 or 4 to 8; unrecognised names are
		// skipped, a repeated name adds a repeated entry, and a second call adds everything again
		// because mList is not reset here.
		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).equals("在线任务")) {

				JurisdictionInfo info1 = new JurisdictionInfo();
				info1.setId(0);
				info1.setName("在线");
				info1.setImageId(R.drawable.home_click_online);

				// The online entry is inserted at the front and the others are appended, but the
				// sort below reorders them all by JurisdictionInfo's natural order.
				mList.add(0, info1);

			} else if (list.get(i).equals("保养")) {
				JurisdictionInfo info1 = new JurisdictionInfo();
				info1.setId(4);
				info1.setName(list.get(i));
				info1.setImageId(R.drawable.home_click_upkeep);
				mList.add(mList.size(), info1);

			} else if (list.get(i).equals("审批")) {
				JurisdictionInfo info2 = new JurisdictionInfo();
				info2.setId(5);
				info2.setName(list.get(i));
				info2.setImageId(R.drawable.home_click_approval);
				mList.add(mList.size(), info2);
			} else if (list.get(i).equals("监控")) {
				JurisdictionInfo info3 = new JurisdictionInfo();
				info3.setId(6);
				info3.setName(list.get(i));
				info3.setImageId(R.drawable.alarm);
				mList.add(mList.size(), info3);
			} else if (list.get(i).equals("站点分布")) {
				JurisdictionInfo info3 = new JurisdictionInfo();
				info3.setId(7);
				info3.setName("站点分布");
				info3.setImageId(R.drawable.home_monitor_map);
				mList.add(info3);
			} else if (list.get(i).equals("报修")) {
				JurisdictionInfo info3 = new JurisdictionInfo();
				info3.setId(8);
				info3.setName("报修");
				info3.setImageId(R.drawable.racty_icon_srepair);
				mList.add(mList.size(), info3);
			}

		}

		// Uses JurisdictionInfo's compareTo; refushAdapter must follow because the grid's current
		// adapter is not told that the list changed.
		Collections.sort(mList);
		refushAdapter();

	}

	/** 初始化view */
	private void initView(View view) {

		// The banner size keeps a 12:5 ratio; for example, a 720 px screen width gives a height of
		// 720 * 5 / 12 = 300 px.
		int width = MaintainHomeActivity.screenWidth;
		int height = width * 5 / 12;
		LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(width,
				height);

		// 广告图片地址，暂未使用
		List<String> images = new ArrayList<String>();
		images.add("https://app.example/assets/images/advertisement_one.jpg");
		images.add("https://app.example/assets/images/advertisement_two.jpg");

		ImageView addMore = (ImageView) view.findViewById(R.id.iv_right);
		// The header icon reaches showPopwindow through onClick.
		addMore.setOnClickListener(this);

		tradeLayout = (LinearLayout) view.findViewById(R.id.trade_layout);
		exhibitionLayout = (LinearLayout) view
				.findViewById(R.id.exhibition_layout);

		tradeMore = (RelativeLayout) view.findViewById(R.id.trade_more);
		tradeMore.setOnClickListener(this);
		RelativeLayout exhibitionMore = (RelativeLayout) view
				.findViewById(R.id.exhibition_more);
		exhibitionMore.setOnClickListener(this);

	}

	/** 打开菜单 */
	final void openPopwindow(View v) {

		// The popup is built once per fragment instance; later calls only show it again.
		if (popupWindows == null) {
			View layout = LayoutInflater.from(activity).inflate(
					R.layout.home_popwindows_layout, null);

			final View layout2 = layout.findViewById(R.id.pops_layout);
			// 菜单布局
			final View layout3 = layout.findViewById(R.id.pop_menu_layouts);
			// 隐藏弹窗口
			layout2.setOnTouchListener(new HomeHidePopwindowsTouchListener(
					this));
			// 吞噬掉触摸事件
			layout3.setOnTouchListener(new HomeSwallowTouchListener(this));

			// 请假
			leave_menu = layout.findViewById(R.id.leave_menu);
			leave_menu.setOnClickListener(popListener);

			// 出差
			evection_menu = layout.findViewById(R.id.evection_menu);
			evection_menu.setOnClickListener(popListener);

			// 报销
			reimburse_menu = layout.findViewById(R.id.reimburse_menu);
			reimburse_menu.setOnClickListener(popListener);

			// 备份
			backup_menu = layout.findViewById(R.id.backup_menu);
			backup_menu.setOnClickListener(popListener);

			// 采购
			procurement_menu = layout.findViewById(R.id.procurement_menu);
			procurement_menu.setOnClickListener(popListener);

			// 总经理
			gm_menu = layout.findViewById(R.id.gm_menu);
			gm_menu.setOnClickListener(popListener);

			// Full-screen and focusable, with a transparent background drawable so the screen
			// below shows through around the menu.
			popupWindows = new PopupWindow(layout,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindows.setFocusable(true);

			popupWindows.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent));
		}

		// getView() returns the root created in onCreateView, so this works only while the
		// fragment has a view.
		popupWindows.showAtLocation(getView(), Gravity.CENTER, 0, 0);

	}

	private void queryIndustry() {

		// One map serves both requests: page 0 with size 3 asks each endpoint for its first three
		// entries.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "0");
		params.put("size", "3");

		ApiClient api = new ApiClient(ServerConfig.BASE_URL, new TradeLoadCallback(
				this), false);
		// createLoadingDialog is called once before each of the two requests.
		activity.createLoadingDialog(-1);
		api.getWithQuery("dynamic/getDynamic", params);

		ApiClient api1 = new ApiClient(ServerConfig.BASE_URL,
				new ExhibitionLoadCallback(this), false);
		activity.createLoadingDialog(-1);
		api1.getWithQuery("dynamic/getDisplay", params);
	}

	private void refushAdapter() {

		// This local adapter shadows the field, so the field keeps pointing at the first adapter.
		JurisdictionAdapter adapter = new JurisdictionAdapter(mList, activity);

		gridview.setAdapter(adapter);

	}

	/** 打开菜单 */
	private void showPopwindow(View v) {
		// Built on first open only, and again once the permissions have arrived if it was built
		// without them. Items hidden here by permission stay as they were on later opens.
		if (popupWindow == null || popupWithoutList && list != null) {
			// Java binds && before ||, so this block runs when no menu exists yet, or when the
			// menu was built while list was null and list is now set. Example: a first open with
			// list null builds the menu and sets the flag to true; an open after the names arrive
			// rebuilds it with filtering and clears the flag; later opens reuse it.
			popupWithoutList = list == null;
			View layout = LayoutInflater.from(activity).inflate(
					R.layout.home_popwindow_layout, null);

			popupWindow = new PopupWindow(layout,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);

			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent));
			final View layout2 = layout.findViewById(R.id.pop_layout);
			final View layout3 = layout.findViewById(R.id.pop_menu_layout);

			// 隐藏弹出窗口
			layout2.setOnTouchListener(new HomeHidePopTouchListener(this));
			// 吞噬掉触摸事件

			layout3.setOnTouchListener(new HomeConsumeTouchListener(this));

			// 在线任务
			online_menu = layout.findViewById(R.id.online_menu);
			// In each permission check below, a null list hides the item; record_menu and
			// schedule_menu are never hidden.
			online_menu.setOnClickListener(popListener);
			// 根据拥有的权限控制显示。
			if (list == null || !list.contains("在线任务")) {
				online_menu.setVisibility(View.GONE);
			}

			// 日志填报
			record_menu = layout.findViewById(R.id.record_menu);
			record_menu.setOnClickListener(popListener);
			// 日程
			schedule_menu = layout.findViewById(R.id.schedule_menu);
			schedule_menu.setOnClickListener(popListener);

			// 保养
			upkeep_menu = layout.findViewById(R.id.upkeep_menu);
			upkeep_menu.setOnClickListener(popListener);
			// 根据拥有的权限控制显示。
			if (list == null || !list.contains("保养")) {
				upkeep_menu.setVisibility(View.GONE);
			}

			// 审批
			approval_menu = layout.findViewById(R.id.approval_menu);
			approval_menu.setOnClickListener(popListener);
			// 根据拥有的权限控制显示。
			if (list == null || !list.contains("审批")) {
				approval_menu.setVisibility(View.GONE);
			}

			// 求助，报修
			repairs_menu = layout.findViewById(R.id.repairs_menu);

			repairs_menu.setOnClickListener(popListener);
			// 根据拥有的权限控制显示。
			if (list == null || !list.contains("报修")) {
				repairs_menu.setVisibility(View.GONE);
			}

		}
		// 设置为中间显示
		popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;
	}

	@Override
	public void onClick(View v) {
		// Only the header icon and the two "more" rows are registered with this listener, all in
		// initView.
		switch (v.getId()) {
		case R.id.iv_right:
			showPopwindow(v);
			break;

		case R.id.trade_more:
			Intent i = new Intent(activity, NewsActivity.class);
			// NewsActivity receives 1 for the trade list; the exhibition branch passes 2.
			i.putExtra("flag", FLAG_TRADE);
			startActivity(i);
			break;
		case R.id.exhibition_more:
			Intent intent = new Intent(activity, NewsActivity.class);
			intent.putExtra("flag", FLAG_EXHIBITION);
			startActivity(intent);
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a MaintainHomeActivity, or this cast throws ClassCastException.
		activity = (MaintainHomeActivity) getActivity();
		View v = inflater.inflate(R.layout.home_frament_layout, container,
				false);
		bitmapUtils = activity.getBitmapUtils();
		// initGridView must run before initGridViewListener because it is what looks up gridview.
		initView(v);

		initGridView(v);
		initGridViewListener();

		initBroadCastRecever();

		queryIndustry();

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only one flag is written, with isConflict taking priority over account_removed;
		// onActivityCreated reads isConflict back from the restored bundle.
		if (((MaintainHomeActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MaintainHomeActivity) getActivity())
				.getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
