/*
 * Shows one online record fetched by id, lets the user add file attachments to it, and links to
 * its comments, group chat, share list and device pages. onCreate reads the id, sets up views and
 * the attachment list, then initVar requests the record from weibao/realtime/{id} while a loading
 * dialog shows. initData fills the views from onlineDdtail, so that field must be set before it
 * runs. Attachments move from addAttachment's pickers, through onActivityResult and a rename
 * dialog, toward uploadFile and bindAttachment. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, and chat events can show the unread bubble.
 */
package com.norlaro.maintain.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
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
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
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

@ContentView(R.layout.acty_online_recv_underway)
public class OnlineReceUnderwayActy extends BaseActivity {
	public static final String ACTION_EDIT_UNDERWAY_ONLINE = "action_edit_underway_online";
	public static final String ACTION_SETTOP_UNDERONLINE = "action_settop_under";
	private ImageView left;
	private LinearLayout deviceDetail;
	private TextView onlieTitle, projectName, deviceName, onlieDetail,
			onlineShare, userNameTV, onlinecodeTV, createtimeTV, devicecodeDV,
			shareNum;
	TextView reply_text;
	private View view2;
	private BroadcastReceiver receiver;
	private CheckBox mark;
	private Project project;
	private Device device;
	private RelativeLayout layout_reply, layout_others, layout_attachment;
	private ImageView chatImage;
	@ViewInject(R.id.chat_bubble)
	ImageView chatBubble;
	/**
	 * Format string injected from R.string.online_num; initData fills it with the number of share
	 * users.
	 */
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;
	String reply_number;
	private ArrayList<UserInfo> selectUsers;
	OnlineInfo onlineDdtail;
	/**
	 * Record id taken from the intent extra "data" (0 if absent); it is used in every request URL
	 * and as the notification id.
	 */
	private long onlineInfoId;
	private boolean isRecv;
	List<FileInfo> mListData;
	// Content View Elements
	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;
	@ViewInject(R.id.attachlistview)
	ListView attachlistview;

	AttachmentAdapter adapter;

	/**
	 * 顶部提示框
	 */
	protected TopDeleteDialog deleteDialog;
	private static final int FILE_SELECT_CODE = 1;
	private static final int CONNECTION_FAIL = 0x13;
	private static final int GET_GROUP_OK = 0X14;
	Handler handler = new ChatGroupHandler(this);
	/**
	 * Holds the FileInfo most recently built in onActivityResult for the picked file or photo.
	 */
	private FileInfo info;
	/**
	 * Default name passed to the rename dialog for files chosen through FILE_SELECT_CODE.
	 */
	private String picName = "temp.png";
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	public static final int TakePhoto = 5;
	public static final int PHOTOZOOM = 6; // 缩放
	public static final int PhotoResult = 7; // 结果
	public static final int UpdateHead = 8; // 修改头像

	/**
	 * 该文件在本地保存的路径
	 */
	String savePicPath;
	/**
	 * 现场拍照图片存放名字
	 */
	String takePicName;

	/**
	 * 加载状态提示
	 */
	Dialog loadingDialog;

	/**
	 * The dialog is shown before its listeners are set, and each listener receives both the
	 * activity and the dialog.
	 */
	private void addAttachment() {
		UploadFileDialog uploadDialog = new UploadFileDialog(this);
		uploadDialog.show();
		uploadDialog.setPictureClickListener(new AttachmentPickListener(this, uploadDialog));
		uploadDialog.setTakePhotoClickListener(new TakePhotoClickListener4(this, uploadDialog));
		uploadDialog.setPhotoClickListener(new PickFileClickListener4(this, uploadDialog));
	}

	// 上传文件
	final void uploadFile(FileInfo info) {
		// The request handle returned by post is kept on the FileInfo. The "file" part is a File
		// built from filePath, so a null filePath makes the File constructor throw.
		info.downStatus = 1;
		ApiClient client = new ApiClient(
				new AttachmentUploadCallback(this, info));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("file", new File(info.filePath));
		info.handler = client.post("upload/file", map);
	}

