/*
 * Shows two collapsible, paged lists of announcements: current ones and expired ones. Each list
 * sits in a SwipeRefreshLayout that loads further pages when pulled from its end. onCreate
 * requests page 0 of both lists, builds the adapters and the click, long-click and load-more
 * listeners, and registers a receiver for "action_updata_announcement". Results arrive through
 * callback objects built with this activity, the page number and a refresh layout. Every
 * HttpHandler is kept in handlerList so onDestroy can cancel requests still running. Tapping a tab
 * header toggles its panel, and opening either panel hides the other.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.RecordListAdapter;
import com.norlaro.maintain.bean.Announment;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前公告与历史公告列表
 */
@ContentView(R.layout.activity_announcement)
public class AnnouncementActy extends BaseActivity {
	/**
	 * Adapters over currentData and historyData; the third constructor argument is false for the
	 * current list and true for the history list.
	 */
	RecordListAdapter currentAdapter;
	RecordListAdapter historyAdapter;
	@ViewInject(R.id.sharedLog_listview) private ListView HistoryAnnounceListView;
	@ViewInject(R.id.schedule_listview) private ListView NowAnnounceListView;

	@ViewInject(R.id.al_iv_left) private ImageView leftIV;
	@ViewInject(R.id.al_iv_right) private ImageView rightIV;
	@ViewInject(R.id.history_expand) private ImageView historyExpand;
	@ViewInject(R.id.current_expand) private ImageView currentExpand;
	@ViewInject(R.id.schedule_tab) private RelativeLayout currentTab;//当前公告
	@ViewInject(R.id.schedele_num) TextView NowAnnounceNum;
	@ViewInject(R.id.sharedLog_tab) private RelativeLayout historyTab;// 历史公告栏
	@ViewInject(R.id.sharedLog_num) TextView historynumTV;
	@ViewInject(R.id.schedule_refresh) SwipeRefreshLayout currentannouncementRefresh;
	@ViewInject(R.id.sharedLog_refresh) SwipeRefreshLayout historyAnnounceRefresh;
	private BroadcastReceiver receiver;
	/**
	 * Handle of every request sent by requestNote and requestNotehistory, created in onCreate
	 * before the first request is added.
	 */
	private List<HttpHandler<?>> handlerList;
	/**
	 * Tracks which panel is open: the current panel starts open and the history panel closed.
	 */
	private boolean currentVisibility = true;
	private boolean historyVisibility = false;
	@ResInject(id = R.string.online_num, type = ResType.String)
	String numformat;
	@ResInject(id = R.string.admin,type = ResType.String)
	String admin;
	Announment announment;
	/**
	 * Page size, sent as the "size" query parameter for both lists.
	 */
	private int freshSize = 10;
	/**
	 * Last requested page for each list, where -1 means none yet. Requests pre-increment it, so
	 * the first page asked for is 0.
	 */
	int cureentPage = -1, historyPage = -1;

