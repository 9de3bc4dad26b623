/*
 * Shows one spare-parts approval request and lets the user reply, @-mention people, withdraw the
 * request and attach files to it. In onCreate, initView reads the intent extras and hides the
 * page. Then initData and requestUser post to the "declare/query" endpoints, each with a callback
 * built on this activity. bindView fills every view from attachmentDto, so that field must be set
 * before bindView or any click handler runs. The state shared across these steps is attachmentDto,
 * fileData (also held by fileAdapter), userList, and the picName/savePicPath pair used for camera
 * photos.
 */
package com.norlaro.maintain.approval.activity;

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
import com.norlaro.maintain.approval.adapter.AttachmentDetailAdapter;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.AttachmentDto;
import com.norlaro.maintain.approval.info.FlowCCUser;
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

/**
 * The xUtils ContentView annotation names the layout, and the ViewInject fields below are bound to
 * views in that layout by their ids.
 */
@ContentView(R.layout.acty_mysparecollar)
public class MySpareCollarActy extends BaseActivity {

	@ViewInject(R.id.head_image)
	private ImageView headImage;

	@ViewInject(R.id.subject_name)
	private TextView nameTV;

	@ViewInject(R.id.type_image)
	private ImageView typeImage;

	@ViewInject(R.id.title)
	private TextView titleTV;

	@ViewInject(R.id.time)
	private TextView timeTV;

	@ViewInject(R.id.own_project)
	private TextView projectTV;

	@ViewInject(R.id.device)
	private TextView deviceTV;

	@ViewInject(R.id.purpose)
	private TextView purposeTV;

	@ViewInject(R.id.repairs_reason)
	private TextView reasonTV;

	@ViewInject(R.id.expected_delivery)
	private TextView expectedTimeTV;

	@ViewInject(R.id.copy_range)
	private TextView copyLV;

	@ViewInject(R.id.repairs_datail_list)
	private ListView repairsListView;

	@ViewInject(R.id.result_list)
	private ListView resultList;

	@ViewInject(R.id.reply)
	private RelativeLayout replyLV;

	@ViewInject(R.id.bottom_file)
	private RelativeLayout fileLV;

	@ViewInject(R.id.at)
	private RelativeLayout atLV;

	/**
	 * Shown only when bindView finds status code 3, and then filled with the completion time.
	 */
	@ViewInject(R.id.annul_time)
	private TextView mAnnulTime;

	@ViewInject(R.id.withdraw_decaler)
	private RelativeLayout withdrawLV;

	@ViewInject(R.id.file_list_line)
	private View fileListLine;

	@ViewInject(R.id.file_list)
	ListView fileList;

	@ViewInject(R.id.middle)
	private ScrollView middleLV;

	@ViewInject(R.id.bottom)
	private LinearLayout bottomLV;

	/**
	 * The app's "img" directory, created in initView if it does not exist; together with picName
	 * it locates the camera photo read back for request code 9.
	 */
	String savePicPath;
	/**
	 * Kept in onSaveInstanceState and restored in onCreate, so the photo name survives the
	 * activity being recreated while another app is in front.
	 */
	String picName;

	/**
	 * Flow id from the intent, sent as "flowId" by initData, onRightClick and requestUser.
	 */
	private String id;
	private String type;
	/**
	 * Separate from type: a numeric string whose value 2 hides the upload and withdraw panels in
	 * initView.
	 */
	private String TYPE;
	/**
	 * Query result; it is null until loaded, yet bindView, bindFile and the click handlers all
	 * dereference it.
	 */
	AttachmentDto attachmentDto;
	FileListAdapter fileAdapter;
	/**
	 * Set only for status 3; the reply screen is then opened with a "TYPE" extra.
	 */
	private boolean isWithDraw;
	/**
	 * Backing list of fileAdapter, rebuilt in place by getFileList so the adapter keeps the same
	 * reference.
	 */
	List<FileInfo> fileData = new ArrayList<FileInfo>();
	/**
	 * Passed to the comment screen as a Serializable extra when the user picks @.
	 */
	List<UserInfo> userList = new ArrayList<UserInfo>();

	@OnClick({ R.id.withdraw_decaler, R.id.reply, R.id.at, R.id.bottom_file, R.id.file })
	private void onclick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.reply:
			intent = new Intent(MySpareCollarActy.this, UpkeepComment.class);
			intent.putExtra("isApproval", true);
			// The flow id is sent as a string, matching the "id" extra of the @ case.
			intent.putExtra("chatSessionId", attachmentDto.getAttachmentEntity().getChatSessionId());
			intent.putExtra("id", String.valueOf(attachmentDto.getAttachmentEntity().getFlowId()));
			if (isWithDraw)
				intent.putExtra("TYPE", "TYPE");
			startActivity(intent);
			break;
		case R.id.at:
			Intent intent2 = new Intent(MySpareCollarActy.this, UpkeepComment.class);
			intent2.putExtra("chatSessionId", attachmentDto.getAttachmentEntity().getChatSessionId());
			intent2.putExtra("id", String.valueOf(attachmentDto.getAttachmentEntity().getFlowId()));
			intent2.putExtra("data", (Serializable) userList);
			intent2.putExtra("isApproval", true);

