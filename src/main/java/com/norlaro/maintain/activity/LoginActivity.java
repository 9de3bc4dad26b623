/*
 * Runs the login screen. It prefills the form from the default shared preferences, checks the
 * typed credentials and posts them through ApiClient with a LoginCallback that receives this
 * activity. The package-visible final methods are the hooks reachable from the helper objects
 * built with `this` (callbacks, handler, tasks, IM listener): they log in to chat, save the
 * contact list, fetch referred users and finish the login. The userName and passWord fields
 * captured at submit time are shared by all of them. loginSucceed writes back the same preference
 * keys that onCreate reads.
 */
package com.norlaro.maintain.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.database.UserCache;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.EncryptUtil;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMChatManager;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 * 
 */
@ContentView(R.layout.login_activity_layout)
public class LoginActivity extends BaseActivity {
	/**
	 * Default shared preferences; the keys read in onCreate ("isRememberPWD", "lastUser",
	 * "userpassword", "image") are the ones written in loginSucceed, so renaming one side breaks
	 * prefilling.
	 */
	private SharedPreferences preferences;

	@ViewInject(R.id.btn_register)
	private TextView registerBtn;

	@ViewInject(R.id.btn_login)
	private ImageView loginBtn;

	@ViewInject(R.id.et_username)
	EditText userNameEditText;
	@ViewInject(R.id.et_password)
	EditText passwordEditText;
	@ViewInject(R.id.cb_remember)
	private CheckBox rememberCheckbox;

	@ViewInject(R.id.iv_headioc)
	ImageView headImageView;
	@ViewInject(R.id.tv_forget)
	private TextView forgetTextVIew;

	@ViewInject(R.id.tv_forget)
	private TextView forgetTv;

	Dialog loadingDialog;

	/**
	 * Captured from the form when login is pressed and reused later by loginIM and loginSucceed,
	 * so those must not run before a submit.
	 */
	private String userName;
	private boolean isRemember;
	private String passWord;
	/**
	 * Set only from the launching intent's extras in loginSucceed; it stays false when the intent
	 * carries no extras.
	 */
	private boolean ispush;

	private static final int GET_GROUP_OK = 1;

	/**
	 * Validation runs in a fixed order: empty name, name containing '@', then empty password. Each
	 * failure shows a toast, focuses the field and breaks before any request, so "a@b" with a
	 * password filled in is still rejected.
	 */
	@OnClick({ R.id.tv_forget, R.id.btn_login, R.id.btn_register })
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.tv_forget:
			startActivity(new Intent(LoginActivity.this,
					ForgetPWDActivity.class));
			break;
		case R.id.btn_login:

			Map<String, Object> map = new HashMap<String, Object>();
			userName = userNameEditText.getText().toString();
			passWord = passwordEditText.getText().toString();
			if (TextUtil.isEmpty(userName)) {
				showToast(R.string.edittext_username_hint);
				userNameEditText.requestFocus();
				break;
			} else if (userName.contains("@")) {
				showToast(R.string.edittext_username_error);
				userNameEditText.requestFocus();
				break;
			} else if (TextUtil.isEmpty(passWord)) {
				showToast(R.string.edittext_passwd_hint);
				passwordEditText.requestFocus();
				break;
			}
			// The checkbox state is read at submit time, not on toggle; loginSucceed persists this
			// value.
			isRemember = rememberCheckbox.isChecked();
			map.put("username", userName);
			map.put("password", passWord);
			// The dialog is created in onCreate, so it exists by the time a click can arrive.
			loadingDialog.show();
			ApiClient api = new ApiClient(new LoginCallback(this) , false);
			api.setAutoRetry(true);
			api.post("login", map);
			break;
		case R.id.btn_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per activity instance and reused for every login attempt.
		loadingDialog = createLoadingDialog(-1);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		isRemember = preferences.getBoolean("isRememberPWD", false);
		final String lastUser = preferences.getString("lastUser", "");
		final String password = preferences.getString("userpassword", "");
		final String imag = preferences.getString("image", "");
		userNameEditText.setText(lastUser);
		passwordEditText.setText(password);
		rememberCheckbox.setChecked(isRemember);
		// The watcher is handed the stored name, password and avatar path read above.
		userNameEditText.addTextChangedListener(new LoginTextWatcher(this,
				lastUser, password, imag));

