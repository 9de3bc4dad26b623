/*
 * Collects a repair request (project, device, repair type, executor or customer service, copy
 * range, fault description, attachments and images) and posts it to "repair/save". Each picker is
 * started with its own request code, and onActivityResult writes the returned value into both a
 * field and a text view. Choosing a project must come first: it sets projectId and openType, and
 * clearData wipes the fields that depend on it. Images go in batches to "upload/mutiFile" and
 * attachments one at a time to "upload/file"; their callbacks store the server ids that
 * upLoadForms later collects. onCreate registers a broadcast receiver, and onDestroy unregisters
 * it and resets static upload state.
 */
package com.norlaro.maintain.repairs.launchrepairs;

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
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.norlaro.maintain.repairs.info.ImageBean;
import com.norlaro.maintain.repairs.info.Repair;
import com.norlaro.maintain.repairs.launchrepairs.upload.ImageUploadTask;
import com.norlaro.maintain.repairs.photo.bean.MessageItem;
import com.norlaro.maintain.repairs.photo.util.PhotoPathHelper;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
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

/**
 * 发起报修Activity
 * 
 */
@ContentView(R.layout.racty_repairs_launch)
public class LaunchRepairsActivity extends BaseActivity {

	/**
	 * Static, so it outlives this instance; imageCamera sets it true and onDestroy puts it back to
	 * false.
	 */
	public static boolean canRefresh = false;
	private String imgPath;

	@ViewInject(R.id.tv_lah_project)
	private TextView tvLahProject;// 所属项目
	@ViewInject(R.id.tv_lah_device)
	private TextView tvLahDevice;// 维保设备
	@ViewInject(R.id.tv_lah_model)
	private TextView tvLahModel;// 设备型号
	@ViewInject(R.id.tv_repairs_type)
	private TextView tvRepairsType;// 报修类型
	@ViewInject(R.id.single_number)
	private EditText singleNumber;// 报修工单号
	@ViewInject(R.id.hetong)
	private EditText heTong;// 合同号
	@ViewInject(R.id.tv_csr_services)
	private TextView tvCsrServices;
	@ViewInject(R.id.ll_tv_csr_services)
	private LinearLayout llTvCsrServices;
	@ViewInject(R.id.tv_customer_services)
	private TextView tvCustomerServices;
	@ViewInject(R.id.ll_tv_services)
	private LinearLayout llTvServices;
	@ViewInject(R.id.tv_repairs_copy_range)
	private TextView tvRepairsCopyRange;// 抄送范围
	@ViewInject(R.id.tv_repairs_confirm)
	private TextView tvRepairsConfirm;// 确认报修
	@ViewInject(R.id.ced_dsc_malfunction)
	private EditText cedDscMalfunction;// 故障描述
	@ViewInject(R.id.repairs_listviews)
	ListView attachmentListview;// 添加附件
	@ViewInject(R.id.gridview)
	private GridView gridview;
	@ViewInject(R.id.repairs_add_files)
	private ImageView repairsAddFiles;
	@ViewInject(R.id.re_image)
	private ImageView reImage;
	@ViewInject(R.id.file_Line)
	private View fileLine;
	@ViewInject(R.id.scrollview)
	ScrollView scrollView;
	@ViewInject(R.id.csr_view)
	private View csrView;

	// 拍照方面---------------------------------------------
	String mTakePhotoFilePath;
	String picName;
	String savePicPath;
	ImageGridAdapter myAdapter;
	ArrayList<MessageItem> item = new ArrayList<MessageItem>();
	private List<UserInfo> duplicateList = new ArrayList<UserInfo>();
	/**
	 * -1 means no project chosen yet; the device and copy-range pickers check for a negative value
	 * before they open.
	 */
	private long projectId = -1;
	private UserInfo exectorInfo;// 执行人实体
	private Project project;
	// 图片显示
	String dirName = "examplecorp";
	/**
	 * Images shown in the grid, capped at 20 by addImage and refreshAdapter; at submission every
	 * entry's id is parsed as a long.
	 */
	List<ImageBean> pathList = new ArrayList<ImageBean>();
	// 维保设备
	private String deviceName = "";
	private String deviceNo = "";
	private long deviceId = -1;

