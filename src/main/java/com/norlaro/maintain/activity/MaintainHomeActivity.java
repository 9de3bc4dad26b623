/*
 * Hosts the main screen: a four-page ViewPager kept in step with a bottom RadioGroup in both
 * directions through clickMenu and onPageSelected. Launch and new intents are checked for conflict
 * or account-removed flags, which send the user to login. A push launch ("ispush") decodes the
 * "message2" JSON in sendMessage and opens the matching detail screen. A receiver for
 * ACTION_USER_LOGIN is registered in onCreate and unregistered in onDestroy. The flags saved in
 * onSaveInstanceState make a recreated instance go straight to login.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.adapter.FragmentAdapter;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.SessionManager;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONObject;

@ContentView(R.layout.activity_maintain_home)
@SuppressLint("Override")
public class MaintainHomeActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Broadcast actions; sendMessage sends the first one for msgType 4 and the second one for
	 * msgType 9.
	 */
	public static final String ACTION_UPDATE_UNDERWAYONLINE = "new_underway_online";
	public static final String ACTION_UPDATE_COMPLETEONLINE = "new_complete_online";
	public static final String ACTION_UPDATE_NAME = "action_update_name";
	public static final String ACTION_SEARCH_ACCREDIT = "action_search_accredit";
	public static final String ACTION_HOME_ACCREDIT = "action_home_accredits";
	/**
	 * ViewPager positions. clickMenu maps buttons to them and onPageSelected maps them back, so
	 * they must match the page order of FragmentAdapter.
	 */
	public static final int TAB_HOME = 0;
	public static final int TAB_MESSAGE = 1;
	public static final int TAB_SEARCH = 2;
	public static final int TAB_MINE = 3;
	private static final int REQUIRE_PERMISSION_CAMERA = 1;
	@ViewInject(R.id.home_content)
	private ViewPager contentViewPager;

	@ViewInject(R.id.tab_radiogroup)
	private RadioGroup radioGroup;

	@ViewInject(R.id.rb_home)
	private RadioButton home;

	@ViewInject(R.id.rb_message)
	public RadioButton message;

	@ViewInject(R.id.rb_mall)
	private RadioButton mall;

	@ViewInject(R.id.rb_lore)
	private RadioButton lore;
	@ViewInject(R.id.nickname)
	private TextView nickname;

	@ViewInject(R.id.job)
	private TextView job;

	private boolean accessMantance = false;
	private boolean accessOnline = false;
	private boolean accessMonitor = false;
	private boolean accessApproval = false;
	String accessProjectManage = "";
	private FragmentAdapter fragmentAdapter;

	private SystemInformationItem systemInformationItem;

	/**
	 * obj, jsonObject and chatSessionId are filled by sendMessage; which one depends on msgType.
	 */
	private String obj;
	private JSONObject jsonObject;
	@ViewInject(R.id.top_layout)
	private LinearLayout headLayout;
	private long chatSessionId;

	/**
	 * Saved in onSaveInstanceState and read back in onCreate to force a return to login.
	 */
	public boolean isConflict = false;
	private BroadcastReceiver receiver;
	/**
	 * Sent as a sticky broadcast by LoginActivity.loginSucceed and handled by LoginStatusReceiver.
	 */
	public static final String ACTION_USER_LOGIN = "action_user_loginsb";
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	private boolean isCurrentAccountRemoved = false;

	final void accessManagement() {
		// Requests "probation/auth"; AccreditCallback receives this activity to handle the result.
		new SimpleApiClient(new AccreditCallback(this)).get("probation/auth");
	}

	@OnClick({ R.id.rb_home, R.id.rb_message, R.id.rb_mall, R.id.rb_lore })
	private void clickMenu(View view) {
		switch (view.getId()) {
		case R.id.rb_home:
			contentViewPager.setCurrentItem(TAB_HOME);
			break;
		case R.id.rb_message:
			contentViewPager.setCurrentItem(TAB_MESSAGE);
			break;
		case R.id.rb_mall:
			contentViewPager.setCurrentItem(TAB_SEARCH);
			break;
		case R.id.rb_lore:
			contentViewPager.setCurrentItem(TAB_MINE);
			break;

		default:
			break;
		}
	}

	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> mList = new ArrayList<String>();

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	private void initBroadCastRecever() {
		// The receiver is registered first in onCreate, before any early return, so onDestroy
		// always has a registered receiver to remove.
		receiver = new LoginStatusReceiver(this);
		IntentFilter filter = new IntentFilter ();
		filter.addAction ( ACTION_USER_LOGIN );
		registerReceiver ( receiver , filter );
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this precedes
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initBroadCastRecever();
		requestCamera();
		// A recreated instance whose account was removed logs out of chat and goes to login. A
		// conflict only goes to login. Both return before the pager is built.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("account_removed", false)) {
			MaintainApplication.getInstance().logout((EMCallBack) null);
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		} else if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A push launch is routed through sendMessage. Otherwise, with no current user and both a
		// stored name and a stored password non-empty, SessionManager logs in again in the
		// background.
		if (getIntent().getBooleanExtra("ispush", false)) {
			sendMessage();
		} else {
			// 如果本地有记住密码就重新登录
			String lastUser = preferences.getString("lastUser", "");
			String password = preferences.getString("userpassword", "");
			if (BaseActivity.currUser == null && !"".equals(lastUser)
					&& !"".equals(password)) {
				new SessionManager().login(this, lastUser, password);
			}
		}
		calculateScreen();
		if (getIntent().getBooleanExtra("conflict", false)
				&& !isConflictDialogShow) {
			// Marks the session as logged out, drops the cookie store and logs out of chat before
			// showing login.
			preferences.edit().putBoolean("is_loginout", true).commit();
			Intent intent = new Intent(this, LoginActivity.class);
			// NEW_TASK|CLEAR_TASK is added only when the R.string.exit resource equals that
			// literal text.
			if (getResources().getString(R.string.exit).equals("退出登录")) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			MaintainApplication.cookieStore = null;
			startActivity(intent);
			ToastUtil.showToast("设备在其它地方登陆");
			EMChatManager.getInstance().logout();
		} else if (getIntent().getBooleanExtra("account_removed", false)
				&& !isAccountRemovedDialogShow) {
			preferences.edit().putBoolean("is_loginout", true).commit();
			ToastUtil.showToast("账号被移除");
		}
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		// Keeps two pages on each side alive. With four tabs, page 0 retains pages 0–2 and page 1
		// or 2 retains all four.
		contentViewPager.setOffscreenPageLimit(2);
		contentViewPager.setAdapter(fragmentAdapter);
		contentViewPager.setCurrentItem(TAB_HOME);
		contentViewPager.addOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(new MaintainRadioListener(this));
		// The connection listener receives this activity and is added during every successful
		// onCreate.
		EMChatManager.getInstance().addConnectionListener(
				new ConnectionListener(this));
		EMChat.getInstance().setAppInited();
	}

	private void requestCamera() {
		// The camera permission task runs on its own new thread.
		new Thread(new CameraPermissionTask(this)).start();
	}

	SharedPreferences preferences;

	/**
	 * Decodes "message2" by msgType. Types up to 2 carry a JSON object; type 6 (and any type of 10
	 * or more) carries a long chat session id; types 3–5 and 7–9 carry a string. For example, type
	 * 4 with obj "123" opens OnlineUnderwayActivity with data 123 and then broadcasts
	 * ACTION_UPDATE_UNDERWAYONLINE. Any exception ends the method silently, and an activity
	 * already started stays started.
	 */
	private void sendMessage() {
		try {
			String string = getIntent().getExtras().getString("message2");
			JSONObject js = new JSONObject(string);
			int type = js.getInt("msgType");
			if (type <= 2) {
				jsonObject = js.getJSONObject("obj");
			} else if (type >= 6 && type != 7 && type != 8&&type!=9) {
				chatSessionId = js.getLong("obj");
			} else {
				obj = js.getString("obj");
			}
			Gson gson = new Gson();
			Intent intent;
			switch (type) {
			case 1:

				intent = new Intent(this, SystemInfromationDetailActy.class);
				systemInformationItem = gson.fromJson(jsonObject.toString(),
						SystemInformationItem.class);
				intent.putExtra("info", systemInformationItem);
				startActivity(intent);

				break;
			case 2:
				intent = new Intent(this, SystemInfromationDetailActy.class);
				systemInformationItem = gson.fromJson(jsonObject.toString(),
						SystemInformationItem.class);
				intent.putExtra("info", systemInformationItem);
				startActivity(intent);

				break;
			case 3:
				intent = new Intent(this, LogDetilsActivity.class);
				intent.putExtra("data", obj);
				startActivity(intent);
				break;
			case 4:
				intent = new Intent(this, OnlineUnderwayActivity.class);
				intent.putExtra("isRecv", true);
				intent.putExtra("data", Long.parseLong(obj));
				startActivity(intent);
				// 弹出在途的dialog
				intent = new Intent(MaintainHomeActivity.ACTION_UPDATE_UNDERWAYONLINE);
				intent.putExtra("ispushunderway", true);
				sendBroadcast(intent);
				break;
			case 5:
				intent = new Intent(this, AnnouncementDetailActy.class);
				intent.putExtra("current", obj);
				startActivity(intent);
				break;
			case 6:
				intent = new Intent(this, CommentActy.class);
				String type2 = js.getString("chatType");
				String obj2 = js.getString("typeId");
				intent.putExtra("type", type2);
				intent.putExtra("chatSessionId", chatSessionId);
				// Builds a two-entry back stack: the related page (CLEAR_TOP) first and
				// CommentActy on top, so Back from comments lands on that page. A chatType of "1"
				// with status "3" gives the completed page, any other status gives underway; "2"
				// gives the log page and "3" the announcement page.
				Intent[] intents = new Intent[2];
				Intent temIntent = new Intent();

				if ("1".equals(type2)) {
					String string2 = js.getString("status");
					if ("3".equals(string2)) {
						temIntent.setClass(this, OnlineCompletedActivity.class);
					} else {
						temIntent.setClass(this, OnlineUnderwayActivity.class);
						temIntent.putExtra("isRecv", true);
					}
					temIntent.putExtra("data", Long.parseLong(obj2));
				} else if ("2".equals(type2)) {
					temIntent.setClass(this, LogDetilsActivity.class);
					temIntent.putExtra("data", obj2);
				} else if ("3".equals(type2)) {
					temIntent.setClass(this, AnnouncementDetailActy.class);
					temIntent.putExtra("current", obj2);
				}
				temIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intents[0] = temIntent;
				intents[1] = intent;
				startActivities(intents);
				break;
			case 7:
				// Status "1" opens underway and "3" opens completed; any other status opens
				// nothing.
				String status1 = js.getString("status");

				if ("1".equals(status1)) {
					intent = new Intent(this, OnlineUnderwayActivity.class);
					intent.putExtra("data", Long.parseLong(obj));
					intent.putExtra("isRecv", true);
					startActivity(intent);
				} else if ("3".equals(status1)) {
					intent = new Intent(this, OnlineCompletedActivity.class);
					intent.putExtra("data", Long.parseLong(obj));
					startActivity(intent);
				}

				break;
			case 8:
				intent = new Intent(this, LogDetilsActivity.class);
				intent.putExtra("data", obj);
				startActivity(intent);
				break;
			case 9:
				intent = new Intent(this, OnlineCompletedActivity.class);
				intent.putExtra("isRecv", true);
				intent.putExtra("data", Long.parseLong(obj));
				startActivity(intent);
				intent = new Intent(MaintainHomeActivity.ACTION_UPDATE_COMPLETEONLINE);
				intent.putExtra("ispushComplete", true);
				sendBroadcast(intent);
				break;
			}
		} catch (Exception someExcep) {
		}
	}

	/**
	 * 
	 * 按返回键回到桌面。（不销毁应用程序）
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the task to the background instead of finishing, so this activity and its
		// receiver stay alive.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case TAB_HOME:
			home.setChecked(true);
			break;
		case TAB_MESSAGE:
			message.setChecked(true);
			break;
		case TAB_SEARCH:
			mall.setChecked(true);
			break;
		case TAB_MINE:
			lore.setChecked(true);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Same conflict handling as onCreate, but this path also clears currUser.
		if (intent.getBooleanExtra("conflict", false)
				&& !isConflictDialogShow) {
			preferences.edit().putBoolean("is_loginout", true).commit();
			Intent intent2 = new Intent(this, LoginActivity.class);
			if (getResources().getString(R.string.exit).equals("退出登录")) {
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			BaseActivity.currUser = null;
			MaintainApplication.cookieStore = null;
			startActivity(intent2);
			ToastUtil.showToast("您的账号在其它设备登录");
		} else if (intent.getBooleanExtra("account_removed", false)
				&& !isAccountRemovedDialogShow) {
			preferences.edit().putBoolean("is_loginout", true).commit();
			ToastUtil.showToast("账号被移除");
		}
		// The intent is replaced before the push check, so sendMessage reads the new "message2"
		// and not the launch one.
		setIntent(intent);
		if (getIntent().getBooleanExtra("ispush", false)) {
			sendMessage();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistration pairs with the registration in initBroadCastRecever. Cookies and currUser
		// are cleared only when a cookie store still exists.
		unregisterReceiver(receiver);
		if (MaintainApplication.cookieStore != null) {
			MaintainApplication.cookieStore.clear();
			MaintainApplication.cookieStore = null;
			currUser = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (!isConflict || !isCurrentAccountRemoved) {
			EMChatManager.getInstance().activityResumed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both flags are read by onCreate on recreation and route straight to LoginActivity.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isCurrentAccountRemoved);
		super.onSaveInstanceState(outState);
	}
}
