package com.norlaro.maintain.approval.details;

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
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.approval.info.AttachmentDto;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.UpkeepChooseAt;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_details_mysparecollar)
public class BackupDetailsActivity extends BaseActivity{

	@ViewInject(R.id.back_bottom_file)
	private RelativeLayout fileLV;
	
	@ViewInject(R.id.back_middle)
	private ScrollView middleLV;
	
	@ViewInject(R.id.back_bottom)
	private LinearLayout bottomLV;
	
	@ViewInject(R.id.back_title)
	private TextView titleTV;    //标题
	
	@ViewInject(R.id.back_time)
	private TextView timeTV;
	
	@ViewInject(R.id.back_head_image)
	private ImageView headImage;
	
	@ViewInject(R.id.back_subject_name)
	private TextView nameTV;
	
	@ViewInject(R.id.back_own_project)
	private TextView projectTV;
	
	@ViewInject(R.id.back_device)
	private TextView deviceTV;
	
	@ViewInject(R.id.back_purpose)
	private TextView purposeTV;
	
	@ViewInject(R.id.back_repairs_reason)
	private TextView reasonTV;
	
	@ViewInject(R.id.back_expected_delivery)
	private TextView expectedTimeTV;
	
	@ViewInject(R.id.back_type_image)
	private ImageView typeImage;
	
	@ViewInject(R.id.back_result_list)
	private ListView resultList;  //审批步骤
	
	@ViewInject(R.id.back_copy_range)
	private TextView copyLV;    //抄送范围
	
	@ViewInject(R.id.repairs_datail_list)
	private ListView repairsListView;
	
	@ViewInject(R.id.back_reply)
	private RelativeLayout replyLV;
	
	@ViewInject(R.id.back_at)
	private RelativeLayout atLV;  //@提到我
	
	@ViewInject(R.id.back_file_list)
	private ListView fileList;   //文件
	
	@ViewInject(R.id.back_file_list_line)
	private View fileListLine;
	
	@ViewInject(R.id.back_withdraw_decaler)
	private RelativeLayout withdrawLV;   //拒绝
	
	
	private FileListAdapter fileAdapter;
	private List<FileInfo> fileData = new ArrayList<FileInfo>();
	
	
	private String type;
	private String flowId;
	
	private String  savePicPath;
	
	WorkFlowStep mInfo;
	
	AttachmentDto attachmentDto;
	
	int position;
	
	private List<UserInfo> userList = new ArrayList<UserInfo>();
	
	
	/**
	 * Copies each non-null upload into a FileInfo for the file list. Empty source fields are left
	 * unset, except the uploader, which falls back to the nickname.
	 */
	private void getFileList(List<UploadFileInfo> uploadFileList){
		
		for (UploadFileInfo uploaInfo : uploadFileList) {
			if (uploaInfo != null) {
				// The divider shows only when at least one non-null file is present.
				fileListLine.setVisibility(View.VISIBLE);
				FileInfo info = new FileInfo();
				if (!TextUtil.isEmpty(String.valueOf(uploaInfo.getId()))) {
					info.setId(String.valueOf(uploaInfo.getId()));
				}
				if (!TextUtil.isEmpty(uploaInfo.getUuid())) {
					info.setUuid(uploaInfo.getUuid());
				}
				if (!TextUtil.isEmpty(uploaInfo.getFilename())) {
					info.setFilename(uploaInfo.getFilename());
					// The file type is derived from the file name, so it stays unset when the name
					// is empty.
					info.setFiletype(FileUtils2
							.getFileType(uploaInfo.getFilename()));
				}
				if (!TextUtil.isEmpty(uploaInfo.getExtname())) {
					info.setExtname(uploaInfo.getExtname());
				}
				if (uploaInfo.getFilesize() != null) {
					info.setFilesize(FileUtils2.formatFileSize(uploaInfo
							.getFilesize().longValue()));
				}
				if (!TextUtil.isEmpty(uploaInfo.getUploadtime())) {
					info.setUploadtime(uploaInfo.getUploadtime());
				}
				if (!TextUtil
						.isEmpty(String.valueOf(uploaInfo.getDownloadcounter()))) {
					info.setDownloadcounter(String.valueOf(uploaInfo
							.getDownloadcounter()));
				}
				if (!TextUtil.isEmpty(String.valueOf(uploaInfo.getShareflag()))) {
					info.setShareflag(uploaInfo.getShareflag());
				}
				if (!TextUtil.isEmpty(uploaInfo.getDocumentid())) {
					info.setDocumentid(uploaInfo.getDocumentid());
				}
				if (!TextUtil.isEmpty(uploaInfo.getStorageinfo())) {
					info.setStorageinfo(uploaInfo.getStorageinfo());
				}
				if (!TextUtil.isEmpty(uploaInfo.getUploader())) {
					info.setUploadUserid(uploaInfo.getUploader());
				} else {
					// Falls back to the uploader's nickname when the uploader value is empty.
					info.setUploadUserid(uploaInfo.getUploaderNick());
				}
				info.setType(1);
				info.setBelongType(17);
				// Reads attachmentDto's title for every file, so attachmentDto must be set before
				// this runs.
				info.setSource(String.format(
						getResources().getString(R.string.source_approval),
						attachmentDto.getAttachmentEntity().getTitle()));
				fileData.add(info);
			}
		}
		// One refresh after the loop covers all added files. Entries from earlier calls stay in
		// fileData because the list is never cleared.
		fileAdapter.notifyDataSetChanged();
	}
	
	
	
