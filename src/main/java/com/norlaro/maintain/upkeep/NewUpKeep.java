/*
 * Collects the fields of a new upkeep plan: title, project, model, devices, executor, confirmer,
 * copied users, check spec, publish time, optional repetition and attachments. Each picker runs as
 * a child activity started with its own request code, and onActivityResult stores what it returns
 * in the maps, lists and UserInfo fields held here. Project and model form a chain of dependency:
 * picking a different project clears everything that depends on it, and a new model clears devices
 * and check items. On confirm the form is validated and a TipDialog is shown. confirmRequest
 * serializes the held selections with Gson and posts them to maintenance/add. Attachments are
 * uploaded one by one through uploadFile as they are added.
 */
package com.norlaro.maintain.upkeep;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.norlaro.maintain.upkeep.info.UpkeepInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.DateTimeDialog;
import com.norlaro.maintain.widget.ScrollViewWithListView;
import com.norlaro.maintain.widget.SwitchView;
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
 * 新建抄单
 * NewUpKeep
 */
@ContentView(R.layout.acty_newupkeep)
public class NewUpKeep extends BaseActivity {

	public static final String NEW_UPKEEP = "new_upkeep";
	/**
	 * Request codes for the child activities. They must stay distinct, including TakePhoto below,
	 * so that onActivityResult can tell the results apart.
	 */
	private static final int CHOOSE_PROJECT = 1;
	private static final int CHOOSE_MODEL = 2;
	private static final int CHOOSE_DEVICE = 3;
	private static final int CHOOSE_EXECTUOR = 4;
	private static final int CHOOSE_COMFIRMOR = 5;
	private static final int CHOOSE_DUPLICATE = 6;
	private static final int CHOOSE_NORMAL = 7;
	private static final int FILE_SELECT_CODE = 8;

	@ViewInject(R.id.title)
	private EditText inputET;
	@ViewInject(R.id.choose_project)
	private TextView chooseProTV;
	@ViewInject(R.id.model)
	private TextView modelTV;
	@ViewInject(R.id.device)
	TextView deviceTV;
	@ViewInject(R.id.executor)
	private TextView executorTV;
	@ViewInject(R.id.confirmor)
	private TextView confirmorTV;
	@ViewInject(R.id.duplicate)
	private TextView duplicateTV;
	@ViewInject(R.id.normal)
	TextView normalTV;
	@ViewInject(R.id.confirm)
	private ImageView confirmIV;
	@ViewInject(R.id.add_file)
	private ImageView addFileIV;
	@ViewInject(R.id.scrollview)
	ScrollView scrollView;
	@ViewInject(R.id.times)
	private EditText timesET;
	@ViewInject(R.id.device_listview)
	ScrollViewWithListView deviceListView;
	@ViewInject(R.id.publish_time)
	TextView publishTimeTV;

	@ViewInject(R.id.cycle)
	EditText cycleET;
	@ViewInject(R.id.normal_list)
	ScrollViewWithListView normalList;
	@ViewInject(R.id.normal_layout)
	private LinearLayout normalLayout;
	@ViewInject(R.id.as_sw_switch)
	SwitchView RepeatView;
	@ViewInject(R.id.repert_layout)
	LinearLayout repertLayout;

	/**
	 * Holds the chosen project as returned by the picker. This code reads its "id" and "name"
	 * keys, and it stays empty until a project is picked.
	 */
	private Map<String, String> project = new HashMap<String, String>();
	private Map<String, String> model = new HashMap<String, String>();
	ArrayList<DeviceInfo> deviceList=new ArrayList<DeviceInfo>();
	private UserInfo exectorInfo;
	private UserInfo confirmInfo;
	private List<UserInfo> duplicateList = new ArrayList<UserInfo>();
	/**
	 * The chosen check spec, read through its "id", "type" and "name" keys. Both project and model
	 * changes clear it.
	 */
	private Map<String, String> normal = new HashMap<String, String>();
	List<CheckItemEntity> checkItemList = new ArrayList<CheckItemEntity>();
	List<FileInfo> fileData = new ArrayList<FileInfo>();

