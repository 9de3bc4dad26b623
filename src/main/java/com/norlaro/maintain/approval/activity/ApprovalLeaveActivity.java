/*
 * Builds and submits a leave request: the user enters title, leave type, start and end time, day
 * count and an optional explanation, picks approvers into a grid and copy recipients, and attaches
 * files. Child screens and pickers return through onActivityResult by request code. Camera and
 * album files go through a rename dialog before upload. On confirm, the form is validated and a
 * confirmation dialog opens. confirmRequest turns the form into a LeaveDto, converts it to JSON
 * with Gson and posts it to "declare/leave".
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.LeaveApproverAdapter;
import com.norlaro.maintain.approval.bean.LeaveDto;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.DateTimeDialog;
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
 * 请假
 */
@ContentView(R.layout.activity_approval_leave)
public class ApprovalLeaveActivity extends BaseActivity {
	@ViewInject(R.id.res_layout)
	private RelativeLayout reLayout;
	@ViewInject(R.id.leaves_listviews)
	ListView leaveListviews;
	@ViewInject(R.id.leave_gridview)
	private MyGridView leaveGridview;
	@ViewInject(R.id.leave_add_files)
	private ImageView leaveAddFiles;
	private LeaveApproverAdapter mAdapter;
	/** 标题 */
	@ViewInject(R.id.leave_title)
	private TextView leaveTitle;
	/** 类型 */
	@ViewInject(R.id.tv_leave)
	private TextView tvLeave;
	/** 抄送人 */
	@ViewInject(R.id.tv_leave_copy)
	private TextView tvLeaveCopy;
	/** 开始时间　*/
	@ViewInject(R.id.leave_tv_start_time)
	TextView leaveTvStartTime;
	/** 结束时间　*/
	@ViewInject(R.id.leave_tv_end_time)
	TextView leaveTvEndTime;
	/** 时长 */
	@ViewInject(R.id.leave_ed_count_days)
	private TextView leaveEdCountDays;
	@ViewInject(R.id.leave_confirms)
	private ImageView leaveConfirms;
	/** 说明 */
	@ViewInject(R.id.leave_explain)
	private TextView leaveExplain;
	@ViewInject(R.id.leave_scrollview)
	ScrollView scrollView;
	
	/**
	 * Leave type code from LeaveTypeActivity's "type" extra, 0 when the extra is absent; sent as
	 * the LeaveDto type.
	 */
	private int type;
	
	private String leaveType;
	Calendar calendar;
	private UserInfo exectorInfo;
	/**
	 * Copy recipients, replaced as a whole by each CHOOSE_DUPLICATE result; that result can leave
	 * it null, so every reader checks for null.
	 */
	private List<UserInfo> duplicateList =new ArrayList<>();
	/**
	 * Only its "id" entry is read, and it is passed to ChoosePersonActivity as "projectId".
	 */
	private  Map<String, String> project = new HashMap<String,String>(); 
	private static final int CHOOSE_DUPLICATE = 6;
	List<FileInfo> mListData;
	FileListAdapter adapter;
	String savePicPath;
	/**
	 * Camera image file name under savePicPath; kept in the saved state so it survives recreation
	 * of the activity while another app is in front.
	 */
	String picName;
	private static final int LEAVETYPE = 2;
	/**
	 * Approvers shown in the grid; its last element is the blank entry added by initGridViewData,
	 * so real approvers go in before it, and required() asks for more than one entry.
	 */
	List<UserInfo> approvalList =new ArrayList<>();
	/** 常量 */
	private static final int CHOOSE_EXECTUOR = 4;
	private List<Integer> drawableList = new ArrayList<>();
	
	private void initView() {
		setCRTitle(R.string.qingjia);
		//请假天数
		leaveEdCountDays.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mListData= new ArrayList<>();
		calendar = Calendar.getInstance();
		
		// 相册和拍照初始化
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		// The image directory must exist before a camera picture can be stored in it.
		File picPath = new File(savePicPath);
		if (!picPath.exists()) {
			picPath.mkdirs();// 创建文件夹
		}
		
		// The adapter shares mListData, the attached-file list that confirmRequest reads for
		// upload ids.
		adapter = new FileListAdapter(this,mListData,leaveListviews);
		leaveListviews.setAdapter(adapter);
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// picName is restored before initView, so a camera result that arrives after recreation
		// can still find its file.
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initFileListOnItemClick();
		initGridViewData();
		initGrBjListerer();
	}
	/**
	 * @Description:初始化监听器
	 */
	private void initGrBjListerer() {
		reLayout.setOnClickListener(new ApprovalListClickListener(this));
		leaveGridview.setOnTouchInvalidPositionListener(new LeaveListRefreshListener(this));
	}
	
	private void initFileListOnItemClick() {
		leaveListviews.setOnItemLongClickListener(new LeaveItemLongClickListener(this));
	}

	
	private void initGridViewData() {
		// Left padding is half of a quarter screen less 100; at a screenWidth of 1080 that is 170
		// / 2 = 85 pixels.
		int spac = screenWidth / 4 - 100;
		leaveGridview.setPadding(spac / 2, 40, 0, 20);
		UserInfo userInfo = new UserInfo();
		
		// Blank entry that stays last in approvalList; CHOOSE_EXECTUOR results are inserted in
		// front of it.
		userInfo.setMing("");
		
		approvalList.add(userInfo);
		mAdapter = new LeaveApproverAdapter(this, approvalList);
		leaveGridview.setAdapter(mAdapter);
	}
	
