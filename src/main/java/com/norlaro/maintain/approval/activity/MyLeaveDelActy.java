/*
 * Shows the details of one leave request and lets its submitter comment, mention users, attach
 * files or withdraw it. onCreate reads the intent extras in initView, then posts "declare/query"
 * for the details (initData) and "declare/query/at" for the user list (requestUser). The page
 * stays invisible until bindView fills it from leaveEntity, so leaveEntity must be set before
 * bindView runs. Attachments go from the picker or camera result through a rename dialog, and then
 * uploadFile posts the file to "upload/file". bindFile links an uploaded file id to the flow
 * through "declare/singleUploadFile".
 */
package com.norlaro.maintain.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.LeaveEntity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.UpkeepChooseAt;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.TipDialog;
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

@ContentView(R.layout.acty_myleavedel)
public class MyLeaveDelActy extends BaseActivity {

	/**
	 * Flow id from the "id" extra, sent as flowId in the query, user-list and withdraw-related
	 * requests.
	 */
	private String id;
	LeaveEntity leaveEntity;

	@ViewInject(R.id.title)
	private TextView titleTV;
	@ViewInject(R.id.at)
	private RelativeLayout atLV;
	@ViewInject(R.id.reply)
	private RelativeLayout replyLV;
	@ViewInject(R.id.bottom_file)
	private RelativeLayout fileLV;
	@ViewInject(R.id.copy_range)
	private TextView copyLV;
	@ViewInject(R.id.withdraw_decaler)
	private RelativeLayout withdrawLV;
	@ViewInject(R.id.middle)
	private ScrollView middleLV;
	@ViewInject(R.id.subject_name)
	private TextView nameTV;
	@ViewInject(R.id.time)
	private TextView timeTV;
	@ViewInject(R.id.head_image)
	private ImageView headImage;
	@ViewInject(R.id.type_image)
	private ImageView typeImage;
	@ViewInject(R.id.leave_type)
	private TextView leaveTypeTV;
	@ViewInject(R.id.require_time)
	private TextView requireTimeTV;
	@ViewInject(R.id.total_days)
	private TextView totalDaysTV;
	@ViewInject(R.id.leave_reason)
	private TextView leaveReasonTV;
	@ViewInject(R.id.annul_time)
	private TextView mAnnulTime;
	@ViewInject(R.id.procurement_explain)
	private TextView explainTV;

	@ViewInject(R.id.result_list)
	private ListView resultList;
	@ViewInject(R.id.file_list)
	ListView fileList;
	@ViewInject(R.id.filelist_line)
	private View fileLine;
	@ViewInject(R.id.bottom)
	private LinearLayout bottomLV;

	FileListAdapter fileAdapter;
	List<FileInfo> fileData = new ArrayList<FileInfo>();

	String savePicPath;

	/**
	 * Set by bindView when the status code is 3, and checked by the reply click to add the TYPE
	 * extra.
	 */
	private boolean isWithDraw;
	/**
	 * Numeric screen mode from the "TYPE" extra that controls button visibility, unlike the
	 * lowercase type, which is only sent to the server.
	 */
	private String TYPE;
	private String type;

	/**
	 * Name of the camera photo file inside savePicPath, kept in the saved state so request code 9
	 * can still find the photo after the activity is recreated.
	 */
	String picName;

