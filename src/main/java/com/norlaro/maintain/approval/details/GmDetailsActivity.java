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
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.approval.info.CommonEntity;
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

/**
 * 日常bus
 */
@ContentView(R.layout.acty_details_myusualdel)
public class GmDetailsActivity extends BaseActivity {
	/**
	 * Detail screen for one general approval flow, chosen by the "flowId" and "type" intent
	 * extras. It issues two requests, one for the flow and one for the @-mention user list, and
	 * fills the views in bindView.
	 */
	@ViewInject(R.id.gm_title)
    private TextView titleTV;
	@ViewInject(R.id.gm_head_image)
	private ImageView headImage;
	@ViewInject(R.id.gm_time)
	private TextView timeTV;
    @ViewInject(R.id.gm_subject_name)
	private TextView nameTV;
	@ViewInject(R.id.gm_type_image) 
	private ImageView typeImage;
    @ViewInject(R.id.gm_project)
	private TextView projectTV;
	@ViewInject(R.id.gm_reason)
	private TextView reasonTV;
	@ViewInject(R.id.gm_result_list) 
	private ListView resultList;
    @ViewInject(R.id.gm_middle)
    private ScrollView middleLV;
	@ViewInject(R.id.gm_bottom) 
	private LinearLayout bottomLV;
	@ViewInject(R.id.gm_file_list) 
	private ListView fileList;
	@ViewInject(R.id.gm_copy_range) 
	private TextView copyLV; // 抄送范围
	@ViewInject(R.id.gm_withdraw_decaler) 
	private RelativeLayout withdrawLV;
	@ViewInject(R.id.gm_reply)
	private RelativeLayout replyLV;
	@ViewInject(R.id.gm_bottom_file)
	private RelativeLayout fileLV;
	@ViewInject(R.id.gm_at)
	private RelativeLayout atLV;
	private FileListAdapter fileAdapter;
	WorkFlowStep mInfo;
	/**
	 * Starts as an empty entity, so the field itself is never null.
	 */
	CommonEntity commonEntity = new CommonEntity();
	private List<FileInfo> fileData = new ArrayList<FileInfo>();
	@ViewInject(R.id.gm_filelist_line)
	private View fileLine;