	/**
	 * Row data behind the two adapters, created in onCreate before the adapters are built on it.
	 */
	List<Map<String, Object>> currentData;
	List<Map<String, Object>> historyData;
	List<Announment> currentnumList = new ArrayList<Announment>();
	List<Announment> historyList = new ArrayList<Announment>();
	/**
	 * 按钮响应方法
	 */
	@OnClick({ R.id.al_iv_left, R.id.schedule_tab,R.id.sharedLog_tab, R.id.address_all})
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.al_iv_left:
			this.finish();
			break;
		case R.id.schedule_tab:
			// Collapsing the current panel leaves the history panel as it is, but expanding it
			// always hides the history panel.
			if (currentVisibility) {
				currentannouncementRefresh.setVisibility(View.GONE);
				currentVisibility = false;
			} else {
				currentannouncementRefresh.setVisibility(View.VISIBLE);
				currentVisibility = true;

				historyAnnounceRefresh.setVisibility(View.GONE);
				historyVisibility = false;
			}
			break;
		case R.id.sharedLog_tab:
			// Mirrors the current tab: opening history hides the current panel, so only one panel
			// is open after an expand.
			if (historyVisibility) {
				historyAnnounceRefresh.setVisibility(View.GONE);
				historyVisibility = false;
			} else {
				historyVisibility = true;
				// Only a list that has never been requested loads here; an already loaded list is
				// just shown again.
				if (historyPage==-1) {
					// 首次展开时加载历史公告
					requestNotehistory(++historyPage, historyAnnounceRefresh);
					historyAnnounceRefresh.setLoading(true);
				}
				historyAnnounceRefresh.setVisibility(View.VISIBLE);
				currentannouncementRefresh.setVisibility(View.GONE);
				currentVisibility = false;
			}
			break;
		default:
			break;
		}
		// Runs after every handled click so the expand icons follow the visibility just set.
		setExpandStatus();
	}

	/**
	 * 获取创建时间的时分
	 */
	@SuppressLint("SimpleDateFormat")
	final String getHourSecond(String gmtTime){
		// Parses the server form and keeps only hour and minute, so a time of 14:07:30 gives
		// "14:07".
		String hd = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sf = new SimpleDateFormat(hd);
		Date date = null;
		try {
			date = sf.parse(gmtTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed parse leaves date null and yields "". Null input also ends here, because parse
		// throws and the catch takes any Exception.
		if (date == null) {
			return "";
		}
		sf = new SimpleDateFormat("HH:mm");
		
		return sf.format(date);
	}

	/**
	 * 获取创建日期
	 */
	@SuppressLint("SimpleDateFormat")
	final String getMonthDay(String time){
		// Same parsing as getHourSecond but keeps month and day, so month 3, day 5 gives "03-05".
		String serverFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sf = new SimpleDateFormat(serverFormat);
		Date date = null;
		try {
			date = sf.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date == null) {
			return "";
		}
		sf = new SimpleDateFormat("MM-dd");
		
		return sf.format(date);
	}
	
	/**
	 * Wires tap and long-press handlers for both lists; each listener receives this activity.
	 */
	private void onItemClick() {
		NowAnnounceListView.setOnItemClickListener(new AnnouncementItemClickListener(this));
		HistoryAnnounceListView.setOnItemClickListener(new AnnouncementItemClickListener2(this));
		
		NowAnnounceListView.setOnItemLongClickListener(new AnnouncementCurrentLongClickListener(this));
		HistoryAnnounceListView.setOnItemLongClickListener(new AnnouncementHistoryLongClickListener(this));
	}

	/**
	 * 刷新当前公告
	 */
	final void refreshcurList() {
		// Resetting to -1 makes the pre-increment request page 0, so the list restarts from its
		// first page.
		cureentPage = -1;
		requestNote(++cureentPage, currentannouncementRefresh);
	}
	
	/**
	 * 刷新历史公告
	 */
	final void refreshhistoryList() {
			// Same reset for the expired list: the request goes out for page 0.
			historyPage = -1;
			requestNotehistory(++historyPage, historyAnnounceRefresh);
	}

	/**
	 * 获取当前公告列表
	 */
	final void requestNote(int page, SwipeRefreshLayout reFresh) {
		
		// Query parameters: page, size (freshSize), orderby createTime and isasc.
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(freshSize));
		// The callback receives the page it asked for and the layout passed in.
		ApiClient client = new ApiClient(new AnnouncementCallback(this, page, reFresh));
		// The spinner is always set on the current list's own layout.
		currentannouncementRefresh.setLoading(true);
		//按时间顺序  false降序/true升序
		map.put("orderby","createTime");
		map.put("isasc","false");
		HttpHandler getHandler = client.getWithQuery("announces/pubnotexpire2", map);
		// Kept so onDestroy can cancel the request if the screen closes first.
		handlerList.add(getHandler);
	}
	/**
	 * 获取历史公告列表
	 */
	final void requestNotehistory(int page, SwipeRefreshLayout refresh) {
		// Builds the same query as requestNote, but sends it to "announces/expired2".
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(freshSize));
		ApiClient cClient = new ApiClient(new AnnouncementLoadCallback(this, page, refresh));
		//按时间顺序  false降序/true升序
		map.put("orderby","createTime");
		map.put("isasc","false");
		
		historyAnnounceRefresh.setLoading(true);
		HttpHandler getHandler = cClient.getWithQuery("announces/expired2", map);
		// Stored for cancellation in onDestroy, like the current-list requests.
		handlerList.add(getHandler);
	}

	private void setExpandStatus() {
		// Reads each view's actual visibility rather than the boolean flags, so each icon matches
		// what is on screen.
		currentExpand.setEnabled(currentannouncementRefresh.getVisibility() == View.VISIBLE);
		historyExpand.setEnabled(historyAnnounceRefresh.getVisibility() == View.VISIBLE);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before the requests below, since each request adds its handler to it.
		handlerList = new ArrayList<HttpHandler<?>>();
		currentData = new ArrayList<Map<String, Object>>();
		historyData = new ArrayList<Map<String, Object>>();
		
		// Both lists load page 0 at once, although only the current panel starts visible.
		requestNote(++cureentPage, currentannouncementRefresh);
		requestNotehistory(++historyPage, historyAnnounceRefresh);

		currentannouncementRefresh.setLoading(true);

		currentAdapter = new RecordListAdapter(this, currentData, false);
		currentAdapter.setHideContent(true);
		NowAnnounceListView.setAdapter(currentAdapter);
		historyAdapter = new RecordListAdapter(this, historyData, true);
		historyAdapter.setHideContent(true);
		HistoryAnnounceListView.setAdapter(historyAdapter);
		onItemClick();

		// 设置分页刷新上拉
		currentannouncementRefresh.setMode(Mode.PULL_FROM_END);
		historyAnnounceRefresh.setMode(Mode.PULL_FROM_END);
		historyAnnounceRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		currentannouncementRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,android.R.color.holo_orange_light, android.R.color.holo_red_light);
		currentannouncementRefresh.setLoadNoFull(true);
		historyAnnounceRefresh.setLoadNoFull(true);
		// 上拉
		currentannouncementRefresh.setOnLoadListener(new AnnouncementLoadMoreListener(this));
		// Load-more on each list goes through its own listener holding this activity.
		historyAnnounceRefresh.setOnLoadListener(new LoadMoreListener(this));
		setExpandStatus();

		// The receiver is registered here and unregistered in onDestroy.
		receiver = new AnnouncementRefreshReceiver(this);
		IntentFilter in = new IntentFilter();
		in.addAction("action_updata_announcement");
		registerReceiver(receiver, in);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver does not outlive the activity.
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
		if (!handlerList.isEmpty()||handlerList!=null) {
			// Cancels each stored request that is not null.
			for (int i = 0; i < handlerList.size(); i++) {
				if (handlerList.get(i) != null) {
					handlerList.get(i).cancel();
				}
			}
		}

		super.onDestroy();
	}
	
	@Override
	 protected void onPause() {
		 super.onPause();
		 StatService.onPause(this);
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();
		 StatService.onResume(this);
	 }
	 
	 /**
	  * 公告置顶功能
	  * @param current
	  */
	 protected void setTop(Announment current,int flag) {
		 // Picks the endpoint and label from upFlag. A value of 0 gives "/announce/noTop" with
		 // "取消置顶"; any other value gives "/announce/flag" with "置顶".
		 TopDeleteDialog toolsDialog = new TopDeleteDialog(this);
		 String usrl = "/announce/flag";
		 String declare = "置顶";
		 if(current.getUpFlag() == 0){
			 usrl = "/announce/noTop";
			 declare = "取消置顶";
			 toolsDialog.setTitleText("取消置顶");
		 }else{
			 declare = "置顶";
			 toolsDialog.setTitleText("置顶");
		 }
		 // The dialog shows only its top action: the delete option and its divider are hidden
		 // after show().
		 toolsDialog.show();
		 toolsDialog.hideDeleteAndCutLine();
		 // The listener gets the chosen URL, the label, the dialog and the announcement. It also
		 // gets flag, passed through unchanged.
		 toolsDialog.setTopClickListener(new AnnouncementClickListener(this, current, usrl, toolsDialog, declare,flag));
	 }
	 
}
