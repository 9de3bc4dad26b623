/*
 * Paged list of maintenance items from "maintenance/query/my", with loading from the bottom and a
 * menu button that opens NewUpKeep. onCreate binds the adapter to the list field, configures the
 * refresh layout and requests the first page. It then attaches the click listener and registers a
 * receiver for five actions, including IStartUpRepeat's close broadcast. onDestroy unregisters
 * that receiver.
 */
package com.norlaro.maintain.upkeep;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.UpkeepItemAdapter;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_istartupkeep)
public class IStartUpkeep extends BaseActivity{

	@ViewInject(R.id.listView)private ListView listView;
	@ViewInject(R.id.refresh)SwipeRefreshLayout refresh;
	private BroadcastReceiver receiver ;
	/**
	 * Next page index to request; it starts at 1, with a page size of 10.
	 */
	int page = 1;
	int size = 10;
	UpkeepItemAdapter adapter ;
	List<Map<String,String>> list = new ArrayList<Map<String,String>>();
	private void initBroadCastReceiver(){
	    receiver = new UpkeepRefreshReceiver(this);
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("upkeep_cancle_publish");
	    filter.addAction("upkeep_exectuor_complete");
	    filter.addAction("upkeep_stop");
	    filter.addAction("new_upkeep");
	    filter.addAction(IStartUpRepeat.UPKEEP_REPEAT);
	    registerReceiver(receiver, filter);
	}
	private void initData(){
		// The post-increment sends the current value: the first call requests index 1 and leaves
		// page at 2.
		loadMore( page++,size);
	}
	private void initView(){
		setCRTitle(R.string.i_start_upkeep);
		rightMenu.setVisibility(View.VISIBLE);
		rightMenu.setImageResource(R.drawable.icon_home_right_menu);
		adapter = new UpkeepItemAdapter(this,list);
		listView.setAdapter(adapter);
	}
	final void loadMore(int index,int size) 
	{
		SimpleApiClient client = new SimpleApiClient(new UpkeepListCallback(this));
		// Marks the layout as loading before the request is sent; the callback receives this
		// activity.
		refresh.setLoading(true);
		Map<String, String> param = new HashMap<String, String>();
		param.put("index", String.valueOf(index));
		param.put("pageSize", String.valueOf(size));
		client.setDialogFromContext(this);
		client.getWithParams("maintenance/query/my", param);
	}
	private void onItemClick(){
		listView.setOnItemClickListener(new UpkeepItemClickListener(this));
	}
	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		// Loading is triggered at the end of the list rather than by pulling down at the top.
		refresh.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refresh.setColorSchemeResources(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		refresh.setLoadNoFull(true);
		refresh.setOnLoadListener(new UpkeepLoadMoreListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Runs before initData, so the refresh layout is configured before loadMore marks it as
		// loading.
		setExpandStatus();
		initData();
		onItemClick();
		initBroadCastReceiver();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// receiver is only set once initBroadCastReceiver has run.
		if(receiver != null){
	        unregisterReceiver(receiver);
	    }
	}
	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
		startActivity(new Intent(this,NewUpKeep.class));
	}
}
