/*
 * Collects a repair auxiliary-material declaration and posts it to the server. Click handlers open
 * pickers for the project, the device and CC people, and each picker answers through
 * onActivityResult, which fills the project map, device, approver list and CC list. Material rows
 * are a fixed first row plus ConsumingDetailItemLayout rows held in ll_list. Attachments are
 * FileInfo entries in mListData, each sent by uploadFile. Submitting runs required() and then
 * shows a confirmation dialog, and confirmRequest gathers every field, row, approver, CC person
 * and upload id into one AttachmentDto sent as JSON.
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
import com.norlaro.maintain.activity.ChooseObjectActivity;
import com.norlaro.maintain.approval.adapter.ApproverGridAdapter2;
import com.norlaro.maintain.approval.bean.AttachmentDto;
import com.norlaro.maintain.approval.bean.AttachmentEntity;
import com.norlaro.maintain.approval.info.AttachmentDetailEntity;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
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
 * 报修辅材申报
 */
@ContentView(R.layout.activity_approval_repairs_consuming)
public class ApprovalRepairsConsumingActivity extends BaseActivity{
	@ViewInject(R.id.ed_device_purpose)
	private TextView edDevicePurpose;//使用目的
	@ViewInject(R.id.ed_repairs_reason)
	private TextView edRepairsReason;//申请说明
	@ViewInject(R.id.tv_theil_project)
	private TextView tvTheilProject;//维保项目
	@ViewInject(R.id.repairs_title)
	private TextView repairsTitle;//申请标题
	@ViewInject(R.id.tv_repairs_copy)
	private TextView tvRepairsCopy;//抄送人
	@ViewInject(R.id.tv_device)
	private TextView tvDevice;//对应设备
	@ViewInject(R.id.ed_time_day)
	private TextView edTimeDay;//需要时间
	@ViewInject(R.id.repairs_ll_add)
	private LinearLayout repairsLlAdd;
	@ViewInject(R.id.repairs_add_files)
	private ImageView repairsAddFiles;
	@ViewInject(R.id.add_ll_repairs_layout)
	private LinearLayout addLlRepairs_layout;
	@ViewInject(R.id.ll_repairs)
	private LinearLayout llRepairs;
	@ViewInject(R.id.re_layout)
	private RelativeLayout reLayout;
	@ViewInject(R.id.repairs_confirms)
	private ImageView repairsConfirms;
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
	@ViewInject(R.id.repairs_gridview)
	private MyGridView  repairsGridview;
	@ViewInject(R.id.repairs_scrollview)
	ScrollView scrollView;
	@ViewInject(R.id.repairs_listviews)
	ListView repairsListviews;
	/**
	 * Directory for camera images, created in initView if it does not exist; pohtoCamera looks for
	 * picName inside it.
	 */
	String savePicPath;
	private Calendar calendar;
	private ApproverGridAdapter2 mAdapter;
	FileListAdapter adapter;
	List<FileInfo> mListData;
	/**
	 * File name of the expected camera image. It is kept across activity recreation by
	 * onSaveInstanceState so the camera result (request code 9) can still find the file.
	 */
	String picName;
	@ViewInject(R.id.repairs_newadd)
	private TextView repairsNewadd;
	/**
	 * Label number for the next added material row. Added rows are numbered from (2) on, after the
	 * fixed first row; addLinearLayout increments it and deteleLayout decrements it.
	 */
	private int mCount = 2;
	private List<UserInfo> duplicateList = new ArrayList<>();//抄送人数据
	/**
	 * Selected project as returned by the project picker, read through the keys "id" and "name".
	 * Its id is also passed to the CC picker.
	 */
	private Map<String, String> project = new HashMap<>();//项目名
	private static final int REPAIRS_PROJECT = 1;//选择项目
	private static final int OBJECT_SELECT_CODE = 3;//选择对应设备返回（工程项目）
	private static final int CHOOSE_EXECTUOR = 4;//选择审批人
	private static final int CHOOSE_DUPLICATE = 6;//选择抄送人
	/**
	 * Added material rows in on-screen order; deteleLayout keeps each row's position equal to its
	 * index here.
	 */
	private List<ConsumingDetailItemLayout> ll_list = new ArrayList<>();//辅材信息
	private List<AttachmentDetailEntity> entityList = new ArrayList<>();//辅材集合
	private Device device;//设备选择类
	private long projectId;//项目id
	/**
	 * Approvers shown in the grid. initGridViewData puts an empty-named placeholder in it, and new
	 * approvers are inserted before the last element, so the placeholder stays at the end.
	 */
	List<UserInfo> approvalList = new ArrayList<>();
	private Project  prijects;//项目
	private UserInfo exectorInfo;//审批人
	private List<Integer> drawableList = new ArrayList<>();//图片