	private String flowId;
	private String type;
	private String savePicPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// initView must run first because it reads flowId and type, which both requests send. A
    	// missing extra leaves the value null, and it is sent unchanged.
    	initView();
		initData();
        requestUser();
    }

    private void initView() {
        setCRTitle(R.string.gm);
    	if(getIntent()!=null){
    		flowId = getIntent().getStringExtra("flowId");
    		type = getIntent().getStringExtra("type");
    	}
        // INVISIBLE rather than GONE keeps the layout space while the content stays hidden until
        // bindView shows it.
        middleLV.setVisibility(View.INVISIBLE);
    	bottomLV.setVisibility(View.INVISIBLE);
		fileAdapter = new FileListAdapter(GmDetailsActivity.this, fileData, fileList);
		fileList.setAdapter(fileAdapter);
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File dirFile = new File(savePicPath);
		// Make sure the image directory exists. mkdirs also creates any missing parent
		// directories.
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}
		resultList.setFocusable(false);
    }
    /**
     * Queries the flow details. listType is always sent as the fixed string "1".
     */
    private void initData(){
    	SimpleApiClient client = new SimpleApiClient(new GmDetailsCallback(this));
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
		// cleared here, so a second call lists every file twice. The divider appears only if at
		// least one entry is non-null.
		for (UploadFileInfo info : uploadList) {
			if(info!=null){
				fileLine.setVisibility(View.VISIBLE);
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
				// Uses the uploader id when present and the uploader nickname otherwise.
				if(!TextUtil.isEmpty(info.getUploader())){
					fileInfo.setUploadUserid(info.getUploader());
				} else {
					fileInfo.setUploadUserid(info.getUploaderNick());
				}
				fileInfo.setType(1);
				fileInfo.setBelongType(17);
				// The source label is the approval-source template filled with commonEntity's
				// title.
				fileInfo.setSource(String.format(getResources().getString(R.string.source_approval), commonEntity.getTitle()));
				fileData.add(fileInfo);
			}
		}
		fileAdapter.notifyDataSetChanged();
	}
    
	/**
	 * Sections whose list is null or empty are skipped. Project and reason keep their layout text
	 * when empty.
	 */
	protected void bindView() {
    	middleLV.setVisibility(View.VISIBLE);
    	bottomLV.setVisibility(View.VISIBLE);
		if(!TextUtil.isEmpty(commonEntity.getCreatorName())){
			nameTV.setText(commonEntity.getCreatorName());
		} else {
			nameTV.setText(commonEntity.getCreatorNickName());
		}
		if(!TextUtil.isEmpty(commonEntity.getCreatorheadPic())) {
			getBitmapUtils().display(headImage, ServerConfig.imageBaseUrl+commonEntity.getCreatorheadPic());
		}
		titleTV.setText(commonEntity.getTitle());
		// Shows only the first 16 characters of the creation time. A null or shorter string throws
		// here.
		timeTV.setText(commonEntity.getCreateTime().substring(0,16));
		if(!TextUtil.isEmpty(commonEntity.getProjectName())){
			projectTV.setText(commonEntity.getProjectName());
		}
		if(!TextUtil.isEmpty(commonEntity.getInstruction())){
			reasonTV.setText(commonEntity.getInstruction());
		}
		/*0.审批中,1.同意,,2.拒绝
		 * 0 无操作,1审批通过,2审批拒绝
		*/
		switch (commonEntity.getParentStatus().getCode()) {
		case 0:
			typeImage.setImageResource(R.drawable.approval_detail_underway);
			break;
		case 1:
			typeImage.setImageResource(R.drawable.approval_detail_agree);
			//底部菜单
			fileLV.setVisibility(View.GONE);
			withdrawLV.setVisibility(View.GONE);
			break;
		case 2:
			typeImage.setImageResource(R.drawable.approval_detail_refuse);
			fileLV.setVisibility(View.GONE);
			withdrawLV.setVisibility(View.GONE);
			break;
		}
//      审批流程
		if(commonEntity.getStepList() != null && commonEntity.getStepList().size() > 0){
			List<WorkFlowStep> flowStep = commonEntity.getStepList();
			boolean canReject =false;
            // canReject becomes true when any step has a status code above 0.
            for (int i = 0; i < flowStep.size(); i++) {//是否已有步骤被处理
                if (flowStep.get(i).getStatusEnum().getCode() > 0) {
                    canReject =true;
                }
            }
    		WorkFlowStepAdapter stepAdapter = new WorkFlowStepAdapter(this,flowStep,canReject);
    		resultList.setAdapter(stepAdapter);
        }
        
    	if(commonEntity.getUploadFileList() != null && commonEntity.getUploadFileList().size() > 0){
    		getFileList(commonEntity.getUploadFileList());
    	}
    	if(commonEntity.getFlowCCUserList() != null && commonEntity.getFlowCCUserList().size() > 0){
    		StringBuffer copyBulder = new StringBuffer();
			for (FlowCCUser copyUser : commonEntity.getFlowCCUserList()) {
				copyBulder.append(copyUser.getUserName());
				copyBulder.append("、");
			}
			// Drops the single trailing "、". For example, A and B give "A、B、" and then "A、B". The
			// size check guarantees at least one separator exists.
			copyBulder.deleteCharAt(copyBulder.length() - 1);
			copyLV.setText(copyBulder.toString());
    	}
    }

	@OnClick({R.id.gm_bottom_file,R.id.gm_withdraw_decaler,R.id.gm_reply,R.id.gm_at})
	private void onclick(View view){
		switch (view.getId()) {
		case R.id.gm_bottom_file:
			SelectDialog dialog = new SelectDialog(GmDetailsActivity.this);
			dialog.setOkButton(R.string.agree, new GmRejectClickListener(GmDetailsActivity.this,dialog));
			dialog.setCancelButton(R.string.cancel, new GmCancelClickListener(GmDetailsActivity.this,dialog));
			dialog.show();
		break;
		case R.id.gm_withdraw_decaler:
			SelectDialog approveDialog = new SelectDialog(GmDetailsActivity.this);
			approveDialog.setTipText("审批-拒绝");
			approveDialog.setOkText("拒绝");
			approveDialog.setContentHint("请输入拒绝理由(选填)");
			approveDialog.setOkButton(R.string.refuse, new GmApproveClickListener(GmDetailsActivity.this,approveDialog));
			approveDialog.show();
		break;

		case R.id.gm_reply:
			Intent intent = new Intent(GmDetailsActivity.this, UpkeepComment.class);
			// 准备数据
			intent.putExtra("isApproval", true);
			intent.putExtra("chatSessionId",commonEntity.getChatSessionId());
			intent.putExtra("id", String.valueOf(commonEntity.getFlowId()));
			startActivity(intent);
			break;
		case R.id.gm_at:
			// UpkeepChooseAt opens on top of UpkeepComment, so going back from the chooser lands
			// in the comment screen. userList is sent as it is at tap time and starts empty.
			Intent[] intentArray = new Intent[2];
			intentArray[0] = new Intent(GmDetailsActivity.this,UpkeepComment.class);
			intentArray[0].putExtra("chatSessionId", commonEntity.getChatSessionId());
			intentArray[0].putExtra("id", String.valueOf(commonEntity.getFlowId()));
			intentArray[0].putExtra("data", (Serializable) userList);
			intentArray[0].putExtra("isApproval", true);
			intentArray[1] = new Intent(GmDetailsActivity.this,UpkeepChooseAt.class);
			intentArray[1].putExtra("id", String.valueOf(commonEntity.getFlowId()));
			intentArray[1].putExtra("isApproval", true);
			startActivities(intentArray);
			break;
		}
	}
	List<UserInfo> userList = new ArrayList<>();
	/**
	 * Fetches the @-mention candidates for this flow. Unlike initData, it is posted without
	 * setDialogFromContext.
	 */
	private void requestUser(){
		SimpleApiClient client = new SimpleApiClient(new GmUserListCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", flowId);
		client.post("declare/query/at", params);
	}

}