	// 绑定文件
	final void bindAttachment(String onlineId, FileInfo info) {
		// Posts with no body to weibao/realtime/{onlineId}/uploadfiles/{fileId}, for example
		// onlineId "42" and id 7 give "weibao/realtime/42/uploadfiles/7". The response goes to
		// AttachmentDeleteCallback together with info.
		ApiClient client = new ApiClient(new AttachmentDeleteCallback(this,
				info));
		String deleteUrl = String.format("weibao/realtime/%s/uploadfiles/%s",
				onlineId, info.getId());
		client.post(deleteUrl, null);
	}

	final void getFileList() {
		ApiClient client = new ApiClient(
				new FileListCallback4(OnlineReceUnderwayActy.this));
		// With onlineInfoId 42 this becomes "/weibao/realtime/42/uploadfiles". The list response
		// is handled by FileListCallback4.
		String feedbackUrl = String.format("/weibao/realtime/%s/uploadfiles",
				onlineInfoId);
		client.get(feedbackUrl);
	}

	private void initVar() {
		// The loading dialog is shown before the request. hideLoading is public, so other code can
		// close the dialog.
		ApiClient client = new ApiClient(new OnlineDetailCallback2(this));
		showLoading();
		client.get(String.format("weibao/realtime/%s", onlineInfoId));

	}

	final void initData() {
		// Unread chat state is checked only when the record has a group id. This code can make the
		// bubble visible but never hides it.
		if (!TextUtil.isEmpty(onlineDdtail.getGroupId())) {
			chatImage.setImageResource(R.drawable.icon_zaixian_talk);
			boolean check = EMChatManager.getInstance()
					.getConversation(onlineDdtail.getGroupId())
					.getUnreadMsgCount() > 0;
			if (check)
				chatBubble.setVisibility(View.VISIBLE);
		}

		reply_text.setText(String.format(reply_number,
				onlineDdtail.getMsgcount()));
		// isRecv comes from the launching intent and defaults to false.
		isRecv = getIntent().getBooleanExtra("isRecv", false);
		project = onlineDdtail.getProject();
		// Only the first device from the collection's iterator is shown.
		if (onlineDdtail.getDevices() != null
				&& !onlineDdtail.getDevices().isEmpty())
			device = onlineDdtail.getDevices().iterator().next();
		onlieTitle.setText(onlineDdtail.getSubject());
		if (project != null)
			projectName.setText(project.getName());
		onlieDetail.setText(onlineDdtail.getContent());
		userNameTV.setText(onlineDdtail.getSubmitter().getShowName());
		onlinecodeTV.setText(onlineDdtail.getWbrealNo());
		Date date = ContextUtil.parseDate(onlineDdtail.getPublishTime(),
				"yyyy-MM-dd HH:mm:ss");
		createtimeTV.setText(ContextUtil.formatDate(date, "yyyy.MM.dd HH:mm"));
		if (device != null) {
			devicecodeDV.setText(device.getDeviceNo());
			deviceName.setText(device.getName());
		}
		// The mark box is checked only when keywords equals "1" exactly; null or any other value
		// leaves it unchecked.
		mark.setChecked("1".equals(onlineDdtail.getKeywords()));
		if (isRecv) {
			view2.setVisibility(View.GONE);
			onlineShare.setTextColor(getResources().getColor(R.color.gray));
		}
		// Names are joined with commas and the trailing comma is then removed, so users A and B
		// give "A,B," and then "A,B". The non-empty guard ensures there is a character to delete.
		// With no share users, selectUsers stays null and is passed that way as the "data" extra
		// in onClick.
		StringBuffer buffer = new StringBuffer();
		if (onlineDdtail.getShareusers() != null
				&& !onlineDdtail.getShareusers().isEmpty()) {
			selectUsers = new ArrayList<UserInfo>();
			selectUsers.addAll(onlineDdtail.getShareusers());
			shareNum.setText(String.format(numFormat, onlineDdtail
					.getShareusers().size()));
			for (UserInfo info : onlineDdtail.getShareusers())
				buffer.append(info.getShowName()).append(",");
			buffer.deleteCharAt(buffer.length() - 1);
			onlineShare.setText(buffer.toString());
		}
	}

