/*
 * Runs a general declaration form with a title, an optional project, an explanation, attached
 * files, an approver grid and a copy-to list, and posts it as one JSON object. Project and copy-to
 * pickers, the file and camera flows, and the approver chooser all return through
 * onActivityResult, which is keyed by request code and updates the matching field. The approver
 * list starts with one placeholder entry added in onCreate, and each chosen approver is inserted
 * just before it. Confirming checks the required fields and the attachment list, then opens a
 * dialog whose listeners live in helper classes of this package that call back into this activity.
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
import com.norlaro.maintain.approval.adapter.GmApproverAdapter;
import com.norlaro.maintain.approval.info.CommonEntity;
import com.norlaro.maintain.bean.FileInfo;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用申报
 */
@ContentView(R.layout.activity_gm)
public class GmActivity extends BaseActivity {

	@ViewInject(R.id.gm_title)
	private TextView gmTitle;

	@ViewInject(R.id.gm_project)
	private TextView gmProject;

	@ViewInject(R.id.gm_explain)
	private TextView gmExplain;

	@ViewInject(R.id.gm_file_listviews)
	ListView gmFileListviews;

	/**
	 * Adapter over mListData that shows the attached files in gmFileListviews.
	 */
	FileListAdapter adapter;

	@ViewInject(R.id.gm_confirms)
	private ImageView gmConfirms;

	@ViewInject(R.id.gm_scrollview)
	ScrollView scrollView;

	@ViewInject(R.id.ll_grid)
	private LinearLayout llGrid;

	@ViewInject(R.id.gm_gridview)
	private MyGridView gmGridview;

	@ViewInject(R.id.re_layout)
	private RelativeLayout reLayout;

	@ViewInject(R.id.gm_add_files)
	private ImageView gmAddFiles;

	private List<Integer> drawableList = new ArrayList<Integer>();

	private UserInfo exectorInfo;

	private static final int DECLARE_PROJECT = 1;

	private static final int CHOOSE_EXECTUOR = 4;

	private static final int CHOOSE_DUPLICATE = 6;

	/**
	 * Copy-to users from the last person-picker result. It is replaced whole on each result and
	 * may become null if the picker returns no "select" extra.
	 */
	private List<UserInfo> duplicateList = new ArrayList<UserInfo>();

	@ViewInject(R.id.tv_gmcopy_range)
	private TextView tvGmcopyRange;

	/**
	 * Currently selected project as a map with at least "id" and "name" keys. It starts empty, so
	 * get("id") returns null until a project is picked.
	 */
	private Map<String, String> project = new HashMap<String, String>();

	/**
	 * Approvers shown in the grid, ending with the placeholder entry. It is shared with the grid
	 * adapter and exposed through getList().
	 */
	List<UserInfo> approvalList = new ArrayList<UserInfo>();

	private GmApproverAdapter mAdapter;

	/**
	 * Parsed project id. Zero means no project, and confirmRequest then leaves the project off the
	 * request.
	 */
	private long projectId;

	@OnClick({ R.id.gm_project, R.id.tv_gmcopy_range, R.id.gm_add_files,
			R.id.gm_confirms })
	private void OnClick(View view) {

		Intent intent;
		switch (view.getId()) {
		case R.id.gm_project:
			// 项目
			intent = new Intent(this, SelectProjectActivity.class);
			startActivityForResult(intent, DECLARE_PROJECT);
			break;

		case R.id.gm_add_files:
			gmAddFiles();
			break;

		case R.id.tv_gmcopy_range:
			intent = new Intent(this, ChoosePersonActivity.class);

			// Passes the current copy-to selection so the picker can show it as preselected. The
			// approver list and project id are always sent, and the id is null when no project has
			// been chosen.
			if (duplicateList != null && duplicateList.size() > 0) {
				intent.putExtra("users", (Serializable) duplicateList);
			}

			intent.putExtra("userList", (Serializable) approvalList);
			intent.putExtra("projectId", project.get("id"));
			startActivityForResult(intent, CHOOSE_DUPLICATE);
			break;

		case R.id.gm_confirms:
			// 确定信息
			if (!required()) {
				showToast(R.string.complete_required);
				return;
			}

			if (FileUtils2.isEmpty(mListData)) {
				showToast(R.string.waitfor_uploadfile);
				return;
			}
			mShowDialog();
			break;
		}
	}

	/**
	 * Builds the confirm dialog. Its OK and cancel actions are separate listener objects that hold
	 * this activity and the dialog.
	 */
	private void mShowDialog() {
		TipDialog dialog = new TipDialog(this);
		dialog.setContentText(R.string.confirm_declare);
		dialog.setContentText2("可以在我的申报中跟踪审批情况哦~");

		dialog.setOkButton(R.string.confirm, new GmConfirmClickListener(this,
				dialog));

		dialog.setNoButton(R.string.cancle, new GmDismissClickListener(this,
				dialog));

		dialog.show();
	}