	/**
	 * Grid size before a gallery batch is added, used in the over-limit toast.
	 */
	private int imageSize;

	// 多文件上传
	List<String> uploadList = new ArrayList<String>();
	/**
	 * Files of the current image batch; while it is non-empty the confirm button only shows a wait
	 * toast.
	 */
	List<File> uploadFile = new ArrayList<File>();
	private long repFormId = -1;
	/**
	 * Sent as customServiceId when openType is 1, otherwise as leader.
	 */
	private long csrServicesId = -1;

	private List<Long> imageIdList = new ArrayList<Long>();

	FileListAdapter adapter;
	List<FileInfo> mListData;
	List<Integer> indexList = new ArrayList<Integer>();
	/**
	 * Paths added by refreshAdapter; deleteImage removes matching grid entries and then empties
	 * this list.
	 */
	List<String> oldPath = new ArrayList<String>();
	int j = 0;

	// 广播接收器
	private BroadcastReceiver receiver;
	/**
	 * Both actions go into the receiver's IntentFilter in initBroadCast.
	 */
	static String SEND_DATA = "send_data";
	static String UPLOAD_IMAGESS = "uploadimagess";
	boolean isCamera = false;
	ImageBean cambean = null;
	/**
	 * Gate for addImage: a camera result (request 20) sets it false, and a rejected gallery batch
	 * sets it true again.
	 */
	boolean isOnclickImg = true;
	/**
	 * Index in pathList of the next image to receive a server id; advanced by ImageUploadCallback
	 * and UploadResultCallback.
	 */
	int uploadIndex;
	/**
	 * Copied from the chosen project; greater than 0 selects the customer-service row and openType
	 * 1.
	 */
	private Long isOpen;
	private int openType = 0;
	private long customServiceId = -1;

	/**
	 * Request codes: 11 project, 0 device, 12 repair type, 1 executor (both executor rows), 6 copy
	 * range; onActivityResult handles the results under the same codes.
	 */
	@OnClick({ R.id.repairs_add_files, R.id.tv_lah_project, R.id.tv_lah_device, R.id.tv_repairs_type,
			R.id.tv_csr_services, R.id.tv_customer_services, R.id.tv_csr_services,R.id.re_image, R.id.tv_repairs_copy_range,
			R.id.tv_repairs_confirm })
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.repairs_add_files:// 添加文件
			addFiles();
			break;
		case R.id.tv_lah_project:// 所属项目
			startActivityForResult(new Intent(this, ChoosePrjctActivity.class), 11);
			break;
		case R.id.tv_lah_device:// 维保设备
			// The device list is per project, so the picker needs the project id.
			if (projectId < 0) {
				showToast(R.string.repair_choose_project);
			} else {
				Intent intentDv = new Intent(this, ChooseDivActivity.class);
				intentDv.putExtra("projectId", String.valueOf(project.getId()));
				startActivityForResult(intentDv, 0);
			}
			break;
		case R.id.tv_repairs_type:// 报修类型
			startActivityForResult(new Intent(this, RepairsFormActivity.class), 12);
			break;
		case R.id.tv_csr_services:// 执行人
			Intent i = new Intent(this, RepairsPrcLeaderActivity.class);
			i.putExtra("projectId", String.valueOf(projectId));
			i.putExtra("openType", openType);
			// The company id is sent only for an open project, where openType is 1.
			if (openType > 0) {
				i.putExtra("companyId", String.valueOf(project.getCompanyId()));
			}
			startActivityForResult(i, 1);
			break;
		case R.id.tv_customer_services:// 执行人
			Intent intent2 = new Intent(this, RepairsPrcLeaderActivity.class);
			intent2.putExtra("projectId", String.valueOf(projectId));
			intent2.putExtra("openType", openType);
			if (openType > 0) {
				intent2.putExtra("companyId", String.valueOf(project.getCompanyId()));
			}
			startActivityForResult(intent2, 1);
			break;
		case R.id.tv_repairs_copy_range:// 抄送范围
			if (projectId < 0) {
				showToast(R.string.repair_choose_project);
			} else {
				Intent intent = new Intent(this, ChooseCopyProActivity.class);
				// Passes the current copy-range selection to the picker only when there is one.
				if (duplicateList != null && duplicateList.size() > 0) {
					intent.putExtra("users", (Serializable) duplicateList);
				}
				intent.putExtra("projectId", String.valueOf(projectId));
				startActivityForResult(intent, 6);
			}

