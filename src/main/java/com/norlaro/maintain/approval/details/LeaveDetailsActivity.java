/*
 * Shows one leave request to an approver and offers agree, refuse, reply and @ actions. onCreate
 * reads flowId and type from the intent, then posts declare/query for the details and
 * declare/query/at for the people who can be @-mentioned. The callbacks for these requests fill
 * leaveEntity and userList; bindView then populates the header, status, time range, approval
 * steps, attachments and CC names. The content and bottom bar stay invisible until bindView runs.
 * The click handler builds confirmation dialogs for agree and refuse and hands the chat session
 * and flow id to the comment screens.
 */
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

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.WorkFlowStepAdapter;
import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.approval.info.FlowCCUser;
import com.norlaro.maintain.approval.info.LeaveEntity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请假审批详情（审批人）：同意 / 拒绝
 */
@ContentView(R.layout.acty_details_myleavedel)
public class LeaveDetailsActivity extends BaseActivity {

	@ViewInject(R.id.head_image)
	private ImageView headImage;
	@ViewInject(R.id.subject_name)
	private TextView nameTV;
	@ViewInject(R.id.title)
	private TextView titleTV;
	@ViewInject(R.id.time)
	private TextView timeTV;
	@ViewInject(R.id.type_image)
	private ImageView typeImage;
	@ViewInject(R.id.leave_type)
	private TextView leaveTypeTV;
	@ViewInject(R.id.require_time)
	private TextView requireTimeTV;
	@ViewInject(R.id.total_days)
	private TextView totalDaysTV;
	@ViewInject(R.id.leave_reason)
	private TextView leaveReasonTV;
	@ViewInject(R.id.result_list)
	private ListView resultList;
	@ViewInject(R.id.file_list)
	private ListView fileList;
	@ViewInject(R.id.filelist_line)
	private View fileLine;
	@ViewInject(R.id.copy_range)
	private TextView copyLV;
	@ViewInject(R.id.middle)
	private ScrollView middleLV;
	@ViewInject(R.id.bottom)
	private LinearLayout bottomLV;
	@ViewInject(R.id.bottom_file)
	private RelativeLayout fileLV;
	@ViewInject(R.id.withdraw_decaler)
	private RelativeLayout withdrawLV;

	/**
	 * Read from the launching intent and sent with both requests; if the extras are missing they
	 * stay null.
	 */
	private String flowId;
	private String type;
	/**
	 * Shared with fileAdapter by reference; getFileList refills it in place and then notifies the
	 * adapter.
	 */
	private List<FileInfo> fileData = new ArrayList<FileInfo>();
	private FileListAdapter fileAdapter;