	/**
	 * Needs a non-empty title and explanation, and a size above 1 because of the trailing
	 * placeholder. With only the placeholder, the size is 1 and the form is incomplete.
	 */
	private boolean required() {
		return !TextUtil.isEmpty(gmTitle.getText().toString())
				&& !TextUtil.isEmpty(gmExplain.getText().toString())
				&& approvalList.size() > 1;
	}

	/**
	 * 提交审批
	 */
	final void confirmRequest() {
		// GmSubmitCallback receives the server response for this post.
		SimpleApiClient apiClient = new SimpleApiClient(new GmSubmitCallback(this));

		CommonEntity entity = new CommonEntity();
		entity.setTitle(gmTitle.getText().toString());
		if (projectId > 0) {
			entity.setProjectId(projectId);
		}
		if (!TextUtil.isEmpty(gmExplain.getText().toString())) {
			entity.setInstruction(gmExplain.getText().toString());
		}

		if (mListData != null && mListData.size() > 0) {
			List<Long> fileIds = new ArrayList<Long>();
			for (FileInfo file : mListData) {
				// Each attachment id is a string from the upload response and is parsed to a long
				// here, so a non-numeric id throws.
				fileIds.add(Long.parseLong(file.getId()));
			}
			entity.setUploadFileIds(fileIds);
		}

		if (approvalList != null && approvalList.size() > 0) {
			List<String> executorIds = new ArrayList<String>();
			for (UserInfo u : approvalList) {
				// Entries whose id is null are left out of the approver ids.
				if (u.getId() != null)
					executorIds.add(u.getId());
			}
			entity.setApproveList(executorIds);
		}

		if (duplicateList != null && duplicateList.size() > 0) {
			List<String> personIds = new ArrayList<String>();
			for (UserInfo u : duplicateList) {
				personIds.add(u.getId());
			}
			entity.setCcPerList(personIds);
		}

		Gson json = new Gson();
		Map<String, Object> params = new HashMap<String, Object>();

		try {
			// The entity goes through Gson to a string and is re-parsed into a JSONObject under
			// the "common" key. If parsing fails, the post is still sent without that key.
			params.put("common", new JSONObject(json.toJson(entity)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		apiClient.post("declare/common", params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// This local shadows the project field. The field is updated only below.
			Map<String, String> project = null;
			switch (requestCode) {

			// Request code 8 passes the returned intent to fileHandling, and code 9 handles the
			// saved camera image. Both are sent by listener classes outside this file.
			case 8:
				fileHandling(data);
				break;

			case 9:
				pohtoCamera();
				break;

			case DECLARE_PROJECT:
				// 选择项目
				project = (Map<String, String>) data.getSerializableExtra("project");
				if (project != null && project.size() > 0) {
					// The stored map is replaced only when the returned id differs. Name and
					// projectId are set from the field in either case.
					if (!project.get("id").equals(this.project.get("id"))) {
						this.project = (Map<String, String>) data
								.getSerializableExtra("project");
					}
					gmProject.setText(this.project.get("name"));
					projectId = Long.parseLong(this.project.get("id"));
				}
				break;

			case CHOOSE_EXECTUOR:
				exectorInfo = (UserInfo) data.getSerializableExtra("user");
				// Inserts before the last element so the placeholder stays at the end. For
				// example, [placeholder] becomes [A, placeholder], and adding B gives [A, B,
				// placeholder].
				approvalList.add(approvalList.size() - 1, exectorInfo);
				refreshAdapter(approvalList);
				break;

			case CHOOSE_DUPLICATE:
				duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				if (duplicateList != null && duplicateList.size() > 0) {
					// 设置textview 值
					StringBuffer sb = new StringBuffer();

					for (UserInfo user : duplicateList) {
						sb.append(user.getShowName());
						sb.append("、");
					}
					
					// Drops the trailing "、" left by the loop, so users A and B display as "A、B".
					sb.deleteCharAt(sb.toString().length() - 1);
					tvGmcopyRange.setText(sb.toString());
				} else {
					tvGmcopyRange.setText("");
				}
				break;
			}
		}
		// super is called for every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resolves a file path from the returned URI and builds a FileInfo stamped with the current
	 * user's name and the current time. A null FileInfo shows a damaged-file toast. Otherwise a
	 * rename dialog opens, and its callback handles the file next.
	 */
	private void fileHandling(Intent data) {
		String path = FileUtils2.getFilePath(this, data.getData());
		FileInfo fileInfo = FileUtils2.createFileInfo(path, currUser.getShowName(),
				ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (fileInfo == null) {
			showToast(R.string.file_damaged);
		} else {
			new RenameFileDialog(this, fileInfo, picName, path, false,
					new GmFileUploadCallback(this)).show();
		}
	}

	/**
	 * Name of the photo being taken. It is kept in the saved instance state so pohtoCamera can
	 * still find the file after the activity is recreated.
	 */
	String picName;

	/**
	 * Image directory from the application, set in initView on every create.
	 */
	String savePicPath;

	List<FileInfo> mListData;

	private void initFileListOnItemClick() {
		gmFileListviews.setOnItemLongClickListener(new GmLongClickListener(
				this));
	}

	/**
	 * 处理拍照得到的图片
	 */
	private void pohtoCamera() {
		// Rebuilds the photo path from savePicPath and picName, so both must be set before code 9
		// arrives.
		File saveFile = new File(savePicPath, picName);
		FileInfo fileInfo = FileUtils2.createFileInfo(
				saveFile.getAbsolutePath(), currUser.getShowName(),
				ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (fileInfo == null) {
			showToast(R.string.file_damaged);
		} else {
			new RenameFileDialog(this, fileInfo, picName,
					saveFile.getAbsolutePath(), false, new GmUploadCallback(this))
					.show();
		}
	}

	protected void uploadFile(final FileInfo fileInfo) {
		// The file is marked with downStatus 1 before the request starts. The handle returned by
		// post is kept on the FileInfo, and GmDownloadCallback gets the same FileInfo to update.
		fileInfo.downStatus = 1;
		ApiClient apiClient = new ApiClient(new GmDownloadCallback(this,
				fileInfo));
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("file", new File(fileInfo.filePath));
		fileInfo.handler = apiClient.post("upload/file", params);
	}

	/**
	 * Opens the upload dialog with three sources: album, camera and file. Each listener gets the
	 * dialog so it can act on it.
	 */
	private void gmAddFiles() {
		UploadFileDialog uploadFileDialog = new UploadFileDialog(this);

		uploadFileDialog.show();

		uploadFileDialog.setPictureClickListener(new OpenAlbumListener(
				this, uploadFileDialog));

		uploadFileDialog.setTakePhotoClickListener(new GmCameraClickListener(
				this, uploadFileDialog));

		uploadFileDialog.setPhotoClickListener(new OpenFileListener(this,
				uploadFileDialog));

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores picName only, since savePicPath is recomputed in initView.
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		setCRTitle(R.string.gm);
		// initView creates mListData and the file adapter before the long-click listener is set on
		// the list.
		initView();
		initFileListOnItemClick();
		initGridViewListener();
		initGrBjListerer();
	}

	private void initGridViewListener() {
		// Pads the grid from the screen width. For example, a width of 1080 gives 1080/4 − 100 =
		// 170, so the left padding is 85.
		int padding = screenWidth / 4 - 100;
		gmGridview.setPadding(padding / 2, 40, 0, 20);
		UserInfo appr = new UserInfo();
		// 列表末尾的占位项
		appr.setMing("");
		approvalList.add(appr);
		mAdapter = new GmApproverAdapter(this, approvalList);
		gmGridview.setAdapter(mAdapter);
	}

	/**
	 * 删除宫格中的录入的审批人
	 */
	public void delete(int position) {
		// Removes by grid position and rebuilds the adapter. Nothing here stops the placeholder
		// from being removed.
		approvalList.remove(position);
		refreshAdapter(approvalList);
	}

	private void initGrBjListerer() {
		// Clicks on the surrounding layout and touches on empty grid space go to their own
		// listener classes.
		reLayout.setOnClickListener(new GmRefreshClickListener(this));
		gmGridview.setOnTouchInvalidPositionListener(new GmItemSelectListener(
				this));
	}

	public void refreshAdapter(List<UserInfo> approvalList) {
		// A new adapter is built on every change instead of notifying the old one, so mAdapter
		// always points at the latest one.
		this.mAdapter = new GmApproverAdapter(this, approvalList);
		gmGridview.setAdapter(mAdapter);
	}

	private void initView() {
		mListData = new ArrayList<FileInfo>();
		savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File saveImgdir = new File(savePicPath);
		// Creates the image directory so camera output has a folder to be written into.
		if (!saveImgdir.exists()) {
			saveImgdir.mkdirs();
		}
		adapter = new FileListAdapter(this, mListData, gmFileListviews);
		gmFileListviews.setAdapter(adapter);
	}

	/**
	 * Returns the live list rather than a copy, so callers' changes show up in the grid after
	 * refreshAdapter.
	 */
	public List<UserInfo> getList() {
		return approvalList;
	}

}
