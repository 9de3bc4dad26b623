/*
 * Shows one maintenance task awaiting confirmation and lets the user act on it. onCreate sets up
 * views for the launch TYPE and fetches related users, initData requests the task detail, and
 * bindView fills the screen from taskEntity. Button clicks do nothing until taskEntity is loaded;
 * otherwise they open comment, @-mention, history and reassignment screens or the upload and
 * confirm dialogs. onActivityResult turns picked files and photos into rename dialogs and posts
 * reassignments. Helper listener classes take this activity and use its package-visible fields,
 * such as fileData, fileAdapter and scrollView.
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
import com.norlaro.maintain.upkeep.dialog.StopDialog;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.norlaro.maintain.upkeep.info.TaskEntity;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.upkeep.info.User;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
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

/** 待确认的保养信息 **/
@ContentView(R.layout.acty_upkeepconfirm)
public class UpkeepToConfirm extends BaseActivity {

	/**
	 * Fields marked ViewInject are bound by xUtils to the layout views with these ids; the
	 * non-private ones are also used by helper classes in this package.
	 */
	@ViewInject(R.id.bottom_complete)
	LinearLayout completeLV;

	@ViewInject(R.id.creater)
	TextView createrTV;

	@ViewInject(R.id.date)
	TextView dateTV;

	@ViewInject(R.id.time)
	TextView timeTV;

	@ViewInject(R.id.executor)
	TextView executorTV;

	@ViewInject(R.id.confirmor)
	TextView confirmorTV;

	@ViewInject(R.id.publisher)
	TextView publisherTV;

	@ViewInject(R.id.publisher_date)
	TextView publishDataTV;

	@ViewInject(R.id.publisher_time)
	TextView publisherTimeTV;

	@ViewInject(R.id.progressbar)
	private ProgressBar progressBar;

	@ViewInject(R.id.complete_pct)
	private TextView completePctTV;

	@ViewInject(R.id.project)
	private TextView projectTV;
	@ViewInject(R.id.model)
	private TextView modelTV;
	@ViewInject(R.id.text_create)
	TextView text_create;
	@ViewInject(R.id.stop_start_time)
	private TextView startTimeTV;

	@ViewInject(R.id.stop_end_time)
	private TextView endTimeTV;

	@ViewInject(R.id.device)
	private TextView deviceTV;

	@ViewInject(R.id.normal)
	private TextView normalTV;

	@ViewInject(R.id.stop_time_layout)
	private LinearLayout stopTimeLV;

	@ViewInject(R.id.stop_change_time_layout)
	private LinearLayout stopStartTimeLV;

	@ViewInject(R.id.normal_listview)
	private ListView normalListView;

	@ViewInject(R.id.duplicate)
	private TextView duplicateTV;

	@ViewInject(R.id.file_listview)
	ListView fileListView;
	@ViewInject(R.id.bottom)
	private LinearLayout bottomLY;
	@ViewInject(R.id.bottom_reply)
	private LinearLayout replyLY;
	@ViewInject(R.id.bottom_at)
	private LinearLayout atLY;
	@ViewInject(R.id.bottom_file)
	private LinearLayout fileLY;
	/**
	 * Handed to fileAdapter and appended to in place, so every change must be followed by
	 * fileAdapter.notifyDataSetChanged.
	 */
	List<FileInfo> fileData = new ArrayList<FileInfo>();
	/**
	 * Stays null when the task has no check items; bindView checks this before showing the
	 * instruction footer.
	 */
	private CheckItemAdapter adapter;
	@ViewInject(R.id.title)
	private TextView upkeepTitle;
	@ViewInject(R.id.image)
	ImageView imageIV;
	@ViewInject(R.id.result_content)
	TextView resultContentTV;
	@ViewInject(R.id.result_time)
	TextView resultTimeTV;
	@ViewInject(R.id.result_name)
	TextView resultNameTV;
	@ViewInject(R.id.text_publish)
	TextView publishTextTV;
	@ViewInject(R.id.confirm_change_image)
	ImageView changeComIV;
	@ViewInject(R.id.executor_change_image)
	ImageView changeExeIV;
	@ViewInject(R.id.executor_change_text)
	private TextView changeExeTV;
	@ViewInject(R.id.confirm_change_text)
	private TextView changeComTV;
	@ViewInject(R.id.view_one)
	View viewOne;
	@ViewInject(R.id.middle)
	ScrollView scrollView;
	FileListAdapter fileAdapter;
	@ViewInject(R.id.add_file)
	private ImageView addFileIV;
	private String role;
	@ViewInject(R.id.progressbar_layout)
	private LinearLayout progressBarLV;
	@ViewInject(R.id.complete_result_layout)
	LinearLayout resultLayout;
	/**
	 * Sent whole as a Serializable extra by the @ action; the cast works because ArrayList is
	 * Serializable.
	 */
	List<UserInfo> userList = new ArrayList<UserInfo>();