	/**
	 * This activity is the click listener for the back arrow, the share text, the device row, the
	 * reply, others and attachment rows, and the chat icon. chatBubble, scrollView and
	 * attachlistview are bound by ViewInject instead.
	 */
	private void initView() {
		left = (ImageView) this.findViewById(R.id.av_left);
		left.setOnClickListener(this);
		onlieTitle = (TextView) this.findViewById(R.id.online_title);
		projectName = (TextView) this.findViewById(R.id.project_name);
		deviceName = (TextView) this.findViewById(R.id.device_name);
		onlieDetail = (TextView) this.findViewById(R.id.online_detail);
		onlineShare = (TextView) this.findViewById(R.id.online_share);
		onlineShare.setOnClickListener(this);
		userNameTV = (TextView) this.findViewById(R.id.user_name);
		onlinecodeTV = (TextView) this.findViewById(R.id.online_code);
		createtimeTV = (TextView) this.findViewById(R.id.create_time);
		devicecodeDV = (TextView) this.findViewById(R.id.device_code);
		mark = (CheckBox) this.findViewById(R.id.mark);
		shareNum = (TextView) this.findViewById(R.id.share_num);
		view2 = findViewById(R.id.view2);
		deviceDetail = (LinearLayout) this.findViewById(R.id.device_detail);
		deviceDetail.setOnClickListener(this);
		layout_reply = (RelativeLayout) this.findViewById(R.id.layout_reply);
		layout_reply.setOnClickListener(this);
		layout_others = (RelativeLayout) this.findViewById(R.id.layout_others);
		layout_others.setOnClickListener(this);
		layout_attachment = (RelativeLayout) this
				.findViewById(R.id.layout_attachment);
		layout_attachment.setOnClickListener(this);
		reply_text = (TextView) this.findViewById(R.id.reply_text);
		chatImage = (ImageView) this.findViewById(R.id.chat_image);
		chatImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.layout_attachment:
			addAttachment();
			break;
		case R.id.av_left:
			onBackPressed();
			break;

		// This branch and the ones below read onlineDdtail directly, so they expect the record to
		// be loaded already.
		case R.id.layout_reply:
			intent = new Intent(this, CommentActy.class);
			intent.putExtra("chatSessionId", onlineDdtail.getChatSessionId());
			intent.putExtra("type", "1");
			intent.putExtra("data", selectUsers);
			intent.putExtra("id", String.valueOf(onlineInfoId));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.layout_others:
			Intent intent2 = new Intent(this, CommentActy.class);
			intent2.putExtra("chatSessionId", onlineDdtail.getChatSessionId());
			intent2.putExtra("type", "1");
			intent2.putExtra("id", String.valueOf(onlineInfoId));
			intent2.putExtra("data", selectUsers);
			Intent intent1 = new Intent(this, ChooseAtActy.class);
			intent1.putExtra("type", "1");
			intent1.putExtra("id", String.valueOf(onlineInfoId));
			// Both activities are started as one stack: ChooseAtActy on top of CommentActy, so
			// going back from ChooseAtActy lands on CommentActy.
			startActivities(new Intent[] { intent2, intent1 });
			break;
		case R.id.chat_image:
			// FetchGroupTask runs on a new background thread rather than on the UI thread.
			new Thread(new FetchGroupTask(this)).start();
			break;
		case R.id.online_share:
			intent = new Intent(this, SharedObjectActy.class);
			intent.putExtra("users", (Serializable) onlineDdtail
					.getShareusers());
			startActivity(intent);
			break;
		// The device page opens even when there is no device; in that case it gets no "data"
		// extra.
		case R.id.device_detail:
			Intent i = new Intent(this, DevicedetailActivity.class);
			if (onlineDdtail.getDevices() != null
					&& !onlineDdtail.getDevices().isEmpty()) {
				i.putExtra("data", (Serializable) onlineDdtail.getDevices()
						.iterator().next());
			}
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera file name across recreation; onCreate restores it so that the TakePhoto
		// result can locate the picture.
		outState.putString("takePicName", takePicName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			takePicName = savedInstanceState.getString("takePicName");
		}
		loadingDialog = createLoadingDialog(-1);
		reply_number = getResources().getString(R.string.reply);
		// Missing extras give id 0, which then goes into the request URLs.
		onlineInfoId = getIntent().getLongExtra("data", 0);
		initView();

		mListData = new ArrayList<FileInfo>();
		adapter = new AttachmentAdapter(this, mListData, attachlistview);
		attachlistview.setAdapter(adapter);

		// The image directory, including any parents, is created if it is absent; camera pictures
		// are read from it later.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File file = new File(savePicPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		initVar();
		// 消除通知栏
		NotificationHelper helper = new NotificationHelper(this);
		// Clears the notification with tag "4" for this record. The cast keeps only the low 32
		// bits of the id.
		helper.cancelNotification("4", (int) onlineInfoId);
		// Listens for "action_reply_number" until onDestroy unregisters the receiver.
		receiver = new ReplyNumberReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_reply_number");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored. Only FILE_SELECT_CODE and TakePhoto are
		// handled.
		if (resultCode == RESULT_OK) {
			String strUri = null;
			switch (requestCode) {
			case FILE_SELECT_CODE:
				Uri uri = data.getData();
				strUri = FileUtils2.getFilePathFromUri(this, uri);

				// 校验文件是否完整
				info = FileUtils2.createFileInfo(strUri, "",
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
				// A null FileInfo means the file could not be read as complete. The user then gets
				// a toast and no rename dialog.
				if (info == null) {
					showToast(R.string.file_damaged);
					break;
				}

				// The file branch uses picName with UploadFileListener, while the photo branch
				// uses takePicName with UploadAttachmentListener.
				new RenameFileDialog(this, info, picName, strUri, false,
						new UploadFileListener(this)).show();
				break;
			case TakePhoto:
				// takePicName may have been restored from saved state if the activity was
				// recreated while the camera was open.
				File picture = new File(savePicPath, takePicName);
				// 校验文件是否完整
				info = FileUtils2.createFileInfo(picture.getAbsolutePath(), "",
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
				if (info == null) {
					showToast(R.string.file_damaged);
					break;
				}

				new RenameFileDialog(this, info, takePicName,
						picture.getAbsolutePath(), false,
						new UploadAttachmentListener(this)).show();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// With downloads still pending, the user must confirm through a dialog; otherwise the
		// activity simply finishes.
		if (FileUtils2.hasPendingDownloads(mListData)) {
			TipDialog tipDialog = new TipDialog(this);
			tipDialog.setTipText("当前页面有未完成的下载");
			tipDialog.setContentText("是否取消下载？");
			tipDialog.setOkButtonText("确定", new CancelDownloadsClickListener2(this, tipDialog));
			tipDialog.setNoButtonText("取消", new DismissDialogClickListener3(this, tipDialog));
			tipDialog.show();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		switch (event.getEvent()) {
		// The bubble is shown only for a group conversation whose user name equals the record's
		// group id, and only once details are loaded. The view change is posted to the UI thread.
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();
			// 判断接收消息是否为群组消息
			String username = null;
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(message.getTo());
			if (conversation.isGroup() && onlineDdtail != null
					&& !TextUtil.isEmpty(onlineDdtail.getGroupId())) {
				username = conversation.getUserName();
				if (username.equals(onlineDdtail.getGroupId())) {
					runOnUiThread(new ShowChatBubbleTask(this));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses Baidu statistics tracking; it is paired with StatService.onResume below.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * This and showLoading check the dialog's state first, so repeated calls change nothing.
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
}
