/*
 * Shows one in-progress online maintenance task. It loads the task by the id passed as the long
 * "data" extra and fills the header views. From this screen the user can add attachments and open
 * the comments, sharing, device-detail and group-chat screens. onCreate binds the views and the
 * attachment adapter, then initVar requests the task. initData fills the views once onlineDdtail
 * holds the fetched task; most click handlers and completedOnline read onlineDdtail, so they
 * depend on that load. Files go from the upload dialog through onActivityResult and a rename
 * dialog; uploadFile posts the file, and bindAttachment then links the returned file id to the
 * task. A receiver for "action_reply_number" and the chat SDK's new-message events drive the reply
 * text and the unread-chat bubble.
 */
package com.norlaro.maintain.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.adapter.AttachmentAdapter;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.NotificationHelper;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ChatItemDialog;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from the xUtils ContentView annotation. The ViewInject fields, such as
 * attachlistview, are never assigned in initView, so injection must have run before onCreate gives
 * attachlistview its adapter.
 */
@ContentView(R.layout.activity_online_underway)
public class OnlineUnderwayActivity extends BaseActivity {
	private static final int GET_GROUP_OK = 0x14;
	private static final int CREATE_CHAT = 0x12;
	private static final int CONNECTION_FAIL = 0x13;
	/**
	 * Request code matched in onActivityResult for a picked file; TakePhoto (5) is the code for a
	 * camera capture.
	 */
	private static final int FILE_SELECT_CODE = 1;
	public static final String ACTION_EDIT_UNDERWAY_ONLINE = "action_edit_underway_online";
	/**
	 * Defaults to 0 when the extra is missing. It is used in every task request path and as the id
	 * of the notification to cancel.
	 */
	private long onlineInfoId;// 在线任务ID
	TextView onlieTitle;
	private TextView projectName;// 项目名称
	private TextView deviceName;// 设备名称
	private TextView onlieDetail;// 内容详情
	private TextView onlineShare;// 共享分享
	private TextView userNameTV;// 发起用户
	private TextView onlinecodeTV;// 在线任务编号
	private TextView createtimeTV;// 创建时间
	private TextView devicecodeDV;// 设备编号
	private CheckBox mark;// 关重标记
	EditText result;// 工作结果
	private TextView shareNum;// 数量
	private LinearLayout deviceDetail;
	private RelativeLayout layout_reply;// 评论
	private RelativeLayout layout_others;// 更多操作
	private RelativeLayout layout_attachment;// 附件管理
	TextView reply_text;
	/**
	 * Holds the R.string.reply format string, which initData fills with the task's msgcount.
	 */
	String reply_number;// 回复数量需要根据msgcount要算
	private ImageView rightMenu, leftMenu;

	private BroadcastReceiver receiver;
	public static final int NONE = 0;// flag = 0
	public static final int TakePhoto = 5;
	public static final int PHOTOZOOM = 6; // 缩放图像
	public static final int PhotoResult = 7; // 处理图片
	public static final int UpdateHead = 8; // 更新头像

	/**
	 * Name of the camera output file inside savePicPath. It is saved in onSaveInstanceState so
	 * that a TakePhoto result can still find the file if the activity is recreated while the
	 * camera is open.
	 */
	String takePicName;
	String savePicPath;// 图片保存文件夹路径
	/**
	 * Default file name handed to the rename dialog for files picked with FILE_SELECT_CODE.
	 */
	private String picName = "temp.png";
	private FileInfo info;

	OnlineInfo onlineDdtail;
	private Project project;
	private Device device;

