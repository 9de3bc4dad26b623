/*
 * Shows the detail of a stopped maintenance task and lets the user comment, mention others, attach
 * files and replace the executor or confirmor. onCreate restores the pending photo name, initView
 * reads the task id and the TYPE extra and prepares the attachment list, and getUserList starts a
 * user query. initData requests the task detail, and bindView then fills the views from
 * taskEntity, which must already be set. Clicks on the bottom bar and the change controls open
 * other screens, and onActivityResult turns their results into server posts or rename dialogs for
 * new attachments. Network results go to callback objects that are each given this activity.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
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

@ContentView(value = R.layout.acty_upkeepbreakoff)
public class UpkeekBreakOff extends BaseActivity {

	/**
	 * Request codes for startActivityForResult; onActivityResult handles these and
	 * CHOOSE_EXECTUOR/CHOOSE_COMFIRMOR in one switch, so all four values must stay distinct.
	 */
	private static final int FILE_SELECT_CODE = 8;
	private static final int TakePhoto = 9;	
	private static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Name of the photo file under savePicPath; it is kept across recreation through
	 * onSaveInstanceState and read for TakePhoto results, so it must be set before the camera is
	 * started.
	 */
	String picName;
	String savePicPath;

	private String upkeepId;

	/**
	 * Viewer role from the launching intent, such as i_start_up, i_executor or i_confirm; it picks
	 * the title and the fallback stop message, and is forwarded to the comment screen.
	 */
	private String TYPE;

	private static final int CHOOSE_EXECTUOR = 1;
	private static final int CHOOSE_COMFIRMOR = 2;

	@ViewInject(R.id.bottom_file)private LinearLayout fileLY;
	@ViewInject(R.id.bottom_reply)private LinearLayout replyLY;
	@ViewInject(R.id.bottom_at)private LinearLayout atLY;
	
	@ViewInject(R.id.normal_listview)
	private ListView normalListView;
	@ViewInject(R.id.title)
	private TextView upkeepTitle;
	@ViewInject(R.id.creater)
	private TextView createrTV;
	@ViewInject(R.id.date)
	private TextView dateTV;
	@ViewInject(R.id.time)
	private TextView timeTV;
	@ViewInject(R.id.project)
	private TextView projectTV;
	@ViewInject(R.id.model)
	private TextView modelTV;
	@ViewInject(R.id.device)
	private TextView deviceTV;
	@ViewInject(R.id.executor)
	TextView executorTV;	
	@ViewInject(R.id.confirmor)
	TextView confirmorTV;
	@ViewInject(R.id.duplicate)
	private TextView duplicateTV;	
	@ViewInject(R.id.normal)
	private TextView normalTV;
	@ViewInject(R.id.image)
	private ImageView imageIV;	
	@ViewInject(R.id.publish_time)
	private TextView publishTimeTV;
	@ViewInject(R.id.stop_date)
	private TextView stopDataTV;
	@ViewInject(R.id.stop_time)
	private TextView stopTimeTV;
	@ViewInject(R.id.text_stop)
	private TextView stopTextTV;
	@ViewInject(R.id.stoper)
	private TextView stoperLV;
	@ViewInject(R.id.result_name)
	private TextView resultNameTV;
	@ViewInject(R.id.result_time)
	private TextView resultTimeTV;
	@ViewInject(R.id.result_content)
	private TextView resultContentTV;
	@ViewInject(R.id.add_file)
	private ImageView addFileIV;
	@ViewInject(R.id.confirm_change_text)
	private TextView changeComTV;
	@ViewInject(R.id.confirm_change_image)
	ImageView changeComIV;
	@ViewInject(R.id.executor_change_text)
	private TextView changeExeTV;
	@ViewInject(R.id.executor_change_image)
	ImageView changeExeIV;
	@ViewInject(R.id.bottom)
	private LinearLayout bottomLY;
	@ViewInject(R.id.text_create)
	private TextView text_create;// 保修单的状态

	@ViewInject(R.id.middle)
	ScrollView scrollView;

	@ViewInject(R.id.file_listview)
	ListView fileListView;

	/**
	 * Created only when the specification has check items, otherwise null, which bindView checks
	 * before it adds the instruction footer.
	 */
	private CheckItemAdapter adapter;

	/**
	 * Task detail read by bindView, the click handlers and the update posts; every click handler
	 * does nothing while it is null.
	 */
	TaskEntity taskEntity;

	FileListAdapter fileAdapter;// 附件列表adapter

	private String role;

	/**
	 * Backing list shared with fileAdapter; userList is handed to the comment screen as it stands
	 * at click time.
	 */
	List<FileInfo> fileData = new ArrayList<>();
	List<UserInfo> userList = new ArrayList<>();

	/**
	 * Converts each server attachment into a FileInfo for the attachment list, copying only fields
	 * that are non-empty, and appends to fileData without clearing it, so each call adds its
	 * entries after any already there.
	 */
	private void getFileList(List<UploadFileInfo> list) {

		for (UploadFileInfo info : list) {

			FileInfo fileInfo = new FileInfo();
			if (!TextUtil.isEmpty(String.valueOf(info.getId()))) {
				fileInfo.setId(String.valueOf(info.getId()));
			}
			if (!TextUtil.isEmpty(info.getUuid())) {
				fileInfo.setUuid(info.getUuid());
			}
			if (!TextUtil.isEmpty(info.getFilename())) {
				fileInfo.setFilename(info.getFilename());
				fileInfo.setFiletype(FileUtils2.getFileType(info.getFilename()));
			}
			if (!TextUtil.isEmpty(info.getExtname())) {
				fileInfo.setExtname(info.getExtname());
			}
			if (info.getFilesize() != null) {
				fileInfo.setFilesize(FileUtils2.formatFileSize(info.getFilesize().longValue()));
			}
			if (!TextUtil.isEmpty(info.getUploadtime())) {
				fileInfo.setUploadtime(info.getUploadtime());
			}
			if (!TextUtil.isEmpty(String.valueOf(info.getDownloadcounter()))) {
				fileInfo.setDownloadcounter(String.valueOf(info.getDownloadcounter()));
			}
			if (!TextUtil.isEmpty(String.valueOf(info.getShareflag()))) {
				fileInfo.setShareflag(info.getShareflag());
			}
			if (!TextUtil.isEmpty(info.getDocumentid())) {
				fileInfo.setDocumentid(info.getDocumentid());
			}
			if (!TextUtil.isEmpty(info.getStorageinfo())) {
				fileInfo.setStorageinfo(info.getStorageinfo());
			}
			
			// The uploader's name falls back to the nickname when empty, the same name-or-nickname
			// rule bindView uses for people.
			if (!TextUtil.isEmpty(info.getUploader())) {
				fileInfo.setUploadUserid(info.getUploader());
			}else{
				fileInfo.setUploadUserid(info.getUploaderNick());
			}
			// Every entry gets the same fixed type and belong-type codes, plus a source label
			// formatted from the task title, so taskEntity must be non-null here.
			fileInfo.setType(1);
			fileInfo.setBelongType(16);
			fileInfo.setSource(String.format(getResources().getString(R.string.source_upkeep), taskEntity.getTitle()));
			fileData.add(fileInfo);

		}

		// One refresh after the loop, rather than one per item.
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * Queries the user list; UserListCallback2 receives the result with this activity.
	 */
	private void getUserList() {
		 SimpleApiClient client = new SimpleApiClient(new UserListCallback2(this));
		 client.get("maintenance/query/users");
	}

	/**
	 * Requests the task detail; TaskDetailCallback gets the response, and a dialog is tied to this
	 * activity while the request runs.
	 */
	final void initData() {

		SimpleApiClient client;
		client = new SimpleApiClient(new TaskDetailCallback(this));
		client.setDialogFromContext(this);
		// With a non-empty role the same path is queried with role as a parameter; otherwise
		// without parameters.
		if (!TextUtil.isEmpty(role)) {
			Map<String, String> params = new HashMap<>();
			params.put("role", role);
			// parseLong needs upkeepId to be a decimal number; a null or non-numeric id throws
			// before any request is sent.
			client.getWithParams(String.format("maintenance/query/%s", Long.parseLong(upkeepId)), params);
		} else {
			client.get(String.format("maintenance/query/%s", Long.parseLong(upkeepId)));
		}
	}

	/**
	 * Fills the detail views from taskEntity; it must run on the UI thread after taskEntity is
	 * set.
	 */
	final void bindView() {
		upkeepTitle.setText(taskEntity.getTitle());
		
		if(!TextUtil.isEmpty(taskEntity.getCreatorName())){
			createrTV.setText(taskEntity.getCreatorName());
		}else{
			createrTV.setText(taskEntity.getCreatorNickName());
		}
		
		// createTime must be at least 16 characters in a date, separator, time layout: characters
		// 0–9 are shown as the date and 11–15 as hour and minute.
		dateTV.setText(taskEntity.getCreateTime().subSequence(0, 10));
		timeTV.setText(taskEntity.getCreateTime().subSequence(11, 16));
		text_create.setVisibility(View.VISIBLE);
		imageIV.setImageResource(R.drawable.icon_upkeep_stop);

		// The change markers start hidden in the layout and are only shown here, never hidden
		// again.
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

		if (taskEntity.getDevice() != null && !TextUtil.isEmpty(taskEntity.getDevice().getName())) {

			deviceTV.setText(taskEntity.getDevice().getName());
		}

		if(!TextUtil.isEmpty(taskEntity.getExecutorName())){
			executorTV.setText(taskEntity.getExecutorName());
		}else{
			executorTV.setText(taskEntity.getExecutorNickName());
		}
		
		if(!TextUtil.isEmpty(taskEntity.getConfirmUserName())){
			confirmorTV.setText(taskEntity.getConfirmUserName());
		}else{
			confirmorTV.setText(taskEntity.getConfirmUserNickName());
		}

		// CC names are joined with "、" and the trailing separator is removed; users A and B give
		// "A、B、", then "A、B". The size check keeps the buffer non-empty before deleteCharAt.
		if (taskEntity.getCcUsers() != null && taskEntity.getCcUsers().size() > 0) {

			StringBuffer buffer = new StringBuffer();
			for (User user : taskEntity.getCcUsers()) {
				if(!TextUtil.isEmpty(user.getUserName()))
					buffer.append(user.getUserName()).append("、");
				else
					buffer.append(user.getUserNickName()).append("、");
			}
			buffer.deleteCharAt(buffer.length() - 1);
			duplicateTV.setText(buffer.toString());
		}

		if (taskEntity.getSpecification() != null) {

			if (taskEntity.getSpecification() != null && !TextUtil.isEmpty(taskEntity.getSpecification().getTypeValue()))
				normalTV.setText(taskEntity.getSpecification().getTypeValue());

			// The check-item adapter is built only for a non-empty list, so adapter stays null
			// otherwise.
			if (taskEntity.getSpecification().getCheckItemList() != null
					&& taskEntity.getSpecification().getCheckItemList().size() > 0) {
				adapter = new CheckItemAdapter(this, taskEntity.getSpecification().getCheckItemList(), false);
				normalListView.setAdapter(adapter);
			}
		}
		
		if(!TextUtil.isEmpty(taskEntity.getExecutorInstruction())){
			
			// The executor's instruction is shown as a footer of the check-item list, with
			// operator name or nickname and time.
			View view = LayoutInflater.from(this).inflate(R.layout.layout_illustrate, null);
			TextView illustrate = (TextView)view.findViewById(R.id.illustrate);
			TextView time = (TextView)view.findViewById(R.id.time);
			TextView name = (TextView)view.findViewById(R.id.name);
			
			illustrate.setText(taskEntity.getExecutorInstruction());
			if(!TextUtil.isEmpty(taskEntity.getInstructionOperator())){
				name.setText(taskEntity.getInstructionOperator());
			}else{	
				name.setText(taskEntity.getInstructionOperatorNickName());
			}
			time.setText(taskEntity.getInstructionOperatorTime());
			normalListView.addFooterView(view);
			// 没有检查项时adapter未创建
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				// A ListView draws no footer until it has an adapter, so an empty adapter is set
				// when there are no check items.
				normalListView.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, new ArrayList<String>()));
			}
		}

		if (!TextUtil.isEmpty(taskEntity.getPublishTime())) {
			publishTimeTV.setText(taskEntity.getPublishTime());
		}

		// Attachments are added only for a non-empty upload list.
		if (taskEntity.getUploadFileList() != null && taskEntity.getUploadFileList().size() > 0) {
			
			getFileList(taskEntity.getUploadFileList());
		}

		// The completion block needs completeTime in the same 16-character layout as createTime;
		// both the stopper and the result name show the task creator.
		if (!TextUtil.isEmpty(taskEntity.getCompleteTime())) {
			stopDataTV.setText(taskEntity.getCompleteTime().substring(0, 10));
			stopTimeTV.setText(taskEntity.getCompleteTime().substring(11, 16));
			stopTextTV.setVisibility(View.VISIBLE);
			
			if(!TextUtil.isEmpty(taskEntity.getCreatorName())){
				stoperLV.setText(taskEntity.getCreatorName());
				resultNameTV.setText(taskEntity.getCreatorName());
			}else{
				stoperLV.setText(taskEntity.getCreatorNickName());
				resultNameTV.setText(taskEntity.getCreatorNickName());
			}
			
			resultTimeTV.setText(taskEntity.getCompleteTime().substring(0, 16));

			// Without a stop result, i_executor and i_confirm get a replacement message; any other
			// TYPE leaves the content blank.
			if (!TextUtil.isEmpty(taskEntity.getStopResult())) {
				resultContentTV.setText(taskEntity.getStopResult());
			} else {
				if (TYPE.equals("i_executor")) {
					resultContentTV.setText("执行人已替换!");
				} else if (TYPE.equals("i_confirm")) {
					resultContentTV.setText("确认人已替换!");
				} 
			}
		} 
	}

	/**
	 * Reads the task id and TYPE, sets the title and prepares the attachment list and photo
	 * folder; the extras are read only when the intent carries any.
	 */
	private void initView() {
		setCRTitle(R.string.i_start_upkeep_detail);

		if (getIntent().getExtras() != null) {
			upkeepId = getIntent().getStringExtra("id");
			TYPE = getIntent().getStringExtra("TYPE");
			// TYPE picks the title; any value other than the three listed gets the copied-to-me
			// title.
			if (getIntent().getStringExtra("TYPE").equals("i_start_up")) {
				setCRTitle(R.string.i_start_upkeep_detail);
			} else if (getIntent().getStringExtra("TYPE").equals("i_executor")) {
				setCRTitle(R.string.i_executor_upkeep_detail);
			} else if (getIntent().getStringExtra("TYPE").equals("i_confirm")) {
				setCRTitle(R.string.i_confirm_upkeep_detail);
			} else {
				setCRTitle(R.string.copy_to_me_upkeep_detail);
			}
		}
		
		fileAdapter = new FileListAdapter(this, fileData, fileListView);
		fileListView.setAdapter(fileAdapter);
		
		// 拍照保存路径
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		// The folder is created up front so photos saved under savePicPath have a directory.
		File file = new File(savePicPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		normalListView.setFocusable(false);
		fileListView.setFocusable(false);
	}

	/**
	 * Handles the bottom bar and the change controls; each case acts only once taskEntity has
	 * loaded.
	 */
	@OnClick(value = { R.id.bottom_file, R.id.bottom_reply,R.id.bottom_at, R.id.executor_change_image, R.id.executor_change_text, R.id.confirm_change_image,
			R.id.confirm_change_text })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.bottom_reply:
			if (taskEntity != null) {
				Intent intent = new Intent(this,UpkeepComment.class);
				intent.putExtra("id", String.valueOf(taskEntity.getId()));
				intent.putExtra("chatSessionId", taskEntity.getChatsessionId());
				intent.putExtra("TYPE", TYPE);
				startActivity(intent);
			}
			break;
		
		case R.id.bottom_at:
			if (taskEntity != null) {
				// startActivities puts UpkeepChooseAt above UpkeepComment, so leaving the chooser
				// lands on the comment screen, which already carries the session, id and user
				// list.
				Intent[] intents = {new Intent(this,UpkeepComment.class), new Intent(this, UpkeepChooseAt.class)};
				intents[0].putExtra("chatSessionId", taskEntity.getChatsessionId());
				intents[0].putExtra("id", String.valueOf(taskEntity.getId()));
				intents[0].putExtra("data", (Serializable)userList);
				
				intents[1].putExtra("id", String.valueOf(taskEntity.getId()));
				startActivities(intents);
			}
			break;

		case R.id.bottom_file:
			if (taskEntity != null) {
				// The dialog offers three sources: pick a file, take a photo, and a third item;
				// each listener gets this activity and the dialog.
				final UploadFileDialog dialog = new UploadFileDialog(this);
				dialog.show();
				dialog.setPictureClickListener(new PickFileListener(this, dialog));
				dialog.setTakePhotoClickListener(new CameraClickListener2(this, dialog));
				dialog.setPhotoClickListener(new AddFileItemThreeListener( this, dialog));
				
			}
			break;
		case R.id.executor_change_image:
			if (taskEntity != null) {
				// The image opens the change history; type "0" is used for the executor and "1"
				// for the confirmor.
				Intent intent = new Intent(this, UpkeepHistory.class);
				intent.putExtra("id", String.valueOf(taskEntity.getId()));
				intent.putExtra("type", "0");
				startActivity(intent);
			}
			break;
		case R.id.executor_change_text:
			if (taskEntity != null) {
				// Opens the user chooser for a new executor, passing the CC users' ids as
				// duplicateList and the project id; the confirmor case adds isconfirm.
				Intent intent = new Intent(this, ExecutorActy.class);
				if (taskEntity.getCcUsers() != null && taskEntity.getCcUsers().size() > 0) {
					List<UserInfo> list = new ArrayList<UserInfo>();
					for (User user : taskEntity.getCcUsers()) {
						UserInfo userInfo = new UserInfo();
						userInfo.setId(user.getUserId());
						list.add(userInfo);
					}
					intent.putExtra("duplicateList", (Serializable) list);
				}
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
		case R.id.confirm_change_text:
			if (taskEntity != null) {
				Intent intent = new Intent(this, ExecutorActy.class);
				if (taskEntity.getCcUsers() != null && taskEntity.getCcUsers().size() > 0) {
					List<UserInfo> list = new ArrayList<UserInfo>();
					for (User user : taskEntity.getCcUsers()) {
						UserInfo userInfo = new UserInfo();
						userInfo.setId(user.getUserId());
						list.add(userInfo);
					}
					intent.putExtra("duplicateList", (Serializable) list);
				}
				intent.putExtra("projectId", String.valueOf(taskEntity.getProjectId()));
				intent.putExtra("isconfirm", true);
				startActivityForResult(intent, CHOOSE_COMFIRMOR);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; super is still called for every result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The chosen user becomes executor (role "0") or confirmor (role "1") through the same
			// update endpoint; the callback gets the user.
			case CHOOSE_EXECTUOR:
				UserInfo user = (UserInfo) data.getSerializableExtra("user");
				SimpleApiClient client = new SimpleApiClient(new ExecutorSetCallback(this, user));
				Map<String, String> params = new HashMap<>();
				params.put("id", String.valueOf(taskEntity.getId()));
				params.put("operator", user.getId());
				params.put("role", "0");
				client.postWithParams("maintenance/update/operator", params);
				break;
			case CHOOSE_COMFIRMOR:
				UserInfo userInfo = (UserInfo) data.getSerializableExtra("user");
				SimpleApiClient client1 = new SimpleApiClient(new ConfirmorSetCallback(this, userInfo));
		
				Map<String, String> params1 = new HashMap<>();
				params1.put("id", String.valueOf(taskEntity.getId()));
				params1.put("operator", userInfo.getId());
				params1.put("role", "1");

				client1.postWithParams("maintenance/update/operator", params1);
				break;

			case FILE_SELECT_CODE:
				// A picked file is turned into a FileInfo stamped with the current user's show
				// name and the current time; null means it could not be read, otherwise a rename
				// dialog adds it.
				String filePath3 = FileUtils2.getFilePathFromUri(this,data.getData());
				FileInfo fileInfo3 = FileUtils2.createFileInfo(filePath3, currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (fileInfo3 == null) {
					showToast(R.string.file_damaged);
				} else {
					new RenameFileDialog(this, fileInfo3, picName, filePath3,false, new AttachmentAddListener(this)).show();
				}
				break;
			case TakePhoto:
				// The photo is found at savePicPath/picName, which is why picName is saved across
				// recreation.
				File file = new File(savePicPath,picName);
				FileInfo fileInfo4 = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(),ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (fileInfo4 == null) {
					showToast(R.string.file_damaged);
				} else {
					new RenameFileDialog(this, fileInfo4, picName,file.getAbsolutePath(), false, new PictureAddListener(this)).show();
				}
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Marks the file as in transfer, posts it to upload/file and keeps the returned handler on the
	 * FileInfo; FileDownloadCallback receives the result.
	 */
	final void uploadFile(FileInfo info) {
		info.downStatus = 1;
		ApiClient client = new ApiClient(new FileDownloadCallback(this, info));
		Map<String, Object> params = new HashMap<>();
		File uploadFile = new File(info.filePath);
		params.put("file", uploadFile);
		info.handler = client.post("upload/file", params);
	}

	/**
	 * Links an uploaded file id and title to this task; the response is given to
	 * IgnoreResultCallback.
	 */
	final void bindFile(String fileId, String filename) {
		SimpleApiClient client = new SimpleApiClient(new IgnoreResultCallback(this));
		Map<String, String> params3 = new HashMap<>();
		params3.put("id", String.valueOf(taskEntity.getId()));
		params3.put("upid", fileId);
		params3.put("title", filename);
		client.postWithParams("maintenance/addupload", params3);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// picName is restored before initView, ahead of any camera result that needs it.
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initView();

		getUserList();

	}
}
