/*
 * Splash screen. onCreate loads the default preferences and passes a LoadingHandler to
 * MessageDispatcher, and start chooses the next screen. Home opens only when the saved user and
 * password are both non-empty and is_loginout is false; every other case opens login.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.util.MessageDispatcher;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

/** 开始界面 */
@ContentView(R.layout.loading_layout)
public class LoadingActivity extends BaseActivity {

	private SharedPreferences preferences;

	@SuppressLint("HandlerLeak")
	private Handler handler = new LoadingHandler(this);

	final void start() {
		// Blocks whichever thread calls start for 2000 ms before routing.
		SystemClock.sleep(2000);

		if (!TextUtil.isEmpty(preferences.getString("lastUser", ""))
				&& !TextUtil.isEmpty(preferences.getString("userpassword", ""))) {

			if (!preferences.getBoolean("is_loginout", false)) {

				Intent mIntent = new Intent(LoadingActivity.this,
						MaintainHomeActivity.class);

				// CLEAR_TASK together with NEW_TASK empties the task, so pressing back on the next
				// screen does not return here.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(mIntent);

			} else {

				Intent mIntent = new Intent(LoadingActivity.this,
						LoginActivity.class);

				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(mIntent);

			}

		} else {

			Intent mIntent = new Intent(LoadingActivity.this,
					LoginActivity.class);

			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(mIntent);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before the dispatcher sends its message, because start reads it.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		new MessageDispatcher(this, handler).sendDefault();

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

}