	@ViewInject(R.id.attachlistview)
	ListView attachlistview;
	AttachmentAdapter adapter;
	List<FileInfo> mListData;// 列表界面数据对象集合
	Dialog loadingDialog;
	ChatItemDialog chatDialog;
	@ViewInject(R.id.chat_bubble)
	ImageView chatBubble;
	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;
	/**
	 * Copy of the task's share users. It stays null when the task has none and is passed as the
	 * "data" extra to CommentActy.
	 */
	ArrayList<UserInfo> selectUsers;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("takePicName", takePicName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the pending camera file name written by onSaveInstanceState.
			takePicName = savedInstanceState.getString("takePicName");
		}
		this.loadingDialog = this.createLoadingDialog(-1);
		reply_number = getResources().getString(R.string.reply);
		onlineInfoId = getIntent().getLongExtra("data", 0);
		initView();
		mListData = new ArrayList<FileInfo>();
		adapter = new AttachmentAdapter(this, mListData, attachlistview);
		attachlistview.setAdapter(adapter);
		// The picture directory is created here, if missing, so that a later camera capture has a
		// folder to write into.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");

		File file = new File(savePicPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		initVar();
		NotificationHelper helper = new NotificationHelper(this);
		// Clears any notification for this task, using tag "4" and the task id cast to int as the
		// id; an id of 42 cancels notification 42.
		helper.cancelNotification("4", (int) onlineInfoId);

		receiver = new ReplyNumberReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_reply_number");
		// Registered for the life of the activity and released in onDestroy.
		registerReceiver(receiver, filter);
	}

	/**
	 * Created at field initialisation, so it exists before onCreate runs.
	 */
	Handler handler = new OnlineUnderwayHandler(this);

	private void initVar() {
		ApiClient api = new ApiClient(new OnlineDetailCallback3(this));
		showLoading();
		// Fetches the task detail; with onlineInfoId 42 the path is "weibao/realtime/42". The
		// loading dialog is shown first.
		api.get(String.format("weibao/realtime/%s", onlineInfoId));
	}

	private void initView() {
		this.onlieTitle = (TextView) this.findViewById(R.id.online_title);
		this.projectName = (TextView) this.findViewById(R.id.project_name);
		this.deviceName = (TextView) this.findViewById(R.id.device_name);
		this.onlieDetail = (TextView) this.findViewById(R.id.online_detail);
		this.onlineShare = (TextView) this.findViewById(R.id.online_share);
		this.onlineShare.setOnClickListener(this);
		this.userNameTV = (TextView) this.findViewById(R.id.user_name);
		this.onlinecodeTV = (TextView) this.findViewById(R.id.online_code);// 在线编号
		this.createtimeTV = (TextView) this.findViewById(R.id.create_time);// 创建时间
		this.devicecodeDV = (TextView) this.findViewById(R.id.device_code);// 设备编号
		this.mark = (CheckBox) this.findViewById(R.id.mark);
		this.result = (EditText) this.findViewById(R.id.result);
		this.shareNum = (TextView) this.findViewById(R.id.share_num);
		this.deviceDetail = (LinearLayout) this.findViewById(R.id.device_detail);
		this.deviceDetail.setOnClickListener(this);
		this.layout_reply = (RelativeLayout) this.findViewById(R.id.layout_reply);
		this.layout_reply.setOnClickListener(this);
		this.layout_others = (RelativeLayout) this.findViewById(R.id.layout_others);
		this.layout_others.setOnClickListener(this);
		this.layout_attachment = (RelativeLayout) this.findViewById(R.id.layout_attachment);
		this.layout_attachment.setOnClickListener(this);
		this.reply_text = (TextView) this.findViewById(R.id.reply_text);

		rightMenu = (ImageView) findViewById(R.id.online_right);
		rightMenu.setOnClickListener(this);
		leftMenu = (ImageView) findViewById(R.id.online_left);
		leftMenu.setOnClickListener(this);

	}

