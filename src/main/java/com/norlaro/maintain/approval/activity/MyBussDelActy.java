/*
 * Shows the detail screen for one business-trip approval flow. onCreate reads the flow id and type
 * from the Intent, then sends two requests: "declare/query" for the flow itself and
 * "declare/query/at" for the users who can be @-mentioned. bindView fills the header, status
 * badge, trip legs, approval steps, attachments and CC list from businessInfo, so businessInfo
 * must be set before bindView runs. The bottom bar covers withdrawing, replying, @-mentioning and
 * attaching files. A picked or photographed file goes through onActivityResult into a rename
 * dialog, and uploadFile and bindFile then upload it and link it to the flow.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.norlaro.maintain.approval.adapter.TripDetailAdapter;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.TripInfo;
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
 * 出差申请详情界面
 */
@ContentView(R.layout.acty_mybussdel)
public class MyBussDelActy extends BaseActivity {

	/**
	 * Raw "TYPE" Intent extra; the value "2" hides the attach and withdraw buttons in initView.
	 */
	private String TYPE;
	
    @ViewInject(R.id.total_days)
	private TextView totlaDaysTV;
	
	@ViewInject(R.id.head_image)
	private ImageView headImage;
	
	@ViewInject(R.id.middle)
	private ScrollView middleLV;
	
	@ViewInject(R.id.bottom)
	private LinearLayout bottomLV;
	
	@ViewInject(R.id.subject_name)
	private TextView nameTV;
	
	@ViewInject(R.id.title)
	private TextView titleTV;
	
	@ViewInject(R.id.time)
	private TextView timeTV;
	
	@ViewInject(R.id.type_image)
	private ImageView typeImage;
	
	@ViewInject(R.id.result_list)
	private ListView resultList;
	
	@ViewInject(R.id.at)
	private RelativeLayout atLV;
	
	@ViewInject(R.id.bottom_file)
	private RelativeLayout fileLV;
	
	@ViewInject(R.id.reply)
	private RelativeLayout replyLV;
	
	@ViewInject(R.id.copy_range)
	private TextView copyLV;
	
	@ViewInject(R.id.stroke_datail_list)
	private ListView strokeListView;
	
	@ViewInject(R.id.annul_time)
	private  TextView mAnnulTime;
	
	@ViewInject(R.id.withdraw_decaler)
	private RelativeLayout withdrawLV;
	
	/**
	 * Set to true only when the status code is 3 (withdrawn); the reply button then passes an
	 * extra "TYPE" to the comment screen.
	 */
	private boolean isWithDraw = false;
	
	/**
	 * 传递过来的流程 id 和类型
	 */
	private String id, type;
	
	/**
	 * Parsed flow details; null until a query response has been stored here, and every handler
	 * that reads it assumes it is set.
	 */
	TripInfo businessInfo;
	/**
	 * Directory for camera photos, created in initView if missing; picName is the file name inside
	 * it.
	 */
	String savePicPath;
	String picName;

