/*
 * Runs a screen for editing and resubmitting a business-trip declaration read from the launching
 * intent's TripInfo extra. Setup binds the first trip detail into the fixed fields and creates one
 * EvectionItemView row for each further detail. It then fills the approver grid from the workflow
 * steps plus a trailing blank entry, the CC text from the trip's CC users, and the attachment list
 * from uploaded files. Date pickers, picked files, rows and the day field report back through
 * separate listener classes that call into this activity. The total-day label is recomputed from
 * mDay plus the rows' days, and confirmRequest serializes the form into a TripDto and posts it.
 */
package com.norlaro.maintain.approval.anew;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.activity.ChoosePersonActivity;
import com.norlaro.maintain.approval.anew.adapter.EvectionApproverAdapter;
import com.norlaro.maintain.approval.bean.TripDetailEntity;
import com.norlaro.maintain.approval.bean.TripDto;
import com.norlaro.maintain.approval.bean.TripEntity;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.TripInfo;
import com.norlaro.maintain.bean.FileInfo;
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
 * The layout and every ViewInject field below are bound by xUtils annotation injection rather than
 * by setContentView or findViewById calls here.
 */
@ContentView(R.layout.activity_evection_declare)
public class EvectionActivity extends BaseActivity {

	@ViewInject(R.id.evection_scrollview)
	ScrollView scrollView;
	/* 出差原由 */
	@ViewInject(R.id.evection_title)
	private TextView evectiontTitle;
	/* 审批人 */
	@ViewInject(R.id.evection_gridview)
	private MyGridView evectionGridview;
	@ViewInject(R.id.re_layout)
	private RelativeLayout reLayout;
	/**
	 * Holds the added EvectionItemView rows; each row is also kept in ll_list at the same
	 * position, so a row's index matches its place in both.
	 */
	@ViewInject(R.id.evection_ll_add)
	private LinearLayout evectionLlAdd;
	/* 出差说明 */
	@ViewInject(R.id.evection_explain)
	private TextView evectionExplain;
	/* 添加文件 */
	@ViewInject(R.id.ev_add_files)
	private ImageView evAddFiles;
	/**
	 * Shows mListData through the FileListAdapter created in initView.
	 */
	@ViewInject(R.id.evections_listviews)
	ListView attachmentListview;

	/**
	 * Starts with the stored totalDays of the loaded trip, is then overwritten by getAddCount, and
	 * its text is what confirmRequest sends as the total.
	 */
	@ViewInject(R.id.evec_total_count)
	private TextView totalCount;
	/**
	 * Start date of the first leg, which is kept in the fixed fields rather than in a row.
	 */
	@ViewInject(R.id.tv_start_time)
	TextView tvStartTime;
	@ViewInject(R.id.tv_evection_copy)
	private TextView tvEvectionCopy;

	@ViewInject(R.id.tv_end_time)
	TextView tvEndTime;
	/**
	 * Destination of the first leg; required() rejects submission while it is empty.
	 */
	@ViewInject(R.id.ed_travel_ocation)
	private TextView edTravelOcation;

	/* 天数 */
	@ViewInject(R.id.ed_count_days)
	private TextView edCountDay;

	/**
	 * llHint and llView show only while there are no added rows: AddLinearLayout and bindView hide
	 * them, and deteleLayout shows them again once ll_list is empty.
	 */
	@ViewInject(R.id.ll_hint)
	private LinearLayout llHint;
	@ViewInject(R.id.ll_view)
	private View llView;

	/**
	 * Made visible as soon as at least one non-null existing attachment is loaded.
	 */
	@ViewInject(R.id.file_list_line)
	private View fileListLine;

	// 新增的行程视图
	private List<EvectionItemView> ll_list = new ArrayList<EvectionItemView>();
	// 提交的行程明细
	private List<TripDetailEntity> entityList = new ArrayList<TripDetailEntity>();
	// 抄送人数
	private List<UserInfo> duplicateList = new ArrayList<UserInfo>();
	// 新增行程的天数合计
	private double countDay;

	/**
	 * Starts at 2 because the fixed fields form leg (1); each new row takes the current value
	 * before it is incremented, and deteleLayout decrements it.
	 */
	private int mCount = 2; // 下一个新增行程的序号
	/**
	 * Days of the first leg; isEditNull sets it, using 0 when the field is empty, and getAddCount
	 * adds it to the rows' days.
	 */
	private double mDay;
	/**
	 * startDatePickerDialog and endDatePickerDialog are shared by the fixed-field and the row
	 * overloads of startTimeDialog and endTimeDialog.
	 */
	private DatePickerDialog addStartDatePickerDialog, startDatePickerDialog;
	private DatePickerDialog addEndDatePickerDialog, endDatePickerDialog;