			break;
		case R.id.re_image:// 添加图片
			addImage();
			break;
		case R.id.tv_repairs_confirm:// 确认报修
			// Submission needs all required fields, no attachment in mListData still uploading, and
			// an empty uploadFile batch. The last two checks show the same toast.
			if (!required()) {
				showToast(R.string.complete_required);
			} else if (FileUtils2.isListEmpty(mListData)) {
				showToast(R.string.waitfor_uploadfile);
			} else if (uploadFile.size()>0) {
				showToast(R.string.waitfor_uploadfile);
			} else {
				showConfirmDialog();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 添加附件
	 */
	private void addFiles() {
		// One dialog with three choices: pick, take photo, or choose a file; each listener gets
		// the dialog.
		UploadFileDialog uploadDialog = new UploadFileDialog(this);
		uploadDialog.show();
		uploadDialog.setPictureClickListener(new AddFilesPickListener(this, uploadDialog));
		uploadDialog.setTakePhotoClickListener(new CameraClickListener(this, uploadDialog));
		uploadDialog.setPhotoClickListener(new AddFilesFileListener(this, uploadDialog));

	}

	/**
	 * 添加图片
	 */
	private void addImage() {
		// The check is for exactly 20, the same cap that refreshAdapter applies to gallery
		// batches.
		if (pathList.size() == 20) {
			showToast("添加图片已经上限");
		} else if (isOnclickImg == true) {
			UploadFileDialog uploadDialog = new UploadFileDialog(this);
			// Leaves only the pick and take-photo choices for grid images.
			uploadDialog.hidePhotoAndCutLine();
			uploadDialog.show();
			uploadDialog.setPictureClickListener(new PickPhotoClickListener(this, uploadDialog));
			uploadDialog.setTakePhotoClickListener(new CameraClickListener2(this, uploadDialog));
		}
	}

	/**
	 * 批量上传图片
	 */
	final void cameraUpload() {
		// Same endpoint as uplodaImage, but results go to UploadResultCallback.
		ApiClient apiClient = new ApiClient(new UploadResultCallback(this));
		apiClient.setDialogFromContext(this);
		apiClient.upload("upload/mutiFile", uploadFile);
	}

	/**
	 * Called when a new project is chosen, because device, model, executor and copy range (texts
	 * and ids) belong to the old project.
	 */
	private void clearData() {
		// projectId is not reset here, because the caller sets the new one straight after.
		tvRepairsCopyRange.setText("");
		tvLahDevice.setText("");
		tvLahModel.setText("");
		tvCsrServices.setText("");
		tvCustomerServices.setText("");
		deviceId = -1;
		csrServicesId = -1;
		duplicateList = new ArrayList<UserInfo>();
	}

	/**
	 * 选文件时的file处理
	 * 
	 * @param data
	 */
	private void fileHandling(Intent data) {
		// Result of request 8: the URI is resolved to a path, and the rename dialog hands the
		// attachment to DocAddedListener.
		Uri uri = data.getData();
		String path = FileUtils2.getFilePathFromUri(this, uri);

		FileInfo mFileInfo = FileUtils2.createFileInfo(path, currUser.getShowName(),
				ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (mFileInfo == null) {
			showToast(R.string.file_damaged);
		} else {
			RenameFileDialog renameDialog = new RenameFileDialog(LaunchRepairsActivity.this, mFileInfo, picName,
					path, false, new DocAddedListener(this));
			renameDialog.show();
		}
	}

	/**
	 * 更新图库
	 * 
	 * @param path
	 */
	private void fileScan(String path) {
		Uri data = Uri.parse("file://" + path);
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
		return;
	}

	/**
	 * 扫描(刷新图库)文件夹->找到所有".png"文件的绝对路径->调用fileScan()
	 * 
	 * @param fileAbPath
	 */
	final void folderScan(String fileAbPath) {
		File CameraFolder = new File(fileAbPath);
		// A path that is not a directory does nothing; the name match is a substring test, so
		// "a.png.bak" is scanned too.
		if (CameraFolder.isDirectory()) {
			File[] CameraFolderFiles = CameraFolder.listFiles();
			for (int i = 0; i < CameraFolderFiles.length; i++) {
				File file = CameraFolderFiles[i];
				if (file.isFile() && file.getName().contains(".png")) {
					fileScan(file.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * 拿到Image的id列表
	 * 
	 * @return
	 */
	private List<Long> getImgIdList() {
		// Each pathList entry must hold a numeric id by submission time, because Long.parseLong
		// throws NumberFormatException otherwise.
		List<Long> imgIdList = new ArrayList<Long>();
		for (int i = 0; i < pathList.size(); i++) {
			imgIdList.add(Long.parseLong(pathList.get(i).getId()));
		}
		return imgIdList;
	}

	/**
	 * 拍照的处理,生成FileInfo->加入图片列表并刷新
	 * 
	 */
	private void imageCamera() {
		// Result of request 20: the photo is read from savePicPath/picName, the same pair that
		// pohtoCamera uses.
		canRefresh = true;
		isCamera = true;

		FileInfo mFileInfo = FileUtils2.createFileInfo(new File(savePicPath, picName).getAbsolutePath(),
				currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (mFileInfo == null) {
			showToast(R.string.file_damaged);
		} else {
			String path = mFileInfo.getFilePath();
			cambean = new ImageBean();
			cambean.setImagePath(path);
			pathList.add(cambean);
			myAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 注册广播接收器
	 */
	private void initBroadCast() {
		receiver = new UploadResultReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(SEND_DATA);
		filter.addAction(UPLOAD_IMAGESS);
		registerReceiver(receiver, filter);
	}

	private void initFileListOnItemClick() {
		attachmentListview.setOnItemLongClickListener(new ListItemLongClickListener(this));

	}

	private void initGridView() {
		myAdapter = new ImageGridAdapter(this);
		this.gridview.setAdapter(myAdapter);

	}

	private void initView() {
		setCRTitle(R.string.sponsor_repairs);
		this.mListData = new ArrayList<FileInfo>();
		// The camera output directory is created up front so that savePicPath exists before a
		// photo is written to it.
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File file = new File(savePicPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		this.adapter = new FileListAdapter(this, this.mListData, attachmentListview);
		this.attachmentListview.setAdapter(adapter);
	}

	/**
	 * Result of request 9: the photo becomes an attachment through the rename dialog and
	 * FileAddedListener, not a grid image.
	 */
	private void pohtoCamera() {
		File file = new File(savePicPath, picName);
		FileInfo mFileInfo = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(),
				ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (mFileInfo == null) {
			showToast(R.string.file_damaged);
		} else {
			FileAddedListener listener = new FileAddedListener(this);
			RenameFileDialog renameDialog = new RenameFileDialog(LaunchRepairsActivity.this, mFileInfo, picName,
					file.getAbsolutePath(), false, listener);
			renameDialog.show();
		}

	}

	/**
	 * 刷新之前将传递的ArrayList<MessageItem>中的图片路径存到pathList,并clear掉item
	 * 
	 * @param itemTotal
	 *            ：Image的全路径
	 */
	final void refreshAdapter(ArrayList<MessageItem> itemTotal) {
		// All or nothing: with 17 images and 4 selected, 20 − 17 = 3 < 4, so the toast says 17
		// chosen and 3 more allowed, and nothing is added; with 3 selected, all 3 are added.
		imageSize = pathList.size();
		if (20 - imageSize >= itemTotal.size()) {
			for (MessageItem item : itemTotal) {
				String imageurl = item.getMessage();
				ImageBean bean = new ImageBean();
				bean.setImagePath(imageurl);
				bean.setOldImage(false);
				pathList.add(bean);
				oldPath.add(imageurl);
			}
			myAdapter.notifyDataSetChanged();
			// Outside the loop, item is the field again, so this empties the activity's selection
			// list, not itemTotal.
			item.clear();
			// 让scrollview滚动到底部
			scrollView.post(new ScrollToBottomRunnable(this));
		} else {
			Toast.makeText(this, "已选" + imageSize + "张,最多可再添加" + (20 - imageSize) + "张", Toast.LENGTH_LONG).show();
			isOnclickImg = true;
			item.clear();
		}
	}

	/**
	 * Copy range, contract number, executor and images are not required here; device is checked by
	 * id as well as by text.
	 */
	private boolean required() {
		return (deviceId > 0 && !TextUtil.isEmpty(tvRepairsType.getText().toString())
				&& !TextUtil.isEmpty(singleNumber.getText().toString())
				&& !TextUtil.isEmpty(tvLahProject.getText().toString())
				&& !TextUtil.isEmpty(tvLahDevice.getText().toString())
				&& !TextUtil.isEmpty(cedDscMalfunction.getText().toString()));
	}

	/**
	 * 显示提交报修的Dialog
	 */
	private void showConfirmDialog() {
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.repairs_confirm);
		// Only the OK button leads on to submission, through SubmitClickListener.
		dialog.setOkButton(R.string.confirm, new SubmitClickListener(this, dialog));
		dialog.setNoButton(R.string.cancel, new DismissClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 上传报修表单
	 */
	final void upLoadForms() {
		// Optional ids are set only when positive, so -1 placeholders never reach the server.
		Repair repair = new Repair();
		SimpleApiClient simpleApiClient = new SimpleApiClient(new SubmitFormCallback(this));
		if (projectId > 0) {
			repair.setProjectId(projectId);
		}
		repair.setOrderNo(singleNumber.getText().toString());
		if (!TextUtil.isEmpty(heTong.getText().toString())) {
			repair.setContract(heTong.getText().toString());
		}
		if (deviceId > 0) {
			repair.setDeviceId(deviceId);
		}
		if (repFormId > 0) {
			repair.setTypeId(repFormId);
		}
		// The same id fills a different field depending on whether the project is open.
		if (openType == 1) {
			repair.setCustomServiceId(csrServicesId);
		} else {
			repair.setLeader(csrServicesId);
		}
		repair.setDesc(cedDscMalfunction.getText().toString());
		if (duplicateList != null && duplicateList.size() > 0) {
			List<Long> listIds = new ArrayList<Long>();
			for (UserInfo user : duplicateList) {
				// User ids are strings and must parse as longs.
				listIds.add(Long.parseLong(user.getId()));
			}
			repair.setCcusers(listIds);
		}
		if (mListData != null && mListData.size() > 0) {
			List<Long> listIds = new ArrayList<Long>();
			for (FileInfo f : mListData) {
				listIds.add(Long.parseLong(f.getId()));
			}
			repair.setUploadFileIds(listIds);
		}
		List<Long> imgIdList = getImgIdList();
		if (imgIdList != null && imgIdList.size() > 0) {
			repair.setDescImgs(imgIdList);
		}
		Gson gson = new Gson();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Gson output is wrapped in a JSONObject so the map holds a JSON object under
			// "repairDto".
			map.put("repairDto", new JSONObject(gson.toJson(repair)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		simpleApiClient.post("repair/save", map);
	}

	/**
	 * 上传文件
	 * 
	 * @param fileInfo
	 */
	final void uploadFile(FileInfo fileInfo) {
		// 1 marks the attachment as uploading; the handle from post is kept on the FileInfo for
		// FileDownloadCallback's use.
		fileInfo.downStatus = 1;
		ApiClient apiClient = new ApiClient(new FileDownloadCallback(this, fileInfo));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("file", new File(fileInfo.filePath));
		fileInfo.handler = apiClient.post("upload/file", map);
	}

	/**
	 * 上传图片
	 */
	final void uplodaImage() {

		// Paths for which createFileInfo returns null are skipped; uploadFile is only added to
		// here.
		if (uploadList.size() > 0) {
			for (int i = 0; i < uploadList.size(); i++) {
				FileInfo mFileInfo = FileUtils2.createFileInfo(uploadList.get(i), currUser.getShowName(),
						ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (mFileInfo != null) {
					uploadFile.add(new File(mFileInfo.filePath));
				}
			}
			ApiClient apiClient = new ApiClient(new ImageUploadCallback(this));
			apiClient.setDialogFromContext(this);
			apiClient.upload("upload/mutiFile", uploadFile);
		}
	}

	/**
	 * Removes any grid image whose path came from the last gallery batch, then forgets that batch.
	 */
	protected void deleteImage() {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not OK are ignored, but super is still called.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				DeviceBean bean = (DeviceBean) data.getSerializableExtra("device");
				deviceId = bean.getId();
				if (!TextUtil.isEmpty(bean.getName())) {
					deviceName = bean.getName();
				}
				if (!TextUtil.isEmpty(String.valueOf(bean.getDeviceNo()))) {
					deviceNo = String.valueOf(bean.getDeviceNo());
				}
				// Shown as name and number, e.g. "Pump / 12"; earlier values stay if the new
				// bean's are empty.
				tvLahDevice.setText(deviceName + " / " + deviceNo);
				if (!TextUtil.isEmpty(bean.getModelNum())) {
					tvLahModel.setText(bean.getModelNum());
				}
				break;
			case 1:
				exectorInfo = (UserInfo) data.getSerializableExtra("user");
				csrServicesId = Long.parseLong(exectorInfo.getId());
				// Both executor rows share request code 1, so isOpen decides which text view shows
				// the chosen name.
				if(isOpen>0){
					tvCustomerServices.setText(exectorInfo.getShowName());
				}else{
					tvCsrServices.setText(exectorInfo.getShowName());
				}
				break;
			case 6:
				duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				if (duplicateList != null && duplicateList.size() > 0) {
					StringBuffer sb = new StringBuffer();
					for (UserInfo user : duplicateList) {
						sb.append(user.getShowName());
						sb.append("、");
					}
					// Drops the trailing separator, so "A、B、" becomes "A、B".
					sb.deleteCharAt(sb.toString().length() - 1);
					tvRepairsCopyRange.setText(sb.toString());
				} else {
					tvRepairsCopyRange.setText("");
				}
				break;
			case 8:
				fileLine.setVisibility(View.VISIBLE);
				fileHandling(data);
				break;
			case 9:
				fileLine.setVisibility(View.VISIBLE);
				pohtoCamera();
				break;
			case 11:
				// Cleared before the new project is read, so fields tied to the old project cannot
				// carry over.
				clearData();
				project = (Project) data.getSerializableExtra("project");
				isOpen = project.getIsOpen();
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
			case 12:
				// Defaults to -1 when the extra is missing, and upLoadForms then leaves typeId
				// unset.
				repFormId = data.getLongExtra("repForm", -1);
				if (!TextUtil.isEmpty(data.getStringExtra("form"))) {
					tvRepairsType.setText(data.getStringExtra("form"));
				}
				break;
			case 20:
				isOnclickImg = false;
				imageCamera();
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
		// picName is saved so that a camera result (request 9 or 20) can still find the photo
		// after the activity is recreated.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initGridView();
		initBroadCast();
		initFileListOnItemClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Resets static upload state so that the next instance starts with no uploaded count or
		// paths.
		ImageUploadTask.uploadedCount = 0;
		canRefresh = false;
		ImageUploadTask.uploadedPaths.clear();
	}

	@Override
	protected void onLeftClick(View v) {
		super.onLeftClick(v);
		// Deletes the files under the "task" photo path when the user leaves through the left
		// title button.
		FileUtils2.deleteFile(PhotoPathHelper.getPhotoPath("task"));

	}

}
