/*
 * Shows the settings screen: links to about, feature introduction, feedback, user agreement and a
 * website, a version check, and two switches for sound and vibration on chat notifications. The
 * switches take their starting state from the chat SDK's options object, which onCreate fetches
 * before switchOnChanger runs. The toggle listeners and the message handler are separate classes
 * built with this activity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.util.MessageDispatcher;
import com.norlaro.maintain.widget.SwitchView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
	@ViewInject(R.id.as_rl_function)
	private RelativeLayout function;
	@ViewInject(R.id.as_rl_website)
	private RelativeLayout website;
	@ViewInject(R.id.as_rl_feedback)
	private RelativeLayout feedbackRL;
	@ViewInject(R.id.as_rl_version)
	private RelativeLayout versionUpdate;
	@ViewInject(R.id.as_rl_about)
	private RelativeLayout aboutRL;
	@ViewInject(R.id.as_rl_service)
	private RelativeLayout service;
	@ViewInject(R.id.as_sw_switch1)
	SwitchView soundCheck;
	@ViewInject(R.id.as_sw_switch2)
	SwitchView shakeCheck;
	@ViewInject(R.id.version_text)
	TextView versionText;
	/**
	 * Chat notification options; null until onCreate fetches them, and switchOnChanger
	 * dereferences this field.
	 */
	EMChatOptions options;
	/**
	 * Built during field initialization, so it exists before any click can reach the version row.
	 */
	private Handler handler = new SettingHandler(this);

	@OnClick({R.id.as_rl_about,R.id.as_rl_version,R.id.as_rl_function,R.id.as_rl_feedback,R.id.as_rl_website,R.id.as_rl_service })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.as_rl_about:
			startActivity(new Intent(SettingActivity.this,AboutActivity.class));
			break;
		case R.id.as_rl_version:
			// The version check is handed to MessageDispatcher together with this activity's
			// handler.
			new MessageDispatcher(SettingActivity.this, handler).sendDefault();
			break;
		case R.id.as_rl_function:
			startActivity(new Intent(this,FunctionIntroduceActy.class));
			break;
		case R.id.as_rl_feedback:
			Intent intent = new Intent(SettingActivity.this,FeedBackActy.class);
			// Feedback opens through the application's login-aware starter instead of a plain
			// startActivity.
			MaintainApplication.getInstance().startActivityWithLogin(
					SettingActivity.this, intent);
			break;
		case R.id.as_rl_website:
			Uri web = Uri.parse("http://www.website.example/");
			startActivity(new Intent(Intent.ACTION_VIEW,web));
			break;
		case R.id.as_rl_service:
			startActivity(new Intent(SettingActivity.this,UserAgreemActivity.class));
		default:
			break;
		}
	}
	private void switchOnChanger(){
		// Initial switch states are set before the listeners are attached, so these setOpened
		// calls run with no listener registered.
		soundCheck
				.setOpened(options.getNoticedBySound());
		shakeCheck.setOpened(options
				.getNoticedByVibrate());
		soundCheck.setOnStateChangedListener(new SoundToggleListener(this));
		shakeCheck.setOnStateChangedListener(new VibrateToggleListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before switchOnChanger, which reads options.
		options = EMChatManager.getInstance().getChatOptions();
		versionText.setText(MaintainApplication.versionName);
		switchOnChanger();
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
