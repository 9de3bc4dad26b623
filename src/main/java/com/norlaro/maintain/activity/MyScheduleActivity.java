/*
 * Lists the user's schedules in two collapsible sections: unexpired ones (flag 0) ordered by
 * expire date ascending, and expired ones (flag 1) descending. Each section is paged through
 * loadMore with its own counter, adapter and pull-to-load layout. Every request handler is kept in
 * handlerList so onDestroy can cancel all of them. Selection state shared by both lists lives in
 * checkList and isCheckBoxSeen; the bottom bar offers delete, confirmed through a TipDialog, or
 * cancel, which clears the selection.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
@ContentView(R.layout.acty_schedule)
public class MyScheduleActivity extends BaseActivity {

	@ViewInject(R.id.am_tv_title)
	private TextView titleTV;
	@ViewInject(R.id.notShared)
	private TextView doingTV;
	@ViewInject(R.id.hasShared)
	private TextView expiredTV;
	@ViewInject(R.id.am_iv_left)
	private ImageView leftIV;
	@ViewInject(R.id.am_iv_right)
	private ImageView rightMenu;
	@ViewInject(R.id.layout_notShared)
	private RelativeLayout doingRL;
	@ViewInject(R.id.layout_hasShared)
	private RelativeLayout expiredRL;
	@ViewInject(R.id.notShared_expand)
	private ImageView notSharedExpand;
	@ViewInject(R.id.hasShared_expand)
	private ImageView hasSharedExpand;
	@ViewInject(R.id.bottom_layout)
	LinearLayout bottomLayout;
	@ViewInject(R.id.delete_layout)
	private RelativeLayout deleteLayout;
	@ViewInject(R.id.cancle_layout)
	private RelativeLayout cancleLayout;
	@ViewInject(R.id.notShared_refresh)
	SwipeRefreshLayout doingRefresh;
	@ViewInject(R.id.notShared_listview)
	private ListView doingLV;
	@ViewInject(R.id.hasShared_refresh)
	SwipeRefreshLayout expiredRefresh;
	@ViewInject(R.id.hasShared_listview)
	private ListView expiredLV;
	@ViewInject(R.id.notShared_num)
	TextView doingNumTV;
	@ViewInject(R.id.hasShared_num)
	TextView expiredNumTV;
	@ViewInject(R.id.delete_text)
	TextView deleteTV;
	// list of underway content
	List<Schedule> doingList;
	// list of expired content
	List<Schedule> expiredList;
	ScheduleAdapter doingAdapter;
	ScheduleAdapter expiredAdapter;
	/**
	 * Collects the handler of every request made by loadMore; it is created in onCreate before the
	 * first loadMore, which would otherwise add to null.
	 */
	private List<HttpHandler<?>> handlerList;
	/**
	 * Track which section is open; the click handler reads these flags rather than the views'
	 * visibility.
	 */
	boolean doingVisibility = true;
	boolean expiredVisibility = false;
	@ResInject(id = R.string.online_num, type = ResType.String)
	String numformat;
	private BroadcastReceiver receiver;

	private int pageSize = 10;
	/**
	 * Last page requested per flag, -1 until onCreate lifts both to 0; pageminus stops at 0, so it
	 * never brings them back to -1.
	 */
	int doingPage = -1;
	int expiredPage = -1;

	// 长按时用展现当前所选的日程
	List<Schedule> checkList = new ArrayList<Schedule>();
	// 是否显示"删除"和“取消”按钮
	boolean isCheckBoxSeen;
	private static final int CODE_EDIT = 0x00;
	private static final int CODE_ADD = 0x01;

	@OnClick({ R.id.am_iv_left, R.id.am_iv_right, R.id.layout_notShared,
			R.id.layout_hasShared, R.id.delete_layout, R.id.cancle_layout })
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.am_iv_left:
			finish();
			break;
		case R.id.am_iv_right:
			startActivityForResult(new Intent(this, NewScheduleActy.class),
					CODE_ADD);
			break;
		case R.id.layout_notShared:
			// Closing the doing section leaves expired INVISIBLE without touching
			// expiredVisibility; opening it hides expired and clears that flag.
			if (doingVisibility) {
				doingRefresh.setVisibility(View.GONE);
				doingVisibility = false;
				expiredRefresh.setVisibility(View.INVISIBLE);
			} else {
				doingRefresh.setVisibility(View.VISIBLE);
				doingVisibility = true;
				expiredRefresh.setVisibility(View.GONE);
				expiredVisibility = false;
			}
			break;
		case R.id.layout_hasShared:
			// Page 0 of expired schedules is requested here only while expiredPage is still -1.
			if (expiredPage == -1) {
				expiredPage++;
				loadMore(1, expiredPage, expiredRefresh);
			}
			if (!expiredVisibility) {
				expiredRefresh.setVisibility(View.VISIBLE);
				expiredVisibility = true;
				doingRefresh.setVisibility(View.GONE);
				doingVisibility = false;
			} else {
				expiredRefresh.setVisibility(View.INVISIBLE);
				expiredVisibility = false;
			}
			break;
		case R.id.delete_layout:
			// This only asks for confirmation; the delete itself runs from
			// ConfirmDeleteClickListener2.
			final TipDialog dialog = new TipDialog(this);
			dialog.setContentText(R.string.delete_choosed_schedule);
			dialog.setOkButton(R.string.ok,
					new ConfirmDeleteClickListener2(this, dialog));
			dialog.setNoButton(R.string.cancel, new CancelDeleteClickListener2(
					this, dialog));
			dialog.show();
			break;
		case R.id.cancle_layout:
			// Leaves selection mode in both adapters, hides the bottom bar, empties checkList and
			// resets the delete label to the plain string.
			isCheckBoxSeen = false;
			doingAdapter.notifyDataSetChanged();
			expiredAdapter.notifyDataSetChanged();
			bottomLayout.setVisibility(View.GONE);
			checkList.clear();
			deleteTV.setText(getResources().getString(R.string.delete));
			break;
		}
		// The arrows follow the views' actual visibility, not the two boolean flags.
		setExpandStatus();
	}

	/**
	 * bind the value
	 */
	private void bindViews() {
		titleTV.setText(R.string.schedule);
		doingTV.setText(R.string.underway);
		expiredTV.setText(R.string.hasExpired);
	}

	/**
	 * 判断当前日程的截止日期是否不晚于当前日期
	 */
	@SuppressLint("SimpleDateFormat")
	static boolean getTime(String time) {
		// Both dates are cut to "yyyy-MM-dd" and parsed again, so both sit at midnight. The
		// millisecond difference is then divided by 86,400,000 with integer division: a deadline
		// of today gives 0 and tomorrow gives 1, so only today or earlier returns true. A
		// ParseException leaves diff at 0, which also returns true.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = ContextUtil.parseDate(time, "yyyy-MM-dd");
		String scheduleDate = simpleDateFormat.format(date);
		Date currentDate = new Date(System.currentTimeMillis());
		String currentStrDate = simpleDateFormat.format(currentDate);
		long diff = 0;
		try {
			diff = simpleDateFormat.parse(scheduleDate).getTime()
					- simpleDateFormat.parse(currentStrDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return diff / (1000 * 60 * 60 * 24) < 1;
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		// set refresh mode
		doingRefresh.setMode(Mode.PULL_FROM_END);
		expiredRefresh.setMode(Mode.PULL_FROM_END);
		// set the color of refresh
		doingRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		expiredRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// set the insufficient quantity refresh
		doingRefresh.setLoadNoFull(true);
		expiredRefresh.setLoadNoFull(true);
		// listener of load more
		doingRefresh.setOnLoadListener(new LoadMoreListener2(this, 0,
				doingRefresh));
		// Listeners carry the same flag, 0 or 1, that loadMore uses to pick the endpoint.
		expiredRefresh.setOnLoadListener(new LoadMoreListener2(this, 1,
				expiredRefresh));
		// make instance
		doingList = new ArrayList<Schedule>();
		expiredList = new ArrayList<Schedule>();
		// The adapters wrap doingList and expiredList themselves, so clearing or filling them
		// shows after notifyDataSetChanged; the third argument is true only for the expired list.
		doingAdapter = new ScheduleAdapter(this, doingList, false);
		expiredAdapter = new ScheduleAdapter(this, expiredList, true);
		doingLV.setAdapter(doingAdapter);
		expiredLV.setAdapter(expiredAdapter);
	}

	/**
	 * Lowers a label's count by one. The text must be one leading character, the number, then ')',
	 * as in "(5)", which becomes 4 formatted through numformat; other text makes substring or
	 * parseInt throw.
	 */
	private void itemCountMin(TextView notSharedNumTV) {
		String textString = notSharedNumTV.getText().toString();
		int index = textString.lastIndexOf(")");
		int itemNum = Integer.parseInt(textString.substring(1, index));
		itemNum--;
		notSharedNumTV.setText(String.format(numformat, itemNum));
	}

	/**
	 * Both flags order by expireDate: unexpired ascending from work/plans/notexpire, expired
	 * descending from work/plans/expired. Any other flag leaves url empty and sets no isasc.
	 * ScheduleLoadCallback gets the same layout and flag, and the handler is stored so onDestroy
	 * can cancel it.
	 */
	final void loadMore(int flag, int curPage, SwipeRefreshLayout layout) {
		ApiClient client = new ApiClient(new ScheduleLoadCallback(this, layout,
				flag));
		Map<String, String> para = new HashMap<String, String>();
		para.put("page", Integer.toString(curPage));
		para.put("size", Integer.toString(pageSize));
		para.put("orderby", "expireDate");
		String url = "";
		switch (flag) {
		case 0:
			para.put("isasc", "true");
			url = "work/plans/notexpire";
			break;
		case 1:
			para.put("isasc", "false");
			url = "work/plans/expired";
			break;
		default:
			break;
		}
		layout.setLoading(true);
        HttpHandler<?> handler = client.getWithQuery(url, para);
		handlerList.add(handler);
	}

	/**
	 * 为item设置点击事件
	 */
	private void onItemClick() {
		// Each list gets its own click and long-click listener classes.
		doingLV.setOnItemLongClickListener(new DoingItemLongClickListener(this));
		doingLV.setOnItemClickListener(new DoingItemClickListener(this));
		expiredLV
				.setOnItemLongClickListener(new ScheduleItemLongClickListener(
						this));
		expiredLV.setOnItemClickListener(new ExpiredItemClickListener(this));
	}

	/**
	 * Steps back one flag's page counter, never below 0.
	 */
	final void pageminus(int state) {
		switch (state) {
		case 0:
			if (doingPage > 0) {
				doingPage--;
			}
			break;
		case 1:
			if (expiredPage > 0) {
				expiredPage--;
			}
			break;
		}
	}

	/**
	 * Reloads both sections from page 0.
	 */
	final void refresh() {
		refreshDoing();
		refreshExpired();
	}

	/**
	 * Clears the list and count, shows the empty list, then requests page 0; refreshExpired does
	 * the same for flag 1.
	 */
	final void refreshDoing() {
		doingList.clear();
		doingPage = 0;
		doingAdapter.notifyDataSetChanged();
		doingNumTV.setText("");
		loadMore(0, doingPage, doingRefresh);
	}

	final void refreshExpired() {
		expiredList.clear();
		expiredPage = 0;
		expiredAdapter.notifyDataSetChanged();
		expiredNumTV.setText("");
		loadMore(1, expiredPage, expiredRefresh);
	}

	private void registerBroadCast() {
		receiver = new ScheduleReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Senders must use exactly these two action strings to reach ScheduleReceiver.
		filter.addAction("action_action_schedule_details");
		filter.addAction("action_new_schedule");
		registerReceiver(receiver, filter);
	}

	/**
	 * 当清除列表项时用到
	 */
	final void removeItem() {
		// Deletes every selected schedule in a single POST to /work_plans, with the ids joined by
		// commas: ids 3 and 7 become "3,7". DeleteCompleteCallback handles the reply.
		ApiClient client = new ApiClient(new DeleteCompleteCallback(this));
		final StringBuffer sb = new StringBuffer();
		for (Schedule schedule : checkList) {
			sb.append(schedule.getId());
			sb.append(",");
		}
		// Drops the trailing comma; checkList must not be empty, since with no ids this is
		// deleteCharAt(-1), which throws StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ids", sb.toString());
		client.post("/work_plans", map);
	}

	private void setExpandStatus() {
		notSharedExpand.setEnabled(doingRefresh.getVisibility() == View.VISIBLE);
		hasSharedExpand.setEnabled(expiredRefresh.getVisibility() == View.VISIBLE);
	}

	// 返回按钮触发事件
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// handlerList must exist before the first loadMore below, which adds to it.
		handlerList = new ArrayList<HttpHandler<?>>();
		bindViews();
		initView();
		onItemClick();
		// Counters go from -1 to 0, so both sections request page 0 straight away.
		doingPage++;
		expiredPage++;
		loadMore(0, doingPage, doingRefresh);
		loadMore(1, expiredPage, expiredRefresh);
		setExpandStatus();
		registerBroadCast();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver and cancels every stored request before super.onDestroy, so no
		// pending load from this activity keeps running.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		for (int i = 0; i < handlerList.size(); i++) {
			handlerList.get(i).cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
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
