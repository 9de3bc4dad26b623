/*
 * Shows two paged lists of online records shared to the user: in-progress records (status 1) and
 * completed records (status 3), each in its own pull-to-load list under a clickable tab header.
 * onCreateView builds the views, wires listeners, requests the first page of each list and
 * registers a receiver for two push actions. loadMore sends a GET query for one list and passes
 * the tab type, page and refresh layout to a callback object. Every request raises a counter
 * behind one shared loading dialog, which is dismissed once hideLoading has brought the counter
 * back to zero. Stored request handlers are cancelled in onDestroyView.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.RecordListAdapter;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineRecvFragment extends Fragment {

	// 已完成的list
	List<OnlineInfo> completedList;
	// 处理中的list
	List<OnlineInfo> underwayList;
	// 已完成的Adapter
	RecordListAdapter completedAdapter;
	// 处理中的Adapter
	RecordListAdapter underwayAdapter;
	// 已完成的Data
	List<Map<String, Object>> completedData;
	// 处理中的Data
	List<Map<String, Object>> underwayData;
	// 已完成拟下拉刷新列表
	SwipeRefreshLayout completedRefresh;
	// 代处理拟下拉刷新列表
	SwipeRefreshLayout underwayRefresh;
	// 代处理的展开状态
	private View underwayExpand;
	// 已完成的展开状态
	private View completedExpand;
	// 处理中的记录数
	TextView underwayNum;
	// 已完成的记录数
	TextView completedNum;
	// 代处理的tab头
	private RelativeLayout underwayTab;
	// 已完成的tab头
	private RelativeLayout completedTab;
	// 代处理的listview
	private ListView underwayListView;
	// 已完成的listview
	private ListView completedListView;
	// 代处理的当前的页数
	int underwayCurPage = -1;
	// 已完成的当前的页数
	int completedCurPage = -1;
	// 每页显示的数量
	private int pageSize = 10;
	// 记录数格式
	String numformat;
	// 通讯线程列表
	private List<HttpHandler<?>> handerList;
	// 是否为接收到推送消息
	boolean ispushComplete = true;
	boolean ispushunderway = true;
	// 正在加载的请求计数，用于控制加载框的显示
	Integer loadingNum = 0;
	/**
	 * Set by casting getActivity in onCreateView; it registers and unregisters the push receiver.
	 */
	OnlineActivity activity;
	private BroadcastReceiver receiver;
	private Dialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the returned view is attached by the fragment machinery.
		View view = inflater.inflate(R.layout.online_recieve_layout, null);
		activity = (OnlineActivity) getActivity();
		handerList = new ArrayList<HttpHandler<?>>();
		numformat = getResources().getString(R.string.online_num);
		initView(view);
		setCilckListener();
		// Page counters start at -1, so the pre-increment makes each first request ask for page 0.
		loadMore(1, ++underwayCurPage, underwayRefresh);
		loadMore(3, ++completedCurPage, completedRefresh);
		// Runs after initView, so both refresh layouts exist when their visibility is read.
		setExpandStatus();
		// The receiver gets this fragment and listens for two actions; it is registered on the
		// activity and must be unregistered in onDestroyView.
		receiver = new PushReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("new_complete_online");
		filter.addAction("new_underway_online");
		activity.registerReceiver(receiver, filter);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistering before cancelling keeps push broadcasts from reaching a fragment whose
		// view is being torn down.
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
		if (!handerList.isEmpty() || handerList != null) {
			// Cancels every handler added by loadMore so that requests still in flight are stopped
			// along with the view.
			for (int i = 0; i < handerList.size(); i++) {
				if (handerList.get(i) != null) {
					handerList.get(i).cancel();
				}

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

	@SuppressLint("ResourceAsColor")
	private void initView(View view) {
		// Passing -1 keeps the layout's own tip text; the dialog must exist before loadMore runs,
		// since showLoading does nothing while it is null.
		loadingDialog = createLoadingDialog(-1);
		underwayTab = (RelativeLayout) view.findViewById(R.id.underway_tab);
		completedTab = (RelativeLayout) view.findViewById(R.id.completed_tab);
		underwayListView = (ListView) view.findViewById(R.id.underway_listview);
		completedListView = (ListView) view
				.findViewById(R.id.completed_listview);
		underwayNum = (TextView) view.findViewById(R.id.underway_num);
		completedNum = (TextView) view.findViewById(R.id.completed_num);
		underwayExpand = (ImageView) view.findViewById(R.id.underway_expand);
		completedExpand = (ImageView) view.findViewById(R.id.completed_expand);
		// 初始化两个list
		underwayData = new ArrayList<Map<String, Object>>();
		completedData = new ArrayList<Map<String, Object>>();
		// 初始化两个Adapter
		underwayAdapter = new RecordListAdapter(getActivity(), underwayData);
		underwayAdapter.setHighlightContent(true);
		completedAdapter = new RecordListAdapter(getActivity(), completedData,
				true);
		completedAdapter.setHighlightContent(true);
		underwayListView.setAdapter(underwayAdapter);
		completedListView.setAdapter(completedAdapter);
		underwayRefresh = (SwipeRefreshLayout) view
				.findViewById(R.id.underway_refresh);
		completedRefresh = (SwipeRefreshLayout) view
				.findViewById(R.id.completed_refresh);
		// These record lists start empty; nothing in this class fills them.
		underwayList = new ArrayList<OnlineInfo>();
		completedList = new ArrayList<OnlineInfo>();

	}

	/**
	 * Builds the query from the tab type; for example, tabType 1 with curPage 2 sends status=1,
	 * page=2, size=10, orderby=publish_time, isasc=false. Any tab type other than 1 or 3 sends no
	 * orderby.
	 */
	final void loadMore(int tabType, int curPage,
			final SwipeRefreshLayout refreshLayout) {
		String url = "weibao/realtime/sharedtome2";
		ApiClient client = new ApiClient(new OnlineRecvLoadCallback(this,
				tabType, refreshLayout, curPage));
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", Integer.toString(tabType));
		map.put("page", Integer.toString(curPage));
		map.put("size", Integer.toString(pageSize));
		switch (tabType) {
		case 1:
			map.put("orderby", "publish_time");
			break;
		case 3:
			map.put("orderby", "finish_time");
			break;
		default:
			break;
		}
		map.put("isasc", "false");
		// Marks the layout as loading and raises the dialog counter; the matching hideLoading call
		// has to come from the callback.
		refreshLayout.setLoading(true);
		showLoading();
		HttpHandler<?> hander = client.getWithQuery(url, map);
		// The handler is kept so onDestroyView can cancel it.
		handerList.add(hander);

	}

	/**
	 * Moves the page counter of the given tab back by one; tab types other than 1 and 3 change
	 * nothing.
	 */
	final void pageminus(int tabType) {
		switch (tabType) {
		case 1:
			if (tabType >= 0) {
				underwayCurPage--;
			}
			break;
		case 3:
			if (tabType >= 0) {
				completedCurPage--;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the counter to page 0 and reloads it; paging on from there continues at page 1.
	 */
	final void refreshCompleted() {
		completedCurPage = 0;
		loadMore(3, completedCurPage, completedRefresh);
	}

	final void refreshUnderway() {
		underwayCurPage = 0;
		loadMore(1, underwayCurPage, underwayRefresh);

	}

	@SuppressLint("ResourceAsColor")
	private void setCilckListener() {
		// Loads start from a pull at the end of each list, which fits paging further down.
		underwayRefresh.setMode(Mode.PULL_FROM_END);
		completedRefresh.setMode(Mode.PULL_FROM_END);
		completedRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		underwayRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		underwayRefresh.setLoadNoFull(true);
		completedRefresh.setLoadNoFull(true);
		// The tab types 1 and 3 given to the load listeners match the status values loadMore
		// sends.
		underwayRefresh.setOnLoadListener(new OnlineRecvLoadMoreListener(this,
				1, underwayRefresh));
		completedRefresh.setOnLoadListener(new OnlineRecvLoadMoreListener(this,
				3, completedRefresh));
		// 列表点击事件
		underwayListView
				.setOnItemClickListener(new UnderwayItemClickListener3(this));
		completedListView
				.setOnItemClickListener(new CompletedItemClickListener3(this));
		// 长按置顶
		underwayListView
				.setOnItemLongClickListener(new UnderwayItemLongClickListener(this));
		completedListView
				.setOnItemLongClickListener(new CompletedItemLongClickListener(this));
		// 点击展开
		underwayTab.setOnClickListener(new RecvUnderwayHeaderClickListener(
				this));
		completedTab
				.setOnClickListener(new RecvCompletedHeaderClickListener(this));
	}

	/**
	 * Reads visibility only, so it must be called again after a header click shows or hides a
	 * list.
	 */
	final void setExpandStatus() {
		// Each arrow is enabled only while its list is shown.
		underwayExpand.setEnabled(underwayRefresh.getVisibility() == View.VISIBLE);
		completedExpand.setEnabled(completedRefresh.getVisibility() == View.VISIBLE);
	}

	/**
	 * An upFlag of 0 picks the "/weibao/noTop" endpoint with a cancel-pin title; any other value
	 * picks "/weibao/flag" with a pin title. The endpoint, label and flag go to
	 * ConfirmClickListener, which acts when the dialog's button is clicked.
	 */
	final void setTop(final OnlineInfo item, final int flag) {
		String url;
		String text;
		final TopDeleteDialog dialog = new TopDeleteDialog(getActivity());
		if (item.getUpFlag() == 0) {
			url = "/weibao/noTop";
			text = "取消置顶";
			dialog.setTitleText("取消置顶");
		} else {
			url = "/weibao/flag";
			text = "置顶";
			dialog.setTitleText("置顶");
		}
		// The dialog is shown before its delete entry and divider are hidden.
		dialog.show();
		dialog.hideDeleteAndCutLine();
		final String montext = text;
		dialog.setTopClickListener(new ConfirmClickListener(this, dialog, item,
				url, montext, flag));
	}

	/**
	 * 统计监听计数
	 */
	private void showLoading() {
		// Shows the dialog if needed and counts the request; for example, the two loads in
		// onCreateView raise the count to 2.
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
	 * 统计监听计数
	 */
	final void hideLoading() {
		// Only lowers the count while the dialog is showing and never below 0; from a count of 2,
		// the first call leaves the dialog up at 1 and the second dismisses it at 0.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			synchronized (loadingNum) {
				if (loadingNum > 0)
					loadingNum--;
			}
			if (loadingNum < 1)
				loadingDialog.dismiss();
		}
	}

	/**
	 * 得到自定义的progressDialog
	 * 
	 * @param resID
	 * @return
	 */
	protected Dialog createLoadingDialog(int resID) {
		// The content view is the inner dialog_view layout, not the whole inflated view.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) view.findViewById(R.id.img);
		TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		// A resID of -1 keeps the tip text from the layout.
		if (resID != -1) {
			tipTextView.setText(resID);
		}

		Dialog loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);// 创建自定义样式dialog
		// Back can cancel the dialog but a touch outside it cannot; cancelling hands control to
		// LoadingCancelListener4 with this fragment.
		loadingDialog.setCancelable(true);// 是否可以按“返回键”消失
		loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域
		loadingDialog.setOnCancelListener(new LoadingCancelListener4(this));
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
		return loadingDialog;
	}
}
