/*
 * Specialises the shared chat container for this app by supplying AppConfig, the notification and
 * message providers, and the screens opened on a login conflict or account removal. The event,
 * chat room and group listeners are registered inside registerCallReceiver, after the superclass's
 * own receiver. It caches the user map, refreshed on each read, and recent contacts, loaded once.
 * Logout ends any call first, then clears these caches through LogoutCallback on success.
 */
package com.norlaro.maintain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norlaro.maintain.chat.helper.AppContainer;
import com.norlaro.maintain.chat.model.ConfigProvider;
import com.norlaro.maintain.chat.model.MessageProvider;
import com.norlaro.maintain.chat.model.NotificationProvider;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.bean.User;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatHelper extends AppContainer{

	private Map<String, User> userMap;
	/**
	 * Package-visible so LogoutCallback can reset it to null, which forces the next getTopUserMap
	 * to reload.
	 */
	Map<String, TopUser> topUserMap;
	protected EMEventListener eventListener = null;

	// 群组变动监听器
	private GroupChangeListener groupChangeListener;
	private List<Activity> activityList = new ArrayList<>();

	@Override
	protected void initChatOptions() {
		super.initChatOptions();
		// Adds the chat room owner leave rule from AppConfig on top of the superclass options.
		EMChatManager.getInstance().getChatOptions()
				.allowChatroomOwnerLeave(getConfig().isChatroomOwnerLeaveAllowed());
	}

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            // Inserted at index 0 so the list runs from the most recently added; an activity
            // already present keeps its place.
            activityList.add(0, activity);
        }
    }

    public void setUserMap(Map<String, User> userMap) {
        this.userMap = userMap;
    }

    @Override
    public void logout(final boolean unbindDeviceToken, final EMCallBack emCallBack) {
        endActiveCall();
        // The caller's callback is wrapped so the caches are cleared before the caller is told of
        // success.
        super.logout(unbindDeviceToken, new LogoutCallback(this,emCallBack));
    }

    @Override
    public synchronized boolean initSdk(Context context) {
        // Returns false without further setup when the superclass setup fails.
        if(super.initSdk(context)){
            // GCM推送时的项目号
            EMChatManager.getInstance().setGCMProjectNumber("");
            return true;
        }else {
        	return false;
        }
        
    }

    @Override
    protected void registerCallReceiver() {
        super.registerCallReceiver();
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance()
                .getIncomingCallBroadcastAction());
        // The listeners are created here, so they exist only once the call receiver has been
        // registered.
        registerListeners();
    }



    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    protected void registerListeners() {
		eventListener = new ChatEventListener(this);
		EMChatManager.getInstance().registerEventListener(
				eventListener);
		EMChatManager.getInstance().addChatRoomChangeListener(
				new ChatRoomChangeListener(this));
        groupChangeListener = new GroupChangeHandler(this);
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
	}

    @Override
    protected NotificationProvider createNotificationProvider() {
        return new MessageNotificationProvider(this);
    }

    /**
	 * 用户在其它设备登陆后，提示用户被冲掉
	 */
	@Override
	protected void notifyConflict() {
		Intent intent = new Intent(appContext, MaintainHomeActivity.class);
		// The application context is not an Activity, so NEW_TASK is required for startActivity;
		// the extra tells the home screen which notice to show.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		appContext.startActivity(intent);
	}

	/**
	 * 账号被移除后，打开主界面提示用户
	 */
	@Override
	protected void notifyAccountRemoved() {
		Intent intent = new Intent(appContext, MaintainHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account_removed", true);
		appContext.startActivity(intent);
	}

	@Override
	protected ConfigProvider createConfig() {
		return new AppConfig(appContext);
	}

    @Override
    public MessageProvider createMessageProvider() {
        return new DefaultMessageProvider(this);
    }

	public AppConfig getConfig(){
		// The cast holds only while config is the AppConfig built by createConfig.
		return (AppConfig) config;
	}
    /**
     * 用户map缓存
     */
    public Map<String, User> getUserMap() {
        // Reloads from the database on every call and overwrites any map set through setUserMap.
        userMap=getConfig().getUsers();
        return userMap;
    }
	/**
	 * 最近联系人map缓存
	 */
	public Map<String, TopUser> getTopUserMap() {
		// Loaded once and reused until logout sets it back to null.
		if (topUserMap == null) {
			topUserMap =  getConfig().getTopUsers();
		}
		return topUserMap;
	}

	void endActiveCall() {
        // Any exception is printed and swallowed, so logout still proceeds if ending the call
        // fails.
        try {
            EMChatManager.getInstance().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ConfigProvider getConfigProvider() {
        return getConfig();
    }
}