	NewUpKeepDeviceAdapter deviceAdapter;
	FileListAdapter fileAdapter;
	CheckItemAdapter normalAdapter;
	@ViewInject(R.id.file_listview)
	ListView fileListView;

	/**
	 * Set by the confirm click just before the dialog opens and read later by confirmRequest. It
	 * is true when the chosen publish time is earlier than the current minute.
	 */
	private boolean isTimeOut;
	Calendar calendar;// 日历类
	String savePicPath;// 图片的存储路径
	/**
	 * Kept in the saved instance state so that the TakePhoto result can still find the file if the
	 * activity is recreated before the result arrives.
	 */
	String picName; // 图片的名字
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Public, unlike the other request codes, and distinct from 1 to 8.
	 */
	public static final int TakePhoto = 9; // 实例化的一个拍照的requestCode
	String cycle;

	@SuppressLint("NewApi")
	private void SwitchViewStateChange() {
		RepeatView
				.setOnStateChangedListener(new NewUpKeepRepeatToggleListener(NewUpKeep.this));
	}

	/**
	 * Builds an UpkeepInfo from the current selections and posts it. It reads exectorInfo and
	 * confirmInfo without null checks, so it relies on the confirm click having passed required()
	 * first.
	 */
	final void confirmRequest() {
		SimpleApiClient client = new SimpleApiClient(
				new NewUpKeepSubmitCallback(NewUpKeep.this));
		// Hands this activity to the client so that it can show its dialog while the request runs.
		client.setDialogFromContext(this);
		UpkeepInfo upkeepInfo = new UpkeepInfo();
		upkeepInfo.setTitle(inputET.getText().toString());
		upkeepInfo.setProjectId(project.get("id"));
		upkeepInfo.setModelId(model.get("id"));
		List<String> didList = new ArrayList<String>();
		for (DeviceInfo deviceInfo : deviceList) {
			didList.add(deviceInfo.getDeviceId());
		}
		upkeepInfo.setDeviceIds(didList);
		upkeepInfo.setExecutorId(exectorInfo.getId());
		upkeepInfo.setConfirmUserId(confirmInfo.getId());
		// Copied users and the check spec are set only when present. Otherwise UpkeepInfo keeps
		// whatever default it has for them.
		if (duplicateList != null && duplicateList.size() > 0) {
			List<String> copyList = new ArrayList<String>();
			for (UserInfo userInfo : duplicateList) {
				copyList.add(userInfo.getId());
			}
			upkeepInfo.setCcUsers(copyList);
		}
		if (normal != null && !normal.isEmpty()) {
			upkeepInfo.setSpecId(normal.get("id"));
			upkeepInfo.setType(normal.get("type"));
		}
		if (!TextUtil.isEmpty(publishTimeTV.getText().toString())) {
			// A publish time that has already passed is replaced by now plus 60,000 ms, formatted
			// to the minute. A confirm at 10:05:30 therefore publishes at "10:06".
			if (isTimeOut) {
				long time = System.currentTimeMillis();
				time += 1000 * 60;
				String pTime = ContextUtil.formatDate(time, "yyyy-MM-dd HH:mm");
				upkeepInfo.setPublishTime(pTime);
			} else {
				upkeepInfo.setPublishTime(publishTimeTV.getText().toString());
			}
		}
		// The repeat flag is always sent. Frequency and cycle are sent only while the switch is
		// open and their fields hold text.
		upkeepInfo.setRepeat(RepeatView.isOpened());
		if (RepeatView.isOpened()) { // 如果显示了
			if (!TextUtil.isEmpty(timesET.getText().toString())) {
				upkeepInfo.setFrequency(timesET.getText().toString());
			}
			if (!TextUtil.isEmpty(cycleET.getText().toString())) {
				upkeepInfo.setCycle(cycleET.getText().toString());
			}
		}
		// Sends only the ids of the attachments. The confirm click refuses to submit while any of
		// them is still uploading.
		if (fileData != null && fileData.size() > 0) {
			List<String> attachmentIds = new ArrayList<String>();
			for (FileInfo fileinfo : fileData) {
				attachmentIds.add(fileinfo.getId());
			}
			upkeepInfo.setAttachmentIds(attachmentIds);
		}

		Gson gson = new Gson();
		Map<String, Object> params = new HashMap<String, Object>();
		try {

			// The Gson JSON string is wrapped in a JSONObject, so "plan" is sent as an object
			// rather than a quoted string. If parsing fails, the post still runs without a "plan"
			// entry.
			String json = gson.toJson(upkeepInfo);
			params.put("plan", new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		client.post("maintenance/add", params);
		// 调用新建接口
	}

	private void initData() {

	}

	/**
	 * 附件长按
	 */
	private void initFileListOnItemClick() {
		// A long press on an attachment row is handled by NewUpKeepFileLongClickListener.
		fileListView.setOnItemLongClickListener(new NewUpKeepFileLongClickListener(NewUpKeep.this));
	}

	private void initView() {
		setCRTitle(R.string.new_upkeep);
		// The adapters are created here, before onCreate installs the listeners that may refresh
		// them.
		deviceAdapter = new NewUpKeepDeviceAdapter(this);
		deviceListView.setAdapter(deviceAdapter);
		normalAdapter = new CheckItemAdapter(this, checkItemList, false);
		normalList.setAdapter(normalAdapter);
		// The repeat settings start hidden. modelChanged and projectChanged hide them again and
		// close the switch.
		repertLayout.setVisibility(View.GONE);
		// 文件保存在手机上的路径
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File file = new File(savePicPath);
		// Creates the image directory if it does not exist yet, so that camera output under
		// savePicPath has somewhere to go.
		if (!file.exists()) {
			file.mkdirs();
		}
		fileAdapter = new FileListAdapter(this, fileData, fileListView);
		fileListView.setAdapter(fileAdapter);

		calendar = Calendar.getInstance();

	}

	/**
	 * Clears only what depends on the model: the check spec, check items, devices and repeat
	 * settings. Executor, confirmer and copied users depend on the project alone, so they are
	 * kept.
	 */
	private void modelChanged() {
		normal.clear();
		checkItemList.clear();
		normalAdapter.notifyDataSetChanged();
		deviceList.clear();
		deviceAdapter.notifyDataSetChanged();
		deviceTV.setText("");
		deviceTV.setHint(R.string.required);
		normalTV.setText("");
		repertLayout.setVisibility(View.GONE);
		RepeatView.setOpened(false);
	}

	@OnClick({ R.id.confirm, R.id.choose_project, R.id.model, R.id.device,
			R.id.executor, R.id.confirmor, R.id.duplicate, R.id.publish_time,
			R.id.add_file, R.id.normal_layout })
	private void onclick(View v) {
		// Every picker except the project one first checks its prerequisites and shows a toast
		// instead of opening. The model needs a project; devices and the check spec need both a
		// project and a model.
		switch (v.getId()) {
		case R.id.confirm:
			// Validation runs in a fixed order: required fields, then non-empty repeat count and
			// cycle, then both greater than zero, then no upload in progress. The first failure
			// shows its toast and stops. For example, a count of "0" stops at the third step.
			if (!required()) {
				showToast(R.string.complete_required);
				return;
			}
			if (RepeatView.isOpened() && TextUtil.isEmpty(timesET.getText().toString())) {
				showToast("请输入重复次数");
				return;
			}
			if (RepeatView.isOpened() && TextUtil.isEmpty(cycleET.getText().toString())) {
				showToast("请输入周期天数");
				return;
			}
			if (RepeatView.isOpened() && !TextUtil.isEmpty(timesET.getText().toString())) {
				if (Integer.valueOf(timesET.getText().toString()) <= 0) {
					showToast("重复次数必须大于0");
					return;
				}
			}
			if (RepeatView.isOpened() && !TextUtil.isEmpty(cycleET.getText().toString())) {
				if (Integer.valueOf(cycleET.getText().toString()) <= 0) {
					showToast("周期天数必须大于0");
					return;
				}
			}
			if (FileUtils2.isUploading(fileData)) {
				showToast(R.string.waitfor_uploadfile);
				return;
			}

			final TipDialog tipDialog = new TipDialog(this);
			String time = ContextUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
			// Both strings use the fixed-width, zero-padded pattern "yyyy-MM-dd HH:mm", so
			// comparing them as text matches chronological order; for example "09:05" sorts before
			// "10:00". A time in the same minute as now is not treated as past.
			if (time.compareTo(publishTimeTV.getText().toString()) > 0) {
				isTimeOut = true;
				tipDialog.setContentText("您设置的发布时间已过，");
				tipDialog.setContentText2("是否按照当前时间发布？");
			} else {
				isTimeOut = false;
				tipDialog.setContentText(R.string.confirm_to_submit);
				tipDialog.setContentTwoVisibility(View.GONE);
			}

			tipDialog.setOkButton(R.string.confirm, new NewUpKeepConfirmClickListener(NewUpKeep.this, tipDialog));
			tipDialog.setNoButton(R.string.cancle, new NewUpKeepConfirmCancelClickListener(NewUpKeep.this, tipDialog));
			tipDialog.show();
			break;
		case R.id.choose_project:
			Intent intent = new Intent(this, UpkeepChoosePro.class);
			startActivityForResult(intent, CHOOSE_PROJECT);
			break;
		case R.id.model:
			if (project == null || project.isEmpty()) {
				showToast(R.string.choose_project_first);
				return;
			}
			Intent intent1 = new Intent(this, ChooseModel.class);
			intent1.putExtra("projectId", project.get("id"));
			startActivityForResult(intent1, CHOOSE_MODEL);
			break;
		case R.id.device:
			if (project == null || project.isEmpty()) {
				showToast(R.string.choose_project_first);
				return;
			}
			if (model == null || model.isEmpty()) {
				showToast(R.string.choose_model_first);
				return;
			}
			Intent intent2 = new Intent(this, UpkeepChooseDev.class);
			intent2.putExtra("projectId", project.get("id"));
			intent2.putExtra("modelId", model.get("id"));
			intent2.putExtra("modelName", model.get("name"));
			// Passes the current device list so the picker can start from the existing selection.
			if (deviceList != null || deviceList.size() > 0) {
				intent2.putExtra("deviceList", deviceList);
			}
			startActivityForResult(intent2, CHOOSE_DEVICE);
			break;
		case R.id.executor:
			if (project == null || project.isEmpty()) {
				showToast(R.string.choose_project_first);
				return;
			}
			Intent executor = new Intent(this, ExecutorActy.class);
			executor.putExtra("projectId", project.get("id"));
			startActivityForResult(executor, CHOOSE_EXECTUOR);
			break;
		case R.id.confirmor:
			if (project == null || project.isEmpty()) {
				showToast(R.string.choose_project_first);
				return;
			}
			// Uses the same picker as the executor; the "isconfirm" extra marks that this pick is
			// for the confirmer.
			Intent comfirm = new Intent(this, ExecutorActy.class);
			comfirm.putExtra("projectId", project.get("id"));
			comfirm.putExtra("isconfirm", true);
			startActivityForResult(comfirm, CHOOSE_COMFIRMOR);
			break;
		case R.id.duplicate:
			if (project == null || project.isEmpty()) {
				showToast(R.string.choose_project_first);
				return;
			}
			Intent duplicate = new Intent(this, UpkeepDuplicate.class);
			ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
			if (duplicateList != null && duplicateList.size() > 0) {
				// Passes the existing copied users as "users" so the picker can show the current
				// selection.
				duplicate.putExtra("users", (Serializable) duplicateList);
			}
			duplicate.putExtra("userList", userList);
			duplicate.putExtra("projectId", project.get("id"));
			startActivityForResult(duplicate, CHOOSE_DUPLICATE);
			break;
		case R.id.normal_layout:
			if (project == null || project.isEmpty()) {
				showToast(R.string.choose_project_first);
				return;
			}
			if (model == null || model.isEmpty()) {
				showToast(R.string.choose_model_first);
				return;
			}
			Intent normal = new Intent(this, UpkeepNormalActy.class);
			normal.putExtra("modelId", model.get("id"));
			startActivityForResult(normal, CHOOSE_NORMAL);
			break;
		case R.id.publish_time:
			DateTimeDialog dialog = new DateTimeDialog(this, new NewUpKeepDatePickListener(NewUpKeep.this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			// One second before now: today stays selectable in the date picker, but earlier days
			// do not.
			dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			dialog.show();
			break;
		// 新建抄单的添加附件
		case R.id.add_file:
			// The dialog offers three sources for an attachment, each with its own listener, and
			// passes the dialog to each so it can be used from there.
			final UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
			uploadFileDialog.show();
			uploadFileDialog.setPictureClickListener(new PickFileListener(NewUpKeep.this, uploadFileDialog));
			uploadFileDialog.setTakePhotoClickListener(new NewUpKeepTakePhotoClickListener(NewUpKeep.this, uploadFileDialog));
			uploadFileDialog.setPhotoClickListener(new AddFileItemThreeListener(NewUpKeep.this, uploadFileDialog));
			break;
		}

	}

	/**
	 * Resets everything that depends on the project and restores the "required" hints. The title,
	 * publish time and attachments are kept. Executor and confirmer are replaced with empty
	 * UserInfo objects rather than null.
	 */
	private void projectChanged() {
		model.clear();
		deviceList.clear();
		deviceAdapter.notifyDataSetChanged();
		exectorInfo = new UserInfo();
		confirmInfo = new UserInfo();
		duplicateList.clear();
		normal.clear();
		checkItemList.clear();
		normalAdapter.notifyDataSetChanged();
		chooseProTV.setText("");
		modelTV.setText("");
		deviceTV.setText("");
		executorTV.setText("");
		confirmorTV.setText("");
		chooseProTV.setHint(R.string.required);
		modelTV.setHint(R.string.required);
		deviceTV.setHint(R.string.required);
		executorTV.setHint(R.string.required);
		confirmorTV.setHint(R.string.required);
		duplicateTV.setText("");
		normalTV.setText("");
		cycleET.setText("");
		timesET.setText("");
		repertLayout.setVisibility(View.GONE);
		RepeatView.setOpened(false);
	}

	/**
	 * Mostly tests the text of the display views rather than the backing data. Devices are the
	 * exception: with several chosen, deviceTV is emptied and the list is shown instead, so
	 * deviceList's size is checked.
	 */
	private boolean required() {
		return !TextUtil.isEmpty(inputET.getText().toString())
				&& !TextUtil.isEmpty(chooseProTV.getText().toString())
				&& !TextUtil.isEmpty(modelTV.getText().toString())
				&& deviceList.size() > 0
				&& !TextUtil.isEmpty(executorTV.getText().toString())
				&& !TextUtil.isEmpty(confirmorTV.getText().toString())
				&& !TextUtil.isEmpty(normalTV.getText().toString())
				&& !TextUtil.isEmpty(publishTimeTV.getText().toString());
	}

	final void uploadFile(FileInfo fileInfo) {
		// The status is set before the request starts. The handle returned by post is stored on
		// the FileInfo.
		fileInfo.downStatus = 1;

		ApiClient client = new ApiClient(new NewUpKeepFileDownloadCallback(
				NewUpKeep.this, fileInfo));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(fileInfo.filePath));
		fileInfo.handler = client.post("upload/file", params);
	}

	// 主要是把项目中的参数选择导入到新建抄单中
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, but super is always called.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_PROJECT:
				Map<String, String> tempMap = (Map<String, String>) data.getSerializableExtra("project");
				if (tempMap != null) {
					// A different id triggers the reset before the new map is stored. On the first
					// pick the stored id is null, so the reset also runs, on an already empty
					// form.
					if (!tempMap.get("id").equals(project.get("id"))) {
						projectChanged();
					}
					project = (Map<String, String>) data.getSerializableExtra("project");
					chooseProTV.setText(project.get("name"));
				}
				break;
			case CHOOSE_MODEL:
				Map<String, String> tempMap1 = (Map<String, String>) data.getSerializableExtra("model");
				if (tempMap1 != null) {
					if (!tempMap1.get("id").equals(model.get("id"))) {
						modelChanged();
					}
					model = (Map<String, String>) data.getSerializableExtra("model");
					modelTV.setText(model.get("name"));
				}
				break;
			case CHOOSE_DEVICE:
				// Three display modes follow. No devices brings back the "required" hint. One
				// device shows its name inline. Several show the list and a "continue choosing"
				// hint.
				deviceList = (ArrayList<DeviceInfo>) data.getSerializableExtra("checkList");
				if (deviceList.size() == 0) {
					deviceListView.setVisibility(View.GONE);
					deviceTV.setHint(R.string.required);
					deviceTV.setText("");
				} else if (deviceList.size() == 1) {
					deviceTV.setText(deviceList.get(0).getName());
					deviceListView.setVisibility(View.GONE);
				} else {
					deviceTV.setText("");
					deviceTV.setHint(R.string.continue_choose_device);
					deviceListView.setVisibility(View.VISIBLE);
					deviceAdapter.notifyDataSetChanged();
				}
				break;
			case CHOOSE_EXECTUOR:
				exectorInfo = (UserInfo) data.getSerializableExtra("user");
				executorTV.setText(exectorInfo.getShowName());  // 显示执行人
				break;
			case CHOOSE_COMFIRMOR:
				confirmInfo = (UserInfo) data.getSerializableExtra("user");
				confirmorTV.setText(confirmInfo.getShowName());
				break;
			case CHOOSE_DUPLICATE:
				duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				if (duplicateList != null && duplicateList.size() > 0) {
					StringBuffer duplicateBuffer = new StringBuffer();
					for (UserInfo userInfo : duplicateList) {
						duplicateBuffer.append(userInfo.getShowName());
						duplicateBuffer.append("、");
					}
					// Drops the trailing separator: for names A and B the buffer "A、B、" becomes
					// "A、B".
					duplicateBuffer.deleteCharAt(duplicateBuffer.toString().length() - 1);
					duplicateTV.setText(duplicateBuffer.toString());
				} else {
					duplicateTV.setText("");
				}
				break;
			case CHOOSE_NORMAL:
				normal = (HashMap<String, String>) data.getSerializableExtra("normal");
				if (normal != null && !normal.isEmpty()) {
					normalTV.setText(normal.get("name"));
					SimpleApiClient simpleApiClient = new SimpleApiClient(
							new NewUpKeepCycleLoadCallback(NewUpKeep.this));
					// Once a spec is chosen, its details are fetched from spec/query/{id};
					// NewUpKeepCycleLoadCallback handles the response.
					String url = String.format("spec/query/%s", normal.get("id"));
					simpleApiClient.get(url);
				}
				break;
			case FILE_SELECT_CODE:
				Uri space = data.getData();
				String path = FileUtils2.getPathFromUri(this, space);
				// The FileInfo records the current user's display name and the current minute. A
				// null result means the file could not be read, and only a toast is shown.
				FileInfo fileInfo = FileUtils2.buildFileInfo(path, currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (fileInfo == null) {
					showToast(R.string.file_damaged);
					break;
				}
				RenameFileDialog dialogRen = new RenameFileDialog(NewUpKeep.this, fileInfo, picName, path, false, new NewUpKeepPhotoUploadListener(NewUpKeep.this));
				dialogRen.show();
				break;
			case TakePhoto:
				// The photo is looked for under savePicPath with picName, the name restored in
				// onCreate if the activity was recreated.
				File file = new File(savePicPath, picName);
				String tempPath = file.getAbsolutePath();
				FileInfo fileInfo2 = FileUtils2.buildFileInfo(tempPath, currUser.getShowName(), ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				if (fileInfo2 == null) {
					showToast(R.string.file_damaged);
					break;
				}
				RenameFileDialog dialogPorto = new RenameFileDialog(NewUpKeep.this, fileInfo2, picName, tempPath, false, new NewUpKeepFileUploadListener(NewUpKeep.this));
				dialogPorto.show();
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
		if (savedInstanceState != null) {
			// picName is restored before initView runs.
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initData();
		SwitchViewStateChange();
		initFileListOnItemClick();
	}

}
