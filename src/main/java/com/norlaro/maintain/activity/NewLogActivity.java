/*
 * Screen for writing a new log: title, content, severity box, share users and at most one
 * attachment. onCreate sends users with no login to the login screen, then prepares the attachment
 * list and hands the submit button, checkbox and long clicks to listener classes. request posts a
 * freshly built log as JSON to work/notes behind a loading dialog and passes the share flag to
 * NewLogSaveCallback; bindFile ends the flow, either broadcasting the log and closing when nothing
 * is attached or linking the uploaded file to the log first. Files arrive through onActivityResult
 * and a rename dialog, and uploadFile sends one to upload/file.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.norlaro.maintain.widget.TopDeleteDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * listView, scrollView and numFormat are never assigned here, so annotation injection must have
 * filled them before onCreate uses listView.
 */
@ContentView(R.layout.activity_newlog)
public class NewLogActivity extends BaseActivity {
	EditText titleET;// 标题
	private EditText contentET;// 内容
	private TextView sharenum;// 显示当前分享的数量
	TextView shareObjectTV;// @
	private CheckBox mark_CheakBox;// 重要程度
	private ImageView addFile;// 添加附件
	@ViewInject(R.id.an_lv_listView)
	ListView listView;
	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;
	MyLog mylog;
	Context mCtx;
	/**
	 * Sent as its decimal string, so 0 becomes "0"; starting at 0 means an untouched form is not
	 * marked important.
	 */
	int severity = 0;
	/**
	 * Starts empty, not null, so onBackPressed and request can use it before any picker result.
	 */
	ArrayList<UserInfo> selectUsers = new ArrayList<UserInfo>();
	private static final int FILE_SELECT_CODE = 2;
	/**
	 * Matches the literal 1 passed to startActivityForResult in onClick, which routes the picker
	 * result to this case; FILE_SELECT_CODE 2 and TakePhoto 5 keep the cases apart.
	 */
	private static final int USER_SELECT_CODE = 1;
	public static final String ACTION_NEWLOG_BACK_BACK = "action_newlog_back_back";
	/**
	 * Broadcast by bindFile with the created log under "data".
	 */
	public static final String ACTION_NEW_LOG = "new_log";
	public static final int NONE = 0;
	public static final int TakePhoto = 5;// 拍照
	public static final int PHOTOZOOM = 6; // 缩放
	public static final int PhotoResult = 7;// 结果
	public static final int UpdateHead = 8;
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a camera result still finds its
	 * file after recreation.
	 */
	String picName = "temp.png";// 图片名称
	private String takePicName = "temp.png";
	public static final String IMAGE_UNSPECIFIED = "image/*";
	String savePicPath;
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;
	TipDialog backDialog;// 关闭弹出框
	TipDialog hasSharedDialog;
	TipDialog notShareDialog;
	String shareNumFormat;
	AttachmentAdapter adapter;

	List<FileInfo> fileData;
	TopDeleteDialog dialog;
	DownloadFileInfo downloadFileInfo;

	/**
	 * 绑定日志的文件
	 */
	final void bindFile() {
		// With no attachment the log is complete: toast, ACTION_NEW_LOG broadcast carrying mylog,
		// then finish. Otherwise mylog and downloadFileInfo must both be set, as their ids form
		// the URL.
		if (fileData.size() == 0) {
			showToast("新建日志成功");
			// 发送广播
			Intent intent = new Intent(ACTION_NEW_LOG);
			intent.putExtra("data", mylog);
			sendBroadcast(intent);
			finish();
			return;
		}
		ApiClient client = new ApiClient(new NewLogFinishCallback(this));
		// 绑定到日志上
		client.post(String.format("/work/notes/%s/uploadfiles/%s", mylog.getId(), downloadFileInfo.getId()), null);
	}

	/**
	 * 初始化变量
	 */
	private void initVar() {
		titleET = (EditText) findViewById(R.id.ael_et_title);
		titleET.setBackgroundColor(getResources().getColor(R.color.content_back));
		contentET = (EditText) findViewById(R.id.ael_et_content);
		shareObjectTV = (TextView) findViewById(R.id.ldl_tv_addName);
		shareObjectTV.setOnClickListener(this);
		mark_CheakBox = (CheckBox) findViewById(R.id.mark);
		mark_CheakBox.setOnClickListener(this);
		addFile = (ImageView) findViewById(R.id.ldl_iv_attachment);
		addFile.setOnClickListener(this);
		sharenum = (TextView) findViewById(R.id.share_num);

	}

