/*
 * Reopens an existing repair order for resubmission. The Repair passed in the intent fills the
 * form fields, the image grid (pathList) and the attachment list (mListData). Child pickers
 * started with startActivityForResult return project, device, type, leader or customer service,
 * and copy-to users, which onActivityResult stores in id fields. Helper listener and callback
 * classes get this activity and call its package-level methods (refreshAdapter, uplodaImage,
 * cameraUpload, upLoadForms, uploadFile), so those fields are shared state between them.
 * upLoadForms reads the stored ids and posts the whole form as JSON; onDestroy resets the static
 * canRefresh flag and ImageUploadTask's static upload state.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.info.Ccpersons;
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.norlaro.maintain.repairs.info.ImageBean;
import com.norlaro.maintain.repairs.info.RepImage;
import com.norlaro.maintain.repairs.info.Repair;
import com.norlaro.maintain.repairs.launchrepairs.upload.ImageUploadTask;
import com.norlaro.maintain.repairs.photo.bean.MessageItem;
import com.norlaro.maintain.repairs.photo.util.PhotoPathHelper;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(value = R.layout.racty_anew_luc_rpis)
public class AnewLaunchRepairsActivity extends BaseActivity {
	/**
	 * Buffer of picked MessageItems; refreshAdapter clears it after every batch, whether the batch
	 * was accepted or rejected.
	 */
	ArrayList<MessageItem> item = new ArrayList<MessageItem>();

	/**
	 * Broadcast actions registered in initBroadCast and handled by RepairsBroadcastReceiver.
	 */
	static String SEND_DATA = "send_data";
	static String UPLOAD_IMAGESS = "uploadimagess";
	/**
	 * Static, so shared by every instance; set true once the grid holds images (initGridviewData,
	 * imageCamera) and reset to false in onDestroy.
	 */
	public static boolean canRefresh = false;

	@ViewInject(R.id.repairs_add_files)
	private ImageView repairsAddFiles;
	@ViewInject(R.id.re_image)
	private ImageView reImage;
	@ViewInject(R.id.tv_lah_project)
	private TextView tvLahProject;
	@ViewInject(R.id.tv_lah_device)
	private TextView tvLahDevice;
	@ViewInject(R.id.tv_repairs_type)
	private TextView tvRepairsType;
	@ViewInject(R.id.tv_csr_services)
	private TextView tvCsrServices;
	@ViewInject(R.id.tv_customer_services)
	private TextView tvCustomerServices;
	@ViewInject(R.id.tv_repairs_confirm)
	private TextView tvRepairsConfirm;
	@ViewInject(R.id.ced_dsc_malfunction)
	private EditText cedDscMalfunction;
	@ViewInject(R.id.tv_repairs_copy_range)
	private TextView tvRepairsCopyRange;
	@ViewInject(R.id.hetong)
	private EditText heTong;
	@ViewInject(R.id.tv_service_kefu)
	private TextView tvServiceFefu;
	@ViewInject(R.id.tv_lah_model)
	private TextView tvLahModel;
	@ViewInject(R.id.tv_service)
	private TextView tvService;
	@ViewInject(R.id.csr_view)
	private View csrView;
	@ViewInject(R.id.ll_tv_csr_services)
	private LinearLayout llTvCsrServices;
	@ViewInject(R.id.single_number)
	private EditText singleNumber;
	/**
	 * User returned by the leader/customer service picker (request 1).
	 */
	private UserInfo exectorInfo;
	@ViewInject(R.id.gridview)
	private GridView gridview;

	private Project project;
	@ViewInject(R.id.ll_tv_services)
	private LinearLayout llTvServices;
	/**
	 * Passed to the leader picker only when openType is greater than 0.
	 */
	private Long companyId;
	/**
	 * Leader and customService are exclusive on submit: upLoadForms sends customServiceId when it
	 * is positive, otherwise leader.
	 */
	private Long leader;
	private Long customServiceId;
	@ViewInject(R.id.file_Line)
	private View fileLine;
	FileListAdapter adapter;
	@ViewInject(R.id.repairs_listviews)
	ListView attachmentListview;
	/**
	 * Null until a project is picked or the repair carries a customer service id; when it is
	 * positive, the user from request 1 becomes customer service instead of leader.
	 */
	private Long isOpen;
	private int imageSize;
	@ViewInject(R.id.scrollview)
	ScrollView scrollView;
	private Repair repairEntiy;

	ImageGridAdapter2 myAdapter;
	private BroadcastReceiver receiver;
	private List<UserInfo> duplicateList = new ArrayList<UserInfo>();
	/**
	 * -1 means no project; the device and copy-to pickers refuse to open while it is negative.
	 */
	private long projectId = -1;
	String picName;
	String dirName = "repairapp";
	/**
	 * Grid images: server images flagged old plus newly added ones; addImage and refreshAdapter
	 * cap it at 20 entries.
	 */
	List<ImageBean> pathList = new ArrayList<ImageBean>();
	private Long deviceId;
	private String deviceModelId;
	private String deviceName = "";
	private String deviceNo = "";
	private String imgPath;
	/**
	 * Local paths queued for image upload; uplodaImage turns each readable one into a File in
	 * uploadFile.
	 */
	List<String> uploadList = new ArrayList<String>();
	/**
	 * Files of an image upload in progress; the confirm button refuses to submit while this list
	 * is non-empty.
	 */
	List<File> uploadFile = new ArrayList<File>();
	/**
	 * -1 until a repair type is picked in this screen; upLoadForms sends typeId only when it is
	 * positive.
	 */
	private long repFormId = -1;
	private long csrServicesId = -1;
	private List<Long> imageIdList = new ArrayList<Long>();
	List<Integer> indexList = new ArrayList<Integer>();
	/**
	 * Paths added by the last refreshAdapter batch, so deleteImage can take exactly that batch
	 * back out of the grid.
	 */
	List<String> oldPath = new ArrayList<String>();
	private int counter = 0;
	List<FileInfo> mListData;
	String mTakePhotoFilePath;
	boolean isCamera = false;
	String savePicPath;
	ImageBean cambean = null;
	private boolean isThreadLoad = true;
	/**
	 * 0 means leader mode, 1 means customer service mode; it is forwarded to the picker.
	 */
	private int openType = 0;
	int index;
	boolean isOnclickImg = true;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app may cause this activity to be recreated, so the photo file name is saved
		// to find the shot afterwards.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restored before initView so pohtoCamera and imageCamera can locate
			// savePicPath/picName.
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initBroadCast();
		initFileListOnItemClick();
	}

	private void initView() {
		setCRTitle(R.string.sponsor_repairs);
		mListData = new ArrayList<FileInfo>();
		// Camera shots are written under this directory, so it is created up front if absent.
		savePicPath = (MaintainApplication.getInstance()).getAppDir("img");
		File file = new File(savePicPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		adapter = new FileListAdapter(this, mListData, attachmentListview);
		attachmentListview.setAdapter(adapter);

		myAdapter = new ImageGridAdapter2(this);
		gridview.setAdapter(myAdapter);
		if (getIntent() != null) {
			// Binding order: form fields first, then the copy-to list, grid images and
			// attachments, all read from repairEntiy.
			repairEntiy = (Repair) getIntent().getSerializableExtra("repairEntiy");
			bindView();
			initCopyView();
			initGridviewData();
			initAttachmentListView();
		}
	}
	private void initFileListOnItemClick() {
		attachmentListview.setOnItemLongClickListener(new AnewItemLongClickListener(this));
	}

	/**
	 * Converts the repair's server attachments into FileInfo rows for the attachment list,
	 * skipping null entries and copying only the non-empty fields. Each row gets type 1,
	 * belongType 18 and a source text formatted with the order number, and the adapter is
	 * refreshed once after the loop.
	 */
	private void getFileList(List<UploadFileInfo> list) {
		for (UploadFileInfo f : list) {
			if (f != null) {
				FileInfo info = new FileInfo();
				if (!TextUtil.isEmpty(String.valueOf(f.getId()))) {
					info.setId(String.valueOf(f.getId()));
				}
				if (!TextUtil.isEmpty(f.getUuid())) {
					info.setUuid(f.getUuid());
				}
				if (!TextUtil.isEmpty(f.getFilename())) {
					info.setFilename(f.getFilename());
					info.setFiletype(FileUtils2.getFileType(f.getFilename()));
				}
				if (!TextUtil.isEmpty(f.getExtname())) {
					info.setExtname(f.getExtname());
				}
				if (f.getFilesize() != null) {
					info.setFilesize(FileUtils2.formatFileSize(f.getFilesize()));
				}
				if (!TextUtil.isEmpty(f.getUploadtime())) {
					info.setUploadtime(f.getUploadtime());
				}
				if (!TextUtil.isEmpty(String.valueOf(f.getDownloadcounter()))) {
					info.setDownloadcounter(String.valueOf(f.getDownloadcounter()));
				}
				if (!TextUtil.isEmpty(String.valueOf(f.getShareflag()))) {
					info.setShareflag(f.getShareflag());
				}
				if (!TextUtil.isEmpty(f.getDocumentid())) {
					info.setDocumentid(f.getDocumentid());
				}
				if (!TextUtil.isEmpty(f.getStorageinfo())) {
					info.setStorageinfo(f.getStorageinfo());
				}
				if (!TextUtil.isEmpty(f.getUploader())) {
					info.setUploadUserid(f.getUploader());
				} else {
					// With no uploader the nickname is shown instead.
					info.setUploadUserid(f.getUploaderNick());
				}
				info.setType(1);
				info.setBelongType(18);
				info.setSource(String.format(getResources().getString(R.string.source_repairs), repairEntiy.getOrderNo()));
				mListData.add(info);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void initAttachmentListView() {
		if (repairEntiy.getFiles() != null && repairEntiy.getFiles().size() > 0) {
			// The attachment section divider is shown only when the repair already has files.
			fileLine.setVisibility(View.VISIBLE);
			getFileList(repairEntiy.getFiles());
		}
	}

	private void initGridviewData() {
		if (repairEntiy.getImgs() != null && repairEntiy.getImgs().size() > 0) {
			// Records the server image count; entries without storageinfo are skipped below, so
			// pathList can end up shorter than this.
			index = repairEntiy.getImgs().size();
			for (RepImage image : repairEntiy.getImgs()) {
				if (!TextUtil.isEmpty(image.getStorageinfo())) {
					ImageBean b = new ImageBean();
					b.setImagePath(image.getStorageinfo());
					b.setOldImage(true);
					b.setId(String.valueOf(image.getId()));
					pathList.add(b);
				}
			}
			canRefresh = true;
			// A new adapter is set so the grid binds to the now-filled pathList.
			myAdapter = new ImageGridAdapter2(this);
			gridview.setAdapter(myAdapter);
		}
	}

	private void initCopyView() {
		// Names are joined with "、" and the trailing one removed, e.g. names A and B give "A、B、"
		// then "A、B". Only the ids go into duplicateList, which the copy-to picker receives as its
		// preselection.
		if (repairEntiy.getCcpersons() != null && repairEntiy.getCcpersons().size() > 0) {
			StringBuffer buffer = new StringBuffer();
			UserInfo u = null;
			for (Ccpersons c : repairEntiy.getCcpersons()) {
				if (!TextUtil.isEmpty(c.getName())) {
					buffer.append(c.getName());
					buffer.append("、");
				} else {
					buffer.append(c.getNickName());
					buffer.append("、");
				}
				u = new UserInfo();
				u.setId(c.getId());
				duplicateList.add(u);
			}
			buffer.deleteCharAt(buffer.length() - 1);
			tvRepairsCopyRange.setText(buffer.toString());
		}
	}

	private void bindView() {
		if (!TextUtil.isEmpty(repairEntiy.getOrderNo())) {
			singleNumber.setText(repairEntiy.getOrderNo());
		}
		if (!TextUtil.isEmpty(repairEntiy.getContract())) {
			heTong.setText(repairEntiy.getContract());
		}
		if (!TextUtil.isEmpty(repairEntiy.getProjectName())) {
			tvLahProject.setText(repairEntiy.getProjectName());
			// Project-dependent ids are taken only when the project name is present.
			projectId = repairEntiy.getProjectId();
			if (repairEntiy.getCompanyId() != null) {
				companyId = repairEntiy.getCompanyId();
			}
			leader = repairEntiy.getLeader();
			customServiceId = repairEntiy.getCustomServiceId();
			// If both leader and customer service ids are set, this block runs first and the next
			// one overrides it, so customer service mode wins with openType 1.
			if (leader != null) {
				llTvCsrServices.setVisibility(View.VISIBLE);
				llTvServices.setVisibility(View.GONE);
				tvService.setText(R.string.responsible_person);
				tvCsrServices.setText(repairEntiy.getLeaderName());
				openType = 0;
			}
			if (customServiceId != null) {
				llTvServices.setVisibility(View.VISIBLE);
				llTvCsrServices.setVisibility(View.GONE);
				tvServiceFefu.setText(R.string.csr_services);
				tvCustomerServices.setText(repairEntiy.getCustomServiceIdName());
				openType = 1;
				// Setting isOpen to 1 makes the next request-1 result fill customServiceId.
				isOpen = Long.parseLong("1");
			}
			csrView.setVisibility(View.VISIBLE);
		}
		if (!TextUtil.isEmpty(repairEntiy.getDeviceName())) {
			if (!TextUtil.isEmpty(repairEntiy.getDeviceNo())) {
				// Device label is "name/no" here; deviceId is only taken when a device name
				// exists.
				tvLahDevice.setText(repairEntiy.getDeviceName() + "/" + repairEntiy.getDeviceNo());
			} else {
				tvLahDevice.setText(repairEntiy.getDeviceName());
			}
			deviceId = repairEntiy.getDeviceId();
		}
		if (!TextUtil.isEmpty(repairEntiy.getModelNum())) {
			tvLahModel.setText(repairEntiy.getModelNum());
		}
		if (!TextUtil.isEmpty(repairEntiy.getTypeName())) {
			tvRepairsType.setText(repairEntiy.getTypeName());
		}
		if (!TextUtil.isEmpty(repairEntiy.getDesc())) {
			cedDscMalfunction.setText(repairEntiy.getDesc());
		}
	}

	@Override
	protected void onLeftClick(View view) {
		super.onLeftClick(view);
		// Leaving with the back button removes the photos kept under the "task" photo path.
		FileUtils2.deleteFile(PhotoPathHelper.getPhotoPath("task"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Upload counters are static, so they are reset here for the next screen to start from
		// zero.
		ImageUploadTask.uploadedCount = 0;
		canRefresh = false;
		ImageUploadTask.uploadedPaths.clear();
	}

	private void initBroadCast() {
		receiver = new RepairsBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(SEND_DATA);
		filter.addAction(UPLOAD_IMAGESS);
		registerReceiver(receiver, filter);
	}

	@OnClick({ R.id.repairs_add_files, R.id.tv_lah_project, R.id.tv_lah_device, R.id.tv_repairs_type, R.id.tv_csr_services, R.id.tv_customer_services, R.id.tv_repairs_copy_range, R.id.re_image, R.id.tv_repairs_type, R.id.tv_repairs_confirm })
	private void OnClick(View showType) {
		switch (showType.getId()) {
		case R.id.repairs_add_files:// 添加文件
			addFiles();
			break;
		case R.id.tv_customer_services:// 客服
			// Both the customer service and leader labels open the same picker with request 1;
			// onActivityResult uses isOpen to choose which field the result fills.
			Intent intent1 = new Intent(AnewLaunchRepairsActivity.this, RepairsPrcLeaderActivity.class);
			intent1.putExtra("projectId", String.valueOf(projectId));
			intent1.putExtra("openType", openType);
			if (openType > 0) {
				intent1.putExtra("companyId", String.valueOf(companyId));
			}
			startActivityForResult(intent1, 1);
			break;
		case R.id.tv_csr_services:// 负责人
			Intent intent = new Intent(AnewLaunchRepairsActivity.this, RepairsPrcLeaderActivity.class);
			intent.putExtra("projectId", String.valueOf(projectId));
			intent.putExtra("openType", openType);
			if (openType > 0) {
				intent.putExtra("companyId", String.valueOf(companyId));
			}
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_lah_project:// 所属项目
			Intent intent2 = new Intent(AnewLaunchRepairsActivity.this, ChoosePrjctActivity.class);
			startActivityForResult(intent2, 11);
			break;
		case R.id.tv_lah_device:// 所属设备
			// Devices are listed per project, so a project must be chosen first.
			if (projectId < 0) {
				showToast(R.string.repair_choose_project);
				return;
			}
			Intent i2 = new Intent(AnewLaunchRepairsActivity.this, ChooseDivActivity.class);
			i2.putExtra("projectId", String.valueOf(projectId));
			startActivityForResult(i2, 0);
			break;
		case R.id.tv_repairs_type:// 维修类型
			Intent intent3 = new Intent(AnewLaunchRepairsActivity.this, RepairsFormActivity.class);
			startActivityForResult(intent3, 12);
			break;
		case R.id.tv_repairs_copy_range:
			if (projectId < 0) {
				showToast(R.string.repair_choose_project);
				return;
			}
			Intent intent4 = new Intent(AnewLaunchRepairsActivity.this, ChooseCopyProActivity.class);
			// The current copy-to users are sent as the picker's preselection.
			if (duplicateList != null && duplicateList.size() > 0) {
				intent4.putExtra("users", (Serializable) duplicateList);
			}
			intent4.putExtra("projectId", String.valueOf(projectId));
			startActivityForResult(intent4, 6);
			break;
		case R.id.re_image:
			addImage();
			break;
		case R.id.tv_repairs_confirm:// 发起报修
			// Checks run in order: required fields, attachments still uploading, then images still
			// uploading; only when all pass is the confirm dialog shown.
			if (!required()) {
				showToast(R.string.complete_required);
				return;
			}
			if (FileUtils2.hasUploadingFile(mListData)) {
				showToast(R.string.waitfor_uploadfile);
				return;
			}	
			if (uploadFile.size() > 0) {
				showToast(R.string.waitfor_uploadfile);
				return;
			}
			showConfirmDialog();
		}
	}

	/**
	 * Clears only the labels tied to a project; the caller resets the matching id fields it needs.
	 */
	private void clearData() {
		tvRepairsCopyRange.setText("");
		tvLahDevice.setText("");
		tvLahModel.setText("");
		tvCsrServices.setText("");
		tvCustomerServices.setText("");
	}

	private void addFiles() {
		UploadFileDialog uploadDialog = new UploadFileDialog(this);
		uploadDialog.show();
		// Attachments can come from the picture picker, the camera or the file chooser.
		uploadDialog.setPictureClickListener(new AddFilesPickListener(this, uploadDialog));
		uploadDialog.setTakePhotoClickListener(new AnewCameraClickListener(this, uploadDialog));
		uploadDialog.setPhotoClickListener(new AddFilesFileListener(this, uploadDialog));
	}

	private void addImage() {
		// The grid holds at most 20 images.
		if (pathList.size() == 20) {
			showToast("添加图片已经上限");
		} else {
			UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
			// The image dialog hides the file option, leaving only picker and camera.
			uploadFileDialog.hidePhotoAndCutLine();
			uploadFileDialog.show();
			uploadFileDialog.setPictureClickListener(new PickPhotoClickListener2(this, uploadFileDialog));
			uploadFileDialog.setTakePhotoClickListener(new CameraClickListener3(this, uploadFileDialog));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, but super is still called for every result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:// 设备
				DeviceBean db = (DeviceBean) data.getSerializableExtra("device");
				deviceId = db.getId();
				if (!TextUtil.isEmpty(db.getName())) {
					deviceName = db.getName();
				}
				if (!TextUtil.isEmpty(String.valueOf(db.getDeviceNo()))) {
					deviceNo = String.valueOf(db.getDeviceNo());
				}
				// Shown as "name / no"; a name or number that comes back empty keeps the
				// previously stored value.
				tvLahDevice.setText(deviceName + " / " + deviceNo);
				if (!TextUtil.isEmpty(db.getModelNum())) {
					tvLahModel.setText(db.getModelNum());
				}
				break;
			case 1:// 负责人或客服
				exectorInfo = (UserInfo) data.getSerializableExtra("user");
				// isOpen decides whether the picked user becomes customer service or leader; the
				// id string is parsed to Long.
				if (isOpen != null && isOpen > 0) {
					customServiceId = Long.parseLong(exectorInfo.getId());
					tvCustomerServices.setText(exectorInfo.getShowName());
				} else {
					leader = Long.parseLong(exectorInfo.getId());
					tvCsrServices.setText(exectorInfo.getShowName());
				}
				break;
			case 6:// 抄送人员
				// The returned selection replaces the whole copy-to list, and the label is rebuilt
				// with the last "、" removed, or emptied when nothing is selected.
				duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				if (duplicateList != null && duplicateList.size() > 0) {
					StringBuffer buffer = new StringBuffer();
					for (UserInfo u : duplicateList) {
						buffer.append(u.getShowName());
						buffer.append("、");
					}
					buffer.deleteCharAt(buffer.toString().length() - 1);
					tvRepairsCopyRange.setText(buffer.toString());
				} else {
					tvRepairsCopyRange.setText("");
				}
				break;
			case 20:// 相机回调
				// Request 20 adds the camera shot to the image grid; request 9 turns a camera shot
				// into an attachment.
				imageCamera();
				break;
			case 9:// 相机回调
				fileLine.setVisibility(View.VISIBLE);
				pohtoCamera();
				break;
			case 8:// 选择文件回调
				fileLine.setVisibility(View.VISIBLE);
				fileHandling(data);
				break;
			case 11:// 所属项目
				// The displayed texts tied to the old project are cleared, along with the copy-to
				// list and the customer service id.
				clearData();
				duplicateList = new ArrayList<UserInfo>();
				customServiceId = null;
				project = (Project) data.getSerializableExtra("project");
				companyId = project.getCompanyId();
				isOpen = project.getIsOpen();
				// isOpen from the project switches between customer service mode (positive) and
				// leader mode.
				if (isOpen > 0) {
					llTvServices.setVisibility(View.VISIBLE);
					llTvCsrServices.setVisibility(View.GONE);
					openType = 1;
				} else {
					llTvCsrServices.setVisibility(View.VISIBLE);
					llTvServices.setVisibility(View.GONE);
					openType = 0;
				}
				csrView.setVisibility(View.VISIBLE);
				tvLahProject.setText(project.getName());
				projectId = project.getId();
				break;
			case 12:// 维修类型
				// Defaults to -1 when the picker returns no type id.
				repFormId = data.getLongExtra("repForm", -1);
				if (!TextUtil.isEmpty(data.getStringExtra("form"))) {
					tvRepairsType.setText(data.getStringExtra("form"));
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resolves the chosen Uri to a path and builds a FileInfo; null means the file could not be
	 * read. Otherwise a rename dialog is shown and AttachmentAddedListener receives the named
	 * file.
	 */
	private void fileHandling(Intent data) {
		Uri uri = data.getData();
		String path = FileUtils2.getPathFromUri(this, uri);
		FileInfo f = FileUtils2.createFileInfo(path, currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (f == null) {
			showToast(R.string.file_damaged);
		} else {
			new RenameFileDialog(this, f, picName, path, false, new AttachmentAddedListener(this)).show();
		}
	}

	/**
	 * The camera wrote its shot to savePicPath/picName; it goes through the same rename dialog
	 * with FileAddedListener2.
	 */
	private void pohtoCamera() {
		File fileOld = new File(savePicPath, picName);
		FileInfo f = FileUtils2.createFileInfo(fileOld.getAbsolutePath(), currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (f == null) {
			showToast(R.string.file_damaged);
		} else {
			new RenameFileDialog(this, f, picName, fileOld.getAbsolutePath(), false, new FileAddedListener2(this)).show();
		}
	}

	private void fileScan(String path) {
		Uri uri = Uri.parse("file://" + path);
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
		sendBroadcast(intent);
	}

	// 通知媒体库扫描目录下的 png 文件
	final void folderScan(String path) {
		// Only direct children are scanned; the name test is a substring match, so any name
		// containing ".png" is sent.
		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				if (f.isFile() && f.getName().contains(".png")) {
					fileScan(f.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Adds the camera shot straight to the image grid and keeps it in cambean; an unreadable file
	 * only shows a toast.
	 */
	private void imageCamera() {
		canRefresh = true;
		isCamera = true;
		File file = new File(savePicPath, picName);
		FileInfo f = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (f == null) {
			showToast(R.string.file_damaged);
		} else {
			String imgPath = f.getFilePath();
			cambean = new ImageBean();
			cambean.setImagePath(imgPath);
			pathList.add(cambean);
			myAdapter.notifyDataSetChanged();
		}
	}

	final void refreshAdapter(ArrayList<MessageItem> list) {
		// A batch is accepted only if it fits in the 20 slots: with 17 images and 4 picked, 20 -
		// 17 = 3 < 4, so nothing is added and the toast reports 17 chosen, 3 more allowed; with 3
		// picked all are added.
		imageSize = pathList.size();
		if ((20 - imageSize) >= list.size()) {
			for (MessageItem item : list) {
				ImageBean b = new ImageBean();
				String s = item.getMessage();
				b.setImagePath(s);
				b.setOldImage(false);
				pathList.add(b);
				// New paths are remembered in oldPath so deleteImage can remove this batch again.
				oldPath.add(s);
			}
			myAdapter.notifyDataSetChanged();
			this.item.clear();
			// Posted so the scroll runs after the grid has laid out the new rows.
			scrollView.post(new ScrollToBottomRunnable2(this));
		} else {
			Toast.makeText(AnewLaunchRepairsActivity.this, "已选" + imageSize + "张,最多可再添加" + (20 - imageSize) + "张", Toast.LENGTH_LONG).show();
			this.item.clear();
			// Re-enables image picking after a rejected batch.
			isOnclickImg = true;
		}
	}

	final void uplodaImage() {
		// Every readable path in uploadList goes into uploadFile, and all of them are sent
		// together in one multi-file request with ImageListUploadCallback.
		if (uploadList.size() > 0) {
			for (int i = 0; i < uploadList.size(); i++) {
				FileInfo f = FileUtils2.createFileInfo(uploadList.get(i), currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (f != null) {
					uploadFile.add(new File(f.filePath));
				}
			}
			ApiClient client = new ApiClient(new ImageListUploadCallback(this));
			client.setDialogFromContext(this);
			client.upload("upload/mutiFile", uploadFile);
		}
	}

	final void cameraUpload() {
		// Sends the current uploadFile list to the same multi-file endpoint, but with
		// ImageUploadCallback2 handling the reply.
		ApiClient client = new ApiClient(new ImageUploadCallback2(this));
		client.setDialogFromContext(this);
		client.upload("upload/mutiFile", uploadFile);
	}

	protected void deleteImage() {
		// Removes from the grid every entry whose path matches a path in oldPath, then empties
		// oldPath and refreshes the grid.
		for (int i = 0; i < oldPath.size(); i++) {
			for (int j = 0; j < pathList.size(); j++) {
				if (oldPath.get(i).equals(pathList.get(j).getImagePath())) {
					pathList.remove(j);
				}
			}
		}
		oldPath.clear();
		myAdapter.notifyDataSetChanged();
	}

	private boolean required() {
		// The repair must already have an id, and a device id, type, order number, project, device
		// label and description must be present; contract, copy-to users and images are optional.
		return (repairEntiy.getId() > 0 && deviceId != null && !TextUtil.isEmpty(tvRepairsType.getText().toString()) && !TextUtil.isEmpty(singleNumber.getText().toString()) && !TextUtil.isEmpty(tvLahProject.getText().toString()) && !TextUtil.isEmpty(tvLahDevice.getText().toString()) && !TextUtil.isEmpty(cedDscMalfunction.getText().toString()));
	}

	private void showConfirmDialog() {
		TipDialog dialog = new TipDialog(AnewLaunchRepairsActivity.this);
		dialog.setContentText(R.string.repairs_confirm);
		// Confirming goes through SubmitClickListener2; cancelling through CancelClickListener.
		dialog.setOkButton(R.string.confirm, new SubmitClickListener2(this, dialog));
		dialog.setNoButton(R.string.cancel, new CancelClickListener(this, dialog));
		dialog.show();
	}

	final void upLoadForms() {
		// Builds a fresh Repair holding only set values: ids are copied only when positive, and
		// contract only when non-empty. required() has already checked deviceId for null before
		// this is reached.
		Repair repairs = new Repair();
		SimpleApiClient client = new SimpleApiClient(new SubmitCallback(this));
		if (repairEntiy.getId() > 0) {
			repairs.setId(repairEntiy.getId());
		}
		if (projectId > 0) {
			repairs.setProjectId(projectId);
		}
		repairs.setOrderNo(singleNumber.getText().toString());
		if (!TextUtil.isEmpty(heTong.getText().toString())) {
			repairs.setContract(heTong.getText().toString());
		}
		if (deviceId > 0) {
			repairs.setDeviceId(deviceId);
		}
		if (repFormId > 0) {
			repairs.setTypeId(repFormId);
		}
		// Customer service takes precedence; otherwise the leader is sent, which may be null.
		if (customServiceId != null && customServiceId > 0) {
			repairs.setCustomServiceId(customServiceId);
		} else {
			repairs.setLeader(leader);
		}
		repairs.setDesc(cedDscMalfunction.getText().toString());
		if (duplicateList != null && duplicateList.size() > 0) {
			List<Long> userList = new ArrayList<Long>();
			for (UserInfo u : duplicateList) {
				// User ids are kept as strings and parsed to Long here.
				userList.add(Long.parseLong(u.getId()));
			}
			repairs.setCcusers(userList);
		}
		if (mListData != null && mListData.size() > 0) {
			List<Long> fileIds = new ArrayList<Long>();
			for (FileInfo f : mListData) {
				// Every attachment row contributes its server id.
				fileIds.add(Long.parseLong(f.getId()));
			}
			repairs.setUploadFileIds(fileIds);
		}
		// One id per grid image, in grid order.
		List<Long> imgIds = getImgIdList();
		if (imgIds != null && imgIds.size() > 0) {
			repairs.setDescImgs(imgIds);
		}
		Gson gson = new Gson();
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// Gson serializes the Repair and the JSON text is wrapped in a JSONObject under
			// "repairDto". If that fails, only the stack trace is printed and the post below still
			// goes out without it.
			params.put("repairDto", new JSONObject(gson.toJson(repairs)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// SubmitCallback handles the reply from repair/save.
		client.post("repair/save", params);
	}

	private List<Long> getImgIdList() {
		// Parses each grid entry's id string to Long, keeping grid order.
		List<Long> idList = new ArrayList<Long>();
		for (int i = 0; i < pathList.size(); i++) {
			idList.add(Long.parseLong(pathList.get(i).getId()));
		}
		return idList;
	}

	final void uploadFile(FileInfo fi) {
		// downStatus is set to 1 before the request starts, and the request handle is stored on
		// the same FileInfo. The file is posted to upload/file with a DownloadCallback bound to
		// this FileInfo.
		fi.downStatus = 1;
		DownloadCallback callback = new DownloadCallback(this, fi);
		ApiClient client = new ApiClient(callback);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(fi.filePath));
		fi.handler = client.post("upload/file", params);
	}
}
