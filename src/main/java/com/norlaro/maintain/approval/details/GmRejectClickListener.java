/*
 * Sends the current user's rejection for the record shown by GmDetailsActivity. It dismisses the
 * dialog and finds the first workflow step whose approver id matches the logged-in user. It stores
 * that step as mInfo and posts it to "approve/approval" with status 1 and the dialog's text as
 * comments.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GmRejectClickListener implements View.OnClickListener {
	final GmDetailsActivity activity;
	private final SelectDialog dialog;

	GmRejectClickListener(GmDetailsActivity gmDetailsActivity, SelectDialog dialogFinal) {
		activity = gmDetailsActivity;
		dialog = dialogFinal;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, but its content is still read further down for the
		// comments field.
		dialog.dismiss();
		String userId = GmDetailsActivity.currUser.getId();
		if (activity.commonEntity.getStepList() == null || activity.commonEntity.getStepList().size() <= 0)
			return;
		List<WorkFlowStep> stepList =activity.commonEntity.getStepList();
		// mInfo is written only when a step matches, so with no match the click ends without
		// sending a request.
		WorkFlowStep found = null;
		for (int i = 0; i < stepList.size(); i++) {
			if (userId.equals(stepList.get(i).getApproverId())) {
				found = stepList.get(i);
				break;
			}
		}
		if (found == null)
			return;
		activity.mInfo = found;
			long id = activity.mInfo.getId();
			long flowId = activity.mInfo.getFlowId();
			int level = activity.mInfo.getLevel();
			String comments = dialog.getContent();
			int status = activity.mInfo.getStatusEnum().getCode();
			SimpleApiClient client = new SimpleApiClient(new GmRejectCallback(this));
			Map<String, Object> params = new HashMap<>();
			params.put("flowId", flowId);
			params.put("level", level);
			// Status is 1 here, against 2 in the approve listener, and this is the only difference
			// in the request.
			params.put("status", 1);
			params.put("id", id);
			params.put("comments", comments);
			client.setDialogFromContext(activity);
			client.post("approve/approval", params);
	}

}