	/**
	 * 标题栏事件
	 */
	@OnClick({R.id.tv_theil_project, R.id.tv_device, R.id.add_ll_repairs_layout,  R.id.repairs_add_files, R.id.tv_repairs_copy, R.id.repairs_confirms})
	private void OnClick(View view) {
		switch (view.getId()) {
			case R.id.tv_theil_project:// 选择项目
				startActivityForResult(new Intent(this, SelectProjectActivity.class), REPAIRS_PROJECT);
			break;
			case R.id.tv_device:// 设备
				// The device picker needs a project, so it opens only after a project result has
				// set projectId above 0; before that the user gets a toast.
				if (projectId > 0) {
					prijects.setId(projectId);
					Intent intent = new Intent(this,ChooseObjectActivity.class);
					intent.putExtra("project", prijects);
					startActivityForResult(intent,OBJECT_SELECT_CODE);
				}else {
					showToast("请先选择维保项目");
				}
			break;
			case R.id.add_ll_repairs_layout://新增辅材弹框
				// Once a row is added the llRepairs layout is hidden; deteleLayout shows it again
				// when the last added row is removed.
				addLinearLayout();
				llRepairs.setVisibility(View.GONE);
			break;
			case R.id.repairs_add_files:
				repairsAddFiles();
			break;
			case R.id.tv_repairs_copy://抄送人
				Intent intent = new Intent(this, ChoosePersonActivity.class);
				// Earlier CC choices are sent only when there are some, so ChoosePersonActivity
				// may receive no "users" extra. The approver list is always sent as "userList".
				if (duplicateList != null && duplicateList.size() > 0) {
					intent.putExtra("users", (Serializable) duplicateList);
				}
				intent.putExtra("userList",(Serializable) approvalList);
				intent.putExtra("projectId",project.get("id"));
				startActivityForResult(intent, CHOOSE_DUPLICATE);
			break;
			case R.id.repairs_confirms:// 提交
				// The confirmation dialog appears only when required() passes and
				// FileUtils2.isEmpty(mListData) returns false; each failure shows its own toast.
				if (required()){
					if (FileUtils2.isEmpty(mListData)) {
						showToast(R.string.waitfor_uploadfile);
					}
					else {
						mShowDialog();
					}
				}else {
					showToast(R.string.complete_required);
				}
			break;
		}
	}
	
	/**
	 * 添加多条辅材
	 */
	private void addLinearLayout() {
		// The new row's position is its index, read before it is added. Example: with no added
		// rows it gets position 0 and label (2), and mCount becomes 3.
		int postion = ll_list.size();
		ConsumingDetailItemLayout layout = new ConsumingDetailItemLayout(this,null,postion);
		ll_list.add(layout);
		layout.detailsEdit.setText("("+mCount+")");
		repairsLlAdd.addView(layout);
		mCount++;
	}

	/**
	 * 检查必要输入项目（维保项目、申请标题、使用目的、申请名称、审批人）
	 */
	 private boolean required() {
		 // The title, project text, purpose and first item name must be non-empty. More than one
		 // approver entry is needed because the placeholder is always last, so a list holding only
		 // the placeholder (size 1) fails.
		 if (!TextUtil.isEmpty(repairsTitle.getText().toString())&&
				 !TextUtil.isEmpty(tvTheilProject.getText()
				 .toString())&&
				 !TextUtil.isEmpty(edDevicePurpose.getText().toString())&&
				 !TextUtil.isEmpty(repairsNameTitle.getText().toString())&&
				 approvalList.size()>1){
			 // Every added row needs a name; one empty name rejects the form even when the main
			 // fields are filled.
			 for (ConsumingDetailItemLayout consumingDetailItemLayout : ll_list) {
				 if (TextUtil.isEmpty(consumingDetailItemLayout.nameEdit.getText().toString())){
					 return false;
				 }
			 }
			 return true;
		 }else {
			 return false;
		 }
	 }
	 