	/**
	 * Builds a new MyLog from the form instead of reusing mylog; isShare is both stored in it and
	 * handed to NewLogSaveCallback.
	 */
	final void request(String isShare) {
		ApiClient client = new ApiClient(new NewLogSaveCallback(this, isShare));
		Map<String, Object> map = new HashMap<String, Object>();
		MyLog newLog = new MyLog();
		newLog.setContent(contentET.getText().toString());
		newLog.setSubject(titleET.getText().toString());
		newLog.setSeverity(severity + "");
		newLog.setShareusers(selectUsers);
		newLog.setIsShare(isShare);
		Gson gson = new Gson();
		try {
			map.put("json", new JSONObject(gson.toJson(newLog)));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		client.setDialog(createLoadingDialog(-1));
		client.post("work/notes", map);
	}

	/**
	 * 弹出提示框
	 */
	private void showDialog() {
		// Built once and reused; confirming goes to NewLogBackClickListener, declining to
		// CloseBackDialogListener.
		if (backDialog == null) {
			backDialog = new TipDialog(this);
			backDialog.setTitle(getResources().getString(R.string.hint));
			backDialog.setContentText(getResources().getString(R.string.cancle_edit));
			backDialog.show();
			// 确定按钮事件
			backDialog.setOkButtonText(getResources().getString(R.string.confirm), new NewLogBackClickListener(this));
			// 取消按钮事件
			backDialog.setNoButtonText(getResources().getString(R.string.cancle), new CloseBackDialogListener(this));
		} else {
			backDialog.show();
		}
	}

	final void uploadFile(FileInfo fileInfo) {
		// Marks the file as transferring, posts it as multipart "file" and keeps the returned
		// handler on the FileInfo; NewLogDownloadCallback gets the same FileInfo.
		fileInfo.downStatus = 1;
		ApiClient client = new ApiClient(new NewLogDownloadCallback(this, fileInfo));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(fileInfo.filePath));
		fileInfo.handler = client.post("upload/file", params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FileInfo fileInfo;
		String currPath;
		// Cancelled results are ignored.
		if (resultCode == RESULT_OK) { // -1表示成功
			switch (requestCode) {
			case TakePhoto:
				File picture = new File(savePicPath, picName);// 获得存储对象
				fileInfo = FileUtils2.getFileInfo(picture.getAbsolutePath(), "",
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
				// An unreadable file gets a toast and no rename dialog.
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					return;
				}
				new RenameFileDialog(NewLogActivity.this, fileInfo, takePicName, picture.getAbsolutePath(), false,
						new NewLogUploadListener(NewLogActivity.this)).show();
				break;
			case USER_SELECT_CODE:
				// 拿到分享的人员
				Bundle bundle = data.getExtras();
				StringBuffer sbf = new StringBuffer();
				if (bundle != null) {
					// The picker's list replaces the current one; names are shown joined as "A,B"
					// and the count through numFormat.
					selectUsers = (ArrayList<UserInfo>) bundle.get("select");
					sharenum.setText(String.format(numFormat, selectUsers.size()));
					if (selectUsers.isEmpty() || selectUsers == null) {
						shareObjectTV.setText("");
						sharenum.setText("");
					} else {
						// 取出@的人
						for (UserInfo user : selectUsers) {
							sbf.append(user.getShowName());
							sbf.append(",");
						}
						sbf.deleteCharAt(sbf.length() - 1);
						shareObjectTV.setText(sbf.toString());
					}
				}
				break;
			case FILE_SELECT_CODE:
				// 获得图库的地址
				currPath = FileUtils2.getPath(this, data.getData());

				fileInfo = FileUtils2.getFileInfo(currPath, "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					return;
				}
				// 重命名图片的方法
				new RenameFileDialog(NewLogActivity.this, fileInfo, picName, currPath, false,
						new NewLogUploadListener2(NewLogActivity.this)).show();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Closes at once only when nothing was entered: no title, no content, no share user, box
		// unchecked and no attachment; anything else shows the confirm dialog.
		if (TextUtils.isEmpty(titleET.getText().toString()) && TextUtils.isEmpty(contentET.getText().toString())
				&& selectUsers.isEmpty() && !mark_CheakBox.isChecked() && fileData.isEmpty()) {
			finish();
		} else {
			showDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ldl_tv_addName:
			Intent intent = new Intent(NewLogActivity.this, ShareUserActivity.class);
			intent.putExtra("users", selectUsers); // 弹出用户选择框
			startActivityForResult(intent, 1);
			break;
		case R.id.ldl_iv_attachment:
			// Only one attachment is allowed: with one already in fileData the picker dialog is
			// not shown.
			if (fileData.size() == 1) {
				showToast("只能添加一个附件");
				return;
			}
			// 弹出对话框让用户选择
			final UploadFileDialog dialog = new UploadFileDialog(this);
			dialog.show();
			// 拍摄照片
			dialog.setPictureClickListener(new NewLogPictureListener(this, dialog));
			// 拍照
			dialog.setTakePhotoClickListener(new NewLogCameraListener(this, dialog));
			// 选择附件
			dialog.setPhotoClickListener(new NewLogFileListener(this, dialog));
			break;
		default:
			break;
		}
		// The early return for a second attachment skips this call.
		super.onClick(v);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		// Views are looked up even when the login check below then closes the screen.
		initVar();
		shareNumFormat = getResources().getString(R.string.you_have_choose_xx_sharedusers);
		// No logged-in user: open login and finish, skipping the rest of setup.
		if (currUser == null) {
			Intent intentToLogIn = new Intent(NewLogActivity.this, LoginActivity.class);
			startActivity(intentToLogIn);
			finish();
			return;
		}
		setCRTitle(R.string.newLog);
		rightMenu.setImageResource(R.drawable.btn_commit);
		mCtx = this;
		// 判断是否注册企业
		if (currUser.getCompany() == null) {
			shareObjectTV.setTextColor(getResources().getColor(R.color.gray_cannot));
			shareObjectTV.setHintTextColor(getResources().getColor(R.color.gray_cannot));
			shareObjectTV.setClickable(false);
		} else {
			shareObjectTV.setClickable(true);
		}
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File appDir = new File(savePicPath);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		// fileData is created only after the login check; the adapter shares this list, and
		// onClick and onBackPressed read it.
		fileData = new ArrayList<FileInfo>();
		adapter = new AttachmentAdapter(this, fileData, listView);
		listView.setAdapter(adapter);
		// Severity, submit and long clicks on attachments are handled by listener classes that
		// receive this activity.
		mark_CheakBox.setOnCheckedChangeListener(new SeverityCheckListener(this));
		rightMenu.setOnClickListener(new SubmitClickListener(this));
		// 长按附件
		listView.setOnItemLongClickListener(new FileLongClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 百度统计
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 百度统计
		StatService.onResume(this);
	}

}