			// startActivities puts the last intent on top, so the choose-at screen appears first
			// and Back leads to the comment screen that carries userList.
			Intent intent1 = new Intent(MySpareCollarActy.this, UpkeepChooseAt.class);
			intent1.putExtra("id", String.valueOf(attachmentDto.getAttachmentEntity().getFlowId()));
			intent1.putExtra("isApproval", true);
			startActivities(new Intent[] { intent2, intent1 });
			break;
		case R.id.withdraw_decaler:
			final TipDialog tipDialog = new TipDialog(MySpareCollarActy.this);
			// The withdraw prompt is built by formatting sure_to_withdraw with the backup label.
			tipDialog.setContentText(String.format(getResources().getString(R.string.sure_to_withdraw), getResources().getString(R.string.backup)));
			tipDialog.setOkButton(R.string.confirm, new SpareWithdrawClickListener(MySpareCollarActy.this, tipDialog));
			tipDialog.setNoButton(R.string.cancel, new SpareCancelClickListener(MySpareCollarActy.this, tipDialog));
			tipDialog.show();
			break;
		case R.id.bottom_file:
			final UploadFileDialog uploadDialog = new UploadFileDialog(MySpareCollarActy.this);
			uploadDialog.show();
			// The album, camera and file-picker listeners each receive the dialog so they can act
			// on it.
			uploadDialog.setPictureClickListener(new OpenAlbumListener(MySpareCollarActy.this, uploadDialog));
			uploadDialog.setTakePhotoClickListener(new SpareCameraClickListener(MySpareCollarActy.this, uploadDialog));
			uploadDialog.setPhotoClickListener(new OpenFileListener(MySpareCollarActy.this, uploadDialog));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled; a cancelled pick or photo goes straight to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 8 carries a content Uri in data that is resolved to a file path, while code 9
			// ignores data and reads the photo at savePicPath/picName. Upload time uses the
			// 16-character minute format.
			case 8:
				String srcPath = FileUtils2.getPath(MySpareCollarActy.this, data.getData());
				FileInfo fileInfo = FileUtils2.createFileInfo(srcPath, currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				// createFileInfo returning null is reported as a damaged file, and nothing is
				// uploaded.
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
				} else {
					// The rename dialog runs before the upload. A picked file goes through
					// SpareAttachmentUploadListener, and a camera photo through
					// SpareFileUploadListener.
					RenameFileDialog renameFileDialog = new RenameFileDialog(MySpareCollarActy.this,
							fileInfo, picName, srcPath, false, new SpareAttachmentUploadListener(MySpareCollarActy.this));
					renameFileDialog.show();
				}
				break;
			case 9:
				File f = new File(savePicPath, picName);
				fileInfo = FileUtils2.createFileInfo(f.getAbsolutePath(), currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
				} else {
					RenameFileDialog renameFileDialog = new RenameFileDialog(MySpareCollarActy.this,
							fileInfo, picName, f.getAbsolutePath(), false, new SpareFileUploadListener(MySpareCollarActy.this));
					renameFileDialog.show();
				}
				break;
			default:
				break;
			}
		}

		// Super runs for every request and result code, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only picName is saved, because savePicPath is rebuilt by initView each time.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		// initView must run first because it sets id and type, which initData and requestUser
		// send.
		initView();
		initData();
		requestUser();
	}

	@Override
	protected void onRightClick(View v) {
		// The right menu is made visible only for status 3, with a resend icon. It re-posts the
		// same declare/query parameters as initData, but handles the reply in
		// SpareRepairsOpenCallback.
		SimpleApiClient apiClient = new SimpleApiClient(new SpareRepairsOpenCallback(this));
		Map<String, Object> params = new HashMap<>();
		params.put("flowId", id);
		params.put("type", type);
		params.put("listType", "0");
		apiClient.setDialogFromContext(this);
		apiClient.post("declare/query", params);
		super.onRightClick(v);
	}

	/**
	 * Links an already uploaded file to this flow by posting flowId and uploadFileId to
	 * declare/singleUploadFile; the reply goes to SpareEmptyCallback.
	 */
	final void bindFile(String uploadFileId, String fileName) {
		SimpleApiClient apiClient = new SimpleApiClient(new SpareEmptyCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", attachmentDto.getAttachmentEntity().getFlowId());
		params.put("uploadFileId", uploadFileId);
		apiClient.post("declare/singleUploadFile", params);
	}

	/**
	 * Reveals the middle and bottom sections that initView hid while loading.
	 */
	final void bindView() {
		middleLV.setVisibility(View.VISIBLE);
		bottomLV.setVisibility(View.VISIBLE);
		// The creator's name falls back to the nickname when it is empty.
		if (!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getCreatorName())) {
			nameTV.setText(attachmentDto.getAttachmentEntity().getCreatorName());
		} else {
			nameTV.setText(attachmentDto.getAttachmentEntity().getCreatorNickName());
		}

		if (!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getCreatorheadPic())) {
			// The head picture path is relative and is appended to ServerConfig.baseUrl before
			// loading.
			getBitmapUtils().display(headImage, new StringBuffer().append(ServerConfig.baseUrl).append(attachmentDto.getAttachmentEntity().getCreatorheadPic()).toString());
		}
		titleTV.setText(attachmentDto.getAttachmentEntity().getTitle());
		// substring(0, 16) keeps the "yyyy-MM-dd HH:mm" part, so createTime must have at least 16
		// characters.
		timeTV.setText(attachmentDto.getAttachmentEntity().getCreateTime().substring(0, 16));
		if (!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getProjectName())) {
			projectTV.setText(attachmentDto.getAttachmentEntity().getProjectName());
		}

		if (!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getDevicesName())) {
			deviceTV.setText(attachmentDto.getAttachmentEntity().getDevicesName());
		}

		if (!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getPurpose())) {
			purposeTV.setText(attachmentDto.getAttachmentEntity().getPurpose());
		}

		if (!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getInstruction())) {
			reasonTV.setText(attachmentDto.getAttachmentEntity().getInstruction());
		}

		if (!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getPayTime())) {
			expectedTimeTV.setText(attachmentDto.getAttachmentEntity().getPayTime());
		}

		// Codes 1 and 2 hide upload and withdraw. Code 3 additionally hides @, shows the resend
		// menu and the withdrawal time, and sets isWithDraw. Code 0 only sets the icon, and other
		// codes change nothing.
		if (attachmentDto.getAttachmentEntity().getParentStatus() != null) {
			switch (attachmentDto.getAttachmentEntity().getParentStatus().getCode()) {
			case 0:
				typeImage.setImageResource(R.drawable.approval_detail_underway);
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
				if(attachmentDto.getAttachmentEntity().getCompleteTime()!=null){
					// Like createTime, completeTime is cut to minutes and wrapped in brackets with
					// a withdrawn suffix.
					mAnnulTime.setText("("+attachmentDto.getAttachmentEntity().getCompleteTime().substring(0, 16)+"撤回)");
				}
				isWithDraw = true;
				break;
			}
		}

		if (attachmentDto.getAttachmentDetailList() != null && attachmentDto.getAttachmentDetailList().size() > 0) {
			AttachmentDetailAdapter detailAdapter = new AttachmentDetailAdapter(this, attachmentDto.getAttachmentDetailList());
			repairsListView.setAdapter(detailAdapter);
		}

		if (attachmentDto.getStepList() != null && attachmentDto.getStepList().size() > 0) {
			// isAgree becomes true if any step has a status code above 0; for example, codes 0, 0,
			// 1 give true, and all zeros give false.
			boolean isAgree = false;
			List<WorkFlowStep> list = attachmentDto.getStepList();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getStatusEnum().getCode() > 0) {
					isAgree = true;
				}
			}
			WorkFlowStepAdapter stepAdapter = new WorkFlowStepAdapter(this, list, isAgree);
			resultList.setAdapter(stepAdapter);
		}

		if (attachmentDto.getUploadFileList() != null && attachmentDto.getUploadFileList().size() > 0) {
			getFileList(attachmentDto.getUploadFileList());
		}

		if (attachmentDto.getAttachmentEntity().getFlowCCUserList() != null && attachmentDto.getAttachmentEntity().getFlowCCUserList().size() > 0) {
			StringBuffer sb = new StringBuffer();
			List<FlowCCUser> list = attachmentDto.getAttachmentEntity().getFlowCCUserList();
			for (FlowCCUser flowCCUser : list) {
				sb.append(flowCCUser.getUserName());
				sb.append("、");
			}
			// Each name is followed by "、", so the last separator is removed: "A", "B" gives
			// "A、B、" and then "A、B". The size check above guarantees at least one character.
			sb.deleteCharAt(sb.length() - 1);
			copyLV.setText(sb.toString());
		}
	}

	/**
	 * Converts server file records into FileInfo rows for fileAdapter, skipping null entries. The
	 * divider line appears once any non-null entry exists, and an all-null list leaves fileData
	 * empty.
	 */
	private void getFileList(List<UploadFileInfo> list) {
		fileData.clear();
		for (UploadFileInfo bean : list) {
			if (bean == null)
				continue;
			fileListLine.setVisibility(View.VISIBLE);
			FileInfo info = new FileInfo();
			if (!TextUtil.isEmpty(String.valueOf(bean.getId())))
				info.setId(String.valueOf(bean.getId()));
			if (!TextUtil.isEmpty(bean.getUuid()))
				info.setUuid(bean.getUuid());
			if (!TextUtil.isEmpty(bean.getFilename())) {
				info.setFilename(bean.getFilename());
				int type = FileUtils2.getFileType(bean.getFilename());
				info.setFiletype(type);
			}
			if (!TextUtil.isEmpty(bean.getExtname()))
				info.setExtname(bean.getExtname());
			if (bean.getFilesize() != null)
				info.setFilesize(FileUtils2.formatFileSize(bean.getFilesize().longValue()));
			if (!TextUtil.isEmpty(bean.getUploadtime()))
				info.setUploadtime(bean.getUploadtime());
			if (!TextUtil.isEmpty(String.valueOf(bean.getDownloadcounter())))
				info.setDownloadcounter(String.valueOf(bean.getDownloadcounter()));
			if (!TextUtil.isEmpty(String.valueOf(bean.getShareflag())))
				info.setShareflag(bean.getShareflag());
			if (!TextUtil.isEmpty(bean.getDocumentid()))
				info.setDocumentid(bean.getDocumentid());
			if (!TextUtil.isEmpty(bean.getStorageinfo()))
				info.setStorageinfo(bean.getStorageinfo());
			// The uploader falls back to the nickname when it is empty.
			if (!TextUtil.isEmpty(bean.getUploader())) {
				info.setUploadUserid(bean.getUploader());
			} else {
				info.setUploadUserid(bean.getUploaderNick());
			}
			// Every row gets the same fixed type and belongType values.
			info.setType(1);
			info.setBelongType(17);
			// The source label is source_approval formatted with this request's title.
			info.setSource(String.format(getResources().getString(R.string.source_approval), attachmentDto.getAttachmentEntity().getTitle()));
			fileData.add(info);
		}
		// Must run after the rebuild so the list view redraws from the changed fileData.
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * setDialogFromContext ties a loading dialog to this activity. listType "0" is the same value
	 * that onRightClick sends.
	 */
	final void initData() {
		SimpleApiClient apiClient = new SimpleApiClient(new SpareDetailCallback(this));
		Map<String, Object> params = new HashMap<>();
		params.put("flowId", id);
		params.put("type", type);
		params.put("listType", "0");
		apiClient.setDialogFromContext(this);
		apiClient.post("declare/query", params);
	}

	private void initView() {
		setCRTitle(R.string.backup);
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
			type = getIntent().getStringExtra("type");
			TYPE = getIntent().getStringExtra("TYPE");
			// TYPE must be a numeric string here, because Integer.valueOf parses it.
			if (Integer.valueOf(TYPE) == 2) {
				fileLV.setVisibility(View.GONE);
				withdrawLV.setVisibility(View.GONE);
			}
		}

		// Invisible rather than gone, so the layout keeps its space until bindView shows the
		// content.
		middleLV.setVisibility(View.INVISIBLE);
		bottomLV.setVisibility(View.INVISIBLE);

		fileAdapter = new FileListAdapter(MySpareCollarActy.this, fileData, fileList);
		fileList.setAdapter(fileAdapter);
		// Created up front so a camera photo can be written into this directory.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File file = new File(savePicPath);
		if (!file.exists())
			file.mkdirs();

		// The lists inside the ScrollView are made non-focusable so they do not take focus and
		// move the scroll position.
		repairsListView.setFocusable(false);
		fileList.setFocusable(false);
		resultList.setFocusable(false);
	}

	/**
	 * Posts the flow id to declare/query/at, and the reply is handled by SpareUserListCallback.
	 */
	private void requestUser() {
		SimpleApiClient apiClient = new SimpleApiClient(new SpareUserListCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", id);
		apiClient.post("declare/query/at", params);
	}

	/**
	 * Sets downStatus to 1 on the row and posts its local file as the "file" part to upload/file.
	 * The returned handle is stored on info, and SpareFileDownloadCallback receives the same info
	 * object.
	 */
	final void uploadFile(FileInfo info) {
		fileListLine.setVisibility(View.VISIBLE);
		info.downStatus = 1;
		ApiClient apiClient = new ApiClient(new SpareFileDownloadCallback(this, info));
		Map<String, Object> params = new HashMap<>();
		params.put("file", new File(info.filePath));
		info.handler = apiClient.post("upload/file", params);
	}

}