	/**
	 * Request codes matched in onActivityResult; each must stay distinct so results are routed to
	 * the right branch.
	 */
	private static final int TakePhoto = 9;
	private static final int CHOOSE_EXECTUOR = 1;
	private static final int CHOOSE_COMFIRMOR = 2;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	private static final int FILE_SELECT_CODE = 8;// 选择文件时
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a TakePhoto result can still
	 * locate the photo in savePicPath after the activity is recreated.
	 */
	String picName;		// 拍照时的图片名
	String savePicPath;		// 照片路径

	/**
	 * Null until the task detail has loaded; the click guards check it, while bindView and
	 * bindFile assume it is set.
	 */
	TaskEntity taskEntity;
	public static final String CONFIRM_COMPLETE = "confirm_complete";
	private String upkeepId;

	@OnClick({R.id.bottom_complete, R.id.bottom_reply, R.id.bottom_at, R.id.bottom_file, R.id.executor_change_image,
			R.id.executor_change_text, R.id.confirm_change_image, R.id.confirm_change_text })
	private void onclick(View view) {
		// Every branch needs the task's id or project, so each one does nothing until taskEntity
		// exists.
		switch (view.getId()) {
		case R.id.bottom_file:		// 添加附件
			if(taskEntity != null){
				final UploadFileDialog uploadDialog = new UploadFileDialog(UpkeepToConfirm.this);
				uploadDialog.show();
				
				// Each option listener receives the dialog as well as this activity.
				uploadDialog.setPictureClickListener(new PickFileListener(this, uploadDialog));
				uploadDialog.setTakePhotoClickListener(new CameraClickListener4(this, uploadDialog));
				uploadDialog.setPhotoClickListener(new AddFileItemThreeListener(this, uploadDialog));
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
			// 评论页在下，@人选择页在上
			if (taskEntity != null) {
				Intent intent = new Intent(this, UpkeepComment.class);
				intent.putExtra("chatSessionId", taskEntity.getChatsessionId());
				intent.putExtra("id", String.valueOf(taskEntity.getId()));
				intent.putExtra("data", (Serializable) userList);
				// startActivities places intent2 on top, so pressing back from the picker leads to
				// the comment screen, which holds userList while the picker gets only the task id.
				Intent intent2 = new Intent(this, UpkeepChooseAt.class);
				intent2.putExtra("id", String.valueOf(taskEntity.getId()));
				startActivities(new Intent[] { intent, intent2 });
			}
			break;
		case R.id.bottom_complete:		// 确认完成
			if(taskEntity != null){
				// The confirm step reuses StopDialog with a green confirm style and an optional
				// note hint; ConfirmClickListener receives the dialog reference.
				final StopDialog stopDialog = new StopDialog(UpkeepToConfirm.this);
				stopDialog.setInputHint("请输入您的确认说明（选填）");
				stopDialog.setConfirmStyle(UpkeepToConfirm.this, R.color.text_green);
				stopDialog.setOkClickListener(new ConfirmClickListener(this, stopDialog));
				stopDialog.show();
			}
			break;
		case R.id.executor_change_image:
			if (taskEntity != null) {
				Intent intent = new Intent(this, UpkeepHistory.class);
				intent.putExtra("id", String.valueOf(taskEntity.getId()));
				// The history screen gets type "0" from the executor icon and "1" from the
				// confirmer icon below.
				intent.putExtra("type", "0");
				startActivity(intent);
			}
			break;
		case R.id.executor_change_text:	// 改派执行人
			if (taskEntity != null) {
				Intent intent = new Intent(this, ExecutorActy.class);
				intent.putExtra("projectId", String.valueOf(taskEntity.getProjectId()));
				startActivityForResult(intent, CHOOSE_EXECTUOR);
			}
			break;
		case R.id.confirm_change_image:
			if (taskEntity != null) {
				Intent intent = new Intent(this, UpkeepHistory.class);
				intent.putExtra("id", String.valueOf(taskEntity.getId()));
				intent.putExtra("type", "1");
				startActivity(intent);
			}
			break;
		case R.id.confirm_change_text:	// 改派确认人
			if (taskEntity != null) {
				Intent intent = new Intent(this, ExecutorActy.class);
				intent.putExtra("projectId", String.valueOf(taskEntity.getProjectId()));
				// Same chooser as for the executor, with isconfirm set; its result returns under
				// CHOOSE_COMFIRMOR.
				intent.putExtra("isconfirm", true);
				startActivityForResult(intent, CHOOSE_COMFIRMOR);
			}
			break;
		}
	}
	
	
	
	/**获取保养相关的人群**/
	private void getUserList() {
		// The users response goes to UserListCallback3, which receives this activity.
		SimpleApiClient client = new SimpleApiClient(new UserListCallback3(this));
		client.get("maintenance/query/users");	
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
			picName = savedInstanceState.getString("picName");
		}
		
		// initView reads upkeepId and creates fileAdapter before any request is sent.
		initView();
		getUserList();
	}
	private void initView() {
		if (getIntent().getExtras() != null) {
			upkeepId = getIntent().getStringExtra("id");
			// When extras exist, TYPE must be present: a missing TYPE makes getStringExtra return
			// null and the equals call throw.
			if (getIntent().getStringExtra("TYPE").equals("i_start_up")) {
				setCRTitle(R.string.i_start_upkeep_detail);
				// Only the i_start_up mode hides the stop-time section; the other modes hide the
				// confirmer-change controls instead.
				stopTimeLV.setVisibility(View.GONE);
			} else if (getIntent().getStringExtra("TYPE").equals("i_executor")) {
				setCRTitle(R.string.i_executor_upkeep_detail);
				changeComIV.setVisibility(View.GONE);
				changeComTV.setVisibility(View.GONE);
			} else if (getIntent().getStringExtra("TYPE").equals("i_confirm")) {
				setCRTitle(R.string.i_confirm_upkeep_detail);
				changeComIV.setVisibility(View.GONE);
				changeComTV.setVisibility(View.GONE);
				// Only i_confirm makes the complete bar and viewOne visible here.
				completeLV.setVisibility(View.VISIBLE);
				viewOne.setVisibility(View.VISIBLE);
			} else {
				setCRTitle(R.string.copy_to_me_upkeep_detail);
				changeComIV.setVisibility(View.GONE);
				changeComTV.setVisibility(View.GONE);
			}
		}
		fileAdapter = new FileListAdapter(this, fileData, fileListView);
		fileListView.setAdapter(fileAdapter);
		
		// 初始化拍照保存路径
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File piDir = new File(savePicPath);
		if(!piDir.exists()) piDir.mkdirs();

		// Both lists sit inside the ScrollView and are set not focusable so they do not take focus
		// from it.
		normalListView.setFocusable(false);
		fileListView.setFocusable(false);
	}