		// The avatar is requested only when a path was stored, at imageBaseUrl + path; head_ioc
		// serves as both the loading and the failure image.
		if (!TextUtil.isEmpty(imag)) {
			getBitmapUtils().configDefaultLoadingImage(R.drawable.head_ioc);
			getBitmapUtils().configDefaultLoadFailedImage(R.drawable.head_ioc);
			getBitmapUtils().display(headImageView,
					ServerConfig.imageBaseUrl + imag);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent lets loginSucceed read the newest "ispush", "pIntent" and
		// "message2" extras rather than those of the first launch.
		setIntent(intent);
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

	

	Handler handler = new LoginHandler(this);
	/**
	 * Only forwards to loginSucceed.
	 */
	final void updataObserver() {
		loginSucceed();
	}

	protected void updateGroup() {
		// The group fetch runs on a plain new thread, off the UI thread.
		new Thread(new GroupFetchTask(this)).start();
	}

	final void loginIM() {
		// The chat login uses the current user's id and the submitted password passed twice
		// through EncryptUtil.encrypt. It needs currUser to be set and passWord captured by a
		// submit.
		EMChatManager.getInstance().login(currUser.getId(),
				EncryptUtil.encrypt(EncryptUtil.encrypt(passWord)),
				new LoginIMListener(this));
	}

	/**
	 * Builds a map keyed by user id, so a duplicate id keeps the last entry. A malformed element
	 * is printed and skipped; a null array yields only the current user. The current user is put
	 * last and so overrides a matching id from the array. The result goes to both the
	 * application's user map and the UserCache store.
	 */
	final void saveUserInfos(JSONArray userInfo) {
		Map<String, User> localUsers = new HashMap<String, User>();
		if (userInfo != null) {
			for (int i = 0; i < userInfo.length(); i++) {
				try {
					JSONObject obj = userInfo.getJSONObject(i);
					Gson gson = new Gson();
					UserInfo fromJson = new UserInfo();
					fromJson = gson.fromJson(obj.toString(), UserInfo.class);
					User user = new User();
					user.setUsername(fromJson.getId());// 这里是用户的id
					user.setNick(fromJson.getChatName());
					user.setAvatar(fromJson.getAvatar());
					localUsers.put(fromJson.getId(), user);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		if (currUser != null) {
			User user = new User();
			user.setUsername(currUser.getId());// 这里是用户的id
			user.setNick(currUser.getChatName());
			user.setAvatar(currUser.getAvatar());
			localUsers.put(currUser.getId(), user);
		}
		MaintainApplication.getInstance().setUserMap(localUsers);
		new UserCache(this).saveUsers(new ArrayList<User>(localUsers.values()));

	}

	final void getUserInfoFromNet() {
		ApiClient api = new ApiClient(new UserInfoCallback(this));
		// Fetches referred users; the response is handled by UserInfoCallback with this activity.
		api.get("/user/refered");
	}

	/**
	 * Exactly one of three routes starts. A push launch goes home with "ispush" and "message2".
	 * With no usable "pIntent" it goes home with CLEAR_TOP. Otherwise the saved target is opened.
	 * The steps after the route always run: sticky login broadcast, notification reset, preference
	 * save, finish and push start.
	 */
	private void loginSucceed() {
		preferences.edit().putBoolean("is_loginout", false).commit();
		Intent intent = null;
		if (getIntent().getExtras() != null) {
			ispush = getIntent().getExtras().getBoolean("ispush");
			intent = getIntent().getParcelableExtra("pIntent");
		}
		// A pending intent is kept only if it resolves to an activity in this app's package;
		// otherwise the flow falls back to the home screen.
		if (intent != null && !isOwnActivity(intent)) {
			intent = null;
		}
		if (ispush) {
			Intent intent1 = new Intent(this, MaintainHomeActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.putExtra("ispush", ispush);
			intent1.putExtra("message2", getIntent().getExtras()
					.getString("message2"));

			startActivity(intent1);
		} else if (intent == null) {
			Intent intent1 = new Intent(this, MaintainHomeActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent1);
		} else {
			// Grant-URI bits are cleared before relaunching. For example, flags 0x10000003 become
			// 0x10000000 because the read (0x1) and write (0x2) grant bits are masked off.
			intent.setFlags(intent.getFlags()
					& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
			startActivity(intent);// 去登录之前要去的页面
			finish();
		}
		// Sticky, so a MaintainHomeActivity receiver registered after this send still gets the
		// login event.
		sendStickyBroadcast(new Intent(MaintainHomeActivity.ACTION_USER_LOGIN));
		if (!preferences.getString("userid", "").equals(currUser.getId())) {
			//更新用户后，消除旧用户的通知；（不是同一个用户登录才取消）
			NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		}

		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("userid", currUser.getId());
		edit.putBoolean("isRememberPWD", isRemember);
		edit.putString("lastUser", userName); // 自动补全
		edit.putString("image",
				currUser.getAvatar() == null ? "" : currUser.getAvatar());

		// Without "remember", the password is blanked so the next onCreate prefills an empty
		// field.
		if (isRemember) {
			edit.putString("userpassword", passWord);
		} else {
			edit.putString("userpassword", "");
		}
		edit.commit();
		this.finish();
		PushManager.startWork(getApplicationContext(),
				0, "YOUR_BAIDU_PUSH_API_KEY");
	}

	private boolean isOwnActivity(Intent target) {
		// A null result (nothing resolves the intent) counts as not ours.
		ComponentName component = target.resolveActivity(getPackageManager());
		return component != null
				&& getPackageName().equals(component.getPackageName());
	}
}