	private void initData() {
		SimpleApiClient client = new SimpleApiClient(
				new BackupDetailsCallback(BackupDetailsActivity.this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", flowId);
		params.put("type", type);
		params.put("listType", "1");
		client.setDialogFromContext(BackupDetailsActivity.this);
		client.post("declare/query", params);
		
	}
	
	private void initView() {
		
		setCRTitle(R.string.backup);
		if (getIntent() != null) {
			// Both values stay null when the extras are missing, and they are sent as-is in the
			// query.
			flowId = getIntent().getStringExtra("flowId");
			type = getIntent().getStringExtra("type");
        }
		
		// The content stays hidden until bindView fills it from the query result.
		middleLV.setVisibility(View.INVISIBLE);
		bottomLV.setVisibility(View.INVISIBLE);
		fileAdapter = new FileListAdapter(BackupDetailsActivity.this,
				fileData, fileList);
		fileList.setAdapter(fileAdapter);
		
		// Makes sure the image directory exists before anything is saved into it.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File savePicDir = new File(savePicPath);
		if (!savePicDir.exists()) {
			savePicDir.mkdirs();
		}
		
		// Nested lists don't take focus, so they can't pull the scroll position toward themselves
		// when the page loads.
		resultList.setFocusable(false);
		repairsListView.setFocusable(false);
		fileList.setFocusable(false);
	}
	
	
	private void requestUser(){
	}

	@OnClick({ R.id.back_bottom_file, R.id.back_withdraw_decaler,
		R.id.back_reply, R.id.back_at })
	private void onclick(View view) {
		switch (view.getId()) {
		case R.id.back_bottom_file:
			SelectDialog dialog = new SelectDialog(BackupDetailsActivity.this);
			dialog.setOkButton(R.string.agree, new BackupApproveListener(
					BackupDetailsActivity.this, dialog));
			dialog.setCancelButton(R.string.cancel, new BackupCancelListener(
					BackupDetailsActivity.this, dialog));
			dialog.show();
			break;
			
		case R.id.back_withdraw_decaler:
			SelectDialog dialog2 = new SelectDialog(BackupDetailsActivity.this);
			dialog2.setTipText("审批-拒绝");
			dialog2.setOkText("拒绝");
			dialog2.setContentHint("请输入拒绝理由(选填)");
			// The reject dialog sets only the confirm button.
			dialog2.setOkButton(R.string.refuse, new BackupRejectListener(
					BackupDetailsActivity.this, dialog2));
			dialog2.show();
			break;
			
		case R.id.back_reply:
			Intent intent = new Intent(BackupDetailsActivity.this, UpkeepComment.class);
			intent.putExtra("isApproval", true);
			// Reply and mention both read attachmentDto, so they depend on the query result having
			// been bound.
			intent.putExtra("chatSessionId", attachmentDto.getAttachmentEntity().getChatSessionId());
			intent.putExtra("id", String.valueOf(attachmentDto.getAttachmentEntity().getFlowId()));
			startActivity(intent);
			break;
			
		case R.id.back_at:
			Intent intent2 = new Intent(BackupDetailsActivity.this, UpkeepComment.class);
			intent2.putExtra("chatSessionId", attachmentDto.getAttachmentEntity().getChatSessionId());
			intent2.putExtra("id", String.valueOf(attachmentDto.getAttachmentEntity().getFlowId()));
			intent2.putExtra("data", (Serializable) userList);
			intent2.putExtra("isApproval", true);
			Intent intent3 = new Intent(BackupDetailsActivity.this, UpkeepChooseAt.class);
			intent3.putExtra("id", String.valueOf(attachmentDto.getAttachmentEntity().getFlowId()));
			intent3.putExtra("isApproval", true);
			// startActivities puts the last intent on top, so the mention picker opens first and
			// Back returns to the comment screen built from intent2.
			startActivities(new Intent[]{intent2,intent3});
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// initView must run first: it reads flowId and type from the intent and creates
		// fileAdapter, and both are used once the query returns.
		initView();
		initData();
		requestUser();
	}
	
	/**
	 * 更新界面数据
	 */
	protected void bindView() {
		
		middleLV.setVisibility(View.VISIBLE);
		bottomLV.setVisibility(View.VISIBLE);
		
		// Shows the creator's nickname when the creator name is empty.
		if(!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getCreatorName())){
			nameTV.setText(attachmentDto.getAttachmentEntity().getCreatorName());
        }else{
        	nameTV.setText(attachmentDto.getAttachmentEntity().getCreatorNickName());
        }
		if(!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getCreatorheadPic())){
			getBitmapUtils().display(headImage,
					new StringBuffer().append(ServerConfig.imageBaseUrl).append(attachmentDto.getAttachmentEntity().getCreatorheadPic()).toString());
		}
	
		titleTV.setText(attachmentDto.getAttachmentEntity().getTitle());
		// createTime must be at least 16 characters or substring throws; it keeps the leading 16,
		// so a "yyyy-MM-dd HH:mm:ss" value shows as "yyyy-MM-dd HH:mm".
		timeTV.setText(attachmentDto.getAttachmentEntity().getCreateTime().substring(0, 16));
		if(!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getProjectName())){
			projectTV.setText(attachmentDto.getAttachmentEntity().getProjectName());
		}
		if(!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getDevicesName())){
			deviceTV.setText(attachmentDto.getAttachmentEntity().getDevicesName());
		}
		if(!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getPurpose())){
			purposeTV.setText(attachmentDto.getAttachmentEntity().getPurpose());
		}
		if(!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getInstruction())){
			reasonTV.setText(attachmentDto.getAttachmentEntity().getInstruction());
		}
		if(!TextUtil.isEmpty(attachmentDto.getAttachmentEntity().getPayTime())){
			expectedTimeTV.setText(attachmentDto.getAttachmentEntity().getPayTime());
		}
		
		//图片显示状态
		if(attachmentDto.getAttachmentEntity().getParentStatus() != null){
			
		}
		
		if(attachmentDto.getAttachmentEntity().getParentStatus() != null){
			switch (attachmentDto.getAttachmentEntity().getParentStatus().getCode()) {
			case 0:
				typeImage.setImageResource(R.drawable.approval_detail_underway);
				break;
			// Codes 1 and 2 hide the approve and reject entries, so only a flow still at code 0,
			// or with any other code, keeps them.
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
			default:
				break;
			}
		}
		
		//详情列表
	
		if(attachmentDto.getAttachmentDetailList() != null && attachmentDto.getAttachmentDetailList().size()>0){
			AttachmentDetailAdapter detailAdapter = new AttachmentDetailAdapter(BackupDetailsActivity.this, attachmentDto.getAttachmentDetailList());
			repairsListView.setAdapter(detailAdapter);
		}
		
		//审批步骤
		if(attachmentDto.getStepList() != null && attachmentDto.getStepList().size()> 0){
			List<WorkFlowStep> stepList = attachmentDto.getStepList();
			 boolean isshow = false;
			 // isshow becomes true if any step has a status code above 0, and stays false when
			 // every step is at 0 or below.
			 for(int i=0;i < stepList.size();i++){
				 if(stepList.get(i).getStatusEnum().getCode()>0){
					 isshow = true;
				 }
			 }
			WorkFlowStepAdapter stepAdapter = new WorkFlowStepAdapter(BackupDetailsActivity.this, stepList,isshow);
			resultList.setAdapter(stepAdapter);
		}
		
		if (attachmentDto.getUploadFileList() != null
				&& attachmentDto.getUploadFileList().size() > 0) {
			getFileList(attachmentDto.getUploadFileList());
		}
		
		
		if(attachmentDto.getAttachmentEntity().getFlowCCUserList() != null && attachmentDto.getAttachmentEntity().getFlowCCUserList().size() >0){
			StringBuffer nameSb = new StringBuffer();
			for(FlowCCUser userCC : attachmentDto.getAttachmentEntity().getFlowCCUserList()){
				nameSb.append(userCC.getUserName()).append("、");
			}
			// Drops the trailing "、" from the last name, so "A、B、" becomes "A、B". The size check
			// above keeps the buffer from being empty here.
			nameSb.deleteCharAt(nameSb.length() -1);
			copyLV.setText(nameSb.toString());
		}
		
	}

}