	/**
	 * Read only for its "id" entry, which is passed as the projectId extra when choosing CC users.
	 */
	private Map<String, String> project = new HashMap<String, String>();

	/**
	 * Request codes dispatched in onActivityResult: CHOOSE_EXECTUOR inserts an approver,
	 * CHOOSE_DUPLICATE replaces the CC list, and FILE_SELECT_CODE and TakePhoto lead to the rename
	 * dialog for a new attachment.
	 */
	private static final int CHOOSE_EXECTUOR = 4;// 选择审批人
	private static final int CHOOSE_DUPLICATE = 6;// 选择抄送人
	public static final int TakePhoto = 9;

	private static final int FILE_SELECT_CODE = 8;

	FileListAdapter adapter;

	/**
	 * Attachments shown in the list; on submit each entry's id is parsed as a long, so every entry
	 * needs a numeric id by then.
	 */
	List<FileInfo> mListData = new ArrayList<FileInfo>();

	private static final String IMAGE_UNSPECIFIED = "image/*";

	// 文件路径
	String savePicPath;
	// 图片名称
	String picName;

	/**
	 * Declaration being edited; the init methods dereference it, its TripEntity and its detail
	 * list without null checks, so the extra must carry all three.
	 */
	private TripInfo businessInfo;
	private UserInfo exectorInfo;
	/**
	 * Element 0 fills the fixed fields and elements 1 to n-1 fill the added rows in order.
	 */
	private List<TripDetailEntity> tripDetailList;
	private EvectionApproverAdapter mAdapter;
	private List<Integer> drawableList = new ArrayList<Integer>();
	/**
	 * Real approvers in step order followed by one blank entry appended in initApprovalGridView;
	 * new picks go just before that entry, and required() needs a size above one, that is, at
	 * least one real approver.
	 */
	List<UserInfo> approvalList = new ArrayList<UserInfo>();

	/**
	 * Stays 0 within this class and is exposed through identifyings().
	 */
	private int identifying = 0;

	/**
	 * xUtils routes clicks on the six listed views to this method by view id.
	 */
	@OnClick({ R.id.tv_start_time, R.id.tv_end_time, R.id.add_evection_layout, R.id.ev_add_files, R.id.tv_evection_copy,
			R.id.evection_confirms })
	private void OnClick(View v) {
		Intent approvalIntent;
		switch (v.getId()) {
		case R.id.tv_start_time:
			startTimeDialog();
			break;
		case R.id.tv_end_time:
			endTimeDialog();
			break;
		case R.id.add_evection_layout:
			AddLinearLayout();
			break;
		case R.id.ev_add_files:
			evAddFiles();
			break;
		case R.id.tv_evection_copy:
			// The chooser gets the current CC users under "users" only when there are any, and
			// always gets the approver list under "userList"; its result returns as
			// CHOOSE_DUPLICATE.
			approvalIntent = new Intent(this, ChoosePersonActivity.class);
			if (duplicateList != null && duplicateList.size() > 0) {
				approvalIntent.putExtra("users", (Serializable) duplicateList);
			}
			approvalIntent.putExtra("userList", (Serializable) approvalList);
			approvalIntent.putExtra("projectId", project.get("id"));
			startActivityForResult(approvalIntent, CHOOSE_DUPLICATE);
			break;
		case R.id.evection_confirms:
			// Submission first needs every required field, then no attachment still uploading, and
			// only then shows the confirm dialog.
			if (!required()) {
				showToast(R.string.complete_required);
			} else if (FileUtils2.isEmpty(mListData)) {
				showToast(R.string.waitfor_uploadfile);
			} else {
				mShowDialog();
			}
			break;
		}
	}

