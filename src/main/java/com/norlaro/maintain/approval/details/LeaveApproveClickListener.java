/*
 * Sends the current user's approval for the record shown by LeaveDetailsActivity. It dismisses the
 * dialog and finds the first step whose approver id matches the logged-in user, storing the step
 * and its index on the activity as mInfo and position. If the user's step has a predecessor whose
 * status code is 0, it shows a ConfirmDialog naming that step and stops. Otherwise it posts to
 * "approve/approval" with status 1. A step with a predecessor replies to LeaveApproveCallback2,
 * and the first step replies to LeaveFinishCallback.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.ConfirmDialog;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请假审批通过监听事件
 */
class LeaveApproveClickListener implements View.OnClickListener {
	final LeaveDetailsActivity activity;
	private final SelectDialog dialog;

	LeaveApproveClickListener(LeaveDetailsActivity leaveDetailsActivity, SelectDialog dialogFinal) {
		activity = leaveDetailsActivity;
		dialog = dialogFinal;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String userId = LeaveDetailsActivity.currUser.getId();
		if (activity.leaveEntity.getStepList() == null || activity.leaveEntity.getStepList().size() <= 0)
			return;
		List<WorkFlowStep> stepList = activity.leaveEntity.getStepList();
		// position and mInfo are only written on a match; without one there is nothing to approve.
		int matched = -1;
		for (int i = 0; i < stepList.size(); i++) {
			if (userId.equals(stepList.get(i).getApproverId())) {
				activity.mInfo = stepList.get(i);
				activity.position = i;
				matched = i;
				break;
			}
		}
		if (matched < 0)
			return;
		// After a match, position is always at most size - 1, so position > 0 picks the branch.
		// For example, position 2 checks step 1, while position 0 goes to the else branch.
		if (activity.position - 1 >= 0 && activity.position <= stepList.size() - 1) {
			// A status code of 0 on the previous step blocks the action, so no request is sent.
			if (stepList.get(activity.position - 1).getStatusEnum().getCode() == 0) {
				ConfirmDialog confirmDialog = new ConfirmDialog(activity);
				confirmDialog.setContent(String.format(stepList.get(activity.position - 1).getName() + "还未审批,您暂时无法操作"));
				confirmDialog.show();
				return;
			}
			long id = activity.mInfo.getId();
			long flowId = activity.mInfo.getFlowId();
			int level = activity.mInfo.getLevel();
			String comments = dialog.getContent();
			int status = activity.mInfo.getStatusEnum().getCode();
			SimpleApiClient client = new SimpleApiClient(new LeaveApproveCallback2(this));
			Map<String, Object> params = new HashMap<>();
			params.put("flowId", flowId);
			params.put("level", level);
			params.put("status", 1);
			params.put("id", id);
			params.put("comments", comments);
			client.setDialogFromContext(activity);
			client.post("approve/approval", params);
		} else {
			long id = activity.mInfo.getId();
			long flowId = activity.mInfo.getFlowId();
			int level = activity.mInfo.getLevel();
			String comments = dialog.getContent();
			int status = activity.mInfo.getStatusEnum().getCode();
			SimpleApiClient client = new SimpleApiClient(new LeaveFinishCallback(this));
			Map<String, Object> params = new HashMap<>();
			params.put("flowId", flowId);
			params.put("level", level);
			params.put("status", 1);
			params.put("id", id);
			params.put("comments", comments);
			client.setDialogFromContext(activity);
			client.post("approve/approval", params);
		}
	}

}
