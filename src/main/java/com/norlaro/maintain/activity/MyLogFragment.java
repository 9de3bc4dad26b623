/*
 * Shows the user's work logs as two collapsible, paged lists, one for logs not yet shared (isShare
 * 0) and one for shared logs (isShare 1), inside a LogActivity. Loading is lazy: lazyLoad runs
 * only once the view exists and the fragment is visible, then each list asks ApiClient for pages
 * of pageSize rows. Helper listener, callback and receiver classes get this fragment and use its
 * package-private fields and final methods. One loading dialog is shared by all requests, with
 * loadingNum counting how many showLoading calls are still waiting for hideLoading. onDestroyView
 * unregisters the change receiver and cancels the HTTP handlers recorded in handlerList.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.RecordListAdapter;
import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields without private are left package-private so the helper listener and callback classes can
 * read and update them.
 */
public class MyLogFragment extends Fragment implements View.OnClickListener {
	private Dialog loadingDialog;
	private ListView notSharedLV, hasSharedLV;// 记录
	/**
	 * These flags record which panel is expanded. onClick reads them to toggle, and setWhichShow
	 * sets them from the intent.
	 */
	boolean notSharedVisibility = true, hasSharedVisibility = false;// 记录折叠可见性
	List<Map<String, Object>> notSharedData, hasSharedData;// 数据
	List<MyLog> notSharedList, hasSharedList;// 记录
	MyLog myLog;// 加载时逐条解析出的日志
	TopDeleteDialog deleteDialog;// 删除对话框
	RecordListAdapter notSharedAdapter, hasSharedAdapter;// 适配器
	SwipeRefreshLayout notSharedRefresh, hasSharedRefresh;
	LogActivity activity;
	@ResInject(id = R.string.online_num, type = ResType.String)
	String numformat;// 在线人数格式
	private RelativeLayout notSharedRL, hasSharedRL;// 最外层
	private ImageView notSharedExpand, hasSharedExpand;// 折叠图标
	TextView notSharedNumTV, hasSharedNumTV;// 人数
	/**
	 * Sent as the "size" value of every page request.
	 */
	private int pageSize = 10;
	/**
	 * -1 means no page has been requested yet. Callers pre-increment before loadLogMore, so the
	 * first request is page 0.
	 */
	int notSharedPage = -1, hasSharedPage = -1;// 当前页
	private boolean isVisible;
	private BroadcastReceiver receiver;// 数据发生变化
	/**
	 * Filled by loadLogMore with each request's handler so onDestroyView can cancel them.
	 */
	private List<HttpHandler<?>> handlerList;
	/**
	 * Set true once onCreateView has built the views, and cleared by lazyLoad so the lists load
	 * once per view creation.
	 */
	private boolean isPrepare;// 标志位，标志已经初始化完成
	Integer loadingNum = 0;

	/**
	 * Issues a DELETE on "work/notes/<id>", so id "42" becomes "work/notes/42"; LogRefreshCallback
	 * receives the response.
	 */
	final void deleteRequest(String id, final int pos, final RecordListAdapter adapter) {
		ApiClient client = new ApiClient(new LogRefreshCallback(this));
		StringBuffer params = new StringBuffer("work/notes");
		params.append("/").append(id);
		client.delete(params.toString());
	}

	// 返回时分信息，如14:44
	@SuppressLint("SimpleDateFormat")
	final String getHourSecond(String str) {
		// Stays null when parsing fails, and the check below then turns that into an empty string.
		Date date = null;// 定义时间类型
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = inputFormat.parse(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date == null) {
			return "";
		}
		// Keeps only hour and minute, so a value ending in "14:44:05" gives "14:44".
		SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
		return outputFormat.format(date);
	}

	// 返回月日信息，如12-13
	@SuppressLint("SimpleDateFormat")
	final String getMonthDay(String str) {
		Date date = null;// 定义时间类型
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = inputFormat.parse(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date == null) {
			return "";
		}
		// Keeps only month and day of the same "yyyy-MM-dd HH:mm:ss" input, or returns "" when it
		// could not be parsed.
		SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd");
		return outputFormat.format(date);
	}

