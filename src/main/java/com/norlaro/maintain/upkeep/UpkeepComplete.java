/*
 * Shows the full record of a finished maintenance task and lets the viewer attach files, open
 * comments, mention users and view operator-change history. onCreate restores the pending photo
 * name, initView reads the task id and viewer type from the intent and prepares the file list and
 * photo folder, and getUserList requests the user list. initData requests the task itself;
 * bindView copies the fields of taskEntity into the layout, and getFileList converts its
 * attachments into the shared fileData list. Clicks and activity results build intents or API
 * requests from taskEntity, so they depend on it having been loaded; click handlers check it for
 * null, while onActivityResult, bindFile and getFileList use it directly.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.upkeep.info.User;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 维修 ---- 工作完成界面
 */
@ContentView(R.layout.acty_upkeepcomplete)
public class UpkeepComplete extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView upkeepTitle;

	// 创建信息条目
	@ViewInject(R.id.creater)
	private TextView createrTV;
	@ViewInject(R.id.confirmor)
	TextView confirmorTV;
	@ViewInject(R.id.executor)
	TextView executorTV;
	@ViewInject(R.id.date)
	private TextView dateTV;
	@ViewInject(R.id.time)
	private TextView timeTV;
	@ViewInject(R.id.image)
	private ImageView imageIV;
	@ViewInject(R.id.executor_change_image)
	ImageView changeExeIV;// 执行人有变化
	@ViewInject(R.id.confirm_change_image)
	ImageView changeComIV;// 确认人有变化
	@ViewInject(R.id.text_create)
	private TextView text_create;// 创建的标志

	// 维修项目信息条目
	@ViewInject(R.id.project)
	private TextView projectTV;
	@ViewInject(R.id.model)
	private TextView modelTV;
	@ViewInject(R.id.device)
	private TextView deviceTV;

	// 抄送部分
	@ViewInject(R.id.duplicate)
	private TextView duplicateTV;

	// 检查流程，进度条
	@ViewInject(R.id.normal)
	private TextView normalTV;
	@ViewInject(R.id.normal_listview)
	private ListView normalListView;
	@ViewInject(R.id.progressbar_layout)
	private LinearLayout progressBarLV;
	@ViewInject(R.id.progressbar)
	private ProgressBar progressBar;
	@ViewInject(R.id.complete_pct)
	private TextView completePctTV;

	// 发起信息
	@ViewInject(R.id.publish_time)
	private TextView publishTimeTV;// publishTime
	@ViewInject(R.id.file_listview)
	ListView fileListView;// uploadFileList

	// 结果信息
	@ViewInject(R.id.result_name)
	private TextView resultNameTV;
	@ViewInject(R.id.result_time)
	private TextView resultTimeTV;
	@ViewInject(R.id.result_content)
	private TextView resultTV;

	// 完成信息
	@ViewInject(R.id.complete_date)
	private TextView completeDataTV;
	@ViewInject(R.id.complete_time)
	private TextView completeTimeTV;
	@ViewInject(R.id.text_complete)
	private TextView CompleteTextTV;
	@ViewInject(R.id.completeor)
	private TextView completeorTV;

	// 评论按钮
	@ViewInject(R.id.bottom)
	private LinearLayout bottomLY;
	@ViewInject(R.id.bottom_at)
	private LinearLayout atLY;
	@ViewInject(R.id.bottom_reply)
	private LinearLayout replyLY;
	@ViewInject(R.id.bottom_file)
	private LinearLayout fileLY;
	@ViewInject(R.id.add_file)
	private ImageView addFileIV;

	@ViewInject(R.id.executor_change_text)
	private TextView changeExeTV;
	@ViewInject(R.id.confirm_change_text)
	private TextView changeComTV;

	@ViewInject(R.id.middle)
	ScrollView scrollView;

	// 照片名字
	String picName;
	// 照片保存路径
	String savePicPath;
	/**
	 * Request codes that onActivityResult switches on; all four (8, 9, 1, 2) are distinct so each
	 * returning screen reaches its own branch.
	 */
	private static final int FILE_SELECT_CODE = 8;
	/**
	 * 拍照标记
	 */
	private final static int TakePhoto = 9;

	private static final int CHOOSE_EXECTUOR = 1;
	private static final int CHOOSE_COMFIRMOR = 2;

	/**
	 * Task id taken from the "id" intent extra; initData parses it as a long, so it must hold
	 * digits only.
	 */
	private String upkeepId;
	private String role;
	/**
	 * One of "i_start_up", "i_executor" or "i_confirm"; any other value gets the copied-to-me
	 * title in initView.
	 */
	private String TYPE;// 标记是 我发起的，我执行的，我确认的，还是抄送给我的

	/**
	 * Stays null until the task is loaded; bindView, bindFile, getFileList and onActivityResult
	 * dereference it without a check.
	 */
	TaskEntity taskEntity;
	// 自定义adapter
	private CheckItemAdapter adapter;
	FileListAdapter fileAdapter;
	/**
	 * The same list instance is handed to FileListAdapter in initView, so getFileList appends to
	 * it in place and only needs notifyDataSetChanged to refresh the list.
	 */
	List<FileInfo> fileData = new ArrayList<FileInfo>();
	private static final String IMAGE_UNSPECIFIED = "image/*";
	
	/**
	 * Handed as a Serializable extra to the comment screen opened by the mention button.
	 */
	List<UserInfo> userList = new ArrayList<UserInfo>();
	
	/**
	 * Asks the server for the maintenance user list; the result goes to CompleteUserListCallback,
	 * which holds this activity.
	 */
	private void getUserList() {
		SimpleApiClient client = new SimpleApiClient(
				new CompleteUserListCallback(this));
		client.get("maintenance/query/users");
	}

	// 文件绑定
	final void bindFile(String upId, String title) {
		// Links an uploaded file to this task by posting the task id, the upload id and a title;
		// the response is handed to CompleteIgnoreCallback.
		SimpleApiClient client = new SimpleApiClient(
				new CompleteIgnoreCallback(this));
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(taskEntity.getId()));
		params.put("upid", upId);
		params.put("title", title);
		client.postWithParams("maintenance/addupload", params);
	}

	/**
	 * Fills every section from taskEntity. Each person field uses the real name when present and
	 * the nickname otherwise; optional text fields leave the layout's default text in place when
	 * empty.
	 */
	final void bindView() {
		upkeepTitle.setText(taskEntity.getTitle());
		if (!TextUtil.isEmpty(taskEntity.getCreatorName())) {
			createrTV.setText(taskEntity.getCreatorName());
		} else {
			createrTV.setText(taskEntity.getCreatorNickName());
		}
		// Assumes a timestamp like yyyy-MM-dd HH:mm...: characters 0 to 9 are the date and 11 to
		// 15 the hours and minutes, so the string needs at least 16 characters.
		dateTV.setText(taskEntity.getPublishTime().subSequence(0, 10));
		timeTV.setText(taskEntity.getPublishTime().subSequence(11, 16));
		text_create.setVisibility(View.VISIBLE);
		imageIV.setImageResource(R.drawable.icon_upkeep_complete);

		// The change markers only ever switch on here; they open UpkeepHistory through onclick.
		if (taskEntity.getExecutorChanged()) {
			changeExeIV.setVisibility(View.VISIBLE);
		}

		if (taskEntity.getConfirmUserChanged()) {
			changeComIV.setVisibility(View.VISIBLE);
		}

		if (!TextUtil.isEmpty(taskEntity.getProjectName())) {
			projectTV.setText(taskEntity.getProjectName());
		}

		if (!TextUtil.isEmpty(taskEntity.getModelName())) {
			modelTV.setText(taskEntity.getModelName());
		}

		if (taskEntity.getDevice() != null) {
			if (!TextUtil.isEmpty(taskEntity.getDevice().getName())) {
				deviceTV.setText(taskEntity.getDevice().getName());
			}
		}

		if (!TextUtil.isEmpty(taskEntity.getExecutorName())) {
			executorTV.setText(taskEntity.getExecutorName());
		} else {
			executorTV.setText(taskEntity.getExecutorNickName());
		}

		if (!TextUtil.isEmpty(taskEntity.getConfirmUserName())) {
			confirmorTV.setText(taskEntity.getConfirmUserName());
		} else {
			confirmorTV.setText(taskEntity.getConfirmUserNickName());
		}


		// 抄送信息部分
		if (taskEntity.getCcUsers() != null) {
			if (taskEntity.getCcUsers().size() > 0) {
				// Joins the copied users with "、" and then drops the trailing separator, e.g. two
				// users A and B give "A、B、" and then "A、B". The size check above keeps
				// deleteCharAt off an empty buffer.
				StringBuffer sb = new StringBuffer();
				for (User user : taskEntity.getCcUsers()) {
					if (!TextUtil.isEmpty(user.getUserName())) {
						sb.append(user.getUserName()).append("、");
					} else {
						sb.append(user.getUserNickName()).append("、");
					}
				}
				sb.deleteCharAt(sb.length() - 1);
				duplicateTV.setText(sb.toString());
			}
		}
		// 检查流程
		if (taskEntity.getSpecification() != null) {
			
			if (taskEntity.getSpecification() != null) {
				if (!TextUtil.isEmpty(taskEntity.getSpecification()
						.getTypeValue())) {
					normalTV.setText(taskEntity.getSpecification().getTypeValue());
				}
			}
			
			if (taskEntity.getSpecification().getCheckItemList() != null) {
				if (taskEntity.getSpecification().getCheckItemList().size() > 0) {
					adapter = new CheckItemAdapter(this,
							taskEntity.getSpecification().getCheckItemList(),
							false);
					progressBarLV.setVisibility(View.VISIBLE);
					// Counts checked items; Boolean.TRUE.equals treats a null flag as unchecked.
					// For example, 3 of 4 items flagged gives setProgress(3, 4).
					int flag = 0;
					for (CheckItemEntity checkitem : taskEntity
							.getSpecification().getCheckItemList()) {
						if (Boolean.TRUE.equals(checkitem.getFlag())) {
							flag = flag + 1;
						}
					}
					setProgress(
							flag,
							taskEntity.getSpecification().getCheckItemList()
									.size());

					normalListView.setAdapter(adapter);
				}
			}
		}

		// 补充说明
		if (!TextUtil.isEmpty(taskEntity.getExecutorInstruction())) {
			// The executor's supplementary note is shown as a footer under the check-item list
			// rather than as a separate view.
			View illustrate_layout = LayoutInflater.from(this).inflate(
					R.layout.layout_illustrate, null);
			TextView illustrate = (TextView) illustrate_layout
					.findViewById(R.id.illustrate);
			TextView time = (TextView) illustrate_layout
					.findViewById(R.id.time);
			TextView name = (TextView) illustrate_layout
					.findViewById(R.id.name);
			illustrate.setText(taskEntity.getExecutorInstruction());
			if (!TextUtil.isEmpty(taskEntity.getInstructionOperator())) {
				name.setText(taskEntity.getInstructionOperator());
			} else {
				name.setText(taskEntity.getInstructionOperatorNickName());
			}
			time.setText(taskEntity.getInstructionOperatorTime());
			normalListView.addFooterView(illustrate_layout);

			// A ListView draws header and footer views only once it has an adapter, so when there
			// are no check items an empty ArrayAdapter is set just to make the note footer appear.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				normalListView.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, new ArrayList<String>()));
			}
		}

		// 发起信息
		if (!TextUtil.isEmpty(taskEntity.getPublishTime())) {
			publishTimeTV.setText(taskEntity.getPublishTime());
		}
		if (taskEntity.getUploadFileList() != null) {
			if (taskEntity.getUploadFileList().size() > 0) {
				// Skipped for a null or empty list, leaving the file list empty.
				getFileList(taskEntity.getUploadFileList());
			}
		}

		// 结果信息
		if (!TextUtil.isEmpty(taskEntity.getConfirmResult())) {
			resultTV.setText(taskEntity.getConfirmResult());
		}
		if (!TextUtil.isEmpty(taskEntity.getConfirmUserName())) {
			resultNameTV.setText(taskEntity.getConfirmUserName());
		} else {
			resultNameTV.setText(taskEntity.getConfirmUserNickName());
		}

		resultTimeTV.setText(taskEntity.getCompleteTime());

		// 完成信息
		if (!TextUtil.isEmpty(taskEntity.getConfirmUserName())) {
			completeorTV.setText(taskEntity.getConfirmUserName());
		} else {
			completeorTV.setText(taskEntity.getConfirmUserNickName());
		}
		// Completion date and time use the same character positions as the publish time, so the
		// value needs at least 16 characters; the completion label is shown only when it is
		// present.
		if (!TextUtil.isEmpty(taskEntity.getCompleteTime())) {
			completeDataTV.setText(taskEntity.getCompleteTime().substring(0, 10));
			completeTimeTV
					.setText(taskEntity.getCompleteTime().subSequence(11, 16));
			CompleteTextTV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Turns each server attachment into a FileInfo for FileListAdapter, copying only non-empty
	 * fields, deriving the file type from the name and formatting the size into readable text.
	 * Relies on initView having created fileAdapter.
	 */
	private void getFileList(List<UploadFileInfo> data) {
		for (UploadFileInfo file : data) {
			FileInfo fileInfo = new FileInfo();

			if (!TextUtil.isEmpty(String.valueOf(file.getId()))) {
				fileInfo.setId(String.valueOf(file.getId()));
			}
			if (!TextUtil.isEmpty(file.getUuid())) {
				fileInfo.setUuid(file.getUuid());
			}
			if (!TextUtil.isEmpty(file.getFilename())) {
				fileInfo.setFilename(file.getFilename());
				fileInfo.setFiletype(FileUtils2.getFileType(file.getFilename()));
			}
			if (!TextUtil.isEmpty(file.getExtname())) {
				fileInfo.setExtname(file.getExtname());
			}
			if (file.getFilesize() != null) {
				fileInfo.setFilesize(FileUtils2.formatFileSize(file.getFilesize().longValue()));
			}
			if (!TextUtil.isEmpty(file.getUploadtime())) {
				fileInfo.setUploadtime(file.getUploadtime());
			}
			if (!TextUtil.isEmpty(String.valueOf(file.getDownloadcounter()))) {
				fileInfo.setDownloadcounter(String.valueOf(file
						.getDownloadcounter()));
			}
			if (!TextUtil.isEmpty(String.valueOf(file.getShareflag()))) {
				fileInfo.setShareflag(file.getShareflag());
			}
			if (!TextUtil.isEmpty(file.getDocumentid())) {
				fileInfo.setDocumentid(file.getDocumentid());
			}
			if (!TextUtil.isEmpty(file.getStorageinfo())) {
				fileInfo.setStorageinfo(file.getStorageinfo());
			}
			// Falls back to the uploader's nickname when the uploader field is empty.
			if (!TextUtil.isEmpty(file.getUploader())) {
				fileInfo.setUploadUserid(file.getUploader());
			} else {
				fileInfo.setUploadUserid(file.getUploaderNick());
			}

			fileInfo.setType(1);
			fileInfo.setBelongType(16);
			// Fills the source_upkeep string resource with the task title as its format argument.
			fileInfo.setSource(String.format(
					getResources().getString(R.string.source_upkeep),
					taskEntity.getTitle()));

			fileData.add(fileInfo);
		}
		fileAdapter.notifyDataSetChanged();
	}

	final void initData() {
		// Loads the task by id, showing a progress dialog tied to this activity; the response goes
		// to CompleteTaskCallback. When role is set it is sent as a query parameter, otherwise a
		// plain GET is used.
		SimpleApiClient client = new SimpleApiClient(
				new CompleteTaskCallback(this));
		client.setDialogFromContext(this);
		if (!TextUtil.isEmpty(role)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("role", role);
			// Long.parseLong puts the id into the path as a plain number; a null or non-numeric id
			// throws NumberFormatException.
			client.getWithParams(String.format("maintenance/query/%s",
					Long.parseLong(upkeepId)), params);
		} else {
			client.get(String.format("maintenance/query/%s",
					Long.parseLong(upkeepId)));
		}
	}

	private void initView() {
		setCRTitle(R.string.i_start_upkeep_detail);
		// The extras are read only when the intent has any; TYPE is then compared by calling
		// equals on it, so the intent must carry a TYPE extra.
		if (getIntent().getExtras() != null) {
			upkeepId = getIntent().getStringExtra("id");
			TYPE = getIntent().getStringExtra("TYPE");
		}
		if (TYPE.equals("i_start_up")) {
			setCRTitle(R.string.i_start_upkeep_detail);
		} else if (TYPE.equals("i_executor")) {
			setCRTitle(R.string.i_executor_upkeep_detail);
		} else if (TYPE.equals("i_confirm")) {
			setCRTitle(R.string.i_confirm_upkeep_detail);
		} else {
			setCRTitle(R.string.copy_to_me_upkeep_detail);
		}

		// Binds the adapter to the still-empty fileData list so later additions need only a
		// refresh.
		fileAdapter = new FileListAdapter(this, fileData, fileListView);

		fileListView.setAdapter(fileAdapter);

		// 照片保存目录
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File filePic = new File(savePicPath);
		// 如果没有这个目录则创建
		if (!filePic.exists()) {
			filePic.mkdirs();
		}

		// Keeps the lists nested in the ScrollView from taking focus, which would otherwise scroll
		// the page to them when they fill.
		normalListView.setFocusable(false);
		fileListView.setFocusable(false);

	}

	/**
	 * Each handled button acts only when taskEntity is non-null; before the task loads, taps do
	 * nothing.
	 */
	@OnClick({ R.id.add_file, R.id.bottom_file, R.id.bottom_reply, R.id.text3,
			R.id.bottom_at, R.id.executor_change_image,
			R.id.confirm_change_image })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.bottom_file:
			if (taskEntity != null) {
				UploadFileDialog dialog = new UploadFileDialog(this);
				dialog.show();
				// Three dialog choices (pick a file, take a photo, add a file) each get their own
				// listener bound to this activity and the dialog.
				dialog.setPictureClickListener(new PickFileListener(this,dialog));
				dialog.setTakePhotoClickListener(new CameraClickListener3(this,dialog));
				dialog.setPhotoClickListener(new AddFileItemThreeListener(this,dialog));
			}
			break;
		case R.id.bottom_reply:
			if (taskEntity != null) {
				Intent intent = new Intent(this, UpkeepComment.class);
				intent.putExtra("id", String.valueOf(taskEntity.getId()));
				intent.putExtra("chatSessionId", taskEntity.getChatsessionId());
				startActivity(intent);
			}
			break;
		case R.id.bottom_at:
			if (taskEntity != null) {
				Intent intent = new Intent(this, UpkeepComment.class);
				intent.putExtra("chatSessionId", taskEntity.getChatsessionId());
				intent.putExtra("id", String.valueOf(taskEntity.getId()));
				// startActivities stacks the two screens, so UpkeepChooseAt opens on top of
				// UpkeepComment and going back from choosing lands on the comment screen.
				intent.putExtra("data", (Serializable)userList);
				Intent intent2 = new Intent(this, UpkeepChooseAt.class);
				intent2.putExtra("id", String.valueOf(taskEntity.getId()));
				startActivities(new Intent[] { intent, intent2 });
			}
			break;
		case R.id.executor_change_image:
			if (taskEntity != null) {
				Intent intent2 = new Intent(this, UpkeepHistory.class);
				intent2.putExtra("id", String.valueOf(taskEntity.getId()));
				// History type "0" is the executor and "1" the confirmer, the same coding as the
				// role parameter sent when an operator is changed.
				intent2.putExtra("type", "0");
				startActivity(intent2);
			}
			break;
		case R.id.confirm_change_image:
			if (taskEntity != null) {
				Intent intent2 = new Intent(this, UpkeepHistory.class);
				intent2.putExtra("id", String.valueOf(taskEntity.getId()));
				intent2.putExtra("type", "1");
				startActivity(intent2);
			}
			break;
		}
	}

	private void setProgress(int flag, int total) {
		// Float division, then truncation to int, e.g. 1 of 3 gives 33 and 3 of 4 gives 75.
		// Callers pass total only when the check list is non-empty, so it is never zero.
		progressBar.setProgress((int) (((float) flag / (float) total) * 100));

		StringBuffer sb = new StringBuffer();
		sb.append(flag).append("/").append(total);
		completePctTV.setText(sb.toString());
	}

	final void uploadFile(FileInfo file) {
		// Marks the file as transferring before the request starts, so the list can show its state
		// at once.
		file.downStatus = 1;

		ApiClient client = new ApiClient(new FileDownloadCallback2(this, file));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(file.filePath));

		// The request handle returned by post is stored on the FileInfo itself.
		file.handler = client.post("upload/file", params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip every branch, but super.onActivityResult still runs for
		// all results.
		if (resultCode == RESULT_OK) {
			UserInfo user;
			FileInfo fileInfo;
			String path = null;
			File file;
			SimpleApiClient client;
			Map<String, String> params;
			switch (requestCode) {
			case CHOOSE_EXECTUOR:
				// 执行人选择
				user = (UserInfo) data.getSerializableExtra("user");
				// Sends the chosen user as the new executor (role "0"); ExecutorSelectCallback
				// receives that user along with the response.
				client = new SimpleApiClient(new ExecutorSelectCallback(this, user));
				params = new HashMap<String, String>();
				params.put("id", String.valueOf(taskEntity.getId()));
				params.put("operator", user.getId());
				params.put("role", "0");
				client.postWithParams("maintenance/update/operator", params);
				break;
			case CHOOSE_COMFIRMOR:
				// 确认人选择
				user = (UserInfo) data.getSerializableExtra("user");
				client = new SimpleApiClient(new ConfirmorSelectCallback(this, user));
				params = new HashMap<String, String>();
				params.put("id", String.valueOf(taskEntity.getId()));
				params.put("operator", user.getId());
				params.put("role", "1");
				client.postWithParams("maintenance/update/operator", params);
				break;

			case FILE_SELECT_CODE:
				// Turns the returned content Uri into a file path; createFileInfo returning null
				// is reported as a damaged file and nothing is added.
				path = FileUtils2.getPath(this, data.getData());
				fileInfo = FileUtils2.createFileInfo(path, currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					break;
				}
				// Lets the user rename the picked file before it is added; picName and the
				// resolved path are passed along with the FileInfo.
				new RenameFileDialog(this, fileInfo, picName, path, false,
						new CompleteFileAddListener(this)).show();
				break;
			case TakePhoto:
				// The photo was written to savePicPath under picName, so picName must still be set
				// here, even if the activity was recreated while the camera was open.
				file = new File(savePicPath, picName);
				fileInfo = FileUtils2.createFileInfo(file.getAbsolutePath(),
						currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					break;
				}
				new RenameFileDialog(this, fileInfo, picName,
						file.getAbsolutePath(), false,
						new CompleteFileAttachListener(this)).show();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending photo name across recreation so the TakePhoto branch can still find
		// the saved picture.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}

		// initView must run first: it reads the intent and creates fileAdapter, which later
		// loading and getFileList depend on.
		initView();
		getUserList();
	}
}
