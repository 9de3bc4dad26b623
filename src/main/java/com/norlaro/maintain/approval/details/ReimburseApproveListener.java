/*
 * Handles an approval click on the reimbursement details screen. It dismisses the comment dialog,
 * searches reimburseDto's steps for the first whose approver id equals the current user's id, and
 * saves it and its index as mInfo and position. If the preceding step's status code is 0, a dialog
 * naming that step appears and nothing is sent; otherwise status 1 and the comment text are posted
 * to approve/approval.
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

class ReimburseApproveListener implements View.OnClickListener {
    final ReimburseDetailsActivity activity;
	private final SelectDialog commentDialog;
	ReimburseApproveListener(ReimburseDetailsActivity activity, SelectDialog commentDialog) {
		this.activity = activity;
		this.commentDialog = commentDialog;
	}
	@Override
	public void onClick(View v) {
		commentDialog.dismiss();
		String userId = activity.currUser.getId();
		// A null or empty step list means the click only closes the dialog.
		if (activity.reimburseDto.getStepList() != null
				&& activity.reimburseDto.getStepList().size() > 0) {
			List<WorkFlowStep> stepList = activity.reimburseDto
					.getStepList();
			// If nothing matches, mInfo and position retain whatever they held before.
			for (int i = 0; i < stepList.size(); i++) {
				if (userId.equals(stepList.get(i).getApproverId())) {
					activity.mInfo = stepList.get(i);
					activity.position = i;
					break;
				}
			}// 找出当前审批人所对应的审批步骤对象
			// 上一位审批人审批完成后本级审批人才能审批
			if (activity.position - 1 >= 0 && activity.position <= stepList.size() - 1) {
				// Entered for position 1 and up. For example, with the user at index 3, step 2 is
				// read, and a code of 0 there blocks the post.
				if (stepList.get(activity.position - 1).getStatusEnum().getCode() == 0) {
					ConfirmDialog confirmDialog = new ConfirmDialog(
							activity);
					confirmDialog.setContent(String.format(stepList.get(activity.position - 1).getName() + "还未审批,"
							+ "您暂时无法操作"));
					confirmDialog.show();
				} else {
					long stepId = activity.mInfo.getId();
					long flowId = activity.mInfo.getFlowId();
					int level = activity.mInfo.getLevel();
					String content = commentDialog.getContent();
					int status = activity.mInfo.getStatusEnum().getCode();

					SimpleApiClient httpApiClient=new SimpleApiClient(new ReimburseApproveCallback(this));
					Map<String,Object> paramMap=new HashMap<String,Object>();
					paramMap.put("flowId", flowId);
					paramMap.put("level", level);
					paramMap.put("status", 1);
					paramMap.put("id", stepId);
					paramMap.put("comments", content);
					httpApiClient.setDialogFromContext(activity);
					httpApiClient.post("approve/approval", paramMap);
				}
			} else {
				// Covers position 0 or an index past the list, skipping the earlier-step check. It
				// returns when no step has been matched.
				if (activity.mInfo == null) {
					return;
				}
				long stepId = activity.mInfo.getId();
				long flowId = activity.mInfo.getFlowId();
				int level = activity.mInfo.getLevel();
				String content = commentDialog.getContent();
				int status = activity.mInfo.getStatusEnum().getCode();
                SimpleApiClient httpApiClient=new SimpleApiClient(new ReimburseApproveFallbackCallback(this));
                Map<String,Object> paramMap=new HashMap<String,Object>();
                paramMap.put("flowId", flowId);
                paramMap.put("level", level);
                paramMap.put("status", 1);
                paramMap.put("id", stepId);
                paramMap.put("comments", content);
                httpApiClient.setDialogFromContext(activity);
                httpApiClient.post("approve/approval", paramMap);
			}
		}
	}
}