	/** 请求详情 **/
	final void initData() {
		SimpleApiClient client = new SimpleApiClient(new TaskDetailCallback2(this));
		client.setDialogFromContext(this);
		if (!TextUtil.isEmpty(role)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("role", role);
			// upkeepId must be numeric or parseLong throws NumberFormatException; "42" gives the
			// path maintenance/query/42, with role sent as a parameter only when it is non-empty.
			client.getWithParams(String.format("maintenance/query/%s", Long.parseLong(upkeepId)), params);
		} else {
			client.get(String.format("maintenance/query/%s", Long.parseLong(upkeepId)));
		}
	}
	final void bindFile(String upId, String upRealName) {
		// Links an uploaded file, given by upId and a display title, to the loaded task by posting
		// to maintenance/addupload; the reply goes to NoOpCallback.
		SimpleApiClient client = new SimpleApiClient(new NoOpCallback(this));
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(taskEntity.getId()));
		params.put("upid", upId);
		params.put("title", upRealName);
		client.postWithParams("maintenance/addupload",	params);
	}

	/** bind 数据 **/
	final void bindView() {
		// Requires taskEntity to be loaded, and fills every section from it, falling back to
		// nicknames when real names are empty.
		upkeepTitle.setText(taskEntity.getTitle());
		if (!TextUtil.isEmpty(taskEntity.getCreatorName())) {
			createrTV.setText(taskEntity.getCreatorName());
		} else {
			createrTV.setText(taskEntity.getCreatorNickName());
		}
		// createTime must be at least 16 characters, shaped like yyyy-MM-dd HH:mm: characters 0 to
		// 9 are the date and 11 to 15 the hour and minute. A shorter value throws.
		dateTV.setText(taskEntity.getCreateTime().subSequence(0, 10));
		timeTV.setText(taskEntity.getCreateTime().subSequence(11, 16));

		text_create.setVisibility(View.VISIBLE);

		imageIV.setImageResource(R.drawable.icon_upkeep_confirm);

		// The history icons are only ever made visible here, when the executor or confirmer has
		// been reassigned.
		if (taskEntity.getExecutorChanged())
			changeExeIV.setVisibility(View.VISIBLE);
		if (taskEntity.getConfirmUserChanged())
			changeComIV.setVisibility(View.VISIBLE);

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
		
		// Joins cc names with "、", using the nickname when the name is empty.
		if (taskEntity.getCcUsers() != null && taskEntity.getCcUsers().size() > 0) {
			StringBuffer copyUsersString = new StringBuffer();
			for (User user : taskEntity.getCcUsers()) {
				if (!TextUtil.isEmpty(user.getUserName())) {
					copyUsersString.append(user.getUserName()).append("、");
				} else {
					copyUsersString.append(user.getUserNickName()).append("、");
				}
			}
			// The size check guarantees at least one separator was appended, so this drops the
			// trailing one: names A and B give "A、B、", then "A、B".
			copyUsersString.deleteCharAt(copyUsersString.length() - 1);
			duplicateTV.setText(copyUsersString.toString());
		}

		if (taskEntity.getSpecification() != null) {
			if (taskEntity.getSpecification() != null) {
				if (!TextUtil.isEmpty(taskEntity.getSpecification().getTypeValue())) {
					normalTV.setText(taskEntity.getSpecification().getTypeValue());
				}

			}
			if (taskEntity.getSpecification().getCheckItemList() != null && taskEntity.getSpecification().getCheckItemList().size() > 0) {
				progressBarLV.setVisibility(View.VISIBLE);
				int count = 0;
				for (CheckItemEntity entity : taskEntity.getSpecification().getCheckItemList()) {
					// Boolean.TRUE.equals counts only items flagged true, so a null flag counts as
					// unchecked.
					if (Boolean.TRUE.equals(entity.getFlag()))
						count++;
				}
				// The progress total is the full item count, so 2 flagged of 3 shows 66 percent
				// and "2/3".
				setProgress(count, taskEntity.getSpecification().getCheckItemList().size());
				adapter = new CheckItemAdapter(this, taskEntity.getSpecification().getCheckItemList(), false);
				normalListView.setAdapter(adapter);
			}
		}

		if (!TextUtil.isEmpty(taskEntity.getExecutorInstruction())) {
			View illustrateView = LayoutInflater.from(this).inflate(R.layout.layout_illustrate, null);
			TextView contentTV = (TextView) illustrateView.findViewById(R.id.illustrate);
			// This local timeTV refers to the inflated layout's view and shadows the field of the
			// same name.
			TextView timeTV = (TextView) illustrateView.findViewById(R.id.time);
			TextView nameTV = (TextView) illustrateView.findViewById(R.id.name);
			contentTV.setText(taskEntity.getExecutorInstruction());
			if (!TextUtil.isEmpty(taskEntity.getInstructionOperator())) {
				nameTV.setText(taskEntity.getInstructionOperator());
			} else {
				nameTV.setText(taskEntity.getInstructionOperatorNickName());
			}
			timeTV.setText(taskEntity.getInstructionOperatorTime());
			// The instruction note is shown as a footer under the check item list.
			normalListView.addFooterView(illustrateView);
			// 没有检查项时未创建适配器
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				// With no check items there is no adapter yet, and a ListView shows footers only
				// through an adapter, so an empty one is set.
				normalListView.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, new ArrayList<String>()));
			}
		}

		// Server files are converted and appended to fileData only when the list is non-empty.
		if (taskEntity.getUploadFileList() != null && taskEntity.getUploadFileList().size() > 0) {
			getFileList(taskEntity.getUploadFileList());
		}

		// With no stop start time the whole stop time row is hidden; the end time is set
		// separately, only when present.
		if (!TextUtil.isEmpty(taskEntity.getStopStartTime())) {
			startTimeTV.setText(taskEntity.getStopStartTime());
		} else {
			stopStartTimeLV.setVisibility(View.GONE);
		}
		if (!TextUtil.isEmpty(taskEntity.getStopEndTime())) {
			endTimeTV.setText(taskEntity.getStopEndTime());
		}

		if (!TextUtil.isEmpty(taskEntity.getPublishTime())) {
			if (!TextUtil.isEmpty(taskEntity.getCreatorName())) {
				publisherTV.setText(taskEntity.getCreatorName());
			} else {
				publisherTV.setText(taskEntity.getCreatorNickName());
			}
			// Unlike createTime, the publish time keeps everything from index 11 onward, so any
			// seconds part is shown too.
			publishDataTV.setText(taskEntity.getPublishTime().substring(0, 10));
			publisherTimeTV.setText(taskEntity.getPublishTime().substring(11, taskEntity.getPublishTime().length()));
			publishTextTV.setVisibility(View.VISIBLE);
		}
	}

	private void getFileList(List<UploadFileInfo> files) {
		// Builds one FileInfo per server record and appends it without clearing fileData, so
		// calling this twice would list each file twice.
		for (UploadFileInfo file : files) {
			FileInfo info = new FileInfo();
			if (!TextUtil.isEmpty(String.valueOf(file.getId()))) {
				info.setId(String.valueOf(file.getId()));
			}
			if (!TextUtil.isEmpty(file.getUuid())) {
				info.setUuid(file.getUuid());
			}
			if (!TextUtil.isEmpty(file.getFilename())) {
				info.setFilename(file.getFilename());
				info.setFiletype(FileUtils2.getFileType(file.getFilename()));
			}
			if (!TextUtil.isEmpty(file.getExtname())) {
				info.setExtname(file.getExtname());
			}
			if (file.getFilesize() != null) {
				info.setFilesize(FileUtils2.formatFileSize(file.getFilesize()));
			}
			if (!TextUtil.isEmpty(file.getUploadtime())) {
				info.setUploadtime(file.getUploadtime());
			}
			if (!TextUtil.isEmpty(String.valueOf(file.getDownloadcounter()))) {
				info.setDownloadcounter(String.valueOf(file.getDownloadcounter()));
			}
			if (!TextUtil.isEmpty(String.valueOf(file.getShareflag()))) {
				info.setShareflag(file.getShareflag());
			}
			if (!TextUtil.isEmpty(file.getDocumentid())) {
				info.setDocumentid(file.getDocumentid());
			}
			if (!TextUtil.isEmpty(file.getStorageinfo())) {
				info.setStorageinfo(file.getStorageinfo());
			}
			// The uploader field falls back to the uploader nickname when the uploader is empty.
			if (!TextUtil.isEmpty(file.getUploader())) {
				info.setUploadUserid(file.getUploader());
			} else {
				info.setUploadUserid(file.getUploaderNick());
			}
			info.setType(1);
			info.setBelongType(16);
			// The source label is the source_upkeep string formatted with the task title.
			info.setSource(String.format(getResources().getString(R.string.source_upkeep),
					taskEntity.getTitle()));
			fileData.add(info);

		}

		// The adapter is notified once after the whole batch rather than per file.
		fileAdapter.notifyDataSetChanged();

	}

	private void setProgress(int count, int total) {
		// Float division then truncation gives a whole percent; a total of 3 with count 1 gives
		// 33, not 33.3.
		progressBar.setProgress((int)((float)count / total * 100));
		StringBuffer buffer = new StringBuffer();
		buffer.append(count).append("/").append(total);
		completePctTV.setText(buffer.toString());
	}

	/** 上传文件 **/
	final void uploadFile(FileInfo fileInfo) {
		// downStatus is set to 1 before the request starts, and the file at filePath is sent as
		// the multipart field "file".
		fileInfo.downStatus = 1;
		ApiClient client = new ApiClient(new FileDownloadCallback3(this, fileInfo));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(fileInfo.filePath));
		// The request handle returned by post is kept on fileInfo.handler.
		fileInfo.handler = client.post("upload/file", params);
		
	}



	// 添加附件及改派人员的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and each branch relies on data being non-null except
		// TakePhoto; super is still called for every result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FILE_SELECT_CODE:		// 从文件选择
				// The picked Uri is resolved to a path; createFileInfo returning null leads to the
				// file_damaged toast instead of the rename dialog.
				String path = FileUtils2.getPathFromUri(this, data.getData());
				FileInfo file = FileUtils2.createFileInfo(path, currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (file != null) {
					RenameFileDialog dialog = new RenameFileDialog(this, file, picName, path, false,
							new ConfirmAttachListener(this));
					dialog.show();
				} else
					showToast(R.string.file_damaged);
				
				break;
			
			//处理拿照片 
			case TakePhoto:
			FileInfo fileInfo = null;
			
				// Rebuilds the photo path from savePicPath and picName, which must already hold
				// the name given to the camera.
				File pic = new File(savePicPath, picName);
				fileInfo = FileUtils2.createFileInfo(pic.getAbsolutePath(), currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

				if (fileInfo != null) {
					RenameFileDialog dialog = new RenameFileDialog(UpkeepToConfirm.this, fileInfo,
							picName, pic.getAbsolutePath(), false, new ConfirmFileListener(this));
					dialog.show();
				} else {
					showToast(R.string.file_damaged);
				}
				break;
			
		
			case CHOOSE_EXECTUOR:
				// The chosen UserInfo comes back in the "user" extra; its id becomes the new
				// operator.
				final UserInfo user1 = (UserInfo) data.getSerializableExtra("user");
				SimpleApiClient client1 = new SimpleApiClient(new ExecutorSetCallback2(this, user1));
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("id", String.valueOf(taskEntity.getId()));
				params1.put("operator", user1.getId());
				// Role "0" reassigns the executor; the confirmer branch posts role "1" to the same
				// endpoint.
				params1.put("role", "0");
				client1.postWithParams("maintenance/update/operator", params1);
				break;
			case CHOOSE_COMFIRMOR:
				final UserInfo user = (UserInfo) data.getSerializableExtra("user");
				SimpleApiClient client = new SimpleApiClient(new ConfirmorSetCallback2(this, user));
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", String.valueOf(taskEntity.getId()));
				params.put("operator", user.getId());
				params.put("role", "1");
				client.postWithParams("maintenance/update/operator", params);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
