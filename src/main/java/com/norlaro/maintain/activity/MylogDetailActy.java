/*
 * Shows one work log passed in as the "data" extra, reloads it and its attachment list from the
 * server, and lets the user comment, mention people, share and add attachments. onCreate runs
 * initVar (reads the log from the intent and wires the views), then bindViews (issues the two
 * loads), then attaches the severity listener and registers a reply-count receiver; bindViews and
 * the listener rely on fields that initVar sets. initVarRequest fills the views from a loaded
 * MyLog and records selectUsers and isCheck, which Request copies back into mylog before sending
 * an update. Picked or captured files go through a rename dialog; uploadFile sends a file and
 * bindLogFile links an uploaded file to the log, while fileData decides whether back navigation is
 * allowed.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.adapter.AttachmentAdapter;
import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Layout and fields below are filled through xUtils annotations; leftIV, mylogdetaillistView and
 * numFormat are never assigned in this class, so injection must already have happened when
 * onCreate calls initVar.
 */
@ContentView(R.layout.acty_mylog_detail)
public class MylogDetailActy extends BaseActivity {
	@ViewInject(R.id.ael_iv_left)
	private ImageView leftIV;// 返回按钮
	@ViewInject(R.id.amd_lv_mylogdetail)
	ListView mylogdetaillistView;
	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;
	private ImageView addButton;// 添加附件按钮
	private TextView titleET;// 标题
	private TextView logNameET;
	private TextView contentET;
	private TextView issureTV;
	private TextView issureTimeoneTV;
	private TextView addNameTV;
	AttachmentAdapter adapter;
	private TextView shareNum;
	List<FileInfo> fileData;
	/**
	 * Mirrors the loaded log's severity: initVarRequest sets it from "1" versus anything else, and
	 * Request turns it back into "1" or "0".
	 */
	boolean isCheck;
	private TextView shareOrCreateTV;// 判断是分享还是我的日志
	private CheckBox singIV;// 重要程度
	private String isShare;// 判断是分享还是我的日志
	private RelativeLayout layout_reply;// 评论
	private RelativeLayout layout_others;// @某人
	private RelativeLayout layout_attachment;// 添加附件
	private BroadcastReceiver receiver;// 广播接收器更新评论
	TextView reply_text;
	String reply_number;
	List<DownloadFileInfo> downLoadFileData;
	DownloadFileInfo downloadFileInfo;
	FileInfo fileInfo;
	/**
	 * Request codes for onActivityResult; of these only TakePhoto has a case there, and its value
	 * 1 differs from FILE_SELECT_CODE 18 and USER_SELECT_CODE 19, so the switch cases never
	 * collide.
	 */
	public static final int NONE = 0;
	public static final int TakePhoto = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PhotoResult = 3;// 结果
	public static final int UpdateHead = 4;
	/**
	 * Folder for captured pictures, created by initVar if absent; the TakePhoto result looks for
	 * picName inside it.
	 */
	String savePicPath;
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a camera result still finds its
	 * file after the activity is recreated.
	 */
	String picName = "temp.png";// 图片名称
	private String takPicName = "temp.png";
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * The log on screen, taken from the "data" extra; its id builds every request URL here, and
	 * Request overwrites its subject, content, share users, severity and share flag before sending
	 * it.
	 */
	MyLog mylog;
	/**
	 * Null when the user has no company (set so in initVarRequest), otherwise the loaded share
	 * list or the picker result.
	 */
	private ArrayList<UserInfo> selectUsers;
	private String addNamePass;
	private String addNamecurrent;
	MyLog myLog;
	TipDialog dialog;
	private static final int FILE_SELECT_CODE = 18;
	private static final int USER_SELECT_CODE = 19;// 标记@的界面所传过来的值
	/**
	 * Format filled with the number of selected users, e.g. three users give the format applied to
	 * 3.
	 */
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;

