/*
 * Shows the tasks of one maintenance item, identified by the "id" extra. onCreate reads the
 * extras, loads "maintenance/query/my/<id>" through TaskListCallback, attaches the item click
 * listener and registers a receiver for four upkeep actions. onDestroy unregisters the receiver
 * and broadcasts UPKEEP_REPEAT, which IStartUpkeep listens for.
 */
package com.norlaro.maintain.upkeep;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.acty_istartuprepeat)
public class IStartUpRepeat extends BaseActivity{
	@ViewInject(R.id.listView)private ListView listView;
	private BroadcastReceiver receiver ;
	private String id;
	String TYPE;
	RepeatTaskAdapter adapter ;
	List<TaskEntity> list = new ArrayList<TaskEntity>();
	/**
	 * Six status drawables, kept in this fixed order.
	 */
	int[] image = {R.drawable.upkeep_be_announced,R.drawable.upkeep_be_execute,R.drawable.upkeep_be_confirmed,
			R.drawable.upkeep_be_completed,R.drawable.upkeep_be_cancled,R.drawable.upkeep_be_suspend};
	final void initData(){
		SimpleApiClient client = new SimpleApiClient(new TaskListCallback(this));
		client.setDialogFromContext(this);
		// id is set in initView, so initView must run first; a missing extra puts "null" into the
		// path.
		client.get(String.format("maintenance/query/my/%s",
				id));
	}
	public static final String UPKEEP_REPEAT = "upkeep_repeat";
	private void initReceiver(){
        receiver = new UpkeepRefreshReceiver2(this);
        IntentFilter filter = new IntentFilter();
        // Action strings must match the senders' text exactly, including its spelling.
        filter.addAction("upkeep_exectuor_complete");
        filter.addAction("upkeep_cancle_publish");
        filter.addAction("upkeep_stop");
        filter.addAction("upkeep_edit_save");
        registerReceiver(receiver, filter);
	}
	private void initView(){
		setCRTitle(R.string.i_start_upkeep_detail);
		id = getIntent().getStringExtra("id");
		TYPE = getIntent().getStringExtra("TYPE");
		adapter = new RepeatTaskAdapter(this);
		listView.setAdapter(adapter);
	}
	private void onItemCilck(){
		listView.setOnItemClickListener(new TaskItemClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		onItemCilck();
		initReceiver();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null guard covers the case where the receiver was never registered.
		if(receiver != null){
	        unregisterReceiver(receiver);
	    }
		// Sent on every close, so IStartUpkeep's receiver, which is registered for this action, is
		// notified.
		sendBroadcast(new Intent(UPKEEP_REPEAT));
	}
}
