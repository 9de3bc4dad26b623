/*
 * Lists one kind of notice for the current user, chosen by the "type" extra: 0, 1 or 2, each with
 * its own title. For types 1 and 2 it asks the server for the user's apply and approval notices of
 * that type; type 0 sends no request and shows the empty view. A broadcast receiver for
 * INFO_REFRSH_ACTION is registered in onCreate and unregistered in onDestroy. The receiver, item
 * listener and callback are separate classes built with this activity.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.SystemInfoAdapter;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiClient;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_systeminformation_list)
public class SystemInformationActy extends BaseActivity {
	/**
	 * Broadcast action the receiver listens for; senders must use this exact string.
	 */
	public static final String INFO_REFRSH_ACTION = "INFO_REFRSH";
	@ViewInject(R.id.am_iv_left)
	private ImageView left;
	@ViewInject(R.id.am_tv_mylog)
	private TextView titleText;
	@ViewInject(R.id.ai_lv_information)
	ListView InformationLV;
	@ViewInject(R.id.empty_view)
	TextView emptyView;

	int type;
	SystemInfoAdapter infromationAdapter;
	List<SystemInformationItem> commentList;

	@OnClick({ R.id.am_iv_left })
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.am_iv_left:
			finish();
			break;
		}
	}
	private void bindView() {
		commentList = new ArrayList<SystemInformationItem>();
		infromationAdapter = new SystemInfoAdapter(commentList, this);
		InformationLV.setAdapter(infromationAdapter);
		InformationLV.setOnItemClickListener(new SystemInfoItemClickListener(this));
	}

	final void request(int type) {
		ApiClient ac = new ApiClient(new SystemInfoListCallback(this));
		Map<String, String> map = new HashMap<String, String>();
		// currUser comes from BaseActivity and must be set, since its id is sent as userid.
		map.put("userid", currUser.getId());
		map.put("type", Integer.toString(type));
		ac.setDialog(createLoadingDialog(-1));
		ac.getWithQuery("user/applyApprovalsInform", map);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must not be null; a type outside 0 to 2 leaves the title unchanged but still
		// sends a request.
		type = getIntent().getExtras().getInt("type");
		switch (type) {
		case 0:
			titleText.setText(R.string.systeminformation);
			break;
		case 1:
			titleText.setText(R.string.checkinformation);
			break;
		case 2:
			titleText.setText(R.string.impowerinformation);
			break;
		}
		bindView();
		// The empty view is attached only for type 0.
		if (type != 0)
			request(type);
		else
			InformationLV.setEmptyView(emptyView);
		
		IntentFilter filter = new IntentFilter(INFO_REFRSH_ACTION);  
		registerReceiver(receiver, filter); 
	}
	
	/**
	 * Field initializers run before onCreate, so receiver is already set when onCreate registers
	 * it.
	 */
	private  BroadcastReceiver receiver = new SystemInfoRefreshReceiver(this);  

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    unregisterReceiver(receiver);  
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
