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
import com.norlaro.maintain.approval.adapter.TripDetailAdapter;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.TripInfo;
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

/**
 * Detail screen for one trip approval flow, chosen by the "flowId" and "type" intent extras. It
 * issues two requests, one for the flow and one for the @-mention user list, and fills the views
 * in bindView.
 */
@ContentView(R.layout.acty_details_mybussdel)
public class EvectionDetailsActivity extends BaseActivity {
    @ViewInject(R.id.title) private TextView titleTV;
	@ViewInject(R.id.head_image) private ImageView headImage;
	@ViewInject(R.id.time) private TextView timeTV;
    @ViewInject(R.id.subject_name) private TextView nameTV;
	@ViewInject(R.id.type_image) private ImageView typeImage;
    @ViewInject(R.id.total_days) private TextView totlaDaysTV;
	@ViewInject(R.id.stroke_datail_list) private ListView strokeListView;
	@ViewInject(R.id.result_list) private ListView resultList;
    @ViewInject(R.id.middle) private ScrollView middleLV;
	@ViewInject(R.id.bottom) private LinearLayout bottomLV;
	@ViewInject(R.id.file_list) private ListView fileList;
	@ViewInject(R.id.copy_range)  private TextView copyLV;  //抄送范围
	@ViewInject(R.id.withdraw_decaler)private RelativeLayout withdrawLV;
	@ViewInject(R.id.reply)  private RelativeLayout replyLV;
    @ViewInject(R.id.evec_bottom_file) private RelativeLayout fileLV;
    @ViewInject(R.id.at) private RelativeLayout atLV;
	private FileListAdapter fileAdapter;
	WorkFlowStep mInfo;
	private List<FileInfo> fileData = new ArrayList<FileInfo>();
	@ViewInject(R.id.file_list_line)	private View fileListLine;
	private String flowId;
	private String type;
	private String savePicPath;
	int position;
    TripInfo businessInfo;
    List<UserInfo> userList = new ArrayList<UserInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// initView must run first because it reads flowId and type from the intent, and both
    	// requests below send them. A missing extra leaves the value null, and it is put into the
    	// params unchanged.
    	initView();
		initData();
        requestUser();
    }
    
    private void initView() {
        setCRTitle(R.string.evection);
    	if(getIntent()!=null){
    		flowId = getIntent().getStringExtra("flowId");
    		type = getIntent().getStringExtra("type");
    	}
		fileAdapter = new FileListAdapter(EvectionDetailsActivity.this, fileData, fileList);
		fileList.setAdapter(fileAdapter);
		// Make sure the image directory exists. mkdirs also creates any missing parent
		// directories.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File dirFile = new File(savePicPath);
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}
		resultList.setFocusable(false);
    }
    
    /**
     * Queries the flow details. listType is always sent as the fixed string "1".
     */
    private void initData(){
    	SimpleApiClient client = new SimpleApiClient(new EvectionInfoCallback(this));
    	Map<String, Object> params = new HashMap<String, Object>();
    	params.put("flowId", flowId);
    	params.put("type", type);
        params.put("listType", "1");
    	client.setDialogFromContext(this);
    	client.post("declare/query", params);
    }
	
    /**
     * 添加附件
     */
	private void getFileList(List<UploadFileInfo> uploadList){
		// Each non-null upload entry becomes a FileInfo appended to fileData. The list is never
		// cleared here, so a second call lists every file twice. Null entries are skipped, and the
		// divider line appears only if at least one entry is non-null.
		for (UploadFileInfo info : uploadList) {
			if(info!=null){
				fileListLine.setVisibility(View.VISIBLE);
				FileInfo fileInfo = new FileInfo();
				if(!TextUtil.isEmpty(info.getId()+""))
					fileInfo.setId(info.getId()+"");
				if(!TextUtil.isEmpty(info.getUuid()))
					fileInfo.setUuid(info.getUuid());
				if(!TextUtil.isEmpty(info.getFilename())){
					fileInfo.setFilename(info.getFilename());
					fileInfo.setFiletype(FileUtils2.getFileType(info.getFilename()));
				}
				if(!TextUtil.isEmpty(info.getExtname()))
					fileInfo.setExtname(info.getExtname());
				if(info.getFilesize() != null)
					fileInfo.setFilesize(FileUtils2.formatFileSize(info.getFilesize()));
				if(!TextUtil.isEmpty(info.getUploadtime()))
					fileInfo.setUploadtime(info.getUploadtime());
				if(!TextUtil.isEmpty(info.getDownloadcounter()+""))
					fileInfo.setDownloadcounter(info.getDownloadcounter()+"");
				if(!TextUtil.isEmpty(info.getShareflag()+""))
					fileInfo.setShareflag(info.getShareflag());
				if(!TextUtil.isEmpty(info.getDocumentid()))
					fileInfo.setDocumentid(info.getDocumentid());
				if(!TextUtil.isEmpty(info.getStorageinfo()))
					fileInfo.setStorageinfo(info.getStorageinfo());
				// Uses the uploader id when present and the uploader nickname otherwise, so the
				// field is filled whenever either one exists.
				if(!TextUtil.isEmpty(info.getUploader())){
					fileInfo.setUploadUserid(info.getUploader());
				} else {
					fileInfo.setUploadUserid(info.getUploaderNick());
				}
				fileInfo.setType(1);
				fileInfo.setBelongType(17);
				// Needs businessInfo and its trip entity to be set already, because the source
				// label is the approval-source template filled with the trip title.
				fileInfo.setSource(String.format(getResources().getString(R.string.source_approval), businessInfo.getTripEntity().getTitle()));
				fileData.add(fileInfo);
			}
		}
		fileAdapter.notifyDataSetChanged();
	}
    
	/**
	 * Requires businessInfo and getTripEntity() to be non-null, since every section below
	 * dereferences them. Sections whose list is null or empty are skipped and keep their layout
	 * defaults.
	 */
	protected void bindView() {
    	middleLV.setVisibility(View.VISIBLE);
    	bottomLV.setVisibility(View.VISIBLE);
		if(!TextUtil.isEmpty(businessInfo.getTripEntity().getCreatorName())){
			nameTV.setText(businessInfo.getTripEntity().getCreatorName());
		} else {
			nameTV.setText(businessInfo.getTripEntity().getCreatorNickName());
		}
		if(!TextUtil.isEmpty(businessInfo.getTripEntity().getCreatorheadPic())) {
			getBitmapUtils().display(headImage, ServerConfig.imageBaseUrl+businessInfo.getTripEntity().getCreatorheadPic());
		}
		titleTV.setText(businessInfo.getTripEntity().getTitle());
		// Shows only the first 16 characters of the creation time. A string shorter than 16
		// characters throws StringIndexOutOfBoundsException.
		timeTV.setText(businessInfo.getTripEntity().getCreateTime().substring(0,16));
		/*0.审批中,1.同意,,2.拒绝
		 * 0 无操作,1审批通过,2审批拒绝
		*/
		if(businessInfo.getTripEntity().getParentStatus()!=null){
			// An approved (1) or refused (2) flow hides both decision buttons. Code 0 or any other
			// value leaves them as laid out. A null status skips the icon and the buttons
			// entirely.
			switch (businessInfo.getTripEntity().getParentStatus().getCode()) {
			case 0:
				typeImage.setImageResource(R.drawable.approval_detail_underway);
				break;
			case 1:
				typeImage.setImageResource(R.drawable.approval_detail_agree);
				/*
				 * 底部菜单
				 */
				fileLV.setVisibility(View.GONE);
				withdrawLV.setVisibility(View.GONE);
				break;
			case 2:
				typeImage.setImageResource(R.drawable.approval_detail_refuse);
				fileLV.setVisibility(View.GONE);
				withdrawLV.setVisibility(View.GONE);
				break;
			}
		}
		
		if(!TextUtil.isEmpty(businessInfo.getTripEntity().getTotalDays()))
		totlaDaysTV.setText(String.format(getResources().getString(R.string.approval_total_days), businessInfo.getTripEntity().getTotalDays()));
		if(businessInfo.getTripDetailList() != null && businessInfo.getTripDetailList().size() > 0){
			TripDetailAdapter tripDetailAdapter = new TripDetailAdapter(this, businessInfo.getTripDetailList());
			strokeListView.setAdapter(tripDetailAdapter);
		}
		if(businessInfo.getStepList() != null && businessInfo.getStepList().size() > 0){
    		List<WorkFlowStep> flowStep = businessInfo.getStepList();
    		boolean canReject =false;
            // canReject becomes true when any step has a status code above 0. The loop never stops
            // early, which does not change the result.
            for (int i = 0; i < flowStep.size(); i++) {//是否已有步骤被处理
                if (flowStep.get(i).getStatusEnum().getCode() > 0) {
                    canReject =true;
                }
            }
    		WorkFlowStepAdapter stepAdapter = new WorkFlowStepAdapter(this,flowStep,canReject);
    		resultList.setAdapter(stepAdapter);
        }
        
    	if(businessInfo.getUploadFileList() != null && businessInfo.getUploadFileList().size() > 0){
    		getFileList(businessInfo.getUploadFileList());
    	}
    	if(businessInfo.getTripEntity().getFlowCCUserList() != null && businessInfo.getTripEntity().getFlowCCUserList().size() > 0){
    		StringBuffer copyBulder = new StringBuffer();
			for (FlowCCUser copyUser : businessInfo.getTripEntity().getFlowCCUserList()) {
				copyBulder.append(copyUser.getUserName());
				copyBulder.append("、");
			}
			// A "、" follows every name, so one trailing separator is dropped. For example, A and B
			// give "A、B、" and then "A、B". The size check guarantees at least one separator exists.
			copyBulder.deleteCharAt(copyBulder.length() - 1);
			copyLV.setText(copyBulder.toString());
    	}
    }
    
    @OnClick({R.id.evec_bottom_file,R.id.withdraw_decaler,R.id.reply,R.id.at})
	private void onclick(View view){
		switch (view.getId()) {
		case R.id.withdraw_decaler:
			SelectDialog approveDialog = new SelectDialog(EvectionDetailsActivity.this);
			approveDialog.setTipText("审批-拒绝");
			approveDialog.setOkText("拒绝");
			approveDialog.setContentHint("请输入拒绝理由(选填)");
			approveDialog.setOkButton(R.string.refuse, new EvectionApproveClickListener(EvectionDetailsActivity.this,approveDialog));
			approveDialog.show();
			break;
		case R.id.evec_bottom_file:
			SelectDialog dialog = new SelectDialog(EvectionDetailsActivity.this);
			dialog.setOkButton(R.string.agree,new EvectionApproveListener(EvectionDetailsActivity.this,dialog));
			dialog.setCancelButton(R.string.cancel, new EvectionCancelListener(EvectionDetailsActivity.this,dialog));
			dialog.show();
			break;
		case R.id.reply:
			Intent intent = new Intent(EvectionDetailsActivity.this, UpkeepComment.class);
    		intent.putExtra("isApproval", true);
    		intent.putExtra("chatSessionId", businessInfo.getTripEntity().getChatSessionId());
    		intent.putExtra("id", String.valueOf(businessInfo.getTripEntity().getFlowId()));
            startActivity(intent);
		break;
		case R.id.at:
			// startActivities stacks both screens. UpkeepChooseAt is shown on top with
			// UpkeepComment beneath it, so going back from the chooser lands in the comment
			// screen.
			Intent [] intentArray = new Intent[2];
			intentArray[0] = new Intent(EvectionDetailsActivity.this, UpkeepComment.class);
			intentArray[0].putExtra("chatSessionId", businessInfo.getTripEntity().getChatSessionId());
			intentArray[0].putExtra("id", String.valueOf(businessInfo.getTripEntity().getFlowId()));
			// userList is sent as it is at tap time, and it starts empty. The cast relies on the
			// list being Serializable, which holds for the initial ArrayList.
			intentArray[0].putExtra("data", (Serializable)userList);
			intentArray[0].putExtra("isApproval", true);
			
			intentArray[1] = new Intent(EvectionDetailsActivity.this, UpkeepChooseAt.class);
			intentArray[1].putExtra("id", String.valueOf(businessInfo.getTripEntity().getFlowId()));
			intentArray[1].putExtra("isApproval", true);
			startActivities(intentArray);
			break;
		}
	}
    
    /**
     * Fetches the @-mention candidates for this flow. Unlike initData, it is posted without
     * setDialogFromContext.
     */
    private void requestUser(){
    	SimpleApiClient client = new SimpleApiClient(new EvectionUserListCallback(this));
    	Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", flowId);
    	client.post("declare/query/at", params);
    }
}
