/*
 * Shows the user's records as three paged, pull-to-load lists: drafts (status 0), underway (status
 * 1) and completed (status 3). onCreateView finds the views, registers a broadcast receiver and
 * calls lazyLoad. lazyLoad runs only once the view exists and the fragment is visible. It then
 * builds the adapters, attaches the listener objects and asks for page 0 of each list. loadMore
 * sends a query whose results go to OnlineListLoadCallback; one loading dialog, guarded by the
 * loadingNum counter, covers all requests in flight. onDestroyView dismisses the dialog,
 * unregisters the receiver and cancels the stored HttpHandlers.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.RecordListAdapter;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.RequestQueueHolder;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Long clicks are handled by per-list listener objects set in onItemClick, so this interface
 * method returns false and consumes nothing.
 */
public class OnlineMyFragment extends Fragment implements AdapterView.OnItemLongClickListener{
	private RelativeLayout draftTab;
	private ListView draftListView;
	private ListView underwayListView;
	private ListView completedListView;
	/**
	 * isPrepare and isVisible must both be true for lazyLoad to fill the lists, whether the view
	 * is created first or the visibility hint arrives first.
	 */
	private boolean isPrepare;
	private boolean isVisible;
	TextView draftNum,underwayNum,completedNum;
	private ImageView draftExpand,underwayExpand,completedExpand;
	private Dialog loadingDialog;
	SwipeRefreshLayout draftRefresh,underwayRefresh,completedRefresh;
	/**
	 * Starts at -1 so that the pre-increment in initData requests page 0 first.
	 */
	int draftCurPage = -1,underwayCurPage = -1,completedCurPage = -1;
	private int pageSize = 10;
	RecordListAdapter draftAdapter;
	RecordListAdapter underwayAdapter;
	RecordListAdapter completedAdapter;
	/**
	 * The Map lists back the adapters, while the OnlineInfo lists hold the parsed records;
	 * removeItem indexes draftList by the clicked list position, so both draft lists must stay in
	 * the same order.
	 */
	List<Map<String,Object>> draftData;
	List<Map<String,Object>> underwayData;
	List<Map<String,Object>> completedData;
	List<OnlineInfo> draftList;
	List<OnlineInfo> underwayList;
	List<OnlineInfo> completedList;

	/**
	 * Counts loading requests that have not yet been matched by hideLoading; the dialog is
	 * dismissed only when it returns to zero.
	 */
	Integer loadingNum = 0;
	
