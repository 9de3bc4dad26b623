/*
 * Settings screen with one switch that mutes notifications from the fixed user id crwb_admin. It
 * reads the chat SDK's list of notification-disabled users into the shared static
 * MaintainApplication.notificationDisabledIds and shows the switch state from it. Each toggle
 * edits that same list and writes the whole list back to the SDK. onCreate must run initView
 * before initSwitchView, because mDisturb is looked up there.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.widget.SwitchListener;
import com.norlaro.maintain.widget.SwitchView;
import com.easemob.chat.EMChatManager;
import com.ershun.maintain.R;

import java.util.ArrayList;

public class CXRSetActivity extends BaseActivity implements View.OnClickListener, SwitchListener {

	private TextView mTitle;
	private SwitchView mDisturb;
	private boolean isDisturb = false;
	private void initSwitchView() {
		MaintainApplication.notificationDisabledIds =EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled();
		// When the SDK returns null, a fresh empty list is stored so the toggle handlers can add
		// or remove without a null check; the switch is then left at its layout default.
		if (MaintainApplication.notificationDisabledIds!=null) {
			if (MaintainApplication.notificationDisabledIds.contains("crwb_admin")) {
				isDisturb=true;
			}
			// isDisturb starts false, so the switch is set off explicitly when the id is absent.
			mDisturb.setOpened(isDisturb);
		}else{
			MaintainApplication.notificationDisabledIds=new ArrayList<String>();
		}
	}
	private void initView() {
		findViewById(R.id.message_attention).setVisibility(View.GONE);
		findViewById(R.id.message_no_attention).setVisibility(View.GONE);
		findViewById(R.id.iv_settings).setVisibility(View.GONE);
		mTitle=(TextView)findViewById(R.id.tv_message_title);
		mDisturb=(SwitchView) findViewById(R.id.disturb_switch);
		mTitle.setText("设置");
	}
	
	private void onListener(){
		findViewById(R.id.iv_left).setOnClickListener(this);
		mDisturb.setOnStateChangedListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_msg_set_acty);
		initView();
		initSwitchView();
		onListener();
	}
	@Override
	public void toggleToOff(View v) {
		// This is the same static list that ChatSettingActivity fills and edits, so a change made
		// here is also seen there.
		MaintainApplication.notificationDisabledIds.remove("crwb_admin");
		EMChatManager.getInstance().getChatOptions()
		.setUsersOfNotificationDisabled(MaintainApplication.notificationDisabledIds);
		mDisturb.setOpened(false);
	}
	@Override
	public void toggleToOn(View v) {
		MaintainApplication.notificationDisabledIds.add("crwb_admin");
		EMChatManager.getInstance().getChatOptions()
		.setUsersOfNotificationDisabled(MaintainApplication.notificationDisabledIds);
		mDisturb.setOpened(true);
	}

}