	/**
	 * Copies the on-screen title and content, the selected users and the severity into mylog and
	 * sends it as JSON under key "json" with PUT to work/notes; ShareUpdateCallback handles the
	 * reply.
	 */
	private void Request() {
		ApiClient client = new ApiClient(new ShareUpdateCallback(this));
		Map<String, Object> map = new HashMap<String, Object>();
		mylog.setSubject(logNameET.getText().toString());// 标题
		mylog.setContent(contentET.getText().toString());// 内容
		mylog.setShareusers(selectUsers);
		if (isCheck) {
			mylog.setSeverity("1");
		} else {
			mylog.setSeverity("0");
		}
		// The share flag is derived, not stored: any non-empty selectUsers gives "1", null or
		// empty gives "0".
		if (selectUsers != null && !selectUsers.isEmpty()) {
			mylog.setIsShare("1");
		} else {
			mylog.setIsShare("0");
		}
		Gson gson = new Gson();
		// If Gson's output cannot be parsed into a JSONObject, the trace is printed and the map
		// goes out without "json".
		try {
			map.put("json", new JSONObject(gson.toJson(mylog)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.put("work/notes", map);
	}

	/**
	 * 绑定日志的文件
	 * 
	 * @param fileInfo
	 */
	final void bindLogFile(FileInfo fileInfo) {
		// The URL takes the log id and the id held in the downloadFileInfo field, so that field
		// must hold the uploaded file's record before this call; the FileInfo parameter goes only
		// to FileBindCallback.
		ApiClient client = new ApiClient(new FileBindCallback(this, fileInfo));
		// 绑定到日志上
		client.post(String.format("/work/notes/%s/uploadfiles/%s", mylog.getId(), downloadFileInfo.getId()), null);
	}

	/**
	 * 加载数据
	 */
	private void bindViews() {
		// Both requests use mylog.getId(), so this must run after initVar; only the log request
		// shows a loading dialog, the attachment list is requested alongside it without one.
		ApiClient client = new ApiClient(new MyLogLoadCallback(this));
		client.setDialog(createLoadingDialog(-1));
		client.get(String.format("work/notes/%s", mylog.getId()));
		new ApiClient(new FileListCallback2(this)).get(String.format("work/notes/%s/uploadfiles", mylog.getId()));
	}

	/**
	 * 初始化变量
	 */
	private void initVar() {
		// Format string that initVarRequest fills with the message count.
		reply_number = getResources().getString(R.string.reply);
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File destDir = new File(savePicPath);
		// mkdirs also creates missing parent folders; its result is not checked.
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		reply_text = (TextView) findViewById(R.id.reply_text);
		addButton = (ImageView) findViewById(R.id.ldl_iv_attachment);
		// The attachment icon is hidden here; attachments are added through layout_attachment
		// instead.
		addButton.setVisibility(View.GONE);
		titleET = (TextView) findViewById(R.id.ael_tv_title);
		shareOrCreateTV = (TextView) findViewById(R.id.ael_tv_shareOrCreate);
		leftIV.setOnClickListener(this);
		logNameET = (TextView) findViewById(R.id.ael_et_title);
		issureTV = (TextView) findViewById(R.id.ldl_tv_issuser);
		issureTimeoneTV = (TextView) findViewById(R.id.ldl_tv_issueTimeone);
		contentET = (TextView) findViewById(R.id.ael_et_content);
		addNameTV = (TextView) findViewById(R.id.ldl_tv_addName);
		addNameTV.setTextColor(getResources().getColor(R.color.gray_cannot));
		addNameTV.setHintTextColor(getResources().getColor(R.color.gray_cannot));
		shareNum = (TextView) findViewById(R.id.share_num);
		shareNum.setTextColor(getResources().getColor(R.color.gray_cannot));
		shareNum.setHintTextColor(getResources().getColor(R.color.gray_cannot));
		singIV = (CheckBox) findViewById(R.id.mark);
		layout_reply = (RelativeLayout) findViewById(R.id.layout_reply);
		layout_reply.setOnClickListener(this);
		layout_others = (RelativeLayout) findViewById(R.id.layout_others);
		layout_others.setOnClickListener(this);
		layout_attachment = (RelativeLayout) findViewById(R.id.layout_attachment);
		layout_attachment.setOnClickListener(this);
		// The same list object is given to the adapter and checked by onBackPressed for running
		// uploads and downloads.
		fileData = new ArrayList<FileInfo>();
		adapter = new AttachmentAdapter(MylogDetailActy.this, fileData, mylogdetaillistView);
		mylogdetaillistView.setAdapter(adapter);
		addNameTV.setOnClickListener(this);
		// The caller must supply a MyLog under "data"; every later step dereferences mylog.
		mylog = (MyLog) getIntent().getSerializableExtra("data");
		downLoadFileData = new ArrayList<DownloadFileInfo>();
		isShare = mylog.getIsShare();
		// "0" marks the user's own log: only then is the MM-dd date shown and the severity box
		// clickable; any other value, null included, is treated as a shared log.
		if ("0".equals(isShare)) {
			shareOrCreateTV.setText(R.string.create);
			// 更新日期只取月日
			issureTimeoneTV.setText(mylog.getCreateTime().substring(5, 10));
			singIV.setOnClickListener(this);
		} else {
			shareOrCreateTV.setText(R.string.share);
			titleET.setText(R.string.log_details);
		}

	}

	/**
	 * Fills the views from a loaded log; the share time is parsed as yyyy-MM-dd HH:mm:ss and shown
	 * as yyyy.MM.dd HH:mm, replacing the text initVar may have set.
	 */
	final void initVarRequest(MyLog mylog2) {
		reply_text.setText(String.format(reply_number, mylog2.getMsgcount()));
		logNameET.setText(mylog2.getSubject());
		contentET.setText(mylog2.getContent());
		issureTV.setText(mylog2.getSubmitter().getShowName());
		Date time = ContextUtil.parseDate(mylog2.getShareTime(), "yyyy-MM-dd HH:mm:ss");
		issureTimeoneTV.setText(ContextUtil.formatDate(time, "yyyy.MM.dd HH:mm"));
		singIV.setChecked("1".equals(mylog2.getSeverity()));
		// 取出@的人
		StringBuffer sb = new StringBuffer();
		// Users without a company cannot pick share targets: the field is greyed and disabled, and
		// selectUsers is cleared so Request marks the log as not shared.
		if (currUser.getCompany() == null) {
			addNameTV.setTextColor(getResources().getColor(R.color.gray_cannot));
			addNameTV.setHintTextColor(getResources().getColor(R.color.gray_cannot));
			addNameTV.setClickable(false);
			selectUsers = null;
		} else {
			addNameTV.setClickable(true);
		}
		// Names are joined with commas and the trailing comma removed, e.g. users A and B give
		// "A,B"; the list is non-empty here, so there is always a comma to delete.
		if (mylog2.getShareusers() != null && !mylog2.getShareusers().isEmpty() && currUser.getCompany() != null) {
			selectUsers = (ArrayList<UserInfo>) mylog2.getShareusers();
			shareNum.setText(String.format(numFormat, selectUsers.size()));
			for (UserInfo user : mylog2.getShareusers()) {
				sb.append(user.getShowName());
				sb.append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			addNameTV.setText(sb.toString());
		}
		// Both start as the displayed names; onActivityResult later updates only addNamecurrent,
		// so they differ once the selection changes.
		addNamePass = addNameTV.getText().toString();
		addNamecurrent = addNamePass;
		// Keeps isCheck in step with the box just set, so a Request sent without touching the box
		// resends the same severity.
		if ("1".equals(mylog2.getSeverity())) {
			isCheck = true;
		} else {
			isCheck = false;
		}
	}

	private void onCheckBoxChange() {
		// Called from onCreate after initVar, since singIV is assigned there.
		singIV.setOnCheckedChangeListener(new CheckChangeListener2(this));
	}

	/**
	 * 弹出提示框
	 */
	private void showDialog() {
		// Built once and reused; later calls only show it again. Confirming goes to
		// BackClickListener, declining to CloseMainDialogListener.
		if (dialog == null) {
			dialog = new TipDialog(this);
			dialog.setTitle("提示");
			dialog.setContentText("您是否要取消编辑？");
			dialog.show();
			// 确定按钮事件
			dialog.setOkButtonText("是", new BackClickListener(this));
			// 取消按钮事件
			dialog.setNoButtonText("否", new CloseMainDialogListener(this));
		} else {
			dialog.show();
		}
	}

	/**
	 * 上传附件
	 * 
	 * @param fileInfo
	 *            附件实体
	 */
	final void uploadFile(final FileInfo fileInfo) {
		// Marks the file as transferring before posting it as multipart "file" to upload/file; the
		// returned handler is kept on the FileInfo, and LogFileDownloadCallback2 gets the same
		// FileInfo for the reply.
		fileInfo.downStatus = 1;

		ApiClient client = new ApiClient(new LogFileDownloadCallback2(this, fileInfo));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(fileInfo.filePath));
		fileInfo.handler = client.post("upload/file", params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FileInfo fileInfo;
		String currPath;
		// A cancelled camera or picker result is ignored entirely.
		if (resultCode == RESULT_OK) { // -1表示成功
			switch (requestCode) {
			case TakePhoto:
				// The photo is read from savePicPath/picName, so picName must match the name the
				// camera wrote to.
				File picture = new File(savePicPath, picName);// 获得存储对象
				fileInfo = FileUtils2.getFileInfo(picture.getAbsolutePath(), "",
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
				// An unreadable file gets a toast and no rename dialog.
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					return;
				}
				// 重命名文件
				new RenameFileDialog(MylogDetailActy.this, fileInfo, takPicName, picture.getAbsolutePath(), false,
						new DetailUploadListener(MylogDetailActy.this)).show();

				break;
			case FILE_SELECT_CODE:
				// 获得图库的地址
				currPath = FileUtils2.getPath(MylogDetailActy.this, data.getData());
				fileInfo = FileUtils2.getFileInfo(currPath, "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					return;
				}
				// 重命名图片的方法
				new RenameFileDialog(MylogDetailActy.this, fileInfo, picName, currPath, false,
						new DetailUploadSelectListener(MylogDetailActy.this)).show();
				break;
			case USER_SELECT_CODE:
				// 接受返回的人员选择
				Bundle bundle = data.getExtras();
				StringBuffer sbf = new StringBuffer();
				if (bundle != null) {
					// The picker returns the chosen users under "select"; names are joined as
					// "A,B" as in initVarRequest, and addNamecurrent records the new text.
					selectUsers = (ArrayList<UserInfo>) bundle.get("select");
					shareNum.setText(String.format(numFormat, selectUsers.size()));
					if (selectUsers.isEmpty() || selectUsers == null) {
						addNameTV.setText("");
						shareNum.setText("");
					} else {
						// 取出@的人
						for (UserInfo user : selectUsers) {
							sbf.append(user.getShowName());
							sbf.append(",");
						}
						sbf.deleteCharAt(sbf.length() - 1);
						addNameTV.setText(sbf.toString());
						addNamecurrent = addNameTV.getText().toString();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back is refused while any attachment in fileData is uploading; then an own log asks
		// about cancelling the edit, a shared log with a running download asks whether to cancel
		// it, otherwise the screen closes.
		if (FileUtils2.isUploading(fileData)) {
			showToast(R.string.waitfor_uploadfile);
			return;
		}

		if ("0".equals(isShare)) {
			showDialog();
		} else {
			if (FileUtils2.isDownloading(fileData)) {
				final TipDialog dialog = new TipDialog(this);
				dialog.setContentText("当前页面有未完成的下载");
				dialog.setContentText2("是否取消下载？");
				dialog.setOkButtonText("确定", new CancelUploadListener(this, dialog));
				dialog.setNoButtonText("取消", new CloseDialogListener(this, dialog));
				dialog.show();
			} else {
				finish();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ael_iv_left:
			onBackPressed();
			break;
		case R.id.layout_reply:
			// 点击评论
			Intent intentToCommentActy = new Intent(MylogDetailActy.this, CommentActy.class);
			intentToCommentActy.putExtra("chatSessionId", mylog.getChatSessionId());
			intentToCommentActy.putExtra("type", "2");
			intentToCommentActy.putExtra("data", selectUsers);
			intentToCommentActy.putExtra("id", mylog.getId());
			startActivity(intentToCommentActy);
			break;
		case R.id.layout_others:
			// 点击@某人
			Intent intentToAt = new Intent(MylogDetailActy.this, CommentActy.class);
			intentToAt.putExtra("chatSessionId", mylog.getChatSessionId());
			intentToAt.putExtra("type", "2");
			intentToAt.putExtra("data", selectUsers);
			intentToAt.putExtra("id", mylog.getId());
			Intent intentToChoose = new Intent(MylogDetailActy.this, ChooseAtActy.class);
			intentToChoose.putExtra("type", "2");
			intentToChoose.putExtra("id", mylog.getId());
			startActivities(new Intent[] { intentToAt, intentToChoose });
			break;
		case R.id.layout_attachment:
			// 点击添加附件
			final UploadFileDialog dialog = new UploadFileDialog(this);
			dialog.show();
			// 拍摄照片
			dialog.setPictureClickListener(new PictureClickListener(this, dialog));

			dialog.setTakePhotoClickListener(new TakePhotoClickListener2(this, dialog));

			dialog.setPhotoClickListener(new PickFileClickListener2(this, dialog));
			break;
		case R.id.ldl_tv_addName:
			// 点击@
			Intent intent = new Intent(MylogDetailActy.this, SharedObjectActy.class);
			// The current selection, possibly null, is passed under "users".
			intent.putExtra("users", selectUsers);
			startActivity(intent);

			break;
		default:
			break;
		}
		// Runs for every click, including ael_iv_left after onBackPressed.
		super.onClick(v);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the photo file name across recreation; onCreate reads it back before initVar.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initVar();
		bindViews();
		onCheckBoxChange();
		// 广播接收器动态更新回复
		receiver = new ReplyCountReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_reply_number");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before onCreate reached registration.
		if (receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 百度统计
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 百度统计
		StatService.onResume(this);
	}

}
