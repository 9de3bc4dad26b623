/*
 * Application entry point that sets up process-wide state in onCreate. It stores the context and
 * instance in statics, reads the version, initialises server config, the request queue, the chat
 * helper and the map SDK, then gathers the ids with notifications turned off. Other code reaches
 * the chat helper's user maps, current user id and logout through this class. A null cookie store
 * counts as not logged in, which routes screen starts through the login screen.
 */
package com.norlaro.maintain;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.norlaro.maintain.activity.LoginActivity;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.RequestQueueHolder;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;

public class MaintainApplication extends Application {

	public static Context appContext;
	/**
	 * Null means no session; startActivityWithLogin checks it.
	 */
	public static CookieStore cookieStore = null;
	public static String userFlag = "1";
	private static MaintainApplication instance;
	/**
	 * Created when the class loads, before onCreate, but its SDK setup only runs from onCreate.
	 */
	public static ChatHelper chatHelper = new ChatHelper();
	/**
	 * Group ids and user ids with notifications turned off, merged into one list.
	 */
	public static List<String> notificationDisabledIds = new ArrayList<String>();
	public static List<Activity> activityStack = new ArrayList<Activity>();// 用于存放所有的activity
	public static String versionName;
	public static int versionCode;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because initAppInfo and the init calls below read appContext.
		appContext = this;
		instance = this;
		// 获取当前应用程序的versionName
		initAppInfo();
		// 初始化服务器配置信息
		ServerConfig.init(appContext);
		// 初始化请求队列的单例类
		RequestQueueHolder.init(appContext);
		//初始化chatHelper
		chatHelper.initSdk(appContext);
		// 初始化百度地图
		SDKInitializer.initialize(getApplicationContext());
        // Each list is null-checked separately, so either may be absent.
        if (EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled() != null)
            notificationDisabledIds.addAll(EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled());
        if(EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled()!=null)
            notificationDisabledIds.addAll(EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled());
	}

	public static MaintainApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	/**
	 * 获取当前应用程序的versionName versionCode
	 */
	private void initAppInfo() {
		PackageManager pm = appContext.getPackageManager();
		PackageInfo pinfo;
		try {
			pinfo = pm.getPackageInfo(appContext.getPackageName(), 0);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * 获取程序存放的文件夹
	 */
	public String getAppDir(String name) {
		String path;
		try {
			// The path is the external storage root, then "NorlaRo", then name; if building it
			// throws, the package name takes the folder's place.
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + "NorlaRo" + "/" + name;
		} catch (Exception e) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + getPackageName() + "/" + name;
		}
		File dir = new File(path);
		// The directory is created when absent, and the path is returned even if mkdirs fails.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * 带上登录的intent（当用户未登录时）
	 */
	public void startActivityWithLogin(Context context, Intent intent) {
		if (cookieStore == null) {
			// 启动登录界面
			Intent intents = new Intent(context, LoginActivity.class);
			// The wanted intent is passed to the login screen as the "pIntent" extra instead of
			// being started.
			intents.putExtra("pIntent", intent);
			context.startActivity(intents);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 退出账号
	 */
	public void logout(EMCallBack emCallBack) {
		// Passes false as unbindDeviceToken.
		chatHelper.logout(false, emCallBack);
	}

	public void setUserMap(Map<String, User> userMap) {
		chatHelper.setUserMap(userMap);
	}

	public Map<String, User> getUserMap() {
		return chatHelper.getUserMap();
	}
	
	public Map<String, TopUser> getTopUserMap() {
		return chatHelper.getTopUserMap();
	}

	public String getCurrentUserId() {
		return chatHelper.getCurrentUserId();
	}
}
