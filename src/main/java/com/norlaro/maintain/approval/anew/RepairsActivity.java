/*
 * Edits an already filed repair or consumables application and sends it back to the server.
 * onCreate restores the pending photo name and calls initView. initView reads the AttachmentDto
 * from the "attachmentDto" intent extra and fills the form, the attachment list, the approver grid
 * and the cc label, in that order. Later clicks open pickers whose results come back through
 * onActivityResult. Those results update shared state: projectId, device, approvalList,
 * duplicateList and the detail rows in ll_list. After a required-field check and a confirm dialog,
 * confirmRequest rebuilds a fresh AttachmentDto from the screen and posts it to
 * "declare/update/attachment".
 */
package com.norlaro.maintain.approval.anew;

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
import com.norlaro.maintain.activity.ChooseObjectActivity;
import com.norlaro.maintain.approval.activity.ChoosePersonActivity;
import com.norlaro.maintain.approval.activity.SelectProjectActivity;
import com.norlaro.maintain.approval.anew.adapter.RepairsApproverAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.AttachmentDetailEntity;
import com.norlaro.maintain.approval.info.AttachmentDto;
import com.norlaro.maintain.approval.info.AttachmentEnty;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.MyGridView;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明  新修办公申请
 */

@ContentView(R.layout.activity_approval_repairs_consuming)
public class RepairsActivity extends BaseActivity {
	/**
	 * Title of the application; required() rejects an empty title, and confirmRequest sends this
	 * text as the entity title.
	 */
	@ViewInject(R.id.repairs_title)
	private TextView repairsTitle;
	@ViewInject(R.id.tv_theil_project)
	private TextView tvTheilProject;
	@ViewInject(R.id.tv_device)
	private TextView tvDevice;
	@ViewInject(R.id.ed_repairs_reason)
	private TextView edRepairsReason;
	@ViewInject(R.id.ed_device_purpose)
	private TextView edDevicePurpose;

	@ViewInject(R.id.ed_time_day)
	private TextView edTimeDay;

	@ViewInject(R.id.repairs_add_files)
	private ImageView repairsAddFiles;
	@ViewInject(R.id.repairs_name_title)
	private TextView repairsNameTitle;
	@ViewInject(R.id.repairs_model_title)
	private TextView repairsModelTitle;
	@ViewInject(R.id.repairs_standard)
	private TextView repairsStandard;
	@ViewInject(R.id.repairs_brand)
	private TextView repairsBrand;
	@ViewInject(R.id.repairs_buy_number)
	private TextView repairsBuyNumber;
	@ViewInject(R.id.repairs_units)
	private TextView repairsUnits;
	@ViewInject(R.id.repairs_newadd)
	private TextView repairsNewadd;
	@ViewInject(R.id.repairs_confirms)
	private ImageView repairsConfirms;
	@ViewInject(R.id.tv_repairs_copy)
	private TextView tvRepairsCopy;
	/**
	 * Clicking this adds one more detail row below the fixed first detail.
	 */
	@ViewInject(R.id.add_ll_repairs_layout)
	private LinearLayout addLlRepairs_layout;
	@ViewInject(R.id.repairs_gridview)
	private MyGridView repairsGridview;
	@ViewInject(R.id.ll_repairs)
	private LinearLayout llRepairs;
	