	/**
	 * Keeps picName across recreation, because the activity can be destroyed while the camera is
	 * in front and onActivityResult needs the name to find the photo.
	 */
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
		// initView must run before the requests, because it creates fileAdapter and reads the id
		// and type that both requests send.
		initView();
		initData();
		requestUser();
		
	}

	private void initView() {
		setCRTitle(R.string.evection);
		if(null != getIntent()) {
			id = getIntent().getStringExtra("id");
			type = getIntent().getStringExtra("type");
			TYPE = getIntent().getStringExtra("TYPE");
			
			// TYPE must be a numeric string here, or Integer.valueOf throws NumberFormatException
			// and the screen fails in onCreate.
			if(Integer.valueOf(TYPE) == 2) {
				fileLV.setVisibility(View.GONE);
				withdrawLV.setVisibility(View.GONE);
			}
		}
		// The content stays invisible until bindView has data to show, so the empty layout never
		// flashes.
		middleLV.setVisibility(View.INVISIBLE);
		bottomLV.setVisibility(View.INVISIBLE);
		
		
		// The adapter is built on the fileData list itself, so getFileList and later uploads
		// refresh it by changing that list and calling notifyDataSetChanged.
		fileAdapter = new FileListAdapter(MyBussDelActy.this, fileData, fileList);
		fileList.setAdapter(fileAdapter);
		
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File f = new File(savePicPath);
		if (!f.exists()) {
			f.mkdirs();
		}
	}
	
	/**
	 * "listType" is always "0" here; setDialogFromContext lets the client show a progress dialog
	 * on this activity while the request runs.
	 */
	final void initData() {
		SimpleApiClient client = new SimpleApiClient(new MyBussLoadCallback(this));
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("flowId", id);
		param.put("type", type);
		param.put("listType", "0");
		client.setDialogFromContext(this);
		client.post("declare/query", param);
	}
	
	/**
	 * 绑定出差申请数据到界面
	 */
	final void bindView() {
		middleLV.setVisibility(View.VISIBLE);
		bottomLV.setVisibility(View.VISIBLE);
		
		// Falls back to the nickname when the creator has no real name.
		if(!TextUtil.isEmpty(businessInfo.getTripEntity().getCreatorName())) {
			nameTV.setText(businessInfo.getTripEntity().getCreatorName());
		}else {
			nameTV.setText(businessInfo.getTripEntity().getCreatorNickName());
		}
		if(!TextUtil.isEmpty(businessInfo.getTripEntity().getCreatorheadPic())){
			getBitmapUtils().display(headImage, ServerConfig.IMAGE_URL 
				+ businessInfo.getTripEntity().getCreatorheadPic());
		}
		titleTV.setText(businessInfo.getTripEntity().getTitle());
		// Keeps the first 16 characters of the timestamp, for example "2019-03-05 14:30:12"
		// becomes "2019-03-05 14:30", so createTime must be at least 16 characters long.
		timeTV.setText(businessInfo.getTripEntity().getCreateTime().substring(0,16));
		if(null != businessInfo.getTripEntity().getParentStatus()) {
			// Status codes 1, 2 and 3 all hide the attach and withdraw buttons; code 0 keeps them,
			// and any other code only leaves the badge unset.
			switch(businessInfo.getTripEntity().getParentStatus().getCode()) {
				case 0://进行中
					typeImage.setImageResource(R.drawable.approval_detail_underway);
					break;
				
				case 1://通过
					typeImage.setImageResource(R.drawable.approval_detail_agree);
					fileLV.setVisibility(View.GONE);
					withdrawLV.setVisibility(View.GONE);
					break;
				case 2://拒绝
					typeImage.setImageResource(R.drawable.approval_detail_refuse);
					fileLV.setVisibility(View.GONE);
					withdrawLV.setVisibility(View.GONE);
					break;
					
				case 3://撤回
					// A withdrawn flow shows the right menu with a resend icon; tapping it reaches
					// onRightClick.
					rightMenu.setVisibility(View.VISIBLE);
					rightMenu.setImageResource(R.drawable.approval_resend);
					typeImage.setImageResource(R.drawable.approval_detail_reback);
					fileLV.setVisibility(View.GONE);
					withdrawLV.setVisibility(View.GONE);
					atLV.setVisibility(View.GONE);
					mAnnulTime.setVisibility(View.VISIBLE);
					if(businessInfo.getTripEntity().getCompleteTime() != null){
						// Shows the withdrawal time in the same 16-character form, for example
						// "(2019-03-05 14:30撤回)"; if completeTime is null the text is left
						// unchanged.
						mAnnulTime.setText("(" + businessInfo.getTripEntity().getCompleteTime().substring(0, 16) + "撤回" + ")");
					}
					isWithDraw= true;
					break;
			}
		}
		if(!TextUtil.isEmpty(businessInfo.getTripEntity().getTotalDays())) {
			totlaDaysTV.setText(String.format(getResources()
					.getString(R.string.approval_total_days), businessInfo.getTripEntity().getTotalDays()));
		}
		if(businessInfo.getTripDetailList() != null && businessInfo.getTripDetailList().size() > 0) {
			TripDetailAdapter adapter  = new TripDetailAdapter(MyBussDelActy.this, businessInfo.getTripDetailList());
			strokeListView.setAdapter(adapter);
		}
		if(businessInfo.getStepList() != null && businessInfo.getStepList().size() > 0) {
			List<WorkFlowStep> tagrtDataList = businessInfo.getStepList();
			// The flag becomes true if any step has a status code above 0; for example codes [0,
			// 1, 0] give true and [0, 0] give false.
			boolean showAutograph = false;
			for(int i = 0; i < tagrtDataList.size(); i++) {
				if(tagrtDataList.get(i).getStatusEnum().getCode() > 0) {
					showAutograph = true;
				}
			}
			WorkFlowStepAdapter wfAdapter = new WorkFlowStepAdapter(MyBussDelActy.this, tagrtDataList,showAutograph);
			resultList.setAdapter(wfAdapter);
		}
		if(businessInfo.getUploadFileList() != null && businessInfo.getUploadFileList().size() > 0) {
			getFileList(businessInfo.getUploadFileList());
		}
		if(businessInfo.getTripEntity().getFlowCCUserList() != null 
				&& businessInfo.getTripEntity().getFlowCCUserList().size() > 0) {
			StringBuffer sb = new StringBuffer();
			for(FlowCCUser user : businessInfo.getTripEntity().getFlowCCUserList()) {
				sb.append(user.getUserName());
				sb.append("、");
			}
			// Drops the separator added after the last name, so "A、B、" becomes "A、B"; the size
			// check above guarantees at least one character to delete.
			sb.deleteCharAt(sb.length() - 1);
			copyLV.setText(sb.toString());
		}
		
	}

	
	List<FileInfo> fileData = new ArrayList<FileInfo>();
	
	@ViewInject(R.id.file_list_line)
	private View fileListLine;
	
	@ViewInject(R.id.file_list)
	ListView fileList;
	
	FileListAdapter fileAdapter;
	
	private void getFileList(List<UploadFileInfo> uploadFileList){
		// Clears the list before refilling it so that a repeated query does not duplicate
		// attachments.
		fileData.clear();
		for (UploadFileInfo uploadFileInfo : uploadFileList) {
			if(uploadFileInfo !=null){
				// The divider is shown only when at least one entry is non-null; null entries are
				// skipped.
				fileListLine.setVisibility(View.VISIBLE);
				FileInfo info = new FileInfo();
				
				if(!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getId()))) {
					info.setId(String.valueOf(uploadFileInfo.getId()));
				}
				
				if(!TextUtil.isEmpty(uploadFileInfo.getUuid())) {
					info.setUuid(uploadFileInfo.getUuid());
				}
				
				if(!TextUtil.isEmpty(uploadFileInfo.getFilename())) {
					info.setFilename(uploadFileInfo.getFilename());
					info.setFiletype(FileUtils2.getFileType(uploadFileInfo.getFilename()));
				}
				
				if(!TextUtil.isEmpty(uploadFileInfo.getExtname())) {
					info.setExtname(uploadFileInfo.getExtname());
				}
				
				if(uploadFileInfo.getFilesize() != null) {
					info.setFilesize(FileUtils2.formatFileSize(uploadFileInfo.getFilesize()));
				}
				
				if(!TextUtil.isEmpty(uploadFileInfo.getUploadtime())) {
					info.setUploadtime(uploadFileInfo.getUploadtime());
				}
				
				if(!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getDownloadcounter()))) {
					info.setDownloadcounter(String.valueOf(uploadFileInfo.getDownloadcounter()));
				}
				
				if(!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getShareflag()))) {
					info.setShareflag(uploadFileInfo.getShareflag());
				}
				
				if(!TextUtil.isEmpty(uploadFileInfo.getDocumentid())) {
					info.setDocumentid(uploadFileInfo.getDocumentid());
				}
				
				if(!TextUtil.isEmpty(uploadFileInfo.getStorageinfo())) {
					info.setStorageinfo(uploadFileInfo.getStorageinfo());
				}
				
				// Uses the uploader name if it is present, otherwise the uploader nickname.
				if(!TextUtil.isEmpty(uploadFileInfo.getUploader())) {
					info.setUploadUserid(uploadFileInfo.getUploader());
				}else {
					info.setUploadUserid(uploadFileInfo.getUploaderNick());
				}
				info.setType(1);
				info.setBelongType(17);
				// The source label is the approval-source string filled in with this trip's title.
				info.setSource(String.format(getResources().getString(R.string.source_approval), businessInfo.getTripEntity().getTitle()));
				fileData.add(info);
			}
		}
		fileAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * No progress dialog is set here, so this lookup runs quietly beside the main query; its
	 * callback receives the response.
	 */
	private void requestUser() {
		SimpleApiClient client = new SimpleApiClient(new MyBussUserLoadCallback(this));
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("flowId", id);
		client.post("declare/query/at", param);
	}
	
	/**
	 * Users who can be @-mentioned; the @ button passes this list to the comment screen.
	 */
	List<UserInfo> userList = new ArrayList<UserInfo>();

	/*
	 * 将已上传的附件关联到流程
	 */
	final void bindFile(String uploadFileId, String uuid) {
		SimpleApiClient apiClient = new SimpleApiClient(new MyBussNoopCallback(
				this));
		Map<String, Object> param = new HashMap<String, Object>();
		// Links an uploaded file to the flow by its flowId taken from the loaded trip, so
		// businessInfo must already be loaded.
		param.put("flowId", businessInfo.getTripEntity().getFlowId());
		param.put("uploadFileId", uploadFileId);
		apiClient.post("declare/singleUploadFile", param);
	}
	
	/*
	 * 增加文件
	 */
	final void uploadFile(final FileInfo info) {
		fileListLine.setVisibility(View.VISIBLE);
		// Marks the file as transferring before the request starts; the handle returned by post is
		// stored on info so the callback and the list can refer to this upload.
		info.downStatus = 1;
		ApiClient apiClient = new ApiClient(new MyBussFileDownloadCallback(this, info));
		Map<String,Object> param=new HashMap<String,Object>();
		File file =new File(info.filePath);
		param.put("file", file);
		info.handler = apiClient.post("upload/file", param);
	}
	@OnClick({R.id.withdraw_decaler,R.id.reply,R.id.at,R.id.bottom_file})
	private void onclick(View view){
		switch (view.getId()) {
		case R.id.withdraw_decaler://撤回
			TipDialog dialog = new TipDialog(MyBussDelActy.this);
			String withdrawTip= String.format(getResources().getString(R.string.sure_to_withdraw),getResources().getString(R.string.evection));
			dialog.setContentText(withdrawTip);
			// Each dialog button gets its own listener object that holds the activity and the
			// dialog.
			dialog.setOkButton(R.string.confirm, new MyBussWithdrawClickListener(MyBussDelActy.this,dialog));
			dialog.setNoButton(R.string.cancel, new MyBussDismissClickListener(MyBussDelActy.this,dialog));
			dialog.show();
			break;
		case R.id.reply://回复
			Intent replyIntent = new Intent(MyBussDelActy.this, UpkeepComment.class);
			replyIntent.putExtra("isApproval", true);
			replyIntent.putExtra("chatSessionId", businessInfo.getTripEntity()
					.getChatSessionId());
			replyIntent.putExtra("id", String.valueOf(businessInfo
					.getTripEntity().getFlowId()));
			// Tells the comment screen that the flow has been withdrawn.
			if(isWithDraw){
				replyIntent.putExtra("TYPE", "TYPE");
			}
			startActivity(replyIntent);
			break;
		case R.id.at://@
			Intent intent = new Intent(MyBussDelActy.this, UpkeepComment.class);
			intent.putExtra("chatSessionId", businessInfo.getTripEntity()
					.getChatSessionId());
			intent.putExtra("id", String.valueOf(businessInfo
					.getTripEntity().getFlowId()));
			intent.putExtra("data", (Serializable) userList);
			intent.putExtra("isApproval", true);
			Intent intent1 = new Intent(this, UpkeepChooseAt.class);
			intent1.putExtra("id", String.valueOf(businessInfo.getTripEntity().getFlowId()));
			intent1.putExtra("isApproval", true);
			// startActivities stacks both screens, with the @-picker on top and the comment screen
			// beneath it, so Back from the picker returns to the comment screen.
			startActivities(new Intent[] { intent, intent1 });
			break;
		case R.id.bottom_file://上传附件
			UploadFileDialog dialog3 = new UploadFileDialog(this);
			dialog3.show();
			// The listeners are attached after show(), and each one gets the dialog so it can act
			// on it when chosen.
			dialog3.setPictureClickListener(new OpenAlbumListener(MyBussDelActy.this, dialog3));
			dialog3.setTakePhotoClickListener(new MyBussCameraClickListener(MyBussDelActy.this, dialog3));
			dialog3.setPhotoClickListener(new OpenFileListener(MyBussDelActy.this, dialog3));
			break;
		}
	}
	@Override
	protected void onRightClick(View view) {
		
		// Sends the same "declare/query" request as initData, but its response goes to
		// BusinessInfoCallback instead of MyBussLoadCallback.
		SimpleApiClient client = new SimpleApiClient(new BusinessInfoCallback(MyBussDelActy.this));
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("flowId", id);
		param.put("type", type);
		param.put("listType", "0");
		client.setDialogFromContext(this);
		client.post("declare/query", param);
		super.onRightClick(view);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; cancelled picks and photos are ignored.
		if(resultCode == -1) {//没有取消
			switch(requestCode){
				case 9://拍照
					// Rebuilds the photo path from savePicPath and picName, so picName must have
					// been set before the camera was opened, or restored from the saved state.
					File file = new File(savePicPath, picName);
					final FileInfo photoInfo = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(),
							ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
					if (photoInfo == null) {
						showToast(R.string.file_damaged);
						break;
					}
					new RenameFileDialog(MyBussDelActy.this, photoInfo, picName, file.getAbsolutePath(),false,
							new MyBussFileUploadCallback(MyBussDelActy.this)).show();
				break;
				case 8:
					// For this request code, data carries the content Uri of the chosen file, and
					// FileUtils2 turns it into a file path.
					Uri uri = data.getData();
					String filePath = FileUtils2.getPathFromUri(MyBussDelActy.this, uri);
					FileInfo photoInfo1 = FileUtils2.createFileInfo(filePath, currUser.getShowName(),
							ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
					// createFileInfo returns null for a file it cannot read; the user then sees a
					// toast and no rename dialog opens.
					if (photoInfo1 == null) {
						showToast(R.string.file_damaged);
						break;
					}
					new RenameFileDialog(MyBussDelActy.this, photoInfo1, picName, filePath,false,
							new BussFileUploadListener(MyBussDelActy.this)).show();
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