	final void initData() {
		// The reply label is built by putting msgcount into the reply_number format.
		reply_text.setText(String.format(reply_number, onlineDdtail.getMsgcount()));
		project = onlineDdtail.getProject();
		if (onlineDdtail.getDevices() != null && !onlineDdtail.getDevices().isEmpty()) {
			// Only the first device in the collection is shown; with no devices, the device views
			// keep their layout text.
			device = onlineDdtail.getDevices().iterator().next();
		}
		onlieTitle.setText(onlineDdtail.getSubject());
		if (project != null) {
			projectName.setText(project.getName());
		}
		onlieDetail.setText(onlineDdtail.getContent());
		userNameTV.setText(onlineDdtail.getSubmitter().getShowName());
		onlinecodeTV.setText(onlineDdtail.getWbrealNo());
		// Converts the server's "yyyy-MM-dd HH:mm:ss" publish time into the shorter dotted
		// "yyyy.MM.dd HH:mm" form, dropping the seconds.
		Date publishDate = ContextUtil.parseDate(onlineDdtail.getPublishTime(), "yyyy-MM-dd HH:mm:ss");
		createtimeTV.setText(ContextUtil.formatDate(publishDate, "yyyy.MM.dd HH:mm"));
		if (device != null) {
			devicecodeDV.setText(device.getDeviceNo());
			deviceName.setText(device.getName());
		}
		// Only the keyword "1" checks the mark; any other value, null included, leaves it
		// unchecked.
		mark.setChecked("1".equals(onlineDdtail.getKeywords()));
		StringBuffer buffer = new StringBuffer();
		if (onlineDdtail.getShareusers() != null && !onlineDdtail.getShareusers().isEmpty()) {
			selectUsers = new ArrayList<UserInfo>();
			selectUsers.addAll(onlineDdtail.getShareusers());
			shareNum.setText(String.format(numFormat, onlineDdtail.getShareusers().size()));
			for (UserInfo user : onlineDdtail.getShareusers()) {
				buffer.append(user.getShowName());
				buffer.append(",");
			}
			// Removes the trailing comma. This is safe because the list is non-empty, so at least
			// one comma was added; users A and B give "A,B," and then "A,B".
			buffer.deleteCharAt(buffer.length() - 1);
			onlineShare.setText(buffer.toString());
		}
		// 群聊有未读消息时显示气泡
		if (!TextUtil.isEmpty(onlineDdtail.getGroupId())
				&& EMChatManager.getInstance().getConversation(onlineDdtail.getGroupId()).getUnreadMsgCount() > 0) {
			chatBubble.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// If FileUtils2.hasItems reports entries in the attachment list, the user is asked to
		// cancel the downloads before leaving. Otherwise the screen simply finishes.
		if (FileUtils2.hasItems(mListData)) {
			TipDialog dialog = new TipDialog(this);
			dialog.setContentText("当前页面有未完成的下载");
			dialog.setContentText2("是否取消下载？");
			dialog.setOkButtonText("确定", new CancelDownloadsClickListener3(this, dialog));
			dialog.setNoButtonText("取消", new DismissClickListener2(this, dialog));
			dialog.show();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.online_right:
			// The first item either starts a chat or enters the existing one, depending on whether
			// the task has a group id. When a group exists, the dialog's bubble mirrors the
			// on-screen unread bubble.
			chatDialog = new ChatItemDialog(this);
			if (TextUtil.isEmpty(onlineDdtail.getGroupId())) {
				chatDialog.setItemOneText("发起聊天");
			} else {
				chatDialog.setItemOneText("进入聊天");
				chatDialog.setBubbleVisible(chatBubble.isShown());
			}
			chatDialog.setItemTwoText("确认完成");
			chatDialog.show();
			chatDialog.setOneClickListener(new StartGroupChatListener(this));
			chatDialog.setTwoClickListener(new CompleteOnlineClickListener(this));
			break;
		case R.id.online_left:
			// Calls the base back handling directly, so this button skips the pending-download
			// prompt in this class's onBackPressed.
			super.onBackPressed();
			break;
		case R.id.layout_attachment:
			addAttachment();
			break;
		case R.id.layout_reply:
			Intent comment_intent = new Intent(OnlineUnderwayActivity.this, CommentActy.class);
			comment_intent.putExtra("chatSessionId", onlineDdtail.getChatSessionId());
			comment_intent.putExtra("type", "1");
			comment_intent.putExtra("data", selectUsers);
			comment_intent.putExtra("id", String.valueOf(onlineInfoId));
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing CommentActy in the task to the front and
			// clears the activities above it, rather than stacking another copy.
			comment_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(comment_intent);
			break;
		case R.id.layout_others:
			// startActivities pushes CommentActy and then ChooseAtActy on top of it, so going back
			// from the choose screen lands in the comments.
			Intent[] intents = new Intent[2];
			intents[0] = new Intent(OnlineUnderwayActivity.this, CommentActy.class);
			intents[0].putExtra("chatSessionId", onlineDdtail.getChatSessionId());
			intents[0].putExtra("type", "1");
			intents[0].putExtra("id", String.valueOf(onlineInfoId));
			intents[0].putExtra("data", selectUsers);
			intents[1] = new Intent(OnlineUnderwayActivity.this, ChooseAtActy.class);
			intents[1].putExtra("type", "1");
			intents[1].putExtra("id", String.valueOf(onlineInfoId));
			startActivities(intents);
			break;
		case R.id.online_share:
			Intent intent = new Intent(OnlineUnderwayActivity.this, SharedObjectActy.class);
			intent.putExtra("users", (Serializable) onlineDdtail.getShareusers());
			startActivity(intent);
			break;
		case R.id.device_detail:
			Intent in = new Intent(OnlineUnderwayActivity.this, DevicedetailActivity.class);
			if (this.onlineDdtail.getDevices() != null && !this.onlineDdtail.getDevices().isEmpty()) {
				Device de = this.onlineDdtail.getDevices().iterator().next();
				in.putExtra("data", (Serializable) de);
			}
			startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case TakePhoto:
			// The captured file is rebuilt from savePicPath and takePicName, which is why
			// takePicName must survive recreation.
			File pictureFile = new File(savePicPath, takePicName);
			info = FileUtils2.createFileInfo(pictureFile.getAbsolutePath(), "",
					ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
			// createFileInfo returns null for a file it cannot read; the user sees a damaged-file
			// toast and no dialog opens.
			if (info == null) {
				showToast(R.string.file_damaged);
				return;
			}
			RenameFileDialog renameDialog = new RenameFileDialog(this, info, takePicName,
					pictureFile.getAbsolutePath(), false, new OnlineFileSelectedListener(this));
			renameDialog.show();
			break;
		case FILE_SELECT_CODE:
			// The picked content Uri is resolved to a file path before a FileInfo is built from
			// it.
			String path = FileUtils2.getFilePathFromUri(this, data.getData());
			info = FileUtils2.createFileInfo(path, "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
			if (info == null) {
				showToast(R.string.file_damaged);
				return;
			}
			// Camera files and picked files reach the rename dialog with different listeners:
			// OnlineFileSelectedListener for the camera, ChatFileSelectedListener for picked
			// files.
			RenameFileDialog renameDialog2 = new RenameFileDialog(this, info, picName, path, false,
					new ChatFileSelectedListener(this));
			renameDialog2.show();
			break;
		default:
			break;
		}
	}

	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Posts the user's comment to the finish endpoint. The path uses onlineDdtail.getId(), so the
	 * detail must already be loaded.
	 */
	final void completedOnline(String content) {
		ApiClient client = new ApiClient(new EditOnlineCallback(this));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("comment", content);
		client.setDialog(createLoadingDialog(-1));
		client.post(String.format("weibao/realtime/%s/finish", onlineDdtail.getId()), map);
	}

	/**
	 * Requests the task's uploaded-file list; with id 42 the path is
	 * "/weibao/realtime/42/uploadfiles".
	 */
	final void getFileList() {
		ApiClient api = new ApiClient(new FileListCallback5(this));
		api.get(String.format("/weibao/realtime/%s/uploadfiles", onlineInfoId));
	}

	final void uploadFile(FileInfo info) {
		// The file is marked with downStatus 1 before the request starts. The value returned by
		// post is stored on the FileInfo as its handler.
		info.downStatus = 1;
		ApiClient api = new ApiClient(new FileUploadCallback(this, info));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("file", new File(info.filePath));
		info.handler = api.post("upload/file", map);
	}

	/**
	 * Second step of adding an attachment: it links an already uploaded file id to the task. With
	 * ticket 42 and file 7 the path is "weibao/realtime/42/uploadfiles/7".
	 */
	final void bindAttachment(String ticketId, FileInfo info) {
		ApiClient api = new ApiClient(new AttachmentUploadCallback2(this, info));
		api.post(String.format("weibao/realtime/%s/uploadfiles/%s", ticketId, info.getId()), null);
	}

	/**
	 * The dialog offers three sources, each with its own listener that also receives the dialog.
	 */
	private void addAttachment() {
		final UploadFileDialog uploadDialog = new UploadFileDialog(this);
		uploadDialog.show();
		uploadDialog.setPictureClickListener(new AttachmentPickListener(this, uploadDialog));
		uploadDialog.setTakePhotoClickListener(new TakePictureClickListener(this, uploadDialog));
		uploadDialog.setPhotoClickListener(new PickFileClickListener5(this, uploadDialog));
	}

	public void showLoading() {
		// The isShowing checks here and in hideLoading make repeated show or hide calls have no
		// further effect.
		if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
			this.loadingDialog.show();
		}

	}

	public void hideLoading() {
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Pairs with the registerReceiver call in onCreate.
			unregisterReceiver(receiver);
		}
		// A still-running createThread is interrupted when the screen is destroyed.
		if (createThread != null && createThread.isAlive()) {
			createThread.interrupt();
		}
		super.onDestroy();
	}

	protected TopDeleteDialog deleteDialog;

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

	public static final String ACTION_SETTOP_UNDERONLINE = "action_settop_under";
	Thread createThread;

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		switch (event.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();
			EMConversation conver = EMChatManager.getInstance().getConversation(message.getTo());
			// New messages are ignored until the task is loaded, and also when the conversation is
			// not a group or the task has no group id.
			if (onlineDdtail == null || !conver.isGroup() || TextUtil.isEmpty(onlineDdtail.getGroupId())) {
				return;
			}
			// Only messages in this task's own group conversation light the bubble.
			if (!conver.getUserName().equals(onlineDdtail.getGroupId())) {
				return;
			}
			// The bubble change is posted to the UI thread because views may only be touched
			// there.
			runOnUiThread(new ShowChatBubbleRunnable(this));
			break;
		default:
			break;
		}
	}

