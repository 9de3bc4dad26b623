/*
 * Shows one reimbursement approval flow: creator, title, time, status, amount, detail lines,
 * approval steps, attachments and CC users, with actions to withdraw, reply, mention users and
 * attach files. onCreate restores picName, then initView reads the flow id, type and TYPE extras
 * and hides the content; after that it posts declare/query for the detail and declare/query/at for
 * the users who can be mentioned. bindView, getFileList, bindFile and the reply and at click cases
 * all read reimburseDto, so it must be set before any of them runs. A file is attached in this
 * order: a picker or the camera returns to onActivityResult, a RenameFileDialog opens, uploadFile
 * posts upload/file, and bindFile links the returned upload id to the flow. The right title button
 * sends the same detail query again, this time handled by ExpenEditCallback.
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
import com.norlaro.maintain.approval.adapter.ReimburseDetailAdapter;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.ReimburseDto;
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
 * 费用审批信息界面
 */
@ContentView(R.layout.acty_myexpendel)
public class MyExpenDelActy extends BaseActivity {
	@ViewInject(R.id.head_image)
	private ImageView headImage;
	@ViewInject(R.id.subject_name)
	private TextView nameTV;
	@ViewInject(R.id.title)
	private TextView titleTV;
	@ViewInject(R.id.time)
	private TextView timeTV;
	@ViewInject(R.id.type_image)
	private ImageView typeImage;
	@ViewInject(R.id.total_money)
	private TextView totalMoneyTV;
	@ViewInject(R.id.reply)
	private RelativeLayout replyLV;
	@ViewInject(R.id.withdraw_decaler)
	private RelativeLayout withdrawLV;
	@ViewInject(R.id.middle)
	private ScrollView middleLV;
	@ViewInject(R.id.bottom)
	private LinearLayout bottomLV;
	@ViewInject(R.id.reimburse_datail_list)
	private ListView reimburseListView;
	@ViewInject(R.id.result_list)
	private ListView resultList;
	@ViewInject(R.id.at)
	private RelativeLayout atLV;
	@ViewInject(R.id.bottom_file)
	private RelativeLayout fileLV;
	@ViewInject(R.id.copy_range)
	private TextView copyLV;
	@ViewInject(R.id.file_list)
	ListView fileList;
	@ViewInject(R.id.file_list_line)
	private View fileListLine;
	@ViewInject(R.id.annul_time)
	private TextView mAnnulTime;
	
	/**
	 * Directory for photos taken from the camera, created in initView if it is missing.
	 */
	String savePicPath;
	/**
	 * File name of the pending camera photo; it is saved in onSaveInstanceState because result
	 * code 9 rebuilds the photo's path from it after the activity is recreated.
	 */
	String picName;
	FileListAdapter fileAdapter;
	List<FileInfo> fileData = new ArrayList<FileInfo>();
	ReimburseDto reimburseDto;
	private String id;
	private String type;
	/**
	 * Read as an integer in initView; a value of 2 hides the attach-file and withdraw rows.
	 */
	private String TYPE;
	/**
	 * Set when bindView sees status code 3; the reply case then adds a TYPE extra for the comment
	 * screen.
	 */
	private boolean isWithDraw;
	/**
	 * Sent as a Serializable extra to the comment screen when the user starts an @ mention.
	 */
	List<UserInfo> userList = new ArrayList<UserInfo>();

