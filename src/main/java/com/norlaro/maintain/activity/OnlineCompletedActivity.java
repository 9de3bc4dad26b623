/*
 * Shows one completed record: onCreate reads the record id from the intent extra "data", initVar
 * shows the loading dialog and requests the record's detail, and initData fills the views from
 * onlineDdtail. Attachments come from the camera or a file picker: onActivityResult turns the
 * result into a FileInfo and opens a rename dialog, uploadFile posts the file, and bindAttachment
 * links an uploaded file id to the record. A broadcast receiver for "action_reply_number" is
 * registered in onCreate and unregistered in onDestroy. onEvent shows the chat bubble when a new
 * message arrives for the record's group.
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_online_completed)
public class OnlineCompletedActivity extends BaseActivity {
	private static final int CREATE_CHAT = 18;

	private static final int CONNECTION_FAIL = 19;
	private static final int GET_GROUP_OK = 20;

	/**
	 * 选择文件返回ID
	 */
	private static final int FILE_SELECT_CODE = 1;

	// 用于拍照图片
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	public static final int PHOTOZOOM = 6; // 照片缩放
	public static final int PhotoResult = 7;// 结果
	/**
	 * onActivityResult treats this request code as a camera capture and reads the image from
	 * savePicPath/picName.
	 */
	public static final int TakePhoto = 5;
	public static final int UpdateHead = 8;

	/**
	 * The adapter shows mListData, and onBackPressed checks the same list for unfinished
	 * downloads.
	 */
	AttachmentAdapter adapter;
	Dialog loadingDialog;
	List<FileInfo> mListData;

	/**
	 * Stays null until the detail is stored; onEvent checks for null, but the onClick cases and
	 * initData dereference it directly.
	 */
	OnlineInfo onlineDdtail;

	@ViewInject(R.id.attachlistview)
	ListView attachlistview;
	@ViewInject(R.id.chat_bubble)
	ImageView chatBubble;

	Handler handler = new OnlineCompletedHandler(this);

	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a camera result that arrives after
	 * the activity is recreated still finds the same file name; takePicName is not saved.
	 */
	String picName = "temp.png";
	private String takePicName = "temp.png";
	@ViewInject(R.id.reply_text)
	TextView reply_text;

	@ResInject(id = R.string.reply, type = ResType.String)
	String reply_number;
	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;

	/**
	 * Set in onCreate, where the directory is created if it does not exist.
	 */
	String savePicPath;

	@ViewInject(R.id.online_left)
	private ImageView leftIV;
	@ViewInject(R.id.online_title)
	private TextView onlieTitle;
	@ViewInject(R.id.online_detail)
	private TextView onlieDetail2;

	@ViewInject(R.id.user_name)
	private TextView userNameTV;

	@ViewInject(R.id.layout_attachment)
	private RelativeLayout layout_attachment;
	@ViewInject(R.id.layout_others)
	private RelativeLayout layout_others;
	@ViewInject(R.id.layout_reply)
	private RelativeLayout layout_reply;

	// 标记
	@ViewInject(R.id.mark)
	private CheckBox mark;
	@ViewInject(R.id.device_detail)
	private LinearLayout devicedetail;

	@ViewInject(R.id.online_code)
	private TextView onlinecodeTV;

	@ViewInject(R.id.create_time)
	private TextView createtimeTV;
	@ViewInject(R.id.device_code)
	private TextView devicecodeDV;
	@ViewInject(R.id.device_name)
	private TextView deviceName;
	@ViewInject(R.id.project_name)
	private TextView projectName;
	@ViewInject(R.id.result)
	private TextView result;
	private Project project;
	private Device device;
	@ViewInject(R.id.result_time)
	private TextView finishTime;

	@ViewInject(R.id.share_num)
	private TextView shareNum;
	@ViewInject(R.id.online_share)
	private TextView onlineShare;
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;
	@ViewInject(R.id.online_right)
	ImageView rightIV;

	/**
	 * Comes from the intent extra "data" and defaults to 0 when the extra is absent; it is also
	 * cast to int as the notification id.
	 */
	private  long onlineInfoId;
	private boolean isMine;


	private BroadcastReceiver receiver;

	/**
	 * 增加附件
	 */
	private void addAttachment() {
		// The dialog is shown before its three listeners are set: pick an attachment, take a
		// photo, or pick a file.
		UploadFileDialog dialog = new UploadFileDialog(this);
		dialog.show();

		dialog.setPictureClickListener(new AttachmentPickListener(OnlineCompletedActivity.this, dialog));

		dialog.setTakePhotoClickListener(new CameraClickListener2(this, dialog));

		dialog.setPhotoClickListener(new FilePickClickListener2(this, dialog));
	}

	/**
	 * 绑定附件
	 */
	final void bindAttachment(String realtimeResult, FileInfo fileInfo) {
		// Posts with no body; the path carries both ids, e.g. realtimeResult "12" and file id 5
		// give "weibao/realtime/12/uploadfiles/5".
		ApiClient client = new ApiClient(new AttachmentResultCallback(this, fileInfo));
		client.post(String.format("weibao/realtime/%s/uploadfiles/%s", realtimeResult, fileInfo.getId()), null);
	}

	/**
	 * 获取附件列表
	 */
	final void getFileList(Long onlineInfoId) {
		// This path starts with "/", unlike the other request paths in this class.
		ApiClient client = new ApiClient(new FileListCallback3(this));
		client.get(String.format("/weibao/realtime/%s/uploadfiles", onlineInfoId));
	}

	final void initData() {
		// Needs onlineDdtail to be non-null, and getSubmitter() is dereferenced without a check.
		reply_text.setText(String.format(reply_number, onlineDdtail.getMsgcount()));
		project = onlineDdtail.getProject();
		if (onlineDdtail.getDevices() != null && !onlineDdtail.getDevices().isEmpty()) {
			// Only the first device from the collection's iterator is shown.
			device = onlineDdtail.getDevices().iterator().next();
		}
		onlieTitle.setText(onlineDdtail.getSubject());
		if (project != null) {
			projectName.setText(project.getName());
		}
		onlieDetail2.setText(onlineDdtail.getContent());
		userNameTV.setText(onlineDdtail.getSubmitter().getShowName());
		onlinecodeTV.setText(onlineDdtail.getWbrealNo());
		Date createDate = ContextUtil.parseDate(onlineDdtail.getPublishTime(), "yyyy-MM-dd HH:mm:ss");
		createtimeTV.setText(ContextUtil.formatDate(createDate, "yyyy.MM.dd HH:mm"));
		if (device != null) {
			devicecodeDV.setText(device.getDeviceNo());
			deviceName.setText(device.getName());
		}
		// The box is checked only when keywords is exactly "1"; null or any other value leaves it
		// unchecked.
		mark.setChecked("1".equals(onlineDdtail.getKeywords()));
		result.setText(onlineDdtail.getResult());
		Date date = ContextUtil.parseDate(onlineDdtail.getFinishTime(), "yyyy-MM-dd HH:mm:ss");
		finishTime.setText(getResources().getString(R.string.finish_result,
				(ContextUtil.formatDate(date, "yyyy.MM.dd HH:mm"))));

		// 共享
		StringBuffer buffer = new StringBuffer();
		// With no share users, the method returns here, so shareNum and onlineShare keep their
		// layout text and selectUsers stays empty.
		if (onlineDdtail.getShareusers() == null || onlineDdtail.getShareusers().isEmpty()) {
			return;
		}
		// selectUsers is appended to and never cleared, so each call adds the share users again.
		selectUsers.addAll(onlineDdtail.getShareusers());
		shareNum.setText(String.format(numFormat, onlineDdtail.getShareusers().size()));
		for (UserInfo info : onlineDdtail.getShareusers()) {
			buffer.append(info.getShowName());
			buffer.append(",");
		}
		// Drops the trailing separator, e.g. users A and B build "A,B," and end as "A,B"; the
		// early return above guarantees at least one character.
		buffer.deleteCharAt(buffer.length() - 1);
		onlineShare.setText(buffer.toString());
	}

	private void initVar(Long onlineInfoId) {
		ApiClient client = new ApiClient(new OnlineDetailCallback(this,onlineInfoId));
		// The loading dialog is shown before the request is sent; hideLoading is the matching call
		// to close it.
		showLoading();
		client.get(String.format("weibao/realtime/%s", onlineInfoId));
	}

	/**
	 * 上传附件
	 */
	final void uploadFile(FileInfo info) {
		// The file is marked with downStatus 1 before the post, and the handle that post returns
		// is kept on the FileInfo.
		info.downStatus = 1;
		ApiClient client = new ApiClient(new AttachmentDownloadCallback(this, info));
		Map<String, Object> map = new HashMap<String, Object>();
		// The file is sent under the form key "file".
		map.put("file", new File(info.filePath));
		info.handler = client.post("upload/file", map);
	}

	public void hideLoading()
	{
		if(loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, so a cancelled camera or picker does
		// nothing.
		if (resultCode == RESULT_OK) {
			File f;
			switch (requestCode) {
				case TakePhoto:
					// The camera writes to savePicPath/picName, which onCreate prepares.
					f = new File(savePicPath, picName);
					FileInfo info = FileUtils2.createFileInfo(f.getAbsolutePath(),
							"", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
					if (info != null) {
						// A camera result is offered under takePicName and goes to the append
						// listener, while a picked file is offered under picName and goes to the
						// add listener.
						new RenameFileDialog(this, info, takePicName, f.getAbsolutePath(), false,
								new FileUploadAppendListener(this)).show();
					} else {
						showToast(R.string.file_damaged);
					}
					break;
				case FILE_SELECT_CODE:

					// Reads the picked content Uri from data, so this branch needs a non-null
					// result intent.
					String picturePath = FileUtils2.getPathFromUri(this, data.getData());

					FileInfo info1 = FileUtils2.createFileInfo(picturePath, "",
							ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
					if (info1 != null) {
						new RenameFileDialog(this, info1, picName, picturePath, false, new FileUploadAddListener(this)).show();
					} else {
						showToast(R.string.file_damaged);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// If any attachment is still downloading, the user must confirm cancelling before the
		// activity closes; otherwise it finishes at once.
		if (FileUtils2.hasDownloading(mListData)) {
			TipDialog dialog = new TipDialog(this);
			dialog.setTipText("当前页面有未完成的下载");
			dialog.setContentText("是否取消下载？");
			dialog.setOkButtonText("确定", new CancelDownloadsClickListener(this, dialog));
			dialog.setNoButtonText("取消", new DialogDismissClickListener(this, dialog));
			dialog.show();
		} else {
			finish();
		}
	}

	// 点击事件
	@Override
	@OnClick({ R.id.layout_attachment, R.id.online_left, R.id.online_right, R.id.layout_reply, R.id.layout_others,R.id.online_share,R.id.device_detail})
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.layout_attachment:
			addAttachment();
			break;
		case R.id.online_left:
			onBackPressed();
			break;
		case R.id.online_right:
			// The bubble is hidden and a background thread is started only when the record has a
			// group id.
			if (!TextUtil.isEmpty(onlineDdtail.getGroupId())) {
				chatBubble.setVisibility(View.GONE);
				new Thread(new GroupFetchRunnable(this)).start();
			}

			break;
		case R.id.layout_reply:
		{
			Intent intent = new Intent(OnlineCompletedActivity.this, CommentActy.class);
			intent.putExtra("chatSessionId", onlineDdtail.getChatSessionId());
			intent.putExtra("type","1");
			// The share users collected by initData are passed as the "data" extra.
			intent.putExtra("data", (Serializable)selectUsers);
			intent.putExtra("id",String.valueOf(onlineInfoId));
			startActivity(intent);
		}
			break;
			case R.id.layout_others:
			{
				Intent intent1 = new Intent(this, CommentActy.class);
				intent1.putExtra("chatSessionId", onlineDdtail.getChatSessionId());
				intent1.putExtra("type","1");
				intent1.putExtra("id",String.valueOf(onlineInfoId));
				intent1.putExtra("data", (Serializable)selectUsers);
				Intent intent2=new Intent(OnlineCompletedActivity.this, ChooseAtActy.class);
				intent2.putExtra("type","1");
				intent2.putExtra("id",String.valueOf(onlineInfoId));
				// startActivities puts ChooseAtActy on top with CommentActy beneath it, so going
				// back from ChooseAtActy lands in CommentActy.
				startActivities(new Intent[]{intent1,intent2});
			}
			break;
		case R.id.online_share:
		{

			Intent intent=new Intent(OnlineCompletedActivity.this, SharedObjectActy.class);
			intent.putExtra("users",(Serializable)onlineDdtail.getShareusers());

			startActivity(intent);
		}
			break;

		case R.id.device_detail:
		{
			// Starts the device screen even when there is no device, just without the "data"
			// extra.
			Intent intent = new Intent(OnlineCompletedActivity.this, DevicedetailActivity.class);
			if(onlineDdtail.getDevices()!=null&&!onlineDdtail.getDevices().isEmpty()){
				intent.putExtra("data", (Serializable)onlineDdtail.getDevices().iterator().next());
			}
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the camera file name set before the activity was recreated.
			picName = savedInstanceState.getString("picName");
		}

		setCRTitle(R.string.completed);
		loadingDialog = createLoadingDialog(-1);
		onlineInfoId =getIntent().getLongExtra("data",0L);
		isMine=getIntent().getBooleanExtra("isMine",false);
		mListData = new ArrayList<FileInfo>();
		adapter = new AttachmentAdapter(this, mListData, attachlistview);
		attachlistview.setAdapter(adapter);
			// The detail request is asynchronous, so it is started before the image directory is
			// prepared below.
			initVar(onlineInfoId);

		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File file = new File(savePicPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The id is cast from long to int, so ids outside the int range are truncated.
		new NotificationHelper(this).cancelNotification("4",(int)onlineInfoId);
		receiver = new OnlineReplyNumberReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("action_reply_number");
		// Registered here and unregistered in onDestroy.
		registerReceiver(receiver,filter);
	}

	@Override
	protected void onDestroy() {
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	/**
	 * Filled by initData and passed to CommentActy.
	 */
	private List<UserInfo> selectUsers=new ArrayList<UserInfo>();

	@Override
	public void onEvent(EMNotifierEvent emNotifierEvent) {
		super.onEvent(emNotifierEvent);

		switch (emNotifierEvent.getEvent()) {
			case EventNewMessage:
				// The conversation is looked up by the message's recipient, and the bubble is
				// shown only for a group conversation whose name equals the record's group id.
				EMMessage message = (EMMessage) emNotifierEvent.getData();
				EMConversation conversation = EMChatManager.getInstance().getConversation(
						message.getTo());
				if (conversation.isGroup()
						&& onlineDdtail != null
						&& !TextUtil.isEmpty(onlineDdtail.getGroupId())
						&& conversation.getUserName().equals(onlineDdtail.getGroupId())) {
					// Posted with runOnUiThread because views may only be changed on the UI
					// thread.
					runOnUiThread(new ChatBubbleShowRunnable(this));
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService.onPause here and StatService.onResume in onResume are called as a pair.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void showLoading()
	{
		// The checks keep a dialog that is already showing from being shown again, and keep a
		// missing dialog from causing an error.
		if(loadingDialog != null && !loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
	}

}