	/**
	 * Builds a FileInfo for the photo the camera wrote to savePicPath/picName, stamped with the
	 * user's display name and the current minute. A null result only shows a damaged-file toast;
	 * otherwise the rename dialog opens with EvectionUploadListener.
	 */
	private void pohtoCamera() {
		String picPath = new File(savePicPath, picName).getAbsolutePath();
		FileInfo fileInfo = FileUtils2.createFileInfo(picPath, currUser.getShowName(),
				ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (fileInfo == null) {
			showToast(R.string.file_damaged);

		} else {
			new RenameFileDialog(EvectionActivity.this, fileInfo, picName, picPath, false,
					new EvectionUploadListener(EvectionActivity.this)).show();
		}
	}

	/**
	 * Sets downStatus to 1 before the request, posts the file under "file" to upload/file, and
	 * stores the returned handle on the same FileInfo that EvectionFileDownloadCallback receives.
	 */
	protected void uploadFile(FileInfo fileInfo) {
		fileInfo.downStatus = 1;
		ApiClient apiClient = new ApiClient(new EvectionFileDownloadCallback(this, fileInfo));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", new File(fileInfo.filePath));
		fileInfo.handler = apiClient.post("upload/file", params);

	}

	/**
	 * 添加文件
	 */
	private void evAddFiles() {

		// The dialog offers three sources, and each listener is given both this activity and the
		// dialog.
		UploadFileDialog dialog = new UploadFileDialog(EvectionActivity.this);
		dialog.show();
		dialog.setPictureClickListener(new AddFileOptionListener(EvectionActivity.this,
				dialog));
		dialog.setTakePhotoClickListener(new EvectionCameraClickListener(EvectionActivity.this,
				dialog));
		dialog.setPhotoClickListener(new FilePickListener(EvectionActivity.this, dialog));

	}

	/**
	 * Only RESULT_OK results change state, so a cancelled picker leaves everything as it was; the
	 * superclass is called in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_EXECTUOR:
				exectorInfo = (UserInfo) data.getSerializableExtra("user");
				// Inserting at size - 1 keeps the blank entry last: approvers A, B plus blank P
				// become A, B, C, P after picking C.
				approvalList.add(approvalList.size() - 1, exectorInfo);
				refreshAdapter(approvalList);
				// A user who has just become an approver is dropped from the CC list.
				fefreshCopy(exectorInfo);
				break;
			case CHOOSE_DUPLICATE:
				duplicateList.clear();
				duplicateList = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				if (duplicateList == null) {
					duplicateList = new ArrayList<UserInfo>();
				}
				// Joins the names with 、 and then deletes the last character, so users X and Y
				// show as "X、Y".
				if (duplicateList != null && duplicateList.size() > 0) {
					StringBuffer sb = new StringBuffer();
					for (UserInfo userInfo : duplicateList) {
						sb.append(userInfo.getShowName());
						sb.append("、");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					tvEvectionCopy.setText(sb.toString());
				} else {
					tvEvectionCopy.setText("");
				}

				break;
			case FILE_SELECT_CODE:
				fileHandling(data);
				break;
			case TakePhoto:
				pohtoCamera();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Removes CC entries whose id equals the given user's id, then rewrites the CC text using ming
	 * when it is set and name otherwise; here the trailing separator is kept, so X and Y show as
	 * "X、Y、".
	 */
	private void fefreshCopy(UserInfo userInfo) {
		String del = userInfo.getId();
		for (int i = 0; i < duplicateList.size(); i++) {
			if (duplicateList.get(i).getId().equals(del)) {
				duplicateList.remove(i);
			}
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < duplicateList.size(); i++) {
			if (duplicateList.get(i).getMing() != null) {
				sb.append(duplicateList.get(i).getMing());
				sb.append("、");
			} else {
				sb.append(duplicateList.get(i).getName());
				sb.append("、");
			}
		}
		tvEvectionCopy.setText(sb.toString());
	}

	/**
	 * Resolves the picked content URI to a path via FileUtils2, then, as in pohtoCamera, either
	 * shows a toast for a null FileInfo or opens the rename dialog, here with
	 * EvectionAttachmentUploadListener.
	 */
	private void fileHandling(Intent data) {
		String filePath = FileUtils2.getFilePathFromUri(this, data.getData());
		FileInfo fileInfo = FileUtils2.createFileInfo(filePath, currUser.getShowName(),
				ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
		if (fileInfo == null) {
			showToast(R.string.file_damaged);
		} else {
			new RenameFileDialog(this, fileInfo, picName, filePath, false,
					new EvectionAttachmentUploadListener(this)).show();
		}
	}

	/**
	 * Re-reads the first leg's days into mDay, using 0.0 for empty text, and then recomputes the
	 * total label.
	 */
	final void isEditNull() {
		if (!TextUtil.isEmpty(edCountDay.getText().toString())) {
			mDay = TextUtil.parseOrZero(edCountDay.getText().toString());
			getAddCount();
		} else {
			mDay = 0.0;
			getAddCount();
		}
	}

	/**
	 * Created once and reused afterwards; it defaults to today and sets today as the minimum date,
	 * so past days cannot be picked.
	 */
	private void startTimeDialog() {
		if (startDatePickerDialog == null) {
			calendar = Calendar.getInstance();
			startDatePickerDialog = new DatePickerDialog(this, new EvectionStartDateListener(EvectionActivity.this),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			startDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
		}

		startDatePickerDialog.show();
	}

	/**
	 * Shared by all the picker builders, each of which overwrites it with the current time.
	 */
	Calendar calendar;

	/**
	 * Row variant: builds a new dialog on every call, whose listener receives the row's TextView
	 * to fill, again with today as the minimum date.
	 */
	public void startTimeDialog(final TextView textView) {
		calendar = Calendar.getInstance();
		startDatePickerDialog = new DatePickerDialog(this, new EvectionViewDateListener(EvectionActivity.this,
				textView), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
				.get(Calendar.DAY_OF_MONTH));
		startDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
		startDatePickerDialog.show();
	}

	/**
	 * Same lazy scheme as startTimeDialog(), applied to the first leg's end date.
	 */
	private void endTimeDialog() {
		if (endDatePickerDialog == null) {
			calendar = Calendar.getInstance();
			endDatePickerDialog = new DatePickerDialog(this, new EvectionEndDateSetListener(EvectionActivity.this),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			endDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
		}
		endDatePickerDialog.show();
	}

	/**
	 * Row variant for end dates; it builds a new dialog on every call and gives its listener the
	 * row's TextView.
	 */
	public void endTimeDialog(final TextView textView) {
		calendar = Calendar.getInstance();
		endDatePickerDialog = new DatePickerDialog(this, new EvectionDateSetListener(EvectionActivity.this, textView),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		endDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
		endDatePickerDialog.show();
	}

	/**
	 * Appends a row whose index is its position in ll_list and labels it with mCount; the first
	 * row added to an empty list reads (2), after the fixed leg (1).
	 */
	private void AddLinearLayout() {
		llHint.setVisibility(View.GONE);
		llView.setVisibility(View.GONE);
		int index = ll_list.size();
		EvectionItemView evectionItemView = new EvectionItemView(this, null, index);
		ll_list.add(evectionItemView);
		evectionItemView.detailsEdit.setText("(" + mCount + ")");
		evectionLlAdd.addView(evectionItemView);
		mCount++;
	}
	
	/**
	 * Creates size - 1 rows because detail 0 goes into the fixed fields: three details give rows
	 * (2) and (3). It must run before detailAssign, which writes into ll_list by index.
	 */
	private void addInitLinearLayout(){
		for (int i = 0; i < tripDetailList.size()-1; i++) {
			int index = ll_list.size();
			EvectionItemView evectionItemView = new EvectionItemView(this, null, index);
			ll_list.add(evectionItemView);
			evectionItemView.detailsEdit.setText("(" + mCount + ")");
			evectionLlAdd.addView(evectionItemView);
			mCount++;
		}
	}

	/**
	 * Removes the row at index if it exists, then renumbers the remaining rows so their indexes
	 * stay 0..n-1 and their labels (2)..(n+1). Removing index 0 from rows (2), (3), (4) leaves
	 * (2), (3).
	 */
	public void deteleLayout(int index) {
		if (index < ll_list.size()) {
			EvectionItemView evectionItemView = ll_list.get(index);
			evectionLlAdd.removeView(evectionItemView);
			ll_list.remove(index);
			mCount--;
		}
		for (int i = 0; i < ll_list.size(); i++) {
			EvectionItemView evectionItemView1 = ll_list.get(i);
			evectionItemView1.setIndex(i);
			evectionItemView1.detailsEdit.setText("(" + (i + 2) + ")");
		}

		if (ll_list.size() == 0) {
			llHint.setVisibility(View.VISIBLE);
			llView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Resets countDay, adds the days of each row with non-empty text and shows mDay plus that sum.
	 * With mDay 2 and rows "1.5" and "" the label reads 3.5; whole sums show a trailing .0, such
	 * as 3.0.
	 */
	public void getAddCount() {
		countDay = 0.0;
		if (ll_list != null && ll_list.size() > 0) {
			for (EvectionItemView evectionItemView : ll_list) {
				if (!TextUtil.isEmpty(evectionItemView.daysEdit.getText().toString())) {
					countDay = countDay + TextUtil.parseOrZero(evectionItemView.daysEdit.getText().toString());
					setTotalCount(Double.toString(mDay + countDay));
				} else {
					setTotalCount(Double.toString(mDay + countDay));
				}
			}
		} else {
			setTotalCount(Double.toString(mDay));
		}

	}

	/**
	 * Returns false at the first missing value: title, a real approver, the first leg's
	 * destination, dates and days, then each row's destination, dates and days. Explanations and
	 * CC users are optional.
	 */
	private boolean required() {
		boolean falg = false;
		if (!TextUtil.isEmpty(evectiontTitle.getText().toString())) {
		} else {
			return falg;
		}
		if (approvalList.size() > 1) {
		} else {
			return falg;
		}

		if (TextUtil.isEmpty(edTravelOcation.getText().toString())) {
			return falg;
		}

		if (TextUtil.isEmpty(tvStartTime.getText().toString())) {
			return falg;
		}

		if (TextUtil.isEmpty(tvEndTime.getText().toString()))
			return falg;
		if (TextUtil.isEmpty(edCountDay.getText().toString()))
			return falg;
		if (ll_list != null && ll_list.size() > 0) {
			for (EvectionItemView evectionItemView : ll_list) {
				if (TextUtil.isEmpty(evectionItemView.destinationView.getText().toString())) {
					return falg;
				}
				if (TextUtil.isEmpty(evectionItemView.startTimeView.getText().toString())) {
					return falg;
				}
				if (TextUtil.isEmpty(evectionItemView.endTimeView.getText().toString())) {
					return falg;
				}
				if (TextUtil.isEmpty(evectionItemView.daysEdit.getText().toString())) {
					return falg;
				}
			}
		}

		falg = true;

		return falg;

	}

	public void setTotalCount(String totalCountH) {
		totalCount.setText(totalCountH);
	}

	/**
	 * Confirm dialog whose OK and cancel buttons are handled by EvectionConfirmClickListener and
	 * EvectionCancelClickListener, each given the dialog.
	 */
	private void mShowDialog() {
		TipDialog builder = new TipDialog(this);
		builder.setContentText(R.string.confirm_declare);
		builder.setContentText2("可以在我的申报中跟踪审批情况哦~");
		builder.setOkButton(R.string.confirm, new EvectionConfirmClickListener(this, builder));
		builder.setNoButton(R.string.cancle, new EvectionCancelClickListener(this, builder));
		builder.show();
	}

	/**
	 * picName is kept because this activity can be recreated while the camera app is in front, and
	 * pohtoCamera needs the name when TakePhoto returns.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("picName", picName);
	}

	/**
	 * Restores picName before setup; initView must run first because it creates the adapters and
	 * lists that the later listeners work on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		initView();
		initFileListOnItemClick();
		initCdCountDayListtener();

		initGrBjListerer();
	}

	/**
	 * Taps on reLayout and touches on empty grid positions both go to refresh listeners that are
	 * given this activity.
	 */
	private void initGrBjListerer() {
		reLayout.setOnClickListener(new EvectionRefreshClickListener(this));

		evectionGridview.setOnTouchInvalidPositionListener(new EvectionRefreshListener(this));
	}

	/**
	 * The attachment adapter is created before binding so that getFileList can notify it; the day
	 * field takes decimal numbers, and the photo directory is created if it is missing.
	 */
	private void initView() {
		setCRTitle(R.string.evection_procurement);
		mListData.clear();
		edCountDay.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		adapter = new FileListAdapter(this, mListData, attachmentListview);
		attachmentListview.setAdapter(adapter);

		if (getIntent() != null) {
			businessInfo = (TripInfo) getIntent().getSerializableExtra("businessInfo");
			bindView();
			initAttachmentListView();
			initApprovalGridView();
			initCopyView();
		}

		savePicPath = MaintainApplication.getInstance().getAppDir("img");

		File myFilePath = new File(savePicPath);
		if (!myFilePath.exists()) {
			myFilePath.mkdirs();
		}

	}

	/**
	 * Rebuilds UserInfo entries from the trip's CC users, with the numeric user id turned into a
	 * string, and shows their names joined with 、.
	 */
	private void initCopyView(){
		if (businessInfo.getTripEntity().getFlowCCUserList() != null && businessInfo.getTripEntity().getFlowCCUserList().size()>0) {
			StringBuffer sb=new StringBuffer();
			for (FlowCCUser user :  businessInfo.getTripEntity().getFlowCCUserList()) {
				sb.append(user.getUserName());
				sb.append("、");
				UserInfo userInfo=new UserInfo();
				userInfo.setId(String.valueOf(user.getUserId()));
				userInfo.setName(user.getUserName());
				duplicateList.add(userInfo);
			}
			sb.deleteCharAt(sb.length()-1);
			tvEvectionCopy.setText(sb.toString());
		}
	}

	private void initApprovalGridView() {
		// Left padding is half of a quarter screen width minus 100 px: a 1080 px screen gives wid
		// 170 and a padding of 85.
		int wid = (screenWidth / 4) - 100;
		evectionGridview.setPadding(wid / 2, 40, 0, 20);

		initUserInfoList();

		// The blank entry is added after the real approvers; onActivityResult inserts before it
		// and required() counts it.
		UserInfo userInfo = new UserInfo();
		userInfo.setMing("");
		approvalList.add(userInfo);

		mAdapter = new EvectionApproverAdapter(this, approvalList);
		evectionGridview.setAdapter(mAdapter);

	}

	/**
	 * Adds one UserInfo for each workflow step in order, copying avatar, name and approver id only
	 * when they are non-empty.
	 */
	private void initUserInfoList() {

		if (businessInfo.getStepList() != null && businessInfo.getStepList().size() > 0) {
			List<WorkFlowStep> stepList = businessInfo.getStepList();
			for (int i = 0; i < stepList.size(); i++) {
				UserInfo userInfo = new UserInfo();
				if (!TextUtil.isEmpty(stepList.get(i).getHeadPic())) {
					userInfo.setAvatar(stepList.get(i).getHeadPic());
				}
				if (!TextUtil.isEmpty(stepList.get(i).getName())) {
					userInfo.setName(stepList.get(i).getName());
				}
				if (!TextUtil.isEmpty(stepList.get(i).getApproverId())) {
					userInfo.setId(stepList.get(i).getApproverId());
				}
				approvalList.add(userInfo);
			}
		}
	}

	/**
	 * Any non-empty detail list hides the hint, creates the extra rows and fills every field. The
	 * total shown comes from the stored totalDays rather than from getAddCount.
	 */
	private void bindView() {
		evectiontTitle.setText(businessInfo.getTripEntity().getTitle());
		tripDetailList = businessInfo.getTripDetailList();
		if (tripDetailList.size() >= 1) {
			llHint.setVisibility(View.GONE);
			llView.setVisibility(View.GONE);
		}

		if (tripDetailList.size() > 0) {
			addInitLinearLayout();
			detailAssign();
		}

		if (tripDetailList.size() == 1) {
			TripDetailEntity detailEntity = tripDetailList.get(0);
			edTravelOcation.setText(detailEntity.getAddress());
			// Stored times must be numeric strings because they are parsed as long timestamps for
			// formatDate; confirmRequest later sends the formatted display text instead.
			tvStartTime.setText(ContextUtil.formatDate(Long.parseLong(detailEntity.getStartTime())));
			tvEndTime.setText(ContextUtil.formatDate(Long.parseLong(detailEntity.getEndTime())));
			edCountDay.setText(detailEntity.getDays());
			mDay = Double.parseDouble(edCountDay.getText().toString());
		}

		String totalDay = businessInfo.getTripEntity().getTotalDays();
		totalCount.setText(totalDay);
	}

	/**
	 * Detail 0 fills the fixed leg, with its instruction set only when non-empty; detail i fills
	 * row i-1, which relies on addInitLinearLayout having created size - 1 rows.
	 */
	private void detailAssign() {
		TripDetailEntity detailEntity = tripDetailList.get(0);
		edTravelOcation.setText(detailEntity.getAddress());
		tvStartTime.setText(ContextUtil.formatDate(Long.parseLong(detailEntity.getStartTime())));
		tvEndTime.setText(ContextUtil.formatDate(Long.parseLong(detailEntity.getEndTime())));
		edCountDay.setText(detailEntity.getDays());
		// The first leg's days must be numeric text here, because Double.parseDouble throws on
		// empty or non-numeric input.
		mDay = Double.parseDouble(edCountDay.getText().toString());
		if (!TextUtil.isEmpty(detailEntity.getInstruction())) {
			evectionExplain.setText(detailEntity.getInstruction());
		}

		for (int i = 1; i < tripDetailList.size(); i++) {
			ll_list.get(i-1).destinationView.setText(tripDetailList.get(i).getAddress());
			ll_list.get(i-1).startTimeView.setText(ContextUtil.formatDate(Long.parseLong(tripDetailList.get(i).getStartTime())));
			ll_list.get(i-1).endTimeView.setText(ContextUtil.formatDate(Long.parseLong(tripDetailList.get(i).getEndTime())));
			ll_list.get(i-1).daysEdit.setText(tripDetailList.get(i).getDays());
			if (!TextUtil.isEmpty(tripDetailList.get(i).getInstruction())) {
				ll_list.get(i-1).explainView.setText(tripDetailList.get(i).getInstruction());
			}
		}
	}

	private void initAttachmentListView() {

		if (businessInfo.getUploadFileList() != null && businessInfo.getUploadFileList().size() > 0) {
			getFileList(businessInfo.getUploadFileList());
		}
	}

	/**
	 * Converts each non-null UploadFileInfo into a FileInfo, copying fields whose string form is
	 * non-empty and using the uploader nick when there is no uploader. Each entry gets type 1,
	 * belong type 17 and a source line built from the trip title; the list is refreshed once at
	 * the end.
	 */
	private void getFileList(List<UploadFileInfo> uploadFileList) {
		for (UploadFileInfo uploadFileInfo : uploadFileList) {
			if (uploadFileInfo != null) {
				fileListLine.setVisibility(View.VISIBLE);
				FileInfo fileInfo = new FileInfo();
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getId()))) {
					fileInfo.setId((String.valueOf(uploadFileInfo.getId())));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getUuid())) {
					fileInfo.setUuid((uploadFileInfo.getUuid()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getFilename())) {
					fileInfo.setFilename((uploadFileInfo.getFilename()));
					fileInfo.setFiletype(FileUtils2.getFileType(uploadFileInfo.getFilename()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getExtname())) {
					fileInfo.setExtname((uploadFileInfo.getExtname()));
				}
				if (uploadFileInfo.getFilesize() != null) {
					fileInfo.setFilesize(FileUtils2.formatFileSize(uploadFileInfo.getFilesize().longValue()));
				}
				if (!TextUtil.isEmpty((uploadFileInfo.getUploadtime()))) {
					fileInfo.setUploadtime((uploadFileInfo.getUploadtime()));
				}
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getDownloadcounter()))) {
					fileInfo.setDownloadcounter(String.valueOf(uploadFileInfo.getDownloadcounter()));
				}
				if (!TextUtil.isEmpty(String.valueOf(uploadFileInfo.getShareflag()))) {
					fileInfo.setShareflag(uploadFileInfo.getShareflag());
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getDocumentid())) {
					fileInfo.setDocumentid((uploadFileInfo.getDocumentid()));
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getStorageinfo())) {
					fileInfo.setStorageinfo(uploadFileInfo.getStorageinfo());
				}
				if (!TextUtil.isEmpty(uploadFileInfo.getUploader())) {
					fileInfo.setUploadUserid((uploadFileInfo.getUploader()));
				} else {
					fileInfo.setUploadUserid((uploadFileInfo.getUploaderNick()));
				}
				fileInfo.setType(1);
				fileInfo.setBelongType(17);
				fileInfo.setSource(String.format(getResources().getString(R.string.source_approval),
						businessInfo.getTripEntity().getTitle()));

				mListData.add(fileInfo);
			}
		}

		adapter.notifyDataSetChanged();

	}