	 /**
	  * 提交请求
	  */
	 final void confirmRequest(){
		// Cleared first so that a repeated submit does not send earlier detail rows twice.
		entityList.clear();
		AttachmentDto attachmentDto = new AttachmentDto();
		// The server response goes to RepairsSubmitCallback, which is given this activity.
		SimpleApiClient handler = new SimpleApiClient(new RepairsSubmitCallback(this));
		if (mListData != null && mListData.size() >0) {
			List<Long> ids = new ArrayList<>();
			for (FileInfo fileInfo: mListData){
				// Upload ids are held as strings and parsed to Long; a non-numeric id throws
				// NumberFormatException and stops the submit.
				ids.add(Long.parseLong(fileInfo.getId()));
			}
			attachmentDto.setUploadFileIds(ids);
		}
		AttachmentEntity attachmentEntity = new AttachmentEntity();
		attachmentEntity.setTitle(repairsTitle.getText().toString());//标题
		// Project and device ids are set only when chosen; projectId stays 0 until a project
		// result arrives.
		if (projectId > 0) {
			attachmentEntity.setProjectId(projectId);//项目
		}
		if (device!=null&&!device.equals("")&&!TextUtil.isEmpty(device.getId())) {
			attachmentEntity.setDevicesId(Long.parseLong(device.getId()));
		}
		attachmentEntity.setPurpose(edDevicePurpose.getText().toString());//使用目的
		if (!TextUtil.isEmpty(edTimeDay.getText().toString())) {
			attachmentEntity.setPayTime(edTimeDay.getText().toString());//所需时间
		}
		if (!TextUtil.isEmpty(edRepairsReason.getText().toString())) {
			attachmentEntity.setInstruction(edRepairsReason.getText().toString());//申请说明
		}
		// Approvers with a null id are skipped. CC ids are added without that check.
		if (approvalList != null&&approvalList.size()>0) {
			List<String> userList = new ArrayList<>();
			for (UserInfo userInfo: approvalList){
				
				if (userInfo.getId() != null)
					userList.add(userInfo.getId());//批准人
			}
			attachmentEntity.setApproveList(userList);
		}
		if (duplicateList != null&&duplicateList.size()>0) {
			List<String> ccellList = new ArrayList<>();
			for (UserInfo userInfo: duplicateList){
				ccellList.add(userInfo.getId());//抄送人
			}
			attachmentEntity.setCcPerList(ccellList);
		}
		// The fixed first row becomes the first detail entry and the added rows follow in ll_list
		// order, so the detail order matches the on-screen numbering.
		AttachmentDetailEntity  attachmentDetailEntity = new AttachmentDetailEntity();
		attachmentDetailEntity.setName(repairsNameTitle.getText().toString());
		if (!TextUtil.isEmpty(repairsModelTitle.getText().toString())) {
			attachmentDetailEntity.setModel(repairsModelTitle.getText().toString());//申请名称明细（第一个）
		}
		if (!TextUtil.isEmpty(repairsStandard.getText().toString())) {
			attachmentDetailEntity.setSpec(repairsStandard.getText().toString());//标准
		}
		if (!TextUtil.isEmpty(repairsBrand.getText().toString())) {
			attachmentDetailEntity.setBrand(repairsBrand.getText().toString());//品牌
		}
		if (!TextUtil.isEmpty(repairsBuyNumber.getText().toString())) {
			// Quantity is parsed with Integer.parseInt; text that is not a whole number within int
			// range throws and stops the submit. The same holds for added rows.
			attachmentDetailEntity.setQuantity(Integer.parseInt(repairsBuyNumber.getText().toString()));//数量
		}
		if (!TextUtil.isEmpty(repairsUnits.getText().toString())) {
			attachmentDetailEntity.setUnit(repairsUnits.getText().toString());//单位
		}
		entityList.add(attachmentDetailEntity);
		if (ll_list != null&&ll_list.size()>0) {
			for (ConsumingDetailItemLayout layout : ll_list) {
				AttachmentDetailEntity entity = new AttachmentDetailEntity();
				entity.setName(layout.nameEdit.getText().toString());//申请名称
				if (!TextUtil.isEmpty(layout.modelEdit.getText().toString())) {
					entity.setModel(layout.modelEdit.getText().toString());//型号
				}
				if (!TextUtil.isEmpty(layout.brandEdit.getText().toString())) {
					entity.setBrand(layout.brandEdit.getText().toString());//品牌
				}
				if (!TextUtil.isEmpty(layout.standardEdit.getText().toString())) {
					entity.setSpec(layout.standardEdit.getText().toString());//标准
				}
				if (!TextUtil.isEmpty(layout.buyNumberEdit.getText().toString())) {
					entity.setQuantity(Integer.parseInt(layout.buyNumberEdit.getText().toString()));//数量
				}
				if (!TextUtil.isEmpty(layout.unitsEdit.getText().toString())) {
					entity.setUnit(layout.unitsEdit.getText().toString());//单位
				}
				entityList.add(entity);
			}
		}
		attachmentDto.setAttachmentDetailList(entityList);
		attachmentDto.setAttachmentEntity(attachmentEntity);
		// The DTO is serialized with Gson and reparsed into a JSONObject sent under the key
		// "paan". If parsing fails, the exception is only printed and the post still goes out
		// without that key.
		Gson gson = new Gson();
		Map<String, Object> params = new HashMap<>();
		try{
			params.put("paan", new JSONObject(gson.toJson(attachmentDto)));
		}catch (JSONException e){
			e.printStackTrace();
		}
		handler.post("declare/attachment", params);
	}
	 
	 
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a camera result delivered after the activity is recreated can still
		// rebuild the image path.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		setCRTitle(R.string.approval_repairs_consuming);
		// initView runs first because it creates mListData, the file list adapter and the image
		// directory that later steps use.
		initView();
		initFileListOnItemClick();
		initGridViewData();
		initGrBjListerer();
	}
	
	
	/**
	 * 新增附件事件
	 */
	private void repairsAddFiles() {
		// The dialog's album, camera and file buttons each get a listener holding this activity
		// and the dialog.
		final UploadFileDialog dialog = new UploadFileDialog(this);
		dialog.show();
		dialog.setPictureClickListener(new OpenAlbumListener(this,dialog));
		dialog.setTakePhotoClickListener(new TakePhotoClickListener(this,dialog));
		dialog.setPhotoClickListener(new OpenFileListener(this,dialog));
	}


	/**
	 * 从相册选择文件
	 */
	private void fileHandling(Intent data) {
		// The picked Uri becomes a path, which is wrapped in a FileInfo with the current user's
		// display name and a minute-precision timestamp. A null FileInfo is reported as a damaged
		// file.
		String path = FileUtils2.getFilePathFromUri(this, data.getData());
		FileInfo fi = FileUtils2.createFileInfo(path,currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (fi == null) {
			showToast(R.string.file_damaged);
		} else {
			// The user may rename the file before upload. This path passes
			// RepairsAttachmentUploadListener, while the camera path passes
			// RepairsFileUploadListener.
			new RenameFileDialog(ApprovalRepairsConsumingActivity.this,fi,picName, path,false, new RepairsAttachmentUploadListener(this)).show();
		}
	}
	
	
	/**
	 * 上传文件
	 */
	protected void uploadFile(final FileInfo fileInfo) {
		// downStatus is set to 1 before posting, and the handle returned by post is stored on the
		// FileInfo. RepairsFileDownloadCallback receives the same FileInfo for the response.
		fileInfo.downStatus = 1;
		ApiClient handler = new ApiClient(new RepairsFileDownloadCallback(this,fileInfo));
		Map<String, Object> params = new HashMap<>();
		params.put("file", new File(fileInfo.filePath));
		fileInfo.handler = handler.post("upload/file", params);
	}

	
	/**
	 * 从摄像机获取文件
	 */
	private void pohtoCamera() {
		// The image is read from savePicPath/picName, so picName must still hold the name set
		// before the camera started.
		File mFile = new File(savePicPath, picName);
		FileInfo fi = FileUtils2.createFileInfo(mFile.getAbsolutePath(), currUser.getShowName(),ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (fi == null) {
			showToast(R.string.file_damaged);
		} else {
			new RenameFileDialog(ApprovalRepairsConsumingActivity.this,fi,picName, mFile.getAbsolutePath(),false, new RepairsFileUploadListener(this)).show();
		}

	}


	/**
	 * 文件列表长按事件
	 */
	private void initFileListOnItemClick() {
		repairsListviews.setOnItemLongClickListener(new RepairsItemLongClickListener(this));
	}

	
	
	/**
	 * 点击人员name选择
	 */
	private void initGrBjListerer() {
		// Clicks on reLayout and touches on empty grid positions each get a listener holding this
		// activity.
		reLayout.setOnClickListener(new RepairsRefreshClickListener(this));
		repairsGridview.setOnTouchInvalidPositionListener(new RepairsListRefreshListener(this));
	}


	/**
	 * gridview初始化
	 */
	private void initGridViewData() {
		// Half of (quarter screen width − 100) becomes the grid's left padding. Example:
		// screenWidth 1080 gives cell 270, space 170 and left padding 85.
		int cellwidth = screenWidth / 4;
		int space = cellwidth - 100;
		repairsGridview.setPadding(space / 2, 40, 0, 20);
		// Adds the empty-named placeholder that stays last in approvalList. The size check in
		// required() and the insert position in onActivityResult both depend on it.
		UserInfo userInfo=new UserInfo();
		userInfo.setMing("");
		approvalList.add(userInfo);
		mAdapter = new ApproverGridAdapter2(this, approvalList);
		repairsGridview.setAdapter(mAdapter);
	}
	
	
	private void initView() {
		mListData = new ArrayList<FileInfo>();
		calendar = Calendar.getInstance();
		savePicPath=MaintainApplication.getInstance().getAppDir("img");
		prijects = new Project();
		File file = new File(savePicPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		adapter=new FileListAdapter(this, mListData, repairsListviews);
		// 将本地文件列表[文档列表]添加到ListView中
		 repairsListviews.setAdapter(adapter);
	}
	
	 
	 /**
	  * 提交确认跳转
	  */
	 private void mShowDialog() {
		    final TipDialog dialog = new TipDialog(this);
			dialog.setContentText(R.string.confirm_declare);
			dialog.setContentText2("可以在我的申报中跟踪审批情况哦~");
			dialog.setOkButton(R.string.confirm, new ConfirmOkClickListener(this,dialog));
			dialog.setNoButton(R.string.cancle, new ConfirmCancelClickListener(this,dialog));
			dialog.show();
	}


	/**
	 *  选择项目返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored here, but the superclass is called in every
		// case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REPAIRS_PROJECT:
				Map<String, String> serializable = (Map<String, String>) data.getSerializableExtra("project");
				if (serializable != null && serializable.size()>0) {
					// On the first pick the project map has no id, so equals(null) is false and
					// the returned map is taken. The text and projectId are refreshed either way,
					// and Long.parseLong throws if the id is not numeric.
					if (!serializable.get("id").equals(project.get("id"))){
						project=(Map<String, String>) data.getSerializableExtra("project");
					}
					tvTheilProject.setText(project.get("name"));
					projectId= Long.parseLong(project.get("id"));
				}
				break;
			case OBJECT_SELECT_CODE://设备选择返回
				device = (Device) data.getExtras().get("device");
				tvDevice.setText(device.getName());
			break;
			case CHOOSE_EXECTUOR:// 选择执行人
				exectorInfo = (UserInfo) data.getSerializableExtra("user");
				// Inserting at size−1 keeps the placeholder last. Example: with only the
				// placeholder the new approver goes to index 0. The grid is then rebuilt.
				approvalList.add(approvalList.size()-1,exectorInfo);
				refreshAdapter(approvalList);
				break;
			case CHOOSE_DUPLICATE:// 选择抄送人
				duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				if (duplicateList != null && duplicateList.size() > 0) {
					// Names are joined with 、 and the trailing separator is dropped; two users A
					// and B give A、B. A null or empty result clears the text.
					StringBuffer sb = new StringBuffer();
					for (UserInfo duplicate : duplicateList) {
						sb.append(duplicate.getShowName());
						sb.append("、");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					tvRepairsCopy.setText(sb.toString());
				} else {
					tvRepairsCopy.setText("");
				}
				break;
			// Codes 8 and 9 are not declared as constants here; 8 marks an album result and 9 a
			// camera result.
			case 8:// 相册选择返回
				fileHandling(data);
			break;
			case 9:// 拍照返回
				pohtoCamera();
			break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}




	@SuppressWarnings("unchecked")
	public List<UserInfo> getList() {
		return approvalList;
	}

	/**
	 * 删除辅材
	 * @param position
	 */
	public void deteleLayout(int position){
		// An out-of-range position skips the removal but still relabels. The remaining rows get
		// position i and label (i+2). Example: deleting position 0 of rows (2),(3),(4) leaves
		// (2),(3), and mCount drops from 5 to 4.
		if (position < ll_list.size()){
			ConsumingDetailItemLayout layout = ll_list.get(position);
			repairsLlAdd.removeView(layout);
			ll_list.remove(position);
			mCount--;
		}
		int count = ll_list.size();
		for (int i = 0; i < count; i++) {
			ConsumingDetailItemLayout layout2 = ll_list.get(i);
			layout2.setPosition(i);
			layout2.detailsEdit.setText("("+(i+2)+")");
		}

		// The hidden llRepairs layout comes back once no added rows remain.
		if (ll_list.size() == 0){
			llRepairs.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 刷新审批适配器
	 */
	public void refreshAdapter(final List<UserInfo> approvalList) {
		// A new adapter is built instead of notifying the old one, so the grid always shows the
		// list passed in.
		mAdapter = new ApproverGridAdapter2(this, approvalList);
		repairsGridview.setAdapter(mAdapter);
	}


	public void  delete(int position){
		// Removes the approver at that index and rebuilds the grid from the same list.
		approvalList.remove(position);
		refreshAdapter(approvalList);

	}

}