	/**
	 * Only counts down while the dialog is showing, and never below zero. With two requests in
	 * flight, the first call leaves 1 and keeps the dialog open; the second reaches 0 and
	 * dismisses it.
	 */
	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			synchronized (loadingNum) {
				if (loadingNum > 0) {
					loadingNum--;
				}
			}
			if (loadingNum < 1) {
				loadingDialog.dismiss();
			}
		}
	}

	private void initListener() {
		notSharedLV.setOnItemLongClickListener(new NotSharedLongClickListener(this));
		notSharedLV.setOnItemClickListener(new NotSharedItemClickListener(this));
		hasSharedLV.setOnItemClickListener(new HasSharedItemClickListener(this));
		hasSharedLV.setOnItemLongClickListener(new HasSharedLongClickListener(this));
		notSharedRefresh.setOnLoadListener(new NotSharedLoadMoreListener(this));
		hasSharedRefresh.setOnLoadListener(new HasSharedLoadMoreListener(this));
	}

	/**
	 * Starts both lists from scratch: page counters back to -1, new empty row lists and adapters,
	 * then page 0 of each list is requested.
	 */
	private void initVarResume() {
		notSharedPage = -1;
		hasSharedPage = -1;
		notSharedVisibility = true;
		hasSharedVisibility = false;
		notSharedData = new ArrayList<Map<String, Object>>();
		hasSharedData = new ArrayList<Map<String, Object>>();
		notSharedList = new ArrayList<MyLog>();
		hasSharedList = new ArrayList<MyLog>();
		notSharedAdapter = new RecordListAdapter(activity, notSharedData);
		notSharedAdapter.setHideContent(true);
		notSharedLV.setAdapter(notSharedAdapter);
		hasSharedAdapter = new RecordListAdapter(activity, hasSharedData);
		hasSharedAdapter.setHideContent(true);
		hasSharedLV.setAdapter(hasSharedAdapter);
		setExpandStatus();
		loadLogMore(++notSharedPage, 0, notSharedRefresh);
		loadLogMore(++hasSharedPage, 1, hasSharedRefresh);
	}

	private void initView(View v) {
		// Created first because showLoading and hideLoading do nothing while loadingDialog is
		// null.
		loadingDialog = createLoadingDialog(-1);
		notSharedExpand = (ImageView) v.findViewById(R.id.notShared_expand);
		hasSharedExpand = (ImageView) v.findViewById(R.id.hasShared_expand);
		notSharedRL = (RelativeLayout) v.findViewById(R.id.layout_notShared);
		notSharedRL.setOnClickListener(this);
		hasSharedRL = (RelativeLayout) v.findViewById(R.id.layout_hasShared);
		hasSharedRL.setOnClickListener(this);
		notSharedLV = (ListView) v.findViewById(R.id.notShared_listview);
		hasSharedLV = (ListView) v.findViewById(R.id.hasShared_listview);
		notSharedNumTV = (TextView) v.findViewById(R.id.notShared_num);
		hasSharedNumTV = (TextView) v.findViewById(R.id.hasShared_num);
		notSharedRefresh = (SwipeRefreshLayout) v.findViewById(R.id.notShared_refresh);
		hasSharedRefresh = (SwipeRefreshLayout) v.findViewById(R.id.hasShared_refresh);
	}

	/**
	 * Both onCreateView and setUserVisibleHint call this, because either can come first. It does
	 * its work only after both have happened.
	 */
	private void lazyLoad() {
		if (!isPrepare || !isVisible) {
			return;
		}
		initVarResume();
		initListener();
		// The intent's "data" extra picks the panel to expand. Without extras, the not-shared
		// panel is expanded.
		if (activity.getIntent().getExtras() != null) {
			setWhichShow(activity.getIntent().getStringExtra("data"));
		} else {
			notSharedRefresh.setVisibility(View.VISIBLE);
			hasSharedRefresh.setVisibility(View.GONE);
		}
		// Run after the visibility change so each expand icon is enabled only when its panel is
		// visible.
		setExpandStatus();
		isPrepare = false;
	}

	/**
	 * Sends the map built below with getWithQuery to "work/notes/isShare2/<isShare>": page number,
	 * pageSize, descending order, and orderby createTime for 0 or shareTime for 1. Any other
	 * isShare gets no orderby.
	 */
	final void loadLogMore(int pageNumber, final int isShare, final SwipeRefreshLayout refresh) {
		ApiClient client = new ApiClient(new LogLoadCallback(this, pageNumber, isShare, refresh));
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("page", Integer.toString(pageNumber));
		headers.put("size", Integer.toString(pageSize));
		headers.put("isasc", "false");
		switch (isShare) {
		case 0:
			headers.put("orderby", "createTime");
			break;
		case 1:
			headers.put("orderby", "shareTime");
			break;
		}
		refresh.setLoading(true);
		// Each call adds one to loadingNum, so each needs one matching hideLoading before the
		// dialog goes away.
		showLoading();
		HttpHandler handler = client.getWithQuery(String.format("work/notes/isShare2/%s", isShare), headers);
		this.handlerList.add(handler);
	}

	/**
	 * Steps a list's page counter back by one, but never below -1. For example, page 0 becomes -1,
	 * which counts again as never loaded.
	 */
	final void pageminus(int isShare) {
		switch (isShare) {
		case 0:
			if (notSharedPage >= 0)
				notSharedPage--;
			break;
		case 1:
			if (hasSharedPage >= 0)
				hasSharedPage--;
			break;
		}
	}

	final void refreshHasShread() {
		// The counter is set to 0 to match the page-0 request sent below.
		hasSharedPage = 0;
		loadLogMore(0, 1, hasSharedRefresh);
	}

	final void refreshNotShared() {
		notSharedPage = 0;
		loadLogMore(0, 0, notSharedRefresh);
	}

	/**
	 * Builds one row for RecordListAdapter. Date and time both come from createTime, and "star" is
	 * true only when severity is exactly "1", so a null severity gives false.
	 */
	final Map<String, Object> returnMap(MyLog log) {
		Map<String, Object> map = new HashMap<String, Object>();
		String date = getMonthDay(log.getCreateTime());
		String time = getHourSecond(log.getCreateTime());
		map.put("id", log.getId());
		map.put("date", date);
		map.put("time", time);
		map.put("title", log.getSubject());
		map.put("content", log.getContent());
		map.put("star", "1".equals(log.getSeverity()));
		map.put("isTop", log.getUpFlag());
		return map;
	}

	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		notSharedRefresh.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		hasSharedRefresh.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		notSharedRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		hasSharedRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		notSharedRefresh.setLoadNoFull(true);
		hasSharedRefresh.setLoadNoFull(true);
		// An expand icon is enabled exactly when its list container is VISIBLE.
		notSharedExpand.setEnabled(notSharedRefresh.getVisibility() == View.VISIBLE);
		hasSharedExpand.setEnabled(hasSharedRefresh.getVisibility() == View.VISIBLE);
	}

	// 设置默认展开
	private void setWhichShow(String i) {
		// Only "0" expands the not-shared panel. null or any other value expands the shared one.
		if ("0".equals(i)) {
			notSharedRefresh.setVisibility(View.VISIBLE);
			notSharedVisibility = true;
			hasSharedRefresh.setVisibility(View.GONE);
			hasSharedVisibility = false;
		} else {
			hasSharedRefresh.setVisibility(View.VISIBLE);
			hasSharedVisibility = true;
			notSharedRefresh.setVisibility(View.GONE);
			notSharedVisibility = false;
		}
	}

	/**
	 * Shows the dialog only if it is not already up, but counts every call.
	 */
	private void showLoading() {
		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			synchronized (loadingNum) {
				loadingNum++;
			}
		}
	}

	/**
	 * msg is a string resource id. -1 keeps the layout's own tip text.
	 */
	protected Dialog createLoadingDialog(int msg) {

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView hud_spinner = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		hud_spinner.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation));
		if (msg != -1) {
			tipTextView.setText(msg);
		}
		Dialog loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);// 创建自定义样式dialog
		// Back can cancel the dialog; LoadingCancelListener2 handles that cancel.
		loadingDialog.setCancelable(true);// 是否可以按“返回键”消失
		loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域
		loadingDialog.setOnCancelListener(new LoadingCancelListener2(this));
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
		return loadingDialog;

	}

	@Override
	public void onClick(View v) {
		// Tapping a header toggles its panel. Collapsing the not-shared panel makes the shared
		// list INVISIBLE, so it keeps its space, and leaves hasSharedVisibility unchanged.
		switch (v.getId()) {
		case R.id.layout_notShared:
			if (notSharedVisibility) {
				notSharedRefresh.setVisibility(View.GONE);
				notSharedVisibility = false;
				hasSharedRefresh.setVisibility(View.INVISIBLE);
			} else {
				notSharedRefresh.setVisibility(View.VISIBLE);
				notSharedVisibility = true;
				hasSharedRefresh.setVisibility(View.GONE);
				hasSharedVisibility = false;
			}
			break;
		case R.id.layout_hasShared:
			if (!hasSharedVisibility) {
				// The shared list is fetched on its first expansion if nothing was requested for
				// it yet.
				if (hasSharedPage == -1) {
					loadLogMore(++hasSharedPage, 1, hasSharedRefresh);
				}
				hasSharedRefresh.setVisibility(View.VISIBLE);
				hasSharedVisibility = true;
				notSharedRefresh.setVisibility(View.GONE);
				notSharedVisibility = false;
			} else {
				hasSharedRefresh.setVisibility(View.INVISIBLE);
				hasSharedVisibility = false;
			}
			break;
		}
		setExpandStatus();
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v;
		v = inflater.inflate(R.layout.frag_mylog, null);
		// Must exist before lazyLoad below, because loadLogMore adds each handler to it.
		this.handlerList = new ArrayList<HttpHandler<?>>();
		activity = (LogActivity) getActivity();
		numformat = this.getResources().getString(R.string.online_num);
		initView(v);
		// Set before lazyLoad so that, if the fragment is already visible, the lists load right
		// away.
		isPrepare = true;
		receiver = new LogChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("new_log");
		intentFilter.addAction("edit_mylog");
		// The activity holds this registration until onDestroyView unregisters it.
		activity.registerReceiver(receiver, intentFilter);
		lazyLoad();
		return v;
	}

	@Override
	public void onDestroyView() {
		// Dismisses once per request still counted as loading.
		for (int i = 0; i < loadingNum; i++) {
			loadingDialog.dismiss();
		}
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
		if (!this.handlerList.isEmpty() || this.handlerList != null) {
			for (int i = 0; i < this.handlerList.size(); i++) {
				if (this.handlerList.get(i) != null)
					this.handlerList.get(i).cancel();
			}
		}
		super.onDestroyView();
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
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint may arrive before onCreateView. lazyLoad then returns early, and
		// onCreateView calls it again.
		if (this.getUserVisibleHint()) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
		}
	}

}