	private void initFileListOnItemClick() {

		attachmentListview.setOnItemLongClickListener(new EvectionItemLongClickListener(this));

	}

	/**
	 * The index is a position in approvalList as shown in the grid; the grid is rebuilt
	 * afterwards.
	 */
	public void delete(int index) {
		approvalList.remove(index);
		refreshAdapter(approvalList);
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers affect what is
	 * submitted.
	 */
	public List<UserInfo> getList() {
		return approvalList;
	}

	/**
	 * Creates a new adapter over approvalList and sets it on the grid instead of notifying the
	 * existing adapter.
	 */
	public void refreshAdapter(List<UserInfo> newList) {
		mAdapter = new EvectionApproverAdapter(EvectionActivity.this, approvalList);
		evectionGridview.setAdapter(mAdapter);
	}

	public int identifyings() {
		return identifying;
	}

	/**
	 * Clears entityList first so repeated submits do not pile up legs, then gathers attachments,
	 * approvers, CC users, the total and the legs into one TripDto; EvectionSubmitCallback
	 * receives the reply.
	 */
	final void confirmRequest() {
		entityList.clear();

		TripDto tripDto = new TripDto();
		SimpleApiClient apiClient = new SimpleApiClient(new EvectionSubmitCallback(this));

		if (mListData != null && mListData.size() > 0) {
			List<Long> fileIds = new ArrayList<Long>();
			for (FileInfo fileInfo : mListData) {
				// Each attachment id must parse as a long; otherwise NumberFormatException is
				// thrown and nothing is posted.
				fileIds.add(Long.parseLong(fileInfo.getId()));
			}
			tripDto.setUploadFileIds(fileIds);
		}

		TripEntity tripEntity = new TripEntity();
		// Reuses the loaded trip's id and flow id, while the title and the lists come from the
		// form.
		tripEntity.setId(businessInfo.getTripEntity().getId());
		tripEntity.setFlowId(businessInfo.getTripEntity().getFlowId());
		tripEntity.setTitle(evectiontTitle.getText().toString());
		if (approvalList != null && approvalList.size() > 0) {
			List<String> approveList = new ArrayList<String>();
			for (UserInfo userInfo : approvalList) {
				// Entries without an id are skipped; the trailing entry added in
				// initApprovalGridView gets no id set there.
				if (userInfo.getId() != null) {
					approveList.add(userInfo.getId());
				}
			}
			tripEntity.setApproveList(approveList);
		}

		if (duplicateList != null && duplicateList.size() > 0) {
			List<String> duplicateList1 = new ArrayList<String>();
			for (UserInfo userInfo : duplicateList) {
				duplicateList1.add(userInfo.getId());
			}
			tripEntity.setCcPerList(duplicateList1);
		}

		// The total is sent only when the label is non-empty.
		if (!TextUtil.isEmpty(totalCount.getText().toString())) {
			tripEntity.setTotalDays(totalCount.getText().toString());
		}

		tripDto.setTripEntity(tripEntity);

		// The fixed fields become detail 0 and each row follows in ll_list order, the same split
		// bindView used when loading.
		TripDetailEntity detailEntity = new TripDetailEntity();
		detailEntity.setAddress(edTravelOcation.getText().toString());
		detailEntity.setStartTime(tvStartTime.getText().toString());
		detailEntity.setEndTime(tvEndTime.getText().toString());
		detailEntity.setDays(edCountDay.getText().toString());
		if (!TextUtil.isEmpty(evectionExplain.getText().toString())) {
			detailEntity.setInstruction(evectionExplain.getText().toString());
		}
		entityList.add(detailEntity);

		if (ll_list != null && ll_list.size() > 0) {
			for (EvectionItemView evectionItemView : ll_list) {
				TripDetailEntity tripDetailEntity = new TripDetailEntity();

				tripDetailEntity.setAddress(evectionItemView.destinationView.getText().toString());
				tripDetailEntity.setStartTime(evectionItemView.startTimeView.getText().toString());
				tripDetailEntity.setEndTime(evectionItemView.endTimeView.getText().toString());
				tripDetailEntity.setDays(evectionItemView.daysEdit.getText().toString());
				if (!TextUtil.isEmpty(evectionItemView.explainView.getText().toString())) {
					tripDetailEntity.setInstruction(evectionItemView.explainView.getText().toString());
				}

				entityList.add(tripDetailEntity);
			}
		}

		tripDto.setTripDetailList(entityList);

		Gson gson = new Gson();
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// Gson output is wrapped in a JSONObject and sent as "paan"; on a JSONException the
			// params map stays empty and the post still goes out.
			JSONObject jsonObject = new JSONObject(gson.toJson(tripDto));
			System.out.println(jsonObject.toString());
			params.put("paan", new JSONObject(gson.toJson(tripDto)));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String uploadEvectionData = "declare/update/trip";
		apiClient.post(uploadEvectionData, params);
	}

	/**
	 * Each edit of the first leg's days is passed to CountDayTextWatcher, which is given this
	 * activity.
	 */
	private void initCdCountDayListtener() {

		edCountDay.addTextChangedListener(new CountDayTextWatcher(this));

	}

}