	@ViewInject(R.id.repairs_listviews)
	ListView repairsListviews;
	@ViewInject(R.id.repairs_scrollview)
	ScrollView scrollView;
	@ViewInject(R.id.re_layout)
	private RelativeLayout reLayout;
	//附件选择
	List<FileInfo> mListData;
	/**
	 * Adapter over mListData that feeds repairsListviews; anything added to mListData appears only
	 * after notifyDataSetChanged.
	 */
	FileListAdapter adapter;
	/**
	 * File name of the pending camera photo; it is saved in onSaveInstanceState so pohtoCamera can
	 * still find the file if the activity is recreated while the camera is open.
	 */
	String picName;
	/**
	 * The app's "img" directory; initView creates it when it is missing.
	 */
	String savePicPath;
	private static final int REPAIRS_PROJECT = 0x01;
	private static final int OBJECT_SELECT_CODE = 3;
	@ViewInject(R.id.repairs_ll_add)
	private LinearLayout repairsLlAdd;
	private Calendar calendar;
	/**
	 * Zero means no project yet; the device picker and entity.setProjectId both require a value
	 * above zero.
	 */
	private long projectId;
	/**
	 * Reusable Project that only carries projectId to ChooseObjectActivity.
	 */
	private Project prijects;
	private Device device;
	private UserInfo exectorInfo;
	/**
	 * Cc users: loaded by initCopyView, replaced by the cc chooser's result, and pruned when the
	 * same user is added as an approver.
	 */
	private List<UserInfo> duplicateList = new ArrayList<UserInfo>();
	private RepairsApproverAdapter mAdapter;
	private AttachmentDto attachmentDtos  ;
	/**
	 * Holds "id" and "name" from SelectProjectActivity; it stays empty until a project is picked
	 * on this screen, so project.get("id") is null before that.
	 */
	private Map<String,String> project = new HashMap<String, String>();
	/**
	 * Number used in the next row's "(n)" label; it starts at 2 because the fixed fields are the
	 * first detail.
	 */
	private int mCount = 2;
	/**
	 * Dynamic detail rows; row i holds detail i+1 in both detailAssign and confirmRequest.
	 */
	private List<RepairsConsumingItemLayout> ll_list = new ArrayList<RepairsConsumingItemLayout>();
	private static final int CHOOSE_EXECTUOR = 0x04;
	private static final int CHOOSE_DUPLICATE = 0x06;
	/**
	 * Details loaded from the server: element 0 fills the fixed fields, and each later element
	 * fills one row.
	 */
	private List<AttachmentDetailEntity> attachmentDetailLists ;
	private List<AttachmentDetailEntity> entityList = new ArrayList<AttachmentDetailEntity>();
	/**
	 * Approvers from the workflow steps, followed by a placeholder UserInfo that
	 * initApprovalGridView appends last; new approvers are inserted before it.
	 */
	List<UserInfo> approvalList = new ArrayList<UserInfo>();
	private List<Integer> drawableList = new ArrayList<Integer>();
	@ViewInject(R.id.ll_view)
	private View llView;

