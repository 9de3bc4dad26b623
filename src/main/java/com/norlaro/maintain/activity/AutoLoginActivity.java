/*
 * Decides where a tapped push notification should lead once the user's login state is known.
 * onCreate hands this activity's handler to a MessageDispatcher. start then reads the
 * notification's JSON payload from the "message" extra and the saved credentials. If a user is
 * already held in the shared currUser, sendMessage opens the target screen directly; if the
 * password was remembered, request logs in again; otherwise the payload is passed on to
 * LoginActivity. sendMessage parses the payload's msgType and obj fields and launches the matching
 * detail, chat or repair screen.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.MessageDispatcher;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AutoLoginActivity extends BaseActivity {

 	private String lastUserName;
 
	private String lastPassWord;
	
	private boolean isRemember;

	private String message;
	
	Context mcontext;
	
	private long chatSessionId;
	
	private SystemInformationItem systemInformationItem;
	
	private JSONObject jsonObject;
	
	private String obj;
	
	/**
	 * Passed to LoginActivity as its "ispush" extra; nothing in this class changes it from true.
	 */
	private boolean ispush = true;
	
	private Handler handler = new AutoLoginHandler(this);
	
	private SharedPreferences preferences;
	
	/**
	 * Posts the stored username and password to the "login" endpoint with automatic retry; the
	 * reply is handled by AutoLoginCallback, not here.
	 */
	private void request(){
		ApiClient client = new ApiClient(new AutoLoginCallback(this),false);
		Map<String, Object> cParames = new HashMap<String, Object>();
		cParames.put("username", lastUserName);
		cParames.put("password", lastPassWord);
		client.setAutoRetry(true);
		client.post("login", cParames);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	 new MessageDispatcher(this, handler).sendDefault();
	} 
	/**
	 * The launching intent must carry extras, or getExtras() returns null and reading "message"
	 * throws. finish() runs after every branch, so this activity never stays on the back stack.
	 */
	protected void start() {
		mcontext = this;
		message = getIntent().getExtras().getString("message");
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		lastUserName = preferences.getString("lastUser", "");
		lastPassWord = preferences.getString("userpassword", "");
		// isRemember defaults to false when the preference was never written, which sends the user
		// to the login screen.
		isRemember = preferences.getBoolean("isRememberPWD", false);
		if (currUser != null) {
			//已登录      直接登录完成
			sendMessage();
		} else if (isRemember){
			//未登陆   记住密码  跳到自动登录
			request();
		} else {
			//未登陆 未记住密码
			Intent intent = new Intent(mcontext, LoginActivity.class);
			intent.putExtra("message2", message);
			intent.putExtra("ispush", ispush);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * obj is read in one of three shapes chosen by msgType: a JSON object for types up to 2, a
	 * long for 6 and for anything from 10 up, and a string for 3, 4, 5, 7, 8 and 9. For example,
	 * msgType 4 with obj "57" stores the string, and case 4 then parses it into 57L for the "data"
	 * extra. Any JSON or number parsing failure is caught and ends the method without opening a
	 * screen.
	 */
	final void sendMessage() {
		Intent intent;
		try {
			JSONObject jsonObject2 = new JSONObject(message);
			int messageType = jsonObject2.getInt("msgType");
			if (messageType <= 2) {
				jsonObject = jsonObject2.getJSONObject("obj");
			} else if (messageType >= 6 && messageType != 7 && messageType != 8
					&& messageType != 9) {
				chatSessionId = jsonObject2.getLong("obj");
			} else {
				obj = jsonObject2.getString("obj");
			}
			Gson gson = new Gson();
			// Types 1 and 2 open the same detail screen with the deserialized item; types with no
			// case here launch nothing.
			switch (messageType) {
			case 1:
				intent = new Intent(mcontext,
						SystemInfromationDetailActy.class);
				systemInformationItem = gson.fromJson(
						jsonObject.toString(), SystemInformationItem.class);
				intent.putExtra("info", systemInformationItem);
				startActivity(intent);
				break;
			case 2:
				intent = new Intent(mcontext,
						SystemInfromationDetailActy.class);
				systemInformationItem = gson.fromJson(
						jsonObject.toString(), SystemInformationItem.class);
				intent.putExtra("info", systemInformationItem);
				startActivity(intent);
				break;
			case 3:
				intent = new Intent(mcontext, LogDetilsActivity.class);
				intent.putExtra("data", obj);
				startActivity(intent);
				break;
			case 4:
				intent = new Intent(mcontext, OnlineUnderwayActivity.class);
				intent.putExtra("isRecv", true);
				intent.putExtra("data", Long.parseLong(obj));
				startActivity(intent);
				break;
			case 5:// announce
				 intent = new Intent(mcontext,
						AnnouncementDetailActy.class);
				intent.putExtra("current", obj);
				startActivity(intent);
				break;
			// chatType picks the screen placed under the chat. "1" is a repair record, completed
			// when status is "3" and ongoing otherwise. "2" is a log and "3" an announcement.
			// typeId becomes that screen's id.
			case 6:
				// ChatText
				intent = new Intent(mcontext,CommentActy.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String flag = jsonObject2.getString("chatType");
				String id = jsonObject2.getString("typeId");
				intent.putExtra("type", flag);
				intent.putExtra("chatSessionId", chatSessionId);
				intent.putExtra("id", id);
				Intent homeIntent = new Intent();
				
				if ("1".equals(flag)) {// Repair
					if("3".equals(jsonObject2.getString("status"))){
						homeIntent.setClass(mcontext,OnlineCompletedActivity.class);
					}else{
						homeIntent.setClass(mcontext,OnlineUnderwayActivity.class);
						homeIntent.putExtra("isRecv", true);
					}
					homeIntent.putExtra("data", Long.parseLong(id));
				} else if ("2".equals(flag)) {// Log
					homeIntent.setClass(mcontext,LogDetilsActivity.class);
					homeIntent.putExtra("data", id);
				} else if ("3".equals(flag)) {// announcement
					homeIntent.setClass(mcontext,AnnouncementDetailActy.class);
					homeIntent.putExtra("current", id);
				}
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Starting both together puts homeIntent beneath the chat screen, so leaving the
				// chat returns to the related record.
				startActivities(new Intent[] { homeIntent, intent });
				break;
			// Status "3" selects the completed screen, the same rule as the repair branch of case
			// 6.
			case 7:
				String statuc = jsonObject2.getString("status");
				intent = new Intent();
				
				if("3".equals(statuc)){
					intent.setClass(mcontext,OnlineCompletedActivity.class);
					
				}else{
					intent.setClass(mcontext,OnlineUnderwayActivity.class);
					intent.putExtra("isRecv", true);
				}
				intent.putExtra("data", Long.parseLong(obj));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case 8:
				intent = new Intent(mcontext,LogDetilsActivity.class);
				intent.putExtra("data", obj);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case 9:
				intent = new Intent(mcontext,OnlineCompletedActivity.class);
				intent.putExtra("isRecv", true);
				intent.putExtra("data", Long.parseLong(obj));
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
		}
	}
}
