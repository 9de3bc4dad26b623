/*
 * Sends the current user's approval for the record shown by GmDetailsActivity. On click it shows
 * the dialog and finds the first workflow step whose approver id matches the logged-in user. It
 * stores that step as mInfo and posts it to "approve/approval", and GmApproveCallback handles the
 * reply.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GmApproveClickListener implements View.OnClickListener {
	final GmDetailsActivity activity;
	private final SelectDialog dialog;

	GmApproveClickListener(final GmDetailsActivity gmDetailsActivity, SelectDialog dialogFinal) {
		activity = gmDetailsActivity;
		dialog = dialogFinal;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
		String userId = GmDetailsActivity.currUser.getId();
		// A null or empty step list returns before any request, and the dialog stays shown.
		if (activity.commonEntity.getStepList() == null || activity.commonEntity.getStepList().size() <= 0)
			return;
		List<WorkFlowStep> stepList = activity.commonEntity.getStepList();
		// The loop stops at the first step whose approver id equals userId.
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
			SimpleApiClient client = new SimpleApiClient(new GmApproveCallback(this));
			Map<String, Object> params = new HashMap<>();
			params.put("flowId", flowId);
			params.put("level", level);
			// Status is the fixed value 2 here, against 1 in GmRejectClickListener.
			params.put("status", 2);
			params.put("id", id);
			params.put("comments", comments);
			client.setDialogFromContext(activity);
			client.post("approve/approval", params);
		}

	}

}