	/**
	 * xUtils routes clicks on each listed id to this method.
	 */
	@OnClick({R.id.tv_theil_project,R.id.add_ll_repairs_layout,R.id.tv_device,R.id.tv_repairs_copy,R.id.repairs_confirms,R.id.repairs_add_files})
	private void OnClick(View v){
		switch (v.getId()) {
			//项目
			case R.id.tv_theil_project:
				Intent projectIntent = new Intent(RepairsActivity.this,SelectProjectActivity.class);
				startActivityForResult(projectIntent, REPAIRS_PROJECT);
				break;
			//device
			case R.id.tv_device:
				// projectId comes either from the loaded entity in bindView or from the project
				// picker.
				if (projectId > 0) {
						prijects.setId(projectId);
						Intent intent1 = new Intent(RepairsActivity.this,ChooseObjectActivity.class);
						intent1.putExtra("project",prijects);
						startActivityForResult(intent1, OBJECT_SELECT_CODE);
						} else {
						showToast("请先选择维保项目");
					}
				break;
			// Once a row is added, the llRepairs container is hidden.
			case R.id.add_ll_repairs_layout:
				addLinearLayout();
				llRepairs.setVisibility(View.GONE);
				break;
			case R.id.repairs_add_files:
				repairsAddFiles();
				break;
			//抄送
			case R.id.tv_repairs_copy:
				Intent intent1 = new Intent(RepairsActivity.this,ChoosePersonActivity.class);
				// 抄送人不为空传参
				if (duplicateList != null && duplicateList.size() > 0) {
					intent1.putExtra("users", (Serializable) duplicateList);
				}
				intent1.putExtra("userList",(Serializable) approvalList);
				intent1.putExtra("projectId", project.get("id"));
				startActivityForResult(intent1, CHOOSE_DUPLICATE);
				break;
			case R.id.repairs_confirms:
				if (!required()) {
					showToast(R.string.complete_required);
				} else {
					// Submission needs the required fields and no attachment still uploading. Only
					// then is the confirm dialog shown.
					if (FileUtils2.isListEmpty(mListData)) {
						showToast(R.string.waitfor_uploadfile);
					} else {
						mShowDialog();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Creates size-1 rows, because detail 0 uses the fixed fields. For 3 loaded details, it adds
	 * rows with index 0 and 1, labelled "(2)" and "(3)", and mCount ends at 4.
	 */
	private void addInitLinearLayout() {
		for (int i = 0; i < attachmentDetailLists.size()-1; i++) {
			int index = ll_list.size();
			RepairsConsumingItemLayout ll = new RepairsConsumingItemLayout(RepairsActivity.this,null,index);
			ll_list.add(ll);
			ll.detailsEdit.setText("("+mCount+")");
			repairsLlAdd.addView(ll);
			mCount++;
		}
	}

	/**
	 * Each new row gets its position in ll_list as its index. With no rows and mCount 2, the row
	 * gets index 0 and label "(2)", and mCount becomes 3.
	 */
	private void addLinearLayout() {
		int index = ll_list.size();
		RepairsConsumingItemLayout ll = new RepairsConsumingItemLayout(RepairsActivity.this,null,index);
		ll_list.add(ll);
		ll.detailsEdit.setText("("+mCount+")");
		repairsLlAdd.addView(ll);
		mCount++;
	}

	/**
	 * Copies the loaded entity into the form; attachmentDtos and its entity must be set first. A
	 * Device is built only when the entity has a devicesId.
	 */
	private void bindView() {
		device = new Device();
		if(attachmentDtos.getAttachmentEntity().getDevicesId()!=null){
			device.setId(String.valueOf(attachmentDtos.getAttachmentEntity().getDevicesId()));
			device.setName(attachmentDtos.getAttachmentEntity().getDevicesName());
			}
		// Stores the loaded project id so the device picker works without picking the project
		// again.
		projectId = attachmentDtos.getAttachmentEntity().getProjectId();
		repairsTitle.setText(attachmentDtos.getAttachmentEntity().getTitle());
		tvTheilProject.setText(attachmentDtos.getAttachmentEntity().getProjectName());
		if (!TextUtil.isEmpty(attachmentDtos.getAttachmentEntity().getDevicesName())) {
			tvDevice.setText(attachmentDtos.getAttachmentEntity().getDevicesName());
		}
		if (!TextUtil.isEmpty(attachmentDtos.getAttachmentEntity().getInstruction())) {
			edRepairsReason.setText(attachmentDtos.getAttachmentEntity().getInstruction());
		}
		if (!TextUtil.isEmpty(attachmentDtos.getAttachmentEntity().getPayTime())) {
			edTimeDay.setText(attachmentDtos.getAttachmentEntity().getPayTime());
		}

		repairsTitle.setText(attachmentDtos.getAttachmentEntity().getTitle());
		tvTheilProject.setText(attachmentDtos.getAttachmentEntity().getProjectName());
		if (!TextUtil.isEmpty(attachmentDtos.getAttachmentEntity().getDevicesName())) {
			tvDevice.setText(attachmentDtos.getAttachmentEntity().getDevicesName());
		}
		edDevicePurpose.setText(attachmentDtos.getAttachmentEntity().getPurpose());
		if (!TextUtil.isEmpty(attachmentDtos.getAttachmentEntity().getInstruction())) {
			edRepairsReason.setText(attachmentDtos.getAttachmentEntity().getInstruction());
		}
		if (!TextUtil.isEmpty(attachmentDtos.getAttachmentEntity().getPayTime())) {
			edTimeDay.setText(attachmentDtos.getAttachmentEntity().getPayTime());
		}
		// With at least one loaded detail, llRepairs and llView are hidden.
		attachmentDetailLists = attachmentDtos.getAttachmentDetailList();
		if(attachmentDetailLists!=null&&attachmentDetailLists.size()>=1){
			llRepairs.setVisibility(View.GONE);
			llView.setVisibility(View.GONE);
		}
		//第一条显示
		if (attachmentDetailLists!=null&&attachmentDetailLists.size()>0) {
			// Rows must exist before detailAssign writes into ll_list.get(i-1).
			addInitLinearLayout();
			detailAssign();
		}
	}

	/**
	 * Builds a new AttachmentDto from what the screen shows now, not from the loaded one. It keeps
	 * only the id and flowId from the loaded entity. It collects file ids, approver and cc ids,
	 * and the details: the fixed fields first, then one per row. It serialises everything with
	 * Gson and posts it, and RepairsSubmitCallback receives the reply.
	 */
	final void confirmRequest(){
		 // Cleared first so that a second submit does not send the details of the first one again.
		 entityList.clear();
		 AttachmentDto attachmentDto = new AttachmentDto();
		 SimpleApiClient client = new SimpleApiClient(new RepairsSubmitCallback(this));
		 if (mListData != null && mListData.size() > 0) {
				 List<Long> list = new ArrayList<Long>();
				 for (FileInfo fileInfo : mListData) {
				// Every FileInfo in mListData needs a numeric id here, because Long.parseLong
				// throws on any other text.
				list.add(Long.parseLong(fileInfo.getId()));
				  }
				 attachmentDto.setUploadFileIds(list);
			  }
		 AttachmentEnty entity = new AttachmentEnty();
		 entity.setId(attachmentDtos.getAttachmentEntity().getId());
		 entity.setFlowId(attachmentDtos.getAttachmentEntity().getFlowId());
		 entity.setTitle(repairsTitle.getText().toString());
			// Project id is sent only when a project is known.
			if (projectId > 0)
			entity.setProjectId(projectId);
			if (device != null && !device.equals("") && !TextUtil.isEmpty(device.getId()))
			entity.setDevicesId(Long.parseLong(device.getId()));
			entity.setPurpose(edDevicePurpose.getText().toString());
			if (!TextUtil.isEmpty(edTimeDay.getText().toString())) {
			entity.setPayTime(edTimeDay.getText().toString());
			}
			if (!TextUtil.isEmpty(edRepairsReason.getText().toString())) {
			entity.setInstruction(edRepairsReason.getText().toString());
			}
			// Only approvers with a non-null id go into approveList.
			if (approvalList != null && approvalList.size() > 0) {
			List<String> projectUsers = new ArrayList<String>();
			for (UserInfo user : approvalList) {
				if (user.getId() != null) {
			        projectUsers.add(user.getId());
					}
				}
			entity.setApproveList(projectUsers);
			}
			if (duplicateList != null && duplicateList.size() > 0) {
			List<String> projectUsers = new ArrayList<String>();
			for (UserInfo user : duplicateList) {
			projectUsers.add(user.getId());
			}
			entity.setCcPerList(projectUsers);
			}
		AttachmentDetailEntity enty = new AttachmentDetailEntity();
		enty.setName(repairsNameTitle.getText().toString());
		if (!TextUtil.isEmpty(repairsModelTitle.getText().toString())) {
		enty.setModel(repairsModelTitle.getText().toString());
		}
		if (!TextUtil.isEmpty(repairsStandard.getText().toString())) {
		enty.setSpec(repairsStandard.getText().toString());
		}
		if (!TextUtil.isEmpty(repairsBrand.getText().toString())) {
		enty.setBrand(repairsBrand.getText().toString());
		}
		if (!TextUtil.isEmpty(repairsBuyNumber.getText().toString())) {
		// Quantity text must parse as an int, or Integer.parseInt throws.
		enty.setQuantity(Integer.parseInt(repairsBuyNumber.getText().toString()));
		}
		if (!TextUtil.isEmpty(repairsUnits.getText().toString())) {
		enty.setUnit(repairsUnits.getText().toString());
		}
		entityList.add(enty);
		// Rows are appended in ll_list order, so the server list follows the "(2)", "(3)" labels.
		if (ll_list!=null&&ll_list.size()>0) {
			for (RepairsConsumingItemLayout minerItemLayout : ll_list) {
				AttachmentDetailEntity enty1 = new AttachmentDetailEntity();
				enty1.setName(minerItemLayout.nameEdit.getText().toString());
				if (!TextUtil.isEmpty(minerItemLayout.modelEdit.getText().toString())) {
					enty1.setModel(minerItemLayout.modelEdit.getText().toString());
				}
				if (!TextUtil.isEmpty(minerItemLayout.brandEdit.getText().toString())) {
					enty1.setBrand(minerItemLayout.brandEdit.getText().toString());
				}
				if (!TextUtil.isEmpty(minerItemLayout.standardEdit.getText().toString())) {
					enty1.setSpec(minerItemLayout.standardEdit.getText().toString());
				}
				if (!TextUtil.isEmpty(minerItemLayout.buyNumberEdit.getText().toString())) {
					enty1.setQuantity(Integer.parseInt(minerItemLayout.buyNumberEdit.getText().toString()));
				}
				if (!TextUtil.isEmpty(minerItemLayout.unitsEdit.getText().toString())) {
					enty1.setUnit(minerItemLayout.unitsEdit.getText().toString());
				}
				entityList.add(enty1);
			}
		}
		attachmentDto.setAttachmentDetailList(entityList);
		attachmentDto.setAttachmentEntity(entity);
	    Gson gson = new Gson();
		Map<String, Object> variables = new HashMap<String, Object>();
			try {
				// The DTO goes from Gson JSON into a JSONObject, so the "attachmentDto" variable
				// is a JSON object rather than a string.
				variables.put("attachmentDto", new JSONObject(gson.toJson(attachmentDto)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.post("declare/update/attachment", variables);
	}

	/**
	 * Fills the fixed fields from detail 0, and row i-1 from detail i. With 3 details, detail 1
	 * goes to ll_list[0] "(2)" and detail 2 goes to ll_list[1] "(3)".
	 */
	private void detailAssign() {
			repairsNameTitle.setText(attachmentDetailLists.get(0).getName());
			if(!TextUtil.isEmpty(attachmentDetailLists.get(0).getModel())){
				repairsModelTitle.setText(attachmentDetailLists.get(0).getModel());
			}
			if(!TextUtil.isEmpty(attachmentDetailLists.get(0).getSpec())){
				repairsStandard.setText(attachmentDetailLists.get(0).getSpec());
			}
			if(!TextUtil.isEmpty(attachmentDetailLists.get(0).getBrand())){
				repairsBrand.setText(attachmentDetailLists.get(0).getBrand());
			}
			if(!TextUtil.isEmpty(String.valueOf(attachmentDetailLists.get(0).getQuantity()))){
				repairsBuyNumber.setText(String.valueOf(attachmentDetailLists.get(0).getQuantity()));
			}
			if(!TextUtil.isEmpty(attachmentDetailLists.get(0).getUnit())){
				repairsUnits.setText(attachmentDetailLists.get(0).getUnit());
			}
			for (int i = 1; i < attachmentDetailLists.size(); i++) {
				ll_list.get(i-1).nameEdit.setText(attachmentDetailLists.get(i).getName());
				if(!TextUtil.isEmpty(attachmentDetailLists.get(i).getModel())){
					ll_list.get(i-1).modelEdit.setText(attachmentDetailLists.get(i).getModel());
				}
				if(!TextUtil.isEmpty(attachmentDetailLists.get(i).getSpec())){
					ll_list.get(i-1).standardEdit.setText(attachmentDetailLists.get(i).getSpec());
				}
				if(!TextUtil.isEmpty(attachmentDetailLists.get(i).getBrand())){
					ll_list.get(i-1).brandEdit.setText(attachmentDetailLists.get(i).getBrand());
				}
				if(!TextUtil.isEmpty(String.valueOf(attachmentDetailLists.get(i).getQuantity()))){
					ll_list.get(i-1).buyNumberEdit.setText(String.valueOf(attachmentDetailLists.get(i).getQuantity()));
				}
				if(!TextUtil.isEmpty(attachmentDetailLists.get(i).getUnit())){
					ll_list.get(i-1).unitsEdit.setText(attachmentDetailLists.get(i).getUnit());
				}
			}
	}

	/**
	 * Called after an approver is added: it drops cc users whose id matches the new approver, then
	 * rebuilds the cc label. Each name prefers ming over name and is followed by "、".
	 */
	private void fefreshCopy(UserInfo userInfo ) {
		String  userInfoId = userInfo.getId(); 
		for (int j = 0; j < duplicateList.size(); j++) {
		 if (duplicateList.get(j).getId().equals(userInfoId)) {
		   	 duplicateList.remove(j);
			}
		}
		if(duplicateList!=null&&duplicateList.size()>0){
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < duplicateList.size(); i++){
				if(duplicateList.get(i).getMing()!=null){
					sb.append(duplicateList.get(i).getMing());
					sb.append("、");
				}else{
					sb.append(duplicateList.get(i).getName());
					sb.append("、");
				}
			}
			tvRepairsCopy.setText(sb.toString());
		}else{
			tvRepairsCopy.setText("");
		}
	}

	/**
	 * Handles a gallery pick (request code 8). It resolves the Uri to a path and builds a FileInfo
	 * stamped with the current user and "yyyy-MM-dd HH:mm". A null FileInfo means the file can't
	 * be used; otherwise a rename dialog opens and hands the result to RepairsImageUploadListener.
	 */
	private void fileHandling(Intent data) {
		String path = FileUtils2.getPathFromUri(this, data.getData());
		FileInfo fileInfo = FileUtils2.createFileInfo(path ,currUser.getShowName(),ContextUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm"));
		if (fileInfo == null) {
			showToast(R.string.file_damaged);
		} else {
			RenameFileDialog renameFileDialog = new RenameFileDialog(this, fileInfo,picName,path,false,new RepairsImageUploadListener(this));
			renameFileDialog.show();
		}
	}

	/**
	 * Turns server UploadFileInfo entries into FileInfo rows and skips null entries. The adapter
	 * is notified once, after the whole list.
	 */
	private void getFileList(List<UploadFileInfo> uploadFileList) {
		for (UploadFileInfo uploadFile : uploadFileList) {
			if (uploadFile!= null) {
				FileInfo fileInfo = new FileInfo();
				if (!TextUtil.isEmpty(String.valueOf(uploadFile.getId()))) {
					fileInfo.setId(String.valueOf(uploadFile.getId()));
				}
				if (!TextUtil.isEmpty(uploadFile.getUuid())) {
					fileInfo.setUuid(uploadFile.getUuid());
				}
				if (!TextUtil.isEmpty(uploadFile.getFilename())) {
					fileInfo.setFilename(uploadFile.getFilename());
					fileInfo.setFiletype(FileUtils2.getFileType(uploadFile.getFilename()));
				}
				if (!TextUtil.isEmpty(uploadFile.getExtname())) {
					fileInfo.setExtname(uploadFile.getExtname());
				}
				if (uploadFile.getFilesize() != null) {
					fileInfo.setFilesize(FileUtils2.formatFileSize(uploadFile.getFilesize()));
				}
				if (!TextUtil.isEmpty(uploadFile.getUploadtime())) {
					fileInfo.setUploadtime(uploadFile.getUploadtime());
				}
				if (!TextUtil.isEmpty(String.valueOf(uploadFile.getDownloadcounter()))) {
					fileInfo.setDownloadcounter(String.valueOf(uploadFile.getDownloadcounter()));
				}
				if (!TextUtil.isEmpty(String.valueOf(uploadFile.getShareflag()))) {
					fileInfo.setShareflag(uploadFile.getShareflag());
				}
				if (!TextUtil.isEmpty(uploadFile.getDocumentid())) {
					fileInfo.setDocumentid(uploadFile.getDocumentid());
				}
				if (!TextUtil.isEmpty(uploadFile.getStorageinfo())) {
					fileInfo.setStorageinfo(uploadFile.getStorageinfo());
				}
				// Uploader id falls back to the uploader nick when it is empty.
				if (!TextUtil.isEmpty(uploadFile.getUploader())) {
					fileInfo.setUploadUserid(uploadFile.getUploader());
				} else {
					fileInfo.setUploadUserid(uploadFile.getUploaderNick());
				}
				// Each loaded file gets type 1 and belongType 17, and its source is the
				// source_approval string filled with the application title.
				fileInfo.setType(1);
				fileInfo.setBelongType(17);
				fileInfo.setSource(String.format(getResources().getString(R.string.source_approval),attachmentDtos.getAttachmentEntity().getTitle()));
				mListData.add(fileInfo);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Left padding is (screenWidth / 4 - 100) / 2. For screenWidth 1080 that is (270 - 100) / 2 =
	 * 85 px. Step approvers are added before the placeholder, which keeps the placeholder last.
	 */
	private void initApprovalGridView() {
		int width = screenWidth / 4 - 100;
		repairsGridview.setPadding(width / 2, 40, 0, 20);
		initUserInfoList();
		UserInfo userInfo = new UserInfo();
		userInfo.setMing("");
		approvalList.add(userInfo);
		mAdapter = new RepairsApproverAdapter(this, approvalList);
		repairsGridview.setAdapter(mAdapter);
	}

	private void initAttachmentListView() {
		// Runs only when the loaded DTO has uploaded files.
		if(attachmentDtos.getUploadFileList() != null && attachmentDtos.getUploadFileList().size() > 0)
			getFileList(attachmentDtos.getUploadFileList());
	}

	/**
	 * Rebuilds duplicateList and the cc label from the loaded flow's cc users, turning each
	 * numeric user id into a String id.
	 */
	private void initCopyView() {
		if (attachmentDtos.getAttachmentEntity().getFlowCCUserList() != null && attachmentDtos.getAttachmentEntity().getFlowCCUserList().size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (FlowCCUser ccUser : attachmentDtos.getAttachmentEntity().getFlowCCUserList()) {
				sb.append(ccUser.getUserName());
				sb.append("、");
				UserInfo userInfo = new UserInfo();
				userInfo.setId(String.valueOf(ccUser.getUserId()));
				userInfo.setName(ccUser.getUserName());
				duplicateList.add(userInfo);
			}
			// Removes the trailing separator, so "A、B、" becomes "A、B".
			sb.deleteCharAt(sb.length()-1);
			tvRepairsCopy.setText(sb.toString());
		}
	}

	private void initFileListOnItemClick() {
		repairsListviews.setOnItemLongClickListener(new RepairsItemLongClickListener(this));
	}

	/**
	 * Clicks on reLayout and touches on empty grid positions are both handed to listeners that
	 * hold this activity.
	 */
	private void initGrBjListerer() {
	//受理人
	reLayout.setOnClickListener(new RepairsRefreshClickListener(this));
	repairsGridview.setOnTouchInvalidPositionListener(new RepairsRefreshListener(this));
	}

	/**
	 * Adds one UserInfo per workflow step, in step order, and copies only the non-empty avatar,
	 * name and approver id.
	 */
	private void initUserInfoList() {
		if(attachmentDtos.getStepList() != null  && attachmentDtos.getStepList().size() > 0 ){
			List<WorkFlowStep> list = attachmentDtos.getStepList();
			for (int i = 0; i < list.size(); i++) {
				UserInfo userInfo = new UserInfo();
				if (!TextUtil.isEmpty(list.get(i).getHeadPic()))
					userInfo.setAvatar(list.get(i).getHeadPic());
				if (!TextUtil.isEmpty(list.get(i).getName()))
					userInfo.setName(list.get(i).getName());
				if (!TextUtil.isEmpty(list.get(i).getApproverId()))
					userInfo.setId(list.get(i).getApproverId());
				approvalList.add(userInfo);
			}
		}
	}

	/**
	 * The adapter is created before bindView and initAttachmentListView, because getFileList adds
	 * to mListData and notifies that adapter. initApprovalGridView must run after bindView has set
	 * attachmentDtos.
	 */
	private void initView() {
		setCRTitle(R.string.approval_repairs_consuming);
		mListData = new ArrayList<FileInfo>();
		calendar = Calendar.getInstance();
		adapter = new FileListAdapter(this, mListData,repairsListviews);
		repairsListviews.setAdapter(adapter);
		if(getIntent() != null){
			attachmentDtos = (AttachmentDto) getIntent().getSerializableExtra("attachmentDto");
			bindView();
			initAttachmentListView();
			initApprovalGridView();
			initCopyView();
		}
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		prijects = new Project();
		File dir = new File(savePicPath);
		//如果不存在，创建
		if (!dir.exists())
		dir.mkdirs();
	}

	/**
	 * Shows the confirm dialog; its OK button goes to RepairsSubmitClickListener and its cancel
	 * button to DialogDismissListener, both given the dialog.
	 */
	private void mShowDialog() {
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.confirm_declare);
		dialog.setContentText2("可以在我的申报中跟踪审批情况哦~");
		dialog.setOkButton(R.string.confirm, new RepairsSubmitClickListener(this,dialog));
		dialog.setNoButton(R.string.cancle, new DialogDismissListener(this,dialog));
		dialog.show();
	}

	/**
	 * After the camera returns (request code 9), it reads the photo at savePicPath/picName. That
	 * is why picName has to survive recreation.
	 */
	private void pohtoCamera() {
		File file = new File(savePicPath, picName);
		FileInfo fileInfo = FileUtils2.createFileInfo(file.getAbsolutePath(),currUser.getShowName(), ContextUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm"));
		if (fileInfo == null) {
			showToast(R.string.file_damaged);
		} else {
			RenameFileDialog dialog = new RenameFileDialog(this,fileInfo,picName,file.getAbsolutePath(),false,new RepairsFileUploadListener(this));
			dialog.show();
		}
	}

	/**
	 * Offers three sources in one dialog, each with its own listener holding this activity and the
	 * dialog.
	 */
	private void repairsAddFiles() {
		UploadFileDialog uploadFileDialogs = new UploadFileDialog(this);
		uploadFileDialogs.show();
		uploadFileDialogs.setPictureClickListener(new AddFileOptionListener(this,uploadFileDialogs));
		uploadFileDialogs.setTakePhotoClickListener(new RepairsCameraClickListener(this,uploadFileDialogs));
		uploadFileDialogs.setPhotoClickListener(new FilePickListener(this,uploadFileDialogs));
	}

	/**
	 * Required: a title, a project, a purpose and the first detail's name. There must also be at
	 * least one approver besides the placeholder, so size must be above 1. Every added row needs a
	 * name.
	 */
	private boolean required() {
		if ((TextUtil.isEmpty(repairsTitle.getText().toString()) || TextUtil.isEmpty(tvTheilProject.getText().toString()) || TextUtil.isEmpty(edDevicePurpose.getText().toString())))
			return false;
	    if (TextUtil.isEmpty(repairsNameTitle.getText().toString()))
		    return false;
	    if(approvalList.size()<=1)
	    	return false;
	    for (RepairsConsumingItemLayout minerItemLayout : ll_list) {
	    	//判断是否添加子条目，并且是否输入名称
	    	if (TextUtil.isEmpty(minerItemLayout.nameEdit.getText().toString())) {
	    	return false;
		    }
		}
	return true;
	}
	//删除审批人
	public void delete(int deletePosition) {
		// Positions match the grid, since the adapter is built over approvalList itself.
		approvalList.remove(deletePosition);
		refreshAdapter(approvalList);
	}
	//删除明细条目
	public void deteleLayout(int pisition) {
		if (pisition < ll_list.size()) {
			RepairsConsumingItemLayout ll = ll_list.get(pisition);
			repairsLlAdd.removeView(ll);
			ll_list.remove(pisition);
			mCount --;
		}
		int count = ll_list.size();
		for (int i = 0; i < count; i++) {
		RepairsConsumingItemLayout ll = ll_list.get(i);
		ll.setIndex(i);
		ll.detailsEdit.setText("("+(i+2)+")");
		}
		// When no rows remain, llRepairs and llView are hidden.
		if (ll_list.size() == 0) {
			llRepairs.setVisibility(View.GONE);
			llView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the live list, so callers that change it change the grid's data.
	 */
	public List<UserInfo> getList() {
		return approvalList;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handled only on RESULT_OK; super is called either way.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 9:
				pohtoCamera();
				break;
			//图库
			case 8:
				fileHandling(data);
				break;
			//项目
			case REPAIRS_PROJECT:
				Map<String, String> project1 = (Map<String, String>) data
				.getSerializableExtra("project");
				if (project1 != null && project1.size() > 0) {		
					// project.get("id") may be null before the first pick; project is replaced
					// only when the picked id differs. projectId is then parsed from its "id".
					if (!(project1.get("id")).equals(project.get("id"))) {
						project = (Map<String, String>) data.getSerializableExtra("project");
					}
					tvTheilProject.setText(project.get("name"));
					projectId = Long.parseLong(project.get("id"));
				}
				break;
			//获得设备
			case OBJECT_SELECT_CODE:
				// Replaces the device with the picker's "device" extra.
				device = (Device) data.getExtras().get("device");
				tvDevice.setText(device.getName());
				break;
			//审批人
			case CHOOSE_EXECTUOR:
				exectorInfo = (UserInfo) data.getSerializableExtra("user");
				// Inserts before the placeholder: [A, B, placeholder] becomes [A, B, C,
				// placeholder]. The adapter is then rebuilt, and the new approver leaves the cc
				// list.
				approvalList.add(approvalList.size() - 1, exectorInfo);
				refreshAdapter(approvalList);
				fefreshCopy(exectorInfo);
				break;
				//抄送人
			case CHOOSE_DUPLICATE:
				// The previous list is cleared, then replaced by the "select" result. A null
				// result becomes an empty list and blanks the label.
				duplicateList.clear();
				duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				if (duplicateList == null)
					duplicateList = new ArrayList<UserInfo>();
				if (duplicateList != null && duplicateList.size() > 0) {
					StringBuffer sb = new StringBuffer();
					for (UserInfo duplicate : duplicateList) {
					sb.append(duplicate.getShowName());
					sb.append("、");
					}
					// Drops the last "、" so the label has separators only between names.
					sb.deleteCharAt(sb.toString().length()-1);
					tvRepairsCopy.setText(sb.toString());
				}else{
					tvRepairsCopy.setText("");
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
		// Keeps the pending photo name across recreation; onCreate reads it back.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// picName is restored before initView, so a camera result that arrives after recreation
		// uses the right file.
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initFileListOnItemClick();
		initGrBjListerer();
	}

	/**
	 * Builds a new adapter on each change instead of notifying the old one.
	 */
	public void refreshAdapter(List<UserInfo> list) {
		mAdapter = new RepairsApproverAdapter(this, list);
		repairsGridview.setAdapter(mAdapter);
	}
	/**
	 * Sets downStatus to 1 and posts the local file under "file" to "upload/file". The handle from
	 * client.post is stored in fileInfo.handler, and RepairsFileDownloadCallback receives the
	 * outcome.
	 */
	protected void uploadFile(FileInfo fileInfo){
		fileInfo.downStatus = 1;
		ApiClient client = new ApiClient(new RepairsFileDownloadCallback(this,fileInfo));
		Map<String,Object> variables = new HashMap<String,Object>();
		variables.put("file", new File(fileInfo.filePath));
		fileInfo.handler = client.post("upload/file", variables);
	}
}