	private RelativeLayout underwayTab;
	private RelativeLayout completedTab;
	String numformat;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.online_content_layout, null);
		numformat = getResources().getString(R.string.online_num);
		// Created before lazyLoad because loadMore appends every request handle to this list.
		handlerList = new ArrayList<HttpHandler<?>>();
		initView(convertView);
		// Set only after initView, so lazyLoad never touches views that are still null.
		isPrepare = true;
		broadcastReceiver=new ActionReceiver(this);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("action_settop_under");
		intentFilter.addAction("action_new_online");
		intentFilter.addAction("action_edit_online");
		intentFilter.addAction("action_edit_underway_online");
		// Registered on every onCreateView and unregistered in onDestroyView; the two calls must
		// stay paired.
		getContext().registerReceiver(broadcastReceiver, intentFilter);
		// Does nothing here unless setUserVisibleHint(true) has already arrived; otherwise the
		// load waits for that call.
		lazyLoad();
		
		return convertView;
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
            isVisible = true;
            lazyLoad();
        }else {
            isVisible = false;
        }
    }

	protected void lazyLoad() {
        if (!isPrepare || !isVisible) {
            return;
        }
        //填充各控件的数据
        initData();
        setCilckListener();
        onItemClick();
        setCilckListener();
        setExpandStatus();
        // Clearing the flag stops later visibility changes from reloading everything; the lists
        // load again only after a new onCreateView.
        isPrepare = false;
    }
	
	@SuppressLint("ResourceAsColor")
	final void setExpandStatus() {
		// PULL_FROM_END makes each list load its next page when pulled at the bottom, with no
		// pull-to-refresh at the top.
		draftRefresh.setMode(Mode.PULL_FROM_END);
		underwayRefresh.setMode(Mode.PULL_FROM_END);
		completedRefresh.setMode(Mode.PULL_FROM_END);
		completedRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		underwayRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		draftRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		draftRefresh.setLoadNoFull(true);
		underwayRefresh.setLoadNoFull(true);
		completedRefresh.setLoadNoFull(true);
		// The integer passed to each listener is the status code that loadMore sends: 0 for draft,
		// 1 for underway, 3 for completed.
		draftRefresh.setOnLoadListener(new LoadMoreListener4(this,0,draftRefresh));
		underwayRefresh.setOnLoadListener(new LoadMoreListener4(this,1,underwayRefresh));
		completedRefresh.setOnLoadListener(new LoadMoreListener4(this,3,completedRefresh));
		// An expand icon is enabled only if its list section is visible, so this must run after
		// initData sets the visibilities.
		draftExpand.setEnabled(draftRefresh.getVisibility() == View.VISIBLE);
		underwayExpand.setEnabled(underwayRefresh.getVisibility() == View.VISIBLE);
		completedExpand.setEnabled(completedRefresh.getVisibility() == View.VISIBLE);
	}

	private void setCilckListener() {
		draftTab.setOnClickListener(new DraftToggleClickListener(this));
		underwayTab.setOnClickListener(new MyUnderwayHeaderClickListener(this));
		completedTab.setOnClickListener(new CompletedToggleClickListener(this));
		draftListView.setOnItemClickListener(new DraftItemClickListener2(this));
		underwayListView.setOnItemClickListener(new UnderwayItemClickListener2(this));
		completedListView.setOnItemClickListener(new CompletedItemClickListener2(this));
	}

	/**
	 * Sorts the given list in place with OnlineInfoComparator and returns that same list object.
	 */
	private List<OnlineInfo> sortFinishDate(List<OnlineInfo> completedList) {
		Collections.sort(completedList, new OnlineInfoComparator(this));
		return completedList;
	}
	
	/**
	 * A refresh restarts from page 0, and the callback receives page 0 for the reload.
	 */
	final void refreshDraft() {
		draftCurPage = 0;
		loadMore(0,0,draftRefresh);
	}
	
	final void refreshUnderway() {
		underwayCurPage = 0;
		loadMore(1,0,underwayRefresh);
	}
	
	final void refreshComplete() {
		completedCurPage = 0;
		loadMore(3,0,completedRefresh);
	}

	private void initData() {
		// Resets every list to page -1 so the loads at the end of this method start at page 0.
		draftCurPage = underwayCurPage = completedCurPage = -1;
		draftNum.setText("");
		underwayNum.setText("");
		completedNum.setText("");
		
		// With intent extras, a "data" value of "0" opens the draft section and any other value,
		// including none, opens underway; with no extras the draft section opens.
		if (getActivity().getIntent().getExtras()!=null) {
			String data=getActivity().getIntent().getStringExtra("data");
			if ("0".equals(data)) {
				draftRefresh.setVisibility(View.VISIBLE);
				underwayRefresh.setVisibility(View.GONE);
				completedRefresh.setVisibility(View.GONE);
			}else {
				draftRefresh.setVisibility(View.GONE);
				underwayRefresh.setVisibility(View.VISIBLE);
				completedRefresh.setVisibility(View.GONE);
			}
		}else {
			draftRefresh.setVisibility(View.VISIBLE);
			underwayRefresh.setVisibility(View.GONE);
			completedRefresh.setVisibility(View.GONE);
		}
		// Fresh lists and adapters drop any rows from an earlier load before the first pages are
		// requested.
		draftData = new ArrayList<Map<String,Object>>();
		underwayList = new ArrayList<OnlineInfo>();
		completedList = new ArrayList<OnlineInfo>();
		draftList = new ArrayList<OnlineInfo>();
		underwayData = new ArrayList<Map<String,Object>>();
		completedData = new ArrayList<Map<String,Object>>();
		draftAdapter = new RecordListAdapter(getActivity(), draftData);
		draftAdapter.setHighlightContent(true);
		underwayAdapter = new RecordListAdapter(getActivity(), underwayData);
		underwayAdapter.setHighlightContent(true);
		// Only the completed adapter gets the extra true argument.
		completedAdapter = new RecordListAdapter(getActivity(), completedData,true);
		completedAdapter.setHighlightContent(true);
		draftListView.setAdapter(draftAdapter);
		underwayListView.setAdapter(underwayAdapter);
		completedListView.setAdapter(completedAdapter);
		setExpandStatus();
		// The pre-increment turns -1 into 0, so the page counter and the requested page stay
		// equal.
		loadMore(0, ++draftCurPage, draftRefresh);
		loadMore(1, ++underwayCurPage, underwayRefresh);
		loadMore(3, ++completedCurPage, completedRefresh);
	}

	private void initView(View convertView) {
		// An id of -1 keeps the dialog layout's own text.
		loadingDialog = createLoadingDialog(-1);
		draftTab = (RelativeLayout) convertView.findViewById(R.id.draft_tab);
		underwayTab = (RelativeLayout) convertView.findViewById(R.id.underway_tab);
		completedTab = (RelativeLayout) convertView.findViewById(R.id.completed_tab);
		draftListView = (ListView) convertView.findViewById(R.id.draft_listview);
		underwayListView = (ListView) convertView.findViewById(R.id.underway_listview);
		completedListView = (ListView) convertView.findViewById(R.id.completed_listview);
		draftNum = (TextView) convertView.findViewById(R.id.draft_num);
		underwayNum = (TextView) convertView.findViewById(R.id.underway_num);
		completedNum = (TextView) convertView.findViewById(R.id.completed_num);
		draftExpand = (ImageView) convertView.findViewById(R.id.draft_expand);
		underwayExpand = (ImageView) convertView.findViewById(R.id.underway_expand);
		completedExpand = (ImageView) convertView.findViewById(R.id.completed_expand);
		draftRefresh = (SwipeRefreshLayout) convertView.findViewById(R.id.draft_refresh);
		underwayRefresh = (SwipeRefreshLayout) convertView.findViewById(R.id.underway_refresh);
		completedRefresh = (SwipeRefreshLayout) convertView.findViewById(R.id.completed_refresh);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		return false;
	}

	/**
	 * Decrements the page counter for underway (1) or completed (3); draft (0) and any other type
	 * change nothing.
	 */
	final void pageminus(int type) {
		switch (type) {
			case 1:
				if (type >= 0) {
					underwayCurPage--;
				}
			break;
			case 3:
				if (type >= 0) {
					completedCurPage--;
				}
			break;
			default:
			break;
		}
	}

	/**
	 * Sends a DELETE to "weibao/realtime/<id>", where id comes from draftList at position; for
	 * example, a record with id 42 gives "weibao/realtime/42". RefreshDraftCallback handles the
	 * response.
	 */
	final void removeItem(int type, final int position, final AdapterView<?> parent) {
		ApiClient apiClient = new ApiClient(new RefreshDraftCallback(this));
		StringBuffer uri = new StringBuffer();
		uri.append("weibao/realtime").append("/")
				.append(draftList.get(position).getId());
		apiClient.delete(uri.toString()); //删除草稿
	}

	private BroadcastReceiver broadcastReceiver;

	private List<HttpHandler<?>> handlerList;
	/**
	 * For example, type 1 and page 2 send status=1, page=2, size=10, orderby=publishTime,
	 * isasc=false; a type other than 0, 1 or 3 sends no orderby. Each call raises loadingNum by
	 * one, and the matching hideLoading must come from the callback.
	 */
	final void loadMore(int type, final int page,final SwipeRefreshLayout refreshLayout) {
		ApiClient apiClient = new ApiClient(new OnlineListLoadCallback(this,type,refreshLayout,page));
		Map<String,String> map = new HashMap<String, String>();
		map.put("status",Integer.toString(type));
		map.put("page", Integer.toString(page));
		map.put("size",Integer.toString(pageSize));
		switch (type) {
		case 0:
			map.put("orderby", "createTime");
			break;
		case 1:
			map.put("orderby", "publishTime");
			break;
		case 3:
			map.put("orderby", "finishTime");
			break;
		default:
			break;
		}
		map.put("isasc", "false");
		refreshLayout.setLoading(true);
		showLoading();
		HttpHandler<?> handler = apiClient.getWithQuery("weibao/realtime2",map);
		// The handle is kept so onDestroyView can cancel a request that is still running.
		handlerList.add(handler);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The statistics pause and resume calls are paired with the fragment's own lifecycle.
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onDestroyView() {
		int count=0;
		// dismiss is called once for each request still counted, which closes the dialog even if
		// callbacks never arrive.
		while (count<loadingNum) {
			loadingDialog.dismiss();
			count++;
		}
		if (broadcastReceiver != null) {
			getContext().unregisterReceiver(broadcastReceiver);
		}
		if (!handlerList.isEmpty()||handlerList!=null) {
			for (int i = 0; i < handlerList.size(); i++) {
				if (handlerList.get(i) != null) {
					handlerList.get(i).cancel();
				}
			}
		}
		super.onDestroyView();
	}

	private void onItemClick() {
		draftListView.setOnItemLongClickListener(new OnlineItemLongClickListener(this));
		underwayListView.setOnItemLongClickListener(new UnderwayTopLongClickListener(this));
		completedListView.setOnItemLongClickListener(new CompletedTopLongClickListener(this));
	}

	/**
	 * Expects text like "(12)": the characters between the first one and the last ")" must parse
	 * as an int, so "(12)" becomes 12 and is shown again through numformat as 11. Empty or
	 * non-numeric text throws.
	 */
	private void itemCountMin(TextView cout) {
		String text=cout.getText().toString();
		String substring = text.substring(1,text.lastIndexOf(")"));
		int i=Integer.parseInt(substring);
		cout.setText(String.format(numformat, i-1));
	}

	protected Dialog createLoadingDialog(int messageId) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView icon = (ImageView) v.findViewById(R.id.img);
		TextView msg = (TextView) v.findViewById(R.id.tipTextView);
		Animation anim = AnimationUtils.loadAnimation(getActivity() , R.anim.loading_animation);
		icon.startAnimation(anim);
		if (messageId != -1) {
			msg.setText(messageId);
		}
		Dialog loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
		// The back key can cancel the dialog, which runs LoadingCancelListener3, but a touch
		// outside the dialog does not.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new LoadingCancelListener3(this));
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return loadingDialog;
	}

	/**
	 * With two loads running, loadingNum is 2: the first call lowers it to 1 and the dialog stays,
	 * and the second lowers it to 0 and dismisses it. Nothing changes while the dialog is not
	 * showing.
	 */
	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			synchronized(loadingNum) {
				if (loadingNum > 0) {
					loadingNum-=1;
				}
			}
			if (loadingNum < 1) {
				loadingDialog.dismiss();
			}
		}
	}

	private void showLoading() {
		// The dialog is shown only on the first call of a run, but every call adds to the count.
		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			synchronized (loadingNum) {
				loadingNum+=1;
			}
		}
	}

	protected void setTop(final OnlineInfo onlineInfo, final int position) {
		final TopDeleteDialog deleteDialog1=new TopDeleteDialog(getActivity());
		long flag = onlineInfo.getUpFlag();
		final String url;
		final String title;
		// An upFlag of 0 selects the first title and "/weibao/noTop"; any other value selects the
		// second title and "/weibao/flag". OnlineStatusClickListener receives that URL and title.
		if (flag==0) {
			title="取消置顶";
			deleteDialog1.setTitleText(title);
			url="/weibao/noTop";
		}else {
			title="置顶";
			deleteDialog1.setTitleText(title);
			url="/weibao/flag";
		}
		deleteDialog1.show();
		// Must follow show(), since the dialog is changed after it is displayed.
		deleteDialog1.hideDeleteAndCutLine();
		deleteDialog1.setTopClickListener(new OnlineStatusClickListener(this,onlineInfo,url,deleteDialog1,title,position));
	}

	/**
	 * Builds one adapter row. The status picks which timestamp is parsed as "yyyy-MM-dd HH:mm:ss"
	 * and split into "date" (MM-dd) and "time" (HH:mm); a status other than 0, 1 or 3 leaves both
	 * out.
	 */
	final Map<String, Object> getMap(OnlineInfo item) {
		Map<String, Object> itemMap = new HashMap<String, Object>();
		switch (item.getStatus()) {
		case 0:
			Date createDate = ContextUtil.parseDate(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
			itemMap.put("date", ContextUtil.formatDate(createDate, "MM-dd"));
			itemMap.put("time", ContextUtil.formatDate(createDate, "HH:mm"));
			break;
		case 1:
			Date publishDate = ContextUtil.parseDate(item.getPublishTime(),"yyyy-MM-dd HH:mm:ss");
			itemMap.put("date", ContextUtil.formatDate(publishDate, "MM-dd"));
			itemMap.put("time", ContextUtil.formatDate(publishDate, "HH:mm"));
			break;
			case 3:
				Date finishDate = ContextUtil.parseDate(item.getFinishTime(),
						"yyyy-MM-dd HH:mm:ss");
				itemMap.put("date", ContextUtil.formatDate(finishDate, "MM-dd"));
				itemMap.put("time", ContextUtil.formatDate(finishDate, "HH:mm"));
			break;
			default:
			break;
		}
		// Only the first device's name becomes "content"; when devices are null or empty, the key
		// is left out.
		if (item.getDevices() != null && !item.getDevices().isEmpty()) {
			itemMap.put("content", item.getDevices().iterator().next()
					.getName());
		}
		itemMap.put("title", item.getSubject());
		itemMap.put("name", "");
		// "star" is true only when keywords is exactly "1".
		itemMap.put("star", "1".equals(item.getKeywords()));
		itemMap.put("isTop", item.getUpFlag());
		return itemMap;
	}
	
	
	
	@Override
	public void onStop() {
		super.onStop();
		// Also cancels requests on the shared queue from RequestQueueHolder, which are separate
		// from the HttpHandlers in handlerList.
		RequestQueueHolder.getRequestQueue().cancelAll(null);
	}
	

}