	/**
	 * 请假详情，declare/query 返回后才有值
	 */
	LeaveEntity leaveEntity;
	/**
	 * 当前用户所在的审批步骤及其序号，点击同意/拒绝时写入
	 */
	WorkFlowStep mInfo;
	int position;
	/**
	 * 可@的人，由 declare/query/at 填充
	 */
	List<UserInfo> userList = new ArrayList<UserInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because initData and requestUser post the flowId and type it
		// reads.
		initView();
		initData();
		requestUser();
	}

	private void initView() {
		setCRTitle(R.string.qingjia);
		if (getIntent() != null) {
			flowId = getIntent().getStringExtra("flowId");
			type = getIntent().getStringExtra("type");
		}
		// 数据返回前隐藏内容和底部按钮
		middleLV.setVisibility(View.INVISIBLE);
		// Hidden until bindView, so the user never sees empty fields or buttons before the details
		// arrive.
		bottomLV.setVisibility(View.INVISIBLE);
		fileAdapter = new FileListAdapter(this, fileData, fileList);
		fileList.setAdapter(fileAdapter);
		// Lists inside the ScrollView are made non-focusable so they do not take focus on layout
		// and scroll the page down to them.
		fileList.setFocusable(false);
		resultList.setFocusable(false);
	}

	/**
	 * 获取请假详情
	 */
	private void initData() {
		SimpleApiClient client = new SimpleApiClient(new LeaveDetailsCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", flowId);
		params.put("type", type);
		params.put("listType", "1");
		// Only this request shows a progress dialog; requestUser below runs without one.
		client.setDialogFromContext(this);
		client.post("declare/query", params);
	}

	/**
	 * 获取可@的人
	 */
	private void requestUser() {
		SimpleApiClient client = new SimpleApiClient(new LeaveUserListCallback(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", flowId);
		client.post("declare/query/at", params);
	}

	/**
	 * 用 leaveEntity 填充界面
	 */
	final void bindView() {
		middleLV.setVisibility(View.VISIBLE);
		bottomLV.setVisibility(View.VISIBLE);

		// Shows the real name when present, otherwise the nickname.
		if (!TextUtil.isEmpty(leaveEntity.getCreatorName())) {
			nameTV.setText(leaveEntity.getCreatorName());
		} else {
			nameTV.setText(leaveEntity.getCreatorNickName());
		}
		if (!TextUtil.isEmpty(leaveEntity.getCreatorheadPic())) {
			// The head picture is a path relative to ServerConfig.imageBaseUrl.
			getBitmapUtils().display(headImage, ServerConfig.imageBaseUrl + leaveEntity.getCreatorheadPic());
		}
		titleTV.setText(leaveEntity.getTitle());
		// Keeps the first 16 characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
		timeTV.setText(leaveEntity.getCreateTime().substring(0, 16));

		// 0 审批中, 1 同意, 2 拒绝；已结束的申报不再显示同意/拒绝
		if (leaveEntity.getParentStatus() != null) {
			switch (leaveEntity.getParentStatus().getCode()) {
			case 0:
				typeImage.setImageResource(R.drawable.approval_detail_underway);
				break;
			case 1:
				typeImage.setImageResource(R.drawable.approval_detail_agree);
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

		if (leaveEntity.getType() != null) {
			leaveTypeTV.setText(leaveEntity.getType().getDescription());
		}
		// Each end is cut to minutes with dashes turned into slashes, giving "yyyy/MM/dd
		// HH:mm~yyyy/MM/dd HH:mm".
		requireTimeTV.setText(new StringBuffer()
				.append(leaveEntity.getStartTime().substring(0, 16).replaceAll("-", "/"))
				.append("~")
				.append(leaveEntity.getEndTime().substring(0, 16).replaceAll("-", "/")).toString());
		if (!TextUtil.isEmpty(leaveEntity.getDays())) {
			totalDaysTV.setText(String.format(getResources().getString(R.string.total_day), leaveEntity.getDays()));
		}
		if (!TextUtil.isEmpty(leaveEntity.getContent())) {
			leaveReasonTV.setText(leaveEntity.getContent());
		}

		// 审批流程
		if (leaveEntity.getStepList() != null && leaveEntity.getStepList().size() > 0) {
			List<WorkFlowStep> stepList = leaveEntity.getStepList();
			// flag becomes true if any step has a status code above 0, e.g. steps with codes 0, 1,
			// 0 give true; it is passed to the adapter.
			boolean flag = false;
			for (int i = 0; i < stepList.size(); i++) {
				if (stepList.get(i).getStatusEnum().getCode() > 0) {
					flag = true;
				}
			}
			resultList.setAdapter(new WorkFlowStepAdapter(this, stepList, flag));
		}

		// With no attachments, getFileList is skipped and fileLine keeps its layout visibility.
		if (leaveEntity.getUploadFileList() != null && leaveEntity.getUploadFileList().size() > 0) {
			getFileList(leaveEntity.getUploadFileList());
		}

		// 抄送人，用"、"隔开
		if (leaveEntity.getFlowCCUserList() != null && leaveEntity.getFlowCCUserList().size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (FlowCCUser user : leaveEntity.getFlowCCUserList()) {
				buffer.append(user.getUserName()).append("、");
			}
			// Drops the trailing "、", e.g. "A、B、" becomes "A、B"; the non-empty check guarantees at
			// least one separator exists to remove.
			buffer.deleteCharAt(buffer.length() - 1);
			copyLV.setText(buffer.toString());
		}
	}

	/**
	 * 附件列表
	 */
	private void getFileList(List<UploadFileInfo> list) {
		// Cleared first, so calling this again does not duplicate attachments.
		fileData.clear();
		for (UploadFileInfo info : list) {
			// Null entries are skipped; the divider appears as soon as one real attachment is
			// found.
			if (info != null) {
				fileLine.setVisibility(View.VISIBLE);
				FileInfo fileInfo = new FileInfo();
				fileInfo.setId(String.valueOf(info.getId()));
				if (!TextUtil.isEmpty(info.getUuid())) {
					fileInfo.setUuid(info.getUuid());
				}
				if (!TextUtil.isEmpty(info.getFilename())) {
					fileInfo.setFilename(info.getFilename());
					fileInfo.setFiletype(FileUtils2.getFileType(info.getFilename()));
				}
				if (!TextUtil.isEmpty(info.getExtname())) {
					fileInfo.setExtname(info.getExtname());
				}
				if (info.getFilesize() != null)
					fileInfo.setFilesize(FileUtils2.formatFileSize(info.getFilesize()));
				if (!TextUtil.isEmpty(info.getUploadtime())) {
					fileInfo.setUploadtime(info.getUploadtime());
				}
				fileInfo.setDownloadcounter(String.valueOf(info.getDownloadcounter()));
				fileInfo.setShareflag(info.getShareflag());
				if (!TextUtil.isEmpty(info.getDocumentid())) {
					fileInfo.setDocumentid(info.getDocumentid());
				}
				if (!TextUtil.isEmpty(info.getStorageinfo())) {
					fileInfo.setStorageinfo(info.getStorageinfo());
				}
				// Falls back to the uploader's nickname when the uploader field is empty.
				if (!TextUtil.isEmpty(info.getUploader())) {
					fileInfo.setUploadUserid(info.getUploader());
				} else {
					fileInfo.setUploadUserid(info.getUploaderNick());
				}
				fileInfo.setType(1);
				fileInfo.setBelongType(17);
				// Every attachment's source text embeds this leave request's title.
				fileInfo.setSource(String.format(getResources().getString(R.string.source_approval),
						leaveEntity.getTitle()));
				fileData.add(fileInfo);
			}
		}
		// A single notify after the loop refreshes the list once for all added files.
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * xUtils binds clicks on these four ids to this method by reflection, which is why it can stay
	 * private.
	 */
	@OnClick({R.id.bottom_file, R.id.withdraw_decaler, R.id.reply, R.id.at})
	private void onclick(View view) {
		switch (view.getId()) {
		// 同意
		case R.id.bottom_file:
			// The OK button gets a LeaveApproveClickListener and the cancel button a
			// LeaveDismissListener, both holding this activity and the dialog.
			final SelectDialog agreeDialog = new SelectDialog(this);
			agreeDialog.setOkButton(R.string.agree, new LeaveApproveClickListener(this, agreeDialog));
			agreeDialog.setCancelButton(R.string.cancel, new LeaveDismissListener(this, agreeDialog));
			agreeDialog.show();
			break;
		// 拒绝
		case R.id.withdraw_decaler:
			// Texts for the refuse dialog are set in code, and its OK button uses
			// LeaveApproveListener. No cancel button is set here.
			final SelectDialog refuseDialog = new SelectDialog(this);
			refuseDialog.setTipText("审批-拒绝");
			refuseDialog.setOkText("拒绝");
			refuseDialog.setContentHint("请输入拒绝理由(选填)");
			refuseDialog.setOkButton(R.string.refuse, new LeaveApproveListener(this, refuseDialog));
			refuseDialog.show();
			break;
		case R.id.reply:
			// Reads leaveEntity, which is only set after declare/query returns.
			Intent intent = new Intent(this, UpkeepComment.class);
			intent.putExtra("isApproval", true);
			intent.putExtra("chatSessionId", leaveEntity.getChatSessionId());
			intent.putExtra("id", String.valueOf(leaveEntity.getFlowId()));
			startActivity(intent);
			break;
		case R.id.at:
			// startActivities stacks UpkeepChooseAt above UpkeepComment, so leaving the chooser
			// lands on the comment page, which already holds userList.
			Intent[] intents = new Intent[2];
			intents[0] = new Intent(this, UpkeepComment.class);
			intents[0].putExtra("chatSessionId", leaveEntity.getChatSessionId());
			intents[0].putExtra("id", String.valueOf(leaveEntity.getFlowId()));
			// The cast relies on userList being a serializable list, such as the ArrayList it
			// starts as.
			intents[0].putExtra("data", (Serializable) userList);
			intents[0].putExtra("isApproval", true);
			intents[1] = new Intent(this, UpkeepChooseAt.class);
			intents[1].putExtra("id", String.valueOf(leaveEntity.getFlowId()));
			intents[1].putExtra("isApproval", true);
			startActivities(intents);
			break;
		}
	}
}
