/*
 * Base screen for the app's activities: it shares state through static fields and wires each
 * screen into the chat event stream. onCreate restores the shared user and screen size from a
 * saved bundle, hooks the left and right title-bar icons to onLeftClick and onRightClick, and adds
 * the activity to MaintainApplication.activityStack; onDestroy removes it again. Between onResume
 * and onStop the activity listens for chat events, updates conversation timestamps and group data,
 * and rebroadcasts messages under UPDATA_MESSAGE. It also offers version-update dialogs, APK
 * download and install, toasts, a shared bitmap loader and a loading dialog.
 */
package com.norlaro.maintain.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.bean.VersionInfo;
import com.norlaro.maintain.monitoring.record.weight.WheelView;
import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.util.ToastUtil;
import com.norlaro.maintain.widget.TipDialog;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;

import java.io.File;
import java.util.List;

public class BaseActivity extends FragmentActivity
		implements View.OnClickListener, EMEventListener {
	
	// 项目检索字段
	public static final int SerachProject = 0;
	// 设备检索字段
	public static final int SearchDevice = 1;
	// 联系人检索字段
	public static final int ContractActy = 2;
	public static final int SearchLinkActy = 3;
	public static final int ProjectDataActy = 4;
	
	/**
	 * Static so every screen sees the last measured size; written by calculateScreen and restored
	 * in onCreate.
	 */
	public static int screenWidth;
	
	public static int screenHeight;
	
	protected ImageView leftMenu;

	public ImageView rightMenu;
	
	protected TextView titleView;
	
	/**
	 * The logged-in user shared by all activities; AutoLoginActivity treats null as not logged in.
	 * It is written to and read back from the instance bundle so it returns after recreation.
	 */
	public static UserInfo currUser;

	protected static final String UPDATA_APPROVAL_LIST = "updata_apporval_list";

	public static final String UPDATA_MESSAGE = "updata_message";

	/**
	 * Created lazily by getBitmapUtils and then shared by every activity.
	 */
	private static BitmapUtils bitmapUtils;
	
	/**
	 * Local target path set by downloadApk and read by installApk.
	 */
	private String apkFilePath;
	
	public static String[] yearContent = null;
	
	public static String[] monthContent = null;
	
	public static String[] dayContent = null;
	
	public static String[] hourContent = null;
	
	public static String[] minuteContent = null;
	
	public static String[] secondContent = null;
	
	private int minYear = 1970;
	
	private int fontSize = 13;
	
	VersionInfo versionInfo;
	
	public static final int FILE_SELECT_CODE = 8;
	
	public static final int TakePhoto = 9;
	
	public static final String IMAGE_UNSPECIFIED = "image/*";
	
	public static final int approvalType = 17;
	
	public static final int announceType = 13;
	/**
	 * 报修
	 */
	public static final int repairs = 18;
	
	public static final int logType = 12;
	
	public static final int onlineType = 11;
	   
	public static final int deviceIm = 14;
	
	public static final int projectIm = 15;
	/**
	 * 保养
	 */
	public static final int upkeepType = 16;
	
	public WheelView yearWheel;
	
	public WheelView monthWheel;
	
	public WheelView dayWheel;
	
	public WheelView hourWheel;
	
	public WheelView minuteWheel;
	
	public WheelView secondWheel;

	/**
	 * Only the two title-bar icons are routed here, so subclasses override onLeftClick or
	 * onRightClick instead of onClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onLeftClick(v);
			break;
		case R.id.iv_right:
			onRightClick(v);
			break;
		default:
		}
	}
	/**
	 * By default the left icon acts as the back button.
	 */
	protected void onLeftClick(View v) {
		onBackPressed();
	}

	protected void onRightClick(View v) {

	}
	/**
	 * titleView is null when the layout has no tv_title view, and then both title setters do
	 * nothing.
	 */
	protected void setCRTitle(int titleID) {
		if (titleView!=null)
			titleView.setText(titleID);
	}
	
	public void setStTitle(String title){
			if (titleView!=null)
			titleView.setText(title);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		MaintainApplication.activityStack.remove(this);
	}
	
	

	/**
	 * Scans the running processes for one with this package's name at foreground importance; a
	 * null process list counts as background.
	 */
	public boolean isAppOnForeground() {

		ActivityManager activityManager =  (ActivityManager) getApplicationContext()
		.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		
		List<ActivityManager.RunningAppProcessInfo> appProcesses =
		activityManager.getRunningAppProcesses();
		if (appProcesses == null)
		return false;
		
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance
					== ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
			return true;
			}
		}
		return false;
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the activity is being recreated. Static fields are reset if the
		// process was killed, so they are restored here before subclasses read them.
		if (savedInstanceState != null) {
			currUser = (UserInfo) savedInstanceState
					.getSerializable("user");
			screenWidth = savedInstanceState.getInt("width");
			screenHeight = savedInstanceState.getInt("height");
		} 
		ViewUtils.inject(this);

		leftMenu = (ImageView) findViewById(R.id.iv_left);
		rightMenu = (ImageView) findViewById(R.id.iv_right);

		// Layouts without the title-bar icons are allowed; listeners are attached only to views
		// that exist.
		if (leftMenu != null) {
			leftMenu.setOnClickListener(this);
		}
		if (rightMenu != null) {
			rightMenu.setOnClickListener(this);
		}
		titleView = (TextView) findViewById(R.id.tv_title);
		// Paired with the removal in onDestroy, so the stack holds exactly the activities created
		// and not yet destroyed.
		MaintainApplication.activityStack.add(this);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("user", currUser);
		outState.putInt("width", screenWidth);
		outState.putInt("height", screenHeight);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume and unregistered in onStop, so each activity receives chat
		// events only from its resume until its stop.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] { 
				Event.EventNewMessage, 
				Event.EventOfflineMessage, 
				Event.EventDeliveryAck,
				Event.EventReadAck,
				EMNotifierEvent.Event.EventNewCMDMessage});
		// onStop sets userFlag to "2" when the app leaves the foreground; coming back to any
		// screen changes it to "3".
		if ("2".equals(MaintainApplication.userFlag)) {
			MaintainApplication.userFlag = "3";
		}
	}
	
	@Override
	protected void onStop() {
		// The foreground check runs before super.onStop and before the listener is removed.
		if (!isAppOnForeground()) {
			MaintainApplication.userFlag = "2";
		}
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	/**
	 * Fills the shared static screen size from the default display's metrics.
	 */
	protected void calculateScreen() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
	}


	/**
	 * The parameter shadows the field: the parameter is the download source, and the field becomes
	 * the local file maintain.apk in the app's external "file" directory. The progress dialog runs
	 * from 0 to 100 and is handed to ApkDownloadCallback, which updates and ends it.
	 */
	public void downloadApk(final String apkFilePath) {
		HttpUtils utils = new HttpUtils();
		File externalFilesDir = getExternalFilesDir("file");
		this.apkFilePath = externalFilesDir.getAbsolutePath() + "/maintain.apk";
		final ProgressDialog progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle(R.string.downing);
		progressDialog.setMax(100);
		progressDialog.show();
		utils.download(apkFilePath, BaseActivity.this.apkFilePath,
				new ApkDownloadCallback(this, progressDialog));
	}
	

	public void showToast(int messageId) {
		ToastUtil.showToast(messageId);
	}

	public void showToast(String message) {
		ToastUtil.showToast(message);
	}

	/**
	 * Created with whichever activity calls first and reused by all later callers.
	 */
	public BitmapUtils getBitmapUtils() {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(
					BaseActivity.this);
		}
		return bitmapUtils;
	}

	/**
	 * Optional update: the "later" button and cancelling both leave the app usable, handled by
	 * their listeners.
	 */
	public void chooseUpdate() {
		final TipDialog tipDialog = new TipDialog(BaseActivity.this);
		tipDialog.setTipTextRes(R.string.update_version);
		tipDialog.setContentText(R.string.choose_update_hint);
		tipDialog.setOkTextSize(15);
		tipDialog.setNoTextSize(15);
		tipDialog.setOkButton(R.string.now_update,
				new UpdateClickListener(BaseActivity.this, tipDialog));

		tipDialog.setNoButton(R.string.later_update,
				new PresentClickListener(BaseActivity.this, tipDialog));

		tipDialog.show();
		tipDialog.setOnCancelListener(new ChooseUpdateCancelListener(BaseActivity.this));

	}

	/**
	 * Mandatory update: outside touches don't close the dialog, and the only choices are to update
	 * or exit. The dialog is not shown while the activity is finishing, and errors from show are
	 * ignored.
	 */
	public void forcedUpdate() {
		final TipDialog tipDialog = new TipDialog(BaseActivity.this);
		tipDialog.setOkTextSize(15);
		tipDialog.setNoTextSize(15);
		tipDialog.setTipTextRes(R.string.update_version);
		tipDialog.setContentText("您需要更新最新版本才可使用");
		tipDialog.setContentText2("是否现在更新？");
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setOkButton(R.string.now_update, new DownloadApkListener(BaseActivity.this, tipDialog));
		tipDialog.setNoButton(R.string.now_exit, new LogoutListener(BaseActivity.this, tipDialog));
		if (!isFinishing()) {
			try {
				tipDialog.show();
			} catch (Exception e) {
			}
		}
		tipDialog.setOnCancelListener(new ExitCancelListener(BaseActivity.this));
	}

	/**
	 * Needs downloadApk to have set apkFilePath on this same instance first. It does nothing
	 * unless the file exists, and then it opens the file with the package-archive type for the
	 * system installer.
	 */
	public void installApk() {
		File apkFile2 = new File(apkFilePath);
		if (apkFile2.exists()) {
			// 设置intent的Action属性
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// 设置intent的data和Type属性。
			intent.setDataAndType(Uri.parse("file://" + apkFile2.toString()),
					"application/vnd.android.package-archive");
			// 跳转
			startActivity(intent);
		}
	}
	
	/**
	 * Events arrive only for the types registered in onResume.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message;
		switch (event.getEvent()) {
		case EventNewMessage: 
			message = (EMMessage) event.getData();
			// For group chats the conversation found by recipient is the group, so the group's ext
			// field gets the message time; for single chats the sender's conversation gets it
			// instead.
			EMConversation conversation = EMChatManager.getInstance().getConversation(message.getTo());
			if (conversation.isGroup()) {
				conversation.setExtField(String.valueOf(message.getMsgTime()));
			} else {
				EMChatManager.getInstance().getConversation(message.getFrom()).setExtField(String.valueOf(message.getMsgTime()));
			}
			// Saving runs on a separate thread, so the broadcast does not wait for it.
			new Thread(new SaveMessageRunnable(this, message)).start();
			Intent intent = new Intent(UPDATA_MESSAGE);
			intent.putExtra("message", message);
			sendBroadcast(intent);
			break;
		case EventDeliveryAck:// 已发出
			break;
		case EventReadAck:// 已读消息
			break;
		case EventOfflineMessage:// 离线消息
			// Offline messages get the same timestamp update and broadcast one by one, but they
			// are not passed to SaveMessageRunnable.
			List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
			for (int i = 0; i < offlineMessages.size(); i++) {
				EMMessage message2 = offlineMessages.get(i);
				EMConversation conversation2 = EMChatManager.getInstance().getConversation(message2.getTo());
				if (conversation2.isGroup()) {
					conversation2.setExtField(String.valueOf(message2.getMsgTime()));
				} else {
					EMChatManager.getInstance().getConversation(message2.getFrom()).setExtField(String.valueOf(message2.getMsgTime()));
				}
				Intent intent2 = new Intent(UPDATA_MESSAGE);
				intent2.putExtra("message", message2);
				sendBroadcast(intent2);
			}
			break;
		case EventNewCMDMessage:
			message = (EMMessage) event.getData();
			EMConversation conversation3 = EMChatManager.getInstance().getConversation(message.getTo());
			final CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
			if (conversation3.isGroup()) {
				EMGroup group = EMGroupManager.getInstance().getGroup(conversation3.getUserName());
				// The "groupId" attribute is split on commas and each piece is added to or removed
				// from the group according to "idAdd". For example "a,b" with idAdd true adds a
				// and b. The command message is then removed from the conversation.
				if (group != null && cmdMsgBody.action.equals("group_member_changed")) {
					try {
						String mebers = message.getStringAttribute("groupId");
						boolean isAdd = message.getBooleanAttribute("idAdd");
						String[] split = mebers.split(",");
						for (String string : split) {
							if (isAdd) {
								group.addMember(string);
							} else {
								group.removeMember(string);
							}
						}
						conversation3.removeMessage(message.getMsgId());
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}
				// Renames the group locally from the "groupName" attribute.
				if (group != null && cmdMsgBody.action.equals("change_group_name")) {
					try {
						String groupName = message.getStringAttribute("groupName");
						group.setGroupName(groupName);
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}
				if (cmdMsgBody.action.equals("create_group_cmd_message")) {
					
				}
			}
			// Checked for group and single chats alike; the resolved message is rebroadcast so
			// open screens can replace the revoked one.
			if (cmdMsgBody.action.equals("em_revoke")) {
				EMMessage cmdMessage = CommonUtils.resolveRevokedMessage(this, message);
				Intent intent3 = new Intent(UPDATA_MESSAGE);
				intent3.putExtra("message", cmdMessage);
				sendBroadcast(intent3);
			}
		// EventNewCMDMessage falls through to here, which only breaks.
		default:
			break;
		}
	}
	
	/**
	 * Builds the dialog but does not show it; the caller must call show. A tipId of -1 keeps the
	 * layout's own text. Back can cancel it but an outside touch cannot, and BaseCancelListener
	 * handles the cancel.
	 */
	public Dialog createLoadingDialog(int tipId) {
		Dialog loadingDialog = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		Animation anima = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
		img.startAnimation(anima);
		if (tipId != -1) {
			tipTextView.setText(tipId);
		}
		loadingDialog = new Dialog(this, R.style.loading_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new BaseCancelListener(this));
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return loadingDialog;
	}
}