	// 关联上传的附件
	final void bindFile(String uploadFileId, String name) {
		// Sends the flow id and the upload id from the upload response; the result goes to
		// ExpenEmptyCallback.
		SimpleApiClient client = new SimpleApiClient(new ExpenEmptyCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", reimburseDto.getReimburseEntity().getFlowId());
		params.put("uploadFileId", uploadFileId);
		client.post("declare/singleUploadFile", params);
	}

	final void bindView() {
		// Shows the content that initView made invisible, once detail data is available.
		middleLV.setVisibility(View.VISIBLE);
		bottomLV.setVisibility(View.VISIBLE);
		if (!TextUtil.isEmpty(reimburseDto.getReimburseEntity().getCreatorheadPic())) {
			getBitmapUtils().display(headImage, new StringBuffer().append(ServerConfig.baseUrl).append(reimburseDto.getReimburseEntity().getCreatorheadPic()).toString());
		}
		if (!TextUtil.isEmpty(reimburseDto.getReimburseEntity().getCreatorName())) {
			nameTV.setText(reimburseDto.getReimburseEntity().getCreatorName());
		} else {
			nameTV.setText(reimburseDto.getReimburseEntity().getCreatorNickName());
		}
		titleTV.setText(reimburseDto.getReimburseEntity().getTitle());
		// Keeps the first 16 characters, for example "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd
		// HH:mm"; the time string must be at least 16 characters long.
		timeTV.setText(reimburseDto.getReimburseEntity().getCreateTime().substring(0, 16));
		if (reimburseDto.getReimburseEntity().getParentStatus() != null) {
			// By the drawables, 0 is underway, 1 agreed, 2 refused and 3 withdrawn; finished and
			// withdrawn flows hide the attach and withdraw rows.
			switch (reimburseDto.getReimburseEntity().getParentStatus().getCode()) {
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
				// Only a withdrawn flow shows the resend button, which triggers onRightClick.
				rightMenu.setVisibility(View.VISIBLE);
				rightMenu.setImageResource(R.drawable.approval_resend);
				typeImage.setImageResource(R.drawable.approval_detail_reback);
				fileLV.setVisibility(View.GONE);
				withdrawLV.setVisibility(View.GONE);
				atLV.setVisibility(View.GONE);
				mAnnulTime.setVisibility(View.VISIBLE);
				if (reimburseDto.getReimburseEntity().getCompleteTime() != null) {
					mAnnulTime.setText("(" + reimburseDto.getReimburseEntity().getCompleteTime().substring(0, 16) + "撤回)");
				}
				isWithDraw = true;
				break;
			default:
				break;
			}
		}
		if (reimburseDto.getReimburseEntity().getAmount() != null) {
			// The amount is scaled to two decimal places before it is inserted into the
			// total_money format string.
			totalMoneyTV.setText(String.format(getResources().getString(R.string.total_money), reimburseDto.getReimburseEntity().getAmount().setScale(2)));
		}
		if (reimburseDto.getReimburseDetailList() != null && reimburseDto.getReimburseDetailList().size() > 0) {
			ReimburseDetailAdapter adapter = new ReimburseDetailAdapter(this, reimburseDto.getReimburseDetailList());
			reimburseListView.setAdapter(adapter);
		}
		if (reimburseDto.getStepList() != null && reimburseDto.getStepList().size() > 0) {
			List<WorkFlowStep> steplist = reimburseDto.getStepList();
			// result becomes true if any step has a status code above 0, meaning at least one step
			// has been acted on, and it is passed to the step adapter.
			boolean result = false;
			for (int i = 0; i < steplist.size(); i++) {
				if (steplist.get(i).getStatusEnum().getCode() > 0) {
					result = true;
				}
			}
			WorkFlowStepAdapter workadapter = new WorkFlowStepAdapter(this, steplist, result);
			resultList.setAdapter(workadapter);
		}
		if (reimburseDto.getUploadFileList() != null && reimburseDto.getUploadFileList().size() > 0) {
			getFileList(reimburseDto.getUploadFileList());
		}
		if (reimburseDto.getReimburseEntity().getFlowCCUserList() != null && reimburseDto.getReimburseEntity().getFlowCCUserList().size() > 0) {
			StringBuffer sb = new StringBuffer();
			List<FlowCCUser> flowCCUserList = reimburseDto.getReimburseEntity().getFlowCCUserList();
			for (FlowCCUser user : flowCCUserList) {
				sb.append(user.getUserName());
				sb.append("、");
			}
			// Removes the trailing separator; users A and B give "A、B、", which becomes "A、B". The
			// size check above guarantees at least one character to delete.
			sb.deleteCharAt(sb.length() - 1);
			copyLV.setText(sb.toString());
		}

	}

	/**
	 * Rebuilds fileData from the server attachment list, skipping null entries; clearing it first
	 * stops repeated calls from duplicating rows.
	 */
	private void getFileList(List<UploadFileInfo> uploadFileList) {
		fileData.clear();
		for (UploadFileInfo uploadFileInfo : uploadFileList) {
			if (uploadFileInfo != null) {
				// The separator line is shown only when at least one non-null attachment exists.
				fileListLine.setVisibility(View.VISIBLE);
				FileInfo fileInfo = new FileInfo();
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getId()))) {
					fileInfo.setId(String.valueOf(uploadFileInfo.getId()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getUuid())) {
					fileInfo.setUuid(uploadFileInfo.getUuid());
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getFilename())) {
					fileInfo.setFilename(uploadFileInfo.getFilename());
					fileInfo.setFiletype(FileUtils2.getFileType(uploadFileInfo.getFilename()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getExtname())) {
					fileInfo.setExtname(uploadFileInfo.getExtname());
				}
				if (uploadFileInfo.getFilesize() != null) {
					fileInfo.setFilesize(FileUtils2.formatFileSize(uploadFileInfo.getFilesize()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getUploadtime())) {
					fileInfo.setUploadtime(uploadFileInfo.getUploadtime());
				}
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getDownloadcounter()))) {
					fileInfo.setDownloadcounter(String.valueOf(uploadFileInfo.getDownloadcounter()));
				}
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getShareflag()))) {
					fileInfo.setShareflag(uploadFileInfo.getShareflag());
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getDocumentid())) {
					fileInfo.setDocumentid(uploadFileInfo.getDocumentid());
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getStorageinfo())) {
					fileInfo.setStorageinfo(uploadFileInfo.getStorageinfo());
				}
				// Falls back to the uploader's nickname when the uploader field is empty.
				if (!TextUtil.isEmpty(uploadFileInfo.getUploader())) {
					fileInfo.setUploadUserid(uploadFileInfo.getUploader());
				} else {
					fileInfo.setUploadUserid(uploadFileInfo.getUploaderNick());
				}
				fileInfo.setType(1);
				fileInfo.setBelongType(17);
				// Every attachment records the flow title as its source through the
				// source_approval format string.
				fileInfo.setSource(String.format(getResources().getString(R.string.source_approval), reimburseDto.getReimburseEntity().getTitle()));
				fileData.add(fileInfo);
			}
		}
		// The adapter holds fileData itself, so it only needs to be notified once the list is
		// rebuilt.
		fileAdapter.notifyDataSetChanged();
	}

	final void initData() {
		SimpleApiClient client = new SimpleApiClient(new ExpenDetailCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", id);
		params.put("type", type);
		// Uses the same parameters as onRightClick; only the callback differs.
		params.put("listType", "0");
		client.setDialogFromContext(this);
		client.post("declare/query", params);
	}

	private void initView() {
		setCRTitle(R.string.reimburse);
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
			type = getIntent().getStringExtra("type");
			TYPE = getIntent().getStringExtra("TYPE");
			// TYPE must be a numeric string, because Integer.valueOf throws on null or non-numeric
			// text.
			if (Integer.valueOf(TYPE) == 2) {
				fileLV.setVisibility(View.GONE);
				withdrawLV.setVisibility(View.GONE);
			}
		}
		// Hidden until bindView fills in the data and shows it.
		middleLV.setVisibility(View.INVISIBLE);
		bottomLV.setVisibility(View.INVISIBLE);
		fileAdapter = new FileListAdapter(this, fileData, fileList);
		fileList.setAdapter(fileAdapter);
		// Creates the image directory here so a camera photo can be written to it later.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File fileDir = new File(savePicPath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
	}

	// 撤回、回复、@、上传附件
	@OnClick({R.id.withdraw_decaler, R.id.reply, R.id.at, R.id.bottom_file, R.id.file})
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_decaler:
			final TipDialog withdrawDialog = new TipDialog(this);
			withdrawDialog.setContentText(String.format(getResources().getString(R.string.sure_to_withdraw), getResources().getString(R.string.reimburse)));
			// The dialog is passed to both button listeners so each one can dismiss it.
			withdrawDialog.setOkButton(R.string.confirm, new ExpenWithdrawClickListener(this, withdrawDialog));
			withdrawDialog.setNoButton(R.string.cancel, new ExpenDismissClickListener(this, withdrawDialog));
			withdrawDialog.show();
			break;
		case R.id.reply:
			Intent topicIntent = new Intent(this, UpkeepComment.class);
			topicIntent.putExtra("isApproval", true);
			topicIntent.putExtra("chatSessionId", reimburseDto.getReimburseEntity().getChatSessionId());
			topicIntent.putExtra("id", String.valueOf(reimburseDto.getReimburseEntity().getFlowId()));
			// For a withdrawn flow, the comment screen receives an extra TYPE marker.
			if (isWithDraw) {
				topicIntent.putExtra("TYPE", "TYPE");
			}
			startActivity(topicIntent);
			break;
		case R.id.at:
			Intent i2 = new Intent(this, UpkeepComment.class);
			i2.putExtra("chatSessionId", reimburseDto.getReimburseEntity().getChatSessionId());
			i2.putExtra("id", String.valueOf(reimburseDto.getReimburseEntity().getFlowId()));
			i2.putExtra("data", (Serializable) userList);
			i2.putExtra("isApproval", true);
			Intent i3 = new Intent(this, UpkeepChooseAt.class);
			i3.putExtra("id", String.valueOf(reimburseDto.getReimburseEntity().getFlowId()));
			i3.putExtra("isApproval", true);
			// startActivities puts i3 on top of i2, so the mention chooser opens first and the
			// comment screen is underneath it.
			startActivities(new Intent[] { i2, i3 });
			break;
		case R.id.bottom_file:
			final UploadFileDialog uploadDialog = new UploadFileDialog(this);
			uploadDialog.show();
			// The listeners are attached after show(), and each one receives the dialog so it can
			// close it.
			uploadDialog.setPictureClickListener(new OpenAlbumListener(this, uploadDialog));
			uploadDialog.setTakePhotoClickListener(new ExpenCameraClickListener(this, uploadDialog));
			uploadDialog.setPhotoClickListener(new OpenFileListener(this, uploadDialog));
			break;
		default:
			break;
		}
	}

	private void requestUser() {
		SimpleApiClient client = new SimpleApiClient(new ExpenUserListCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", id);
		client.post("declare/query/at", params);
	}

	// 上传文件
	final void uploadFile(FileInfo fileInfo) {
		fileListLine.setVisibility(View.VISIBLE);
		// Marks the file as uploading before the request; the returned handler is stored on the
		// FileInfo, and the response goes to ExpenFileDownloadCallback.
		fileInfo.downStatus = 1;
		ApiClient client = new ApiClient(new ExpenFileDownloadCallback(this, fileInfo));
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("file", new File(fileInfo.filePath));
		fileInfo.handler = client.post("upload/file", mapParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results skip all handling, but super is still called below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 8 is a file chosen from a content URI and code 9 is a camera photo at
			// savePicPath/picName; they must match the request codes used to start those pickers.
			case 8:
				String filePath = FileUtils2.getFilePathFromUri(this, data.getData());
				FileInfo info = FileUtils2.createFileInfo(filePath, currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				// createFileInfo returns null for a file it cannot read, which shows the
				// damaged-file toast.
				if (info == null) {
					showToast(R.string.file_damaged);
				} else {
					// 开启重新给文件命名的dialog,并传入是否为图片的判断
					RenameFileDialog rfdialog = new RenameFileDialog(this, info, picName, filePath, false, new ExpenAttachUploadListener(this));
					rfdialog.show();
				}
				break;
			case 9:
				File picFile = new File(savePicPath, picName);
				FileInfo infoTakePhoto = FileUtils2.createFileInfo(picFile.getAbsolutePath(), currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (infoTakePhoto == null) {
					showToast(R.string.file_damaged);
				} else {
					// 开启重新给文件命名的dialog,并传入是否为图片的判断
					RenameFileDialog rfdialogTakePhoto = new RenameFileDialog(this, infoTakePhoto, picName, picFile.getAbsolutePath(), false, new ExpenFileUploadListener(this));
					rfdialogTakePhoto.show();
				}
				break;
			default:
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// picName is restored before anything else so a camera result arriving after recreation
		// can still find the photo.
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initData();
		requestUser();
	}

	@Override
	protected void onRightClick(View view) {
		// Sends the same declare/query as initData, but ExpenEditCallback handles the response for
		// the resend action.
		SimpleApiClient client = new SimpleApiClient(new ExpenEditCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", id);
		params.put("type", type);
		params.put("listType", "0");
		client.setDialogFromContext(this);
		client.post("declare/query", params);
		super.onRightClick(view);
	}
}