	/**
	 * A new adapter is set each time instead of notifying the old one, so the grid always shows
	 * the list it is given.
	 */
	public void refreshAdapter(List<UserInfo> approvalList) {
			mAdapter = new LeaveApproverAdapter(this,approvalList);
			leaveGridview.setAdapter(mAdapter);
	}	
	
	@OnClick({R.id.tv_leave,R.id.leave_tv_start_time,R.id.leave_tv_end_time,R.id.leave_add_files,R.id.tv_leave_copy,R.id.leave_confirms})
	private void onclick(View view){
		switch (view.getId()) {
		case R.id.tv_leave:
			Intent intent = new Intent(ApprovalLeaveActivity.this,LeaveTypeActivity.class);
			startActivityForResult(intent, LEAVETYPE);
			break;
		case R.id.leave_tv_start_time:
			startTimeDialog();
			break;
		case R.id.leave_tv_end_time:
			endTimeDialog();
			break;
		case R.id.leave_add_files:
			leaveAddFiles();
			break;
		case R.id.tv_leave_copy:
			Intent intent1 = new Intent(ApprovalLeaveActivity.this,ChoosePersonActivity.class);
			// A previous copy selection is passed on only when it is non-empty; the approvers go
			// along as "userList".
			if(duplicateList != null && duplicateList.size() > 0){
				intent1.putExtra("users", (Serializable)duplicateList);
			}
			intent1.putExtra("userList", (Serializable)approvalList);
			intent1.putExtra("projectId",project.get("id"));
			startActivityForResult(intent1,CHOOSE_DUPLICATE);
			break;
		case R.id.leave_confirms://点击确定
			// Checks run in order and stop at the first failure: required fields and an approver,
			// at least one attachment, then start before end.
			if (!required()) {
				showToast(R.string.complete_required);
				break;
			}

			if (FileUtils2.isListEmpty(mListData)) {
				showToast(R.string.waitfor_uploadfile);
				break;
			}
			// The times are compared as strings, which gives time order only while both texts
			// share one zero-padded layout; equal times are rejected too.
			if(leaveTvStartTime.getText().toString().compareTo(leaveTvEndTime.getText().toString()) >= 0){
				showToast("起始时间不能大于截止时间");
				break;
			}
			
			mShowDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选择文件 对话框
	 */
	private void leaveAddFiles() {
		// Each of the dialog's three choices gets a listener that also holds the dialog.
		UploadFileDialog dialog = new UploadFileDialog(this);
		dialog.show();

		dialog.setPictureClickListener(new OpenAlbumListener(this, dialog));

		dialog.setTakePhotoClickListener(new PhotoCaptureListener(this, dialog));

		dialog.setPhotoClickListener(new OpenFileListener(this, dialog));

	}
	
	private boolean required() {
		return !TextUtil.isEmpty(leaveTitle.getText().toString())
				&& !TextUtil.isEmpty(tvLeave.getText().toString())
				&& !TextUtil.isEmpty(leaveTvStartTime.getText().toString())
				&& !TextUtil.isEmpty(leaveTvEndTime.getText().toString())
				&& !TextUtil.isEmpty(leaveEdCountDays.getText().toString())
				&& approvalList.size()>1;
	}
	/** 确定弹出的对话框 */
	private void mShowDialog() {
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.confirm_declare);
		dialog.setContentText2("可以在“我的申报”中跟踪审批情况哦~");
		dialog.setOkButton(R.string.confirm, new LeaveConfirmClickListener(this, dialog));
		dialog.setNoButton(R.string.cancle, new LeaveCancelClickListener(this, dialog));
		dialog.show();
	}

	
	/** 开始时间 */
	private void startTimeDialog() {
		DateTimeDialog dialog = new DateTimeDialog(this, new LeaveStartTimeListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// The earliest selectable date is about now, so past days can't be picked; the picker
		// opens on the date captured in initView.
		dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		dialog.show();
	}
	/** 结束时间 */
	private void endTimeDialog() {
		DateTimeDialog dialog = new DateTimeDialog(this,new LeaveEndTimeListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		dialog.show();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; super is called in every case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LEAVETYPE:
				leaveType = data.getStringExtra("leavetype");
				type = data.getIntExtra("type", 0);
				if(!TextUtil.isEmpty(leaveType)){
					tvLeave.setText(leaveType);
				}
				break;
			case CHOOSE_DUPLICATE:
				duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				if(duplicateList != null && duplicateList.size() > 0){
					StringBuffer buffer = new StringBuffer();
					for(UserInfo info : duplicateList){
						buffer.append(info.getShowName());
						buffer.append("、");
					}
					// Drops the trailing separator: "A、B、" becomes "A、B".
					buffer.deleteCharAt(buffer.toString().length()-1);
					tvLeaveCopy.setText(buffer.toString());
				}else{
					tvLeaveCopy.setText("");
				}
				break;
			case CHOOSE_EXECTUOR:
				exectorInfo = (UserInfo) data.getSerializableExtra("user");
				int s = approvalList.size();
				// Inserting at size-1 keeps the blank entry last: [blank] becomes [X, blank].
				approvalList.add(s-1, exectorInfo);
				refreshAdapter(approvalList);
				break;
			
			// Code 9 is handled as a camera capture saved under savePicPath with picName.
			case 9:
				pohtoCamera();
				break;
			// Code 8 is handled as a file picked through a content URI.
			case 8:
				fileHandling(data);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 拍照处理
	 */
	private void pohtoCamera() {	
		// The file is looked up at savePicPath/picName. When createFileInfo returns null, the file
		// counts as damaged and the user gets a toast.
		File file = new File(savePicPath, picName);
		FileInfo info = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
			if (info == null) {
				showToast(R.string.file_damaged);
			} else {
				RenameFileDialog dialog = new RenameFileDialog(this, info,picName, file.getAbsolutePath(), false, new LeaveFileUploadListener(this));
				dialog.show();
			}
		}
	
	/**
	 *相册上传文件的处理
	 */
	private void fileHandling(Intent data) {
		// The path comes from the returned URI, but picName is still passed as the name shown in
		// the rename dialog.
		String fileName = picName;
		String filePath = FileUtils2.getPathFromUri(this, data.getData());
		FileInfo info = FileUtils2.createFileInfo(filePath, currUser.getShowName(),ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (info == null) {
			showToast(R.string.file_damaged);
		} else {
			RenameFileDialog dialog = new RenameFileDialog(this, info, fileName, filePath, false, new LeaveAttachmentUploadListener(this));
			dialog.show();
		}
	}
	
	protected void uploadFile(FileInfo fileInfo) {
		// downStatus 1 marks the file as uploading; LeaveFileDownloadCallback gets the same
		// FileInfo to handle the response.
		fileInfo.downStatus = 1;
		ApiClient cli = new ApiClient(new LeaveFileDownloadCallback(this, fileInfo));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(fileInfo.filePath));
		// The request handle from cli.post is stored on the FileInfo.
		fileInfo.handler = cli.post("upload/file", params);
	}
	
	/**
	 * 提交信息
	 */
	final void confirmRequest() {
		LeaveSubmitCallback callback = new LeaveSubmitCallback(this);
		SimpleApiClient cli = new SimpleApiClient(callback);
				
				LeaveDto leaveDto = new LeaveDto();
				leaveDto.setTitle(leaveTitle.getText().toString());
				leaveDto.setType(type);
				leaveDto.setStartTime(leaveTvStartTime.getText().toString());
				leaveDto.setEndTime(leaveTvEndTime.getText().toString());
				leaveDto.setDays(leaveEdCountDays.getText().toString());
				if(!TextUtil.isEmpty(leaveExplain.getText().toString())){
					leaveDto.setContent(leaveExplain.getText().toString());
				}
				
				List<Long> uploadIds = null;			
				if(mListData != null && mListData.size() > 0){
					uploadIds = new ArrayList<Long>();
					for(FileInfo info : mListData){					
						// Long.parseLong throws NumberFormatException when an attached file's id
						// is null or not numeric, and then no request is sent.
						uploadIds.add(Long.parseLong(info.getId()));
					}
					leaveDto.setUploadFileIds(uploadIds);
				}
				//审批人
				List<String> approveIds = null;
				if(approvalList != null && approvalList.size() > 0){
					approveIds = new ArrayList<String>();
					for(UserInfo info : approvalList){
						// Entries without an id are skipped.
						if(info.getId() != null){
							approveIds.add(info.getId());
						}
					}
					leaveDto.setApproveList(approveIds);
				}
				//抄送人
				List<String> ccPerList_Ids = null;
				if(duplicateList != null && duplicateList.size() > 0){
					ccPerList_Ids = new ArrayList<String>();
					for(UserInfo info : duplicateList){
						ccPerList_Ids.add(info.getId());
					}
					leaveDto.setCcPerList(ccPerList_Ids);
				}
				
				Gson gson = new Gson();
				JSONObject loginObj;
				Map<String, Object> params = new HashMap<String, Object>();
				try {
					// The DTO goes through a JSON string into a JSONObject, sent as the "paan"
					// parameter. On JSONException the error is only printed, and the post below
					// still goes out without "paan".
					String string = gson.toJson(leaveDto);
					loginObj = new JSONObject(string);
				params.put("paan", loginObj);
				} catch (JSONException e) {
				e.printStackTrace();
				}
		
		cli.post("declare/leave", params);
		
	}
	
	/**
	 * Removes by index and rebuilds the grid; an index out of range throws
	 * IndexOutOfBoundsException.
	 */
	public void delete(int position){
		approvalList.remove(position);
		refreshAdapter(approvalList);
	}
	
	/**
	 * Returns the live approver list, so callers' changes show up in what confirmRequest sends.
	 */
	public List<UserInfo> getList(){
		return approvalList;
	}
	
}