	EMConversation conversation;

	/**
	 * Announces the new group with a text message flagged is_create_online and carrying the
	 * sender's name. The conversation field must already be set, because the message is added to
	 * it before sending so it appears locally at once.
	 */
	final void sendCreateGroupMessage(EMGroup group) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(ChatType.GroupChat);
		message.addBody(new TextMessageBody(currUser.getChatName() + "发起了新的在线任务"));
		message.setAttribute("is_create_online", true);
		message.setAttribute("name", currUser.getMing());
		message.setReceipt(group.getGroupId());
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new GroupCreateCallback(this, message, group));
	}

	/**
	 * Sends a "create_group_cmd_message" command whose "groupId" attribute holds the member ids
	 * joined by commas; members a and b give "a,b". The trailing-comma removal requires the group
	 * to have at least one member.
	 */
	final void sendCreateGroupCmdMessage(EMGroup group) {
		EMMessage message = EMMessage.createSendMessage(Type.CMD);
		message.setChatType(ChatType.GroupChat);
		CmdMessageBody body = new CmdMessageBody("create_group_cmd_message");
		message.addBody(body);
		message.setReceipt(group.getGroupId());
		StringBuffer sb = new StringBuffer();

		for (String userId : group.getMembers()) {
			sb.append(userId).append(",");
		}
		sb.deleteCharAt(sb.toString().length() - 1);
		message.setAttribute("groupId", sb.toString());

		EMChatManager.getInstance().sendMessage(message, new CmdMessageCallback(this));

	}
}