	/**
	 * Passed as the "data" extra to UpkeepComment when the @ button is used.
	 */
	List<UserInfo> userList = new ArrayList<UserInfo>();

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept here because the camera result can arrive in a new instance of the activity, whose
		// fields start out empty.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initData();
		// Both requests go out together and are handled by separate callbacks, so nothing here
		// fixes which answer arrives first.
		requestUser();
	}

	@Override
	protected void onRightClick(View view) {
		SimpleApiClient apiClient = new SimpleApiClient(
				new LeaveDetailCallback2(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", id);
		params.put("type", type);
		params.put("listType", "0");
		apiClient.setDialogFromContext(this);
		apiClient.post("declare/query", params);
		super.onRightClick(view);
	}

	private void initView() {
		this.setCRTitle(R.string.qingjia);

		if (this.getIntent() != null) {
			id = this.getIntent().getStringExtra("id");
			type = getIntent().getStringExtra("type");
			TYPE = getIntent().getStringExtra("TYPE");
			// Requires a numeric TYPE extra, since Integer.valueOf cannot parse null or text. Mode
			// 2 hides the attach and withdraw buttons before any data loads.
			if (Integer.valueOf(TYPE) == 2) {
				fileLV.setVisibility(View.GONE);
				withdrawLV.setVisibility(View.GONE);
			}
		}

		// INVISIBLE rather than GONE keeps the layout space, so the page does not shift when
		// bindView shows it.
		middleLV.setVisibility(View.INVISIBLE);
		bottomLV.setVisibility(View.INVISIBLE);

		fileAdapter = new FileListAdapter(this, fileData, fileList);
		fileList.setAdapter(fileAdapter);
		// Photos taken with the camera are written to this directory, which is created here if
		// missing so the camera has a place to save into.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File f = new File(savePicPath);
		if (!f.exists()) {
			f.mkdirs();
		}

		fileList.setFocusable(false);

		resultList.setFocusable(false);

	}

	/**
	 * Fills every view from leaveEntity and makes the page visible. The fixed-length substring
	 * calls need the time strings to be at least 16 characters long.
	 */
	final void bindView() {
		middleLV.setVisibility(View.VISIBLE);
		bottomLV.setVisibility(View.VISIBLE);

		if (!TextUtil.isEmpty(leaveEntity.getCreatorName())) {
			nameTV.setText(leaveEntity.getCreatorName());
		} else {
			nameTV.setText(leaveEntity.getCreatorNickName());
		}

		if (!TextUtil.isEmpty(leaveEntity.getCreatorheadPic())) {
			getBitmapUtils().display(
					headImage,
					new StringBuffer().append(ServerConfig.baseUrl)
							.append(leaveEntity.getCreatorheadPic()).toString());
		}
		titleTV.setText(leaveEntity.getTitle());
		// The first 16 characters keep the date and the hours and minutes and drop the seconds and
		// anything after them.
		timeTV.setText(leaveEntity.getCreateTime().substring(0, 16));

		// The status codes match their drawables: 0 in progress, 1 approved, 2 refused, 3
		// withdrawn. Every finished state hides attaching and withdrawing. Only the withdrawn
		// state shows the resend menu and the withdrawal time, and sets isWithDraw.
		switch (leaveEntity.getParentStatus().getCode()) {
		case 0:
			typeImage
					.setImageResource(R.drawable.approval_detail_underway);
			break;
		case 1:
			typeImage.setImageResource(R.drawable.approval_detail_agree);
			fileLV.setVisibility(View.GONE);
			withdrawLV.setVisibility(View.GONE);
			break;
		case 2:
			typeImage.setImageResource(R.drawable.approval_detail_refuse);
			fileLV.setVisibility(View.GONE);
			withdrawLV.setVisibility(View.GONE);
			break;
		case 3:
			rightMenu.setVisibility(View.VISIBLE);
			rightMenu.setImageResource(R.drawable.approval_resend);
			typeImage.setImageResource(R.drawable.approval_detail_reback);
			fileLV.setVisibility(View.GONE);
			withdrawLV.setVisibility(View.GONE);
			atLV.setVisibility(View.GONE);
			mAnnulTime.setVisibility(View.VISIBLE);
			// The completion time is used only when present, and it is shown in brackets with the
			// withdrawn label.
			if (leaveEntity.getCompleteTime() != null) {
				mAnnulTime.setText("("
						+ leaveEntity.getCompleteTime().substring(0, 16)
						+ "撤回)");
			}

			isWithDraw = true;
			break;
		default:
			break;
		}

		leaveTypeTV.setText(leaveEntity.getType().getDescription());

		// Shows the range as start~end, each trimmed to minutes, with the hyphens in the dates
		// turned into slashes.
		requireTimeTV.setText(new StringBuffer()
				.append(leaveEntity.getStartTime().substring(0, 16).replaceAll(
						"-", "/"))
				.append("~")
				.append(leaveEntity.getEndTime().substring(0, 16).replaceAll(
						"-", "/")).toString());

		if (!TextUtil.isEmpty(leaveEntity.getDays())) {
			totalDaysTV.setText(String.format(getResources().getString(
					R.string.total_day), leaveEntity.getDays()));
		}

		if (!TextUtil.isEmpty(leaveEntity.getContent())) {
			leaveReasonTV.setText(leaveEntity.getContent());
		}

		if (leaveEntity.getStepList() != null
				&& leaveEntity.getStepList().size() > 0) {
			List<WorkFlowStep> stepList = leaveEntity.getStepList();
			// The flag becomes true if at least one step has a status code above 0. The flag is
			// then handed to the step adapter.
			boolean flag = false;
			for (int i = 0; i < stepList.size(); i++) {
				if (stepList.get(i).getStatusEnum().getCode() > 0) {
					flag = true;
				}
			}
			WorkFlowStepAdapter adapter = new WorkFlowStepAdapter(this,
					stepList, flag);
			resultList.setAdapter(adapter);
		}

		if (leaveEntity.getUploadFileList() != null
				&& leaveEntity.getUploadFileList().size() > 0) {
			getFileList(leaveEntity.getUploadFileList());
		}

		if (leaveEntity.getFlowCCUserList() != null
				&& leaveEntity.getFlowCCUserList().size() > 0) {
			StringBuffer bufferCopyUser = new StringBuffer();

			for (FlowCCUser flowCCUserInfo : leaveEntity.getFlowCCUserList()) {
				bufferCopyUser.append(flowCCUserInfo.getUserName()).append("、");
			}
			// Each name is followed by "、", so the last separator is removed. For example, users A
			// and B give "A、B、", which becomes "A、B".
			bufferCopyUser.deleteCharAt(bufferCopyUser.length() - 1);
			copyLV.setText(bufferCopyUser.toString());
		}
	}

	/**
	 * Rebuilds fileData from the server's attachment list and skips null entries. Clearing the
	 * list first means that calling this again replaces the rows instead of adding duplicates.
	 */
	private void getFileList(List<UploadFileInfo> list) {
		fileData.clear();
		for (UploadFileInfo uploadFileInfo : list) {
			if (uploadFileInfo != null) {
				fileLine.setVisibility(View.VISIBLE);
				FileInfo fileInfo = new FileInfo();
				// Numbers are turned into strings before the empty check, so the string form of
				// the value is what gets stored.
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getId()))) {
					fileInfo.setId(String.valueOf(uploadFileInfo.getId()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getUuid())) {
					fileInfo.setUuid(uploadFileInfo.getUuid());
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getFilename())) {
					fileInfo.setFilename(uploadFileInfo.getFilename());
					fileInfo.setFiletype(FileUtils2.getFileType(uploadFileInfo
							.getFilename()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getExtname())) {
					fileInfo.setExtname(uploadFileInfo.getExtname());
				}
				if (uploadFileInfo.getFilesize() != null) {
					fileInfo.setFilesize(FileUtils2
							.formatFileSize(uploadFileInfo.getFilesize()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getUploadtime())) {
					fileInfo.setUploadtime(uploadFileInfo.getUploadtime());
				}
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo
						.getDownloadcounter()))) {
					fileInfo.setDownloadcounter(String.valueOf(uploadFileInfo
							.getDownloadcounter()));
				}
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo
						.getShareflag()))) {
					fileInfo.setShareflag(uploadFileInfo.getShareflag());
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getDocumentid())) {
					fileInfo.setDocumentid(uploadFileInfo.getDocumentid());
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getStorageinfo())) {
					fileInfo.setStorageinfo(uploadFileInfo.getStorageinfo());
				}
				// The uploader's nickname is used when the uploader field is empty.
				if (!TextUtil.isEmpty(uploadFileInfo.getUploader())) {
					fileInfo.setUploadUserid(uploadFileInfo.getUploader());
				} else {
					fileInfo.setUploadUserid(uploadFileInfo.getUploaderNick());
				}
				fileInfo.setType(1);
				// belong type of leave approval attachments
				fileInfo.setBelongType(17);
				// The source label is built from the leave title, so leaveEntity must already be
				// set.
				fileInfo.setSource(String.format(getResources().getString(
						R.string.source_approval), leaveEntity.getTitle()));
				fileData.add(fileInfo);
			}
		}
		// The adapter shares the same fileData list, so this call is enough to redraw the rows.
		fileAdapter.notifyDataSetChanged();
	}

	final void initData() {
		// Fetches the leave details and shows the client's progress dialog while waiting.
		SimpleApiClient apiClient = new SimpleApiClient(
				new LeaveDetailCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", id);
		params.put("type", type);
		params.put("listType", "0");
		apiClient.setDialogFromContext(this);
		apiClient.post("declare/query", params);
	}

	private void requestUser() {
		// Posted without a progress dialog, so it loads quietly alongside the details request.
		SimpleApiClient apiClient = new SimpleApiClient(
				new LeaveUserListCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", id);
		apiClient.post("declare/query/at", params);
	}

	@OnClick({ R.id.reply, R.id.at, R.id.bottom_file, R.id.withdraw_decaler })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.at:
			// startActivities stacks both screens, with UpkeepChooseAt on top. Pressing back from
			// the chooser lands on the comment screen instead of this page.
			Intent[] intent = new Intent[2];
			intent[0] = new Intent(this, UpkeepComment.class);
			intent[0].putExtra("chatSessionId", leaveEntity.getChatSessionId());
			intent[0].putExtra("id", String.valueOf(leaveEntity.getFlowId()));
			// The cast relies on userList being an ArrayList, which is Serializable.
			intent[0].putExtra("data", (Serializable) userList);
			intent[0].putExtra("isApproval", true);
			intent[1] = new Intent(this, UpkeepChooseAt.class);
			intent[1].putExtra("id", String.valueOf(leaveEntity.getFlowId()));
			intent[1].putExtra("isApproval", true);
			startActivities(intent);
			break;
		case R.id.reply:
			Intent comment = new Intent(MyLeaveDelActy.this,
					UpkeepComment.class);
			comment.putExtra("isApproval", true);
			comment.putExtra("chatSessionId", leaveEntity.getChatSessionId());
			comment.putExtra("id", String.valueOf(leaveEntity.getFlowId()));
			// The extra is added only for a withdrawn request.
			if (isWithDraw) {
				comment.putExtra("TYPE", "TYPE");
			}
			startActivity(comment);
			break;
		case R.id.bottom_file:
			// Each option of the dialog gets its own listener: album, camera or file picker. The
			// listeners are handed the dialog as well as this activity.
			final UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
			uploadFileDialog.show();
			uploadFileDialog.setPictureClickListener(new OpenAlbumListener(
					this, uploadFileDialog));
			uploadFileDialog.setTakePhotoClickListener(new LeaveCameraClickListener(
					this, uploadFileDialog));
			uploadFileDialog.setPhotoClickListener(new OpenFileListener(
					this, uploadFileDialog));
			break;
		case R.id.withdraw_decaler:
			// Asks for confirmation first. The withdraw listener runs only on OK, and the cancel
			// listener runs on the No button.
			final TipDialog tipDialog = new TipDialog(this);
			tipDialog.setContentText(String.format(getResources().getString(
					R.string.sure_to_withdraw),
					getResources().getString(R.string.qingjia)));
			tipDialog.setOkButton(R.string.confirm,
					new LeaveWithdrawClickListener(this, tipDialog));
			tipDialog.setNoButton(R.string.cancel,
					new LeaveCancelClickListener2(this, tipDialog));
			tipDialog.show();
			break;

		}

	}

	/**
	 * Marks the file as uploading with downStatus 1 and sends it as a multipart "file" field. The
	 * request handle returned by post is stored on the FileInfo.
	 */
	final void uploadFile(FileInfo filedata) {
		fileLine.setVisibility(View.VISIBLE);
		filedata.downStatus = 1;
		ApiClient apiClient = new ApiClient(new LeaveFileDownloadCallback2(
				this, filedata));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("file", new File(filedata.filePath));
		filedata.handler = apiClient.post("upload/file", map);
	}

	/**
	 * Links a file that has already been uploaded to this leave flow by its upload id. The
	 * callback is LeaveEmptyCallback.
	 */
	final void bindFile(String uploadFileId, String fileName) {
		SimpleApiClient apiClient = new SimpleApiClient(
				new LeaveEmptyCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", leaveEntity.getFlowId());
		params.put("uploadFileId", uploadFileId);
		apiClient.post("declare/singleUploadFile", params);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		// Cancelled or failed picks are ignored, and only the two request codes below are handled.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// file picked from storage
			case 8:
				// Turns the content URI returned by the picker into a file path before building
				// the FileInfo, using the current user and the current time in minutes.
				String filePath = FileUtils2.getPathFromUri(this, data.getData());
				FileInfo fileInfo= FileUtils2.createFileInfo(filePath, currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				// A null FileInfo means the file could not be read, so a toast is shown and no
				// dialog opens.
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					break;
				}
				new RenameFileDialog(this, fileInfo, picName, filePath, false, new LeaveFileUploadListener3(this))
						.show();
				break;
			// photo taken with the camera
			case 9:
				// The camera writes to savePicPath/picName, so picName must still hold the name
				// chosen when the camera was opened.
				File picFile = new File(savePicPath, picName);
				FileInfo cfileInfo= FileUtils2.createFileInfo(picFile.getAbsolutePath(), currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (cfileInfo == null) {
					showToast(R.string.file_damaged);
					break;
				}
				// Uses the same rename flow as picked files, but with LeaveFileUploadListener2
				// instead of LeaveFileUploadListener3.
				new RenameFileDialog(this, cfileInfo, picName,
						picFile.getAbsolutePath(), false, new LeaveFileUploadListener2(this)).show();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
