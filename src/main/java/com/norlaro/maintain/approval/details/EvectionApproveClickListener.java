/*
 * Sends the current user's approval for the record shown by EvectionDetailsActivity. On click it
 * shows the dialog and finds the workflow step whose approver id equals the logged-in user's id.
 * It stores that step on the activity as mInfo and posts it to "approve/approval", with the
 * dialog's text as comments. EvectionApproveCallback2 handles the reply.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出差审批通过监听事件
 */
class EvectionApproveClickListener implements View.OnClickListener {
	/**
	 * evection details activity
	 */
	final EvectionDetailsActivity activity;
	private final SelectDialog dialog;

	EvectionApproveClickListener(EvectionDetailsActivity evectionDetailsActivity, SelectDialog dialogFinal) {
		activity = evectionDetailsActivity;
		dialog = dialogFinal;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
		String userId = EvectionDetailsActivity.currUser.getId();
		// A null or empty step list ends the click with no request, and the dialog stays open.
		if (activity.businessInfo.getStepList() == null || activity.businessInfo.getStepList().size() <= 0)
			return;
		List<WorkFlowStep> stepList = activity.businessInfo.getStepList();
		// The first match wins, so a user listed on two steps acts only on the earlier one.
		for (int i = 0; i < stepList.size(); i++) {
			if (userId.equals(stepList.get(i).getApproverId())) {
				activity.mInfo = stepList.get(i);
				break;
			}
		}
		if (activity.mInfo != null) {
			long id = activity.mInfo.getId();
			long flowId = activity.mInfo.getFlowId();
			int level = activity.mInfo.getLevel();
			String comments = dialog.getContent();
			int status = activity.mInfo.getStatusEnum().getCode();
			SimpleApiClient client = new SimpleApiClient(new EvectionApproveCallback2(this));
			Map<String, Object> params = new HashMap<>();
			// Only flowId, level and id come from the step, and status is always sent as the fixed
			// value 2.
			params.put("flowId", flowId);
			params.put("level", level);
			params.put("status", 2);
			params.put("id", id);
			params.put("comments", comments);
			client.setDialogFromContext(activity);
            client.post("approve/approval", params);
		}
	}

}
