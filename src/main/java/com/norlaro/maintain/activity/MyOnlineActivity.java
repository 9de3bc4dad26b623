/*
 * Shows the user's online records in three collapsible sections: draft (status 0), underway
 * (status 1) and completed (status 3). Each section has its own record list, adapter row maps,
 * page counter and pull-to-load layout. onCreate builds the layouts, then initData requests page 0
 * of every status through loadMore, whose OnlineLoadCallback gets that status and layout for the
 * answer. Tab clicks show one section and hide the others, pulling from a list's end asks for its
 * next page, and the refresh methods empty one section and reload it from page 0.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.RecordListAdapter;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_my_online)
public class MyOnlineActivity extends BaseActivity implements OnItemLongClickListener {

	/**
	 * Records as received for each status; the Data lists below hold the adapter rows in the key
	 * layout getMap produces.
	 */
	List<OnlineInfo> draftList;
	List<OnlineInfo> underwayList;
	List<OnlineInfo> completedList;

	List<Map<String, Object>> draftData;
	List<Map<String, Object>> underwayData;
	List<Map<String, Object>> completedData;

	RecordListAdapter draftAdapter;
	RecordListAdapter underwayAdapter;
	RecordListAdapter completedAdapter;

	/**
	 * Last page requested per status, where -1 means none yet. initData lifts each to 0 before the
	 * first request, and pageminus can drop a 0 back to -1, which makes the next tab click ask for
	 * page 0 again.
	 */
	int draftCurPage = -1;
	int underwayCurPage = -1;
	int completedCurPage = -1;
	private int pageSize = 10;

	@ViewInject(R.id.draft_num)
	TextView draftNum;

	@ViewInject(R.id.underway_num)
	TextView underwayNum;

	@ViewInject(R.id.completed_num)
	TextView completedNum;

	@ViewInject(R.id.draft_tab)
	private RelativeLayout draftTab;

	@ViewInject(R.id.underway_tab)
	private RelativeLayout underwayTab;

	@ViewInject(R.id.completed_tab)
	private RelativeLayout completedTab;

	@ViewInject(R.id.draft_expand)
	private ImageView draftExpand;

	@ViewInject(R.id.underway_expand)
	private ImageView underwayExpand;

	@ViewInject(R.id.completed_expand)
	private ImageView completedExpand;

	@ViewInject(R.id.draft_refresh)
	private SwipeRefreshLayout draftRefresh;

	@ViewInject(R.id.underway_refresh)
	private SwipeRefreshLayout underwayRefresh;

	@ViewInject(R.id.completed_refresh)
	private SwipeRefreshLayout completedRefresh;

	@ViewInject(R.id.draft_listview)
	private ListView draftListView;

	@ViewInject(R.id.underway_listview)
	private ListView underwayListView;

	@ViewInject(R.id.completed_listview)
	private ListView completedListView;

	@ViewInject(R.id.add_online)
	private LinearLayout addOnline;

	@ResInject(id = R.string.online_num, type = ResType.String)
	String numformat;

	private BroadcastReceiver receiver;

	/**
	 * Sorts the given list in place with FinishTimeComparator and hands back that same list, not a
	 * copy.
	 */
	private List<OnlineInfo> Sort(List<OnlineInfo> list) {
		Collections.sort(list, new FinishTimeComparator(this));
		return list;
	}

	/**
	 * The same in-place sort, ordered by PublishTimeComparator.
	 */
	private List<OnlineInfo> SortUnderWay(List<OnlineInfo> list) {
		Collections.sort(list, new PublishTimeComparator(this));
		return list;
	}

	@OnClick({ R.id.add_online, R.id.draft_tab, R.id.underway_tab,
			R.id.completed_tab })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.add_online:
			startActivity(new Intent(this, NewOnlineActivity.class));
			break;
		case R.id.draft_tab:
			// Draft only toggles its own section and always hides the other two, so after any tab
			// click at most one section is VISIBLE.
			if (draftRefresh.getVisibility() == View.VISIBLE) {
				draftRefresh.setVisibility(View.GONE);
			} else {
				draftRefresh.setVisibility(View.VISIBLE);
			}
			underwayRefresh.setVisibility(View.GONE);
			completedRefresh.setVisibility(View.GONE);
			break;
		case R.id.underway_tab:
			// A counter of -1 means page 0 of this status was never requested or was stepped back
			// by pageminus, so the click loads it before showing the section.
			if (underwayCurPage == -1) {
				underwayCurPage++;
				loadMore(1, underwayCurPage,
						underwayRefresh);
			}
			if (underwayRefresh.getVisibility() == View.VISIBLE) {
				underwayRefresh.setVisibility(View.GONE);
			} else {
				underwayRefresh.setVisibility(View.VISIBLE);
			}
			draftRefresh.setVisibility(View.GONE);
			completedRefresh.setVisibility(View.GONE);
			break;
		case R.id.completed_tab:
			if (completedCurPage == -1) {
				completedCurPage++;
				loadMore(3, completedCurPage,
						completedRefresh);
			}
			draftRefresh.setVisibility(View.GONE);
			underwayRefresh.setVisibility(View.GONE);
			if (completedRefresh.getVisibility() == View.VISIBLE) {
				// Unlike the other tabs, a second click leaves this section INVISIBLE rather than
				// GONE, so it still takes up its layout space.
				completedRefresh.setVisibility(View.INVISIBLE);
			} else {
				completedRefresh.setVisibility(View.VISIBLE);
			}
			break;
		}
		// Runs after every branch so each expand arrow is enabled only while its section is
		// VISIBLE.
		setExpandStatus();
	}

	/**
	 * Builds one adapter row. The timestamp is picked by status (create time for 0, publish time
	 * for 1, finish time for 3), parsed from the "yyyy-MM-dd HH:mm:ss" form and split into an
	 * "MM-dd" date and an "HH:mm" time; any other status gets no date or time keys.
	 */
	final Map<String, Object> getMap(OnlineInfo info) {
		Map<String, Object> map = new HashMap<String, Object>();
		Date date;
		switch (info.getStatus()) {
		case 0:
			date = ContextUtil.parseDate(info.getCreateTime(),
					"yyyy-MM-dd HH:mm:ss");
			map.put("date", ContextUtil.formatDate(date, "MM-dd"));
			map.put("time", ContextUtil.formatDate(date, "HH:mm"));
			break;
		case 1:
			date = ContextUtil.parseDate(info.getPublishTime(),
					"yyyy-MM-dd HH:mm:ss");
			map.put("date", ContextUtil.formatDate(date, "MM-dd"));
			map.put("time", ContextUtil.formatDate(date, "HH:mm"));
			break;
		case 3:
			date = ContextUtil.parseDate(info.getFinishTime(),
					"yyyy-MM-dd HH:mm:ss");
			map.put("date", ContextUtil.formatDate(date, "MM-dd"));
			map.put("time", ContextUtil.formatDate(date, "HH:mm"));
			break;
		}
		// Only the first device's name is shown; a null or empty device collection leaves the row
		// without a content key.
		if (info.getDevices() != null && !info.getDevices().isEmpty()) {
			map.put("content", info.getDevices().iterator().next().getName());
		}
		map.put("title", info.getSubject());
		map.put("name", "");
		// Starred only when keywords is exactly "1"; calling equals on the literal also makes null
		// keywords unstarred.
		map.put("star", "1".equals(info.getKeywords()));
		return map;
	}

	/**
	 * Rebuilds everything from scratch. The adapters are bound to the new row lists, so later
	 * changes to draftData and the others appear after notifyDataSetChanged.
	 */
	private void initData() {
		draftCurPage = -1;
		underwayCurPage = -1;
		completedCurPage = -1;
		draftNum.setText("");
		underwayNum.setText("");
		completedNum.setText("");
		draftData = new ArrayList<Map<String, Object>>();
		underwayData = new ArrayList<Map<String, Object>>();
		completedData = new ArrayList<Map<String, Object>>();

		draftList = new ArrayList<OnlineInfo>();
		underwayList = new ArrayList<OnlineInfo>();
		completedList = new ArrayList<OnlineInfo>();

		draftAdapter = new RecordListAdapter(this, draftData);
		draftAdapter.setHighlightContent(true);
		underwayAdapter = new RecordListAdapter(this, underwayData);
		underwayAdapter.setHighlightContent(true);
		completedAdapter = new RecordListAdapter(this, completedData, true);
		completedAdapter.setHighlightContent(true);

		draftListView.setAdapter(draftAdapter);
		underwayListView.setAdapter(underwayAdapter);
		completedListView.setAdapter(completedAdapter);

		// Counters go from -1 to 0, so each status's first request is page 0, the same first page
		// used by the tab clicks and the refresh methods.
		draftCurPage++;
		underwayCurPage++;
		completedCurPage++;

		loadMore(0, draftCurPage, draftRefresh);
		loadMore(1, underwayCurPage, underwayRefresh);
		loadMore(3, completedCurPage, completedRefresh);
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		draftRefresh.setMode(Mode.PULL_FROM_END);
		underwayRefresh.setMode(Mode.PULL_FROM_END);
		completedRefresh.setMode(Mode.PULL_FROM_END);

		draftRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		completedRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		underwayRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		draftRefresh.setLoadNoFull(true);
		underwayRefresh.setLoadNoFull(true);
		completedRefresh.setLoadNoFull(true);

		// Each listener carries the same status code (0, 1 or 3) and layout pair that loadMore
		// takes.
		draftRefresh.setOnLoadListener(new OnlineLoadMoreListener(this,
				0, draftRefresh));
		underwayRefresh.setOnLoadListener(new OnlineLoadMoreListener(this,
				1, underwayRefresh));
		completedRefresh.setOnLoadListener(new OnlineLoadMoreListener(this,
				3, completedRefresh));
	}

	/**
	 * Requests one page of records of a status, newest first: isasc is false, and orderby names
	 * the timestamp getMap shows for that status. The layout is marked loading before the request
	 * goes out, and OnlineLoadCallback receives the same status and layout. A status other than 0,
	 * 1 or 3 is sent without orderby.
	 */
	final void loadMore(int status, int curPage, SwipeRefreshLayout layout) {
		ApiClient client = new ApiClient(new OnlineLoadCallback(this, status,
				layout));
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", Integer.toString(status));
		map.put("page", Integer.toString(curPage));
		map.put("size", Integer.toString(pageSize));

		switch (status) {
		case 0:
			map.put("orderby", "createTime");
			break;
		case 1:
			map.put("orderby", "publishTime");
			break;
		case 3:
			map.put("orderby", "finishTime");
			break;
		}
		map.put("isasc", "false");
		layout.setLoading(true);
		client.getWithQuery("weibao/realtime2", map);
	}

	/**
	 * Steps one status's counter back but never below -1; a 0 falls to -1, which the tab clicks
	 * read as never loaded.
	 */
	final void pageminus(int state) {
		switch (state) {
		case 0:
			if (draftCurPage >= 0) {
				draftCurPage--;
			}
			break;
		case 1:
			if (underwayCurPage >= 0) {
				underwayCurPage--;
			}
			break;
		case 3:
			if (completedCurPage >= 0) {
				completedCurPage--;
			}
			break;
		}
	}

	/**
	 * Drops all completed records and rows, shows the empty list at once, clears the count and
	 * reloads page 0; refreshDraft and refreshUnderway do the same for their own status.
	 */
	final void refreshComplete() {
		completedList.clear();
		completedData.clear();
		completedAdapter.notifyDataSetChanged();
		completedNum.setText("");
		completedCurPage = 0;
		loadMore(3, completedCurPage, completedRefresh);
	}

	final void refreshDraft() {
		draftList.clear();
		draftData.clear();
		draftAdapter.notifyDataSetChanged();
		draftNum.setText("");
		draftCurPage = 0;
		loadMore(0, draftCurPage, draftRefresh);
	}

	final void refreshUnderway() {
		underwayList.clear();
		underwayData.clear();
		underwayAdapter.notifyDataSetChanged();
		underwayNum.setText("");
		underwayCurPage = 0;
		loadMore(1, underwayCurPage, underwayRefresh);
	}

	private void setCilckListener() {
		// The long-press delete popup is attached only to the draft list; each list gets its own
		// item click listener.
		draftListView.setOnItemLongClickListener(this);
		draftListView.setOnItemClickListener(new DraftItemClickListener(this));
		underwayListView.setOnItemClickListener(new UnderwayItemClickListener(
				this));
		completedListView
				.setOnItemClickListener(new CompletedItemClickListener(this));
	}

	private void setExpandStatus() {
		draftExpand.setEnabled(draftRefresh.getVisibility() == View.VISIBLE);
		underwayExpand
				.setEnabled(underwayRefresh.getVisibility() == View.VISIBLE);
		completedExpand.setEnabled(completedRefresh.getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.myonline_title);

		initView();
		initData();
		setCilckListener();
		// Only the draft section starts open, and the expand arrows are synced to that state.
		draftRefresh.setVisibility(View.VISIBLE);
		underwayRefresh.setVisibility(View.GONE);
		completedRefresh.setVisibility(View.GONE);
		setExpandStatus();

		// 注册广播
		receiver = new OnlineActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_new_online");
		filter.addAction("action_edit_online");
		filter.addAction("action_edit_underway_online");
		// Senders must use exactly these action strings to reach OnlineActivityReceiver.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// receiver is only set in onCreate, so the null check covers a destroy that happens before
		// registration.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		/**
		 * 添加弹出 弹出布局
		 */
		View layout = MyOnlineActivity.this.getLayoutInflater().inflate(
				R.layout.delete_dialog, null);

		/**
		 * 设置弹出对话框的长和宽
		 */
		PopupWindow window = new PopupWindow(layout,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes input; a transparent background is set behind the inflated
		// layout.
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(
				android.R.color.transparent));
		/**
		 * 设置弹出时相对屏幕中心的偏移
		 */
		int[] location = new int[2];
		// With CENTER gravity the Y offset is measured from the screen's middle. top -
		// screenHeight / 2 therefore moves the popup to the item's top edge: an item top of 900 on
		// a 1920-high screen gives 900 - 960 = -60 before half of window.getHeight() is
		// subtracted.
		view.getLocationInWindow(location);
		int top = location[1];
		window.showAtLocation(view, Gravity.CENTER, 0, top - screenHeight / 2
				- window.getHeight() / 2);
		// A click anywhere on the popup passes the item position, list and window to
		// DraftDeleteClickListener.
		layout.setOnClickListener(new DraftDeleteClickListener(this, position,
				parent, window));
		// Returning true consumes the long press, so the draft item click does not also fire.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// StatService pause and resume calls follow the activity lifecycle in pairs.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
