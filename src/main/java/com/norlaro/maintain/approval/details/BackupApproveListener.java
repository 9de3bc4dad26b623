/*
 * Runs when the user confirms approval on the backup details screen. It dismisses the comment
 * dialog, finds the first step whose approver id equals the current user's id, and stores that
 * step and its index on the activity as mInfo and position for the rest of onClick. If the step
 * before it still has status code 0, a dialog naming that step is shown instead; otherwise status
 * 1 and the comment text are posted to approve/approval.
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

class BackupApproveListener implements View.OnClickListener {
    final BackupDetailsActivity activity;
	private final SelectDialog commentDialog;
	BackupApproveListener(BackupDetailsActivity activity, SelectDialog commentDialog) {
		this.activity = activity;
		this.commentDialog = commentDialog;
	}
	@Override
	public void onClick(View v) {
		commentDialog.dismiss();
		String userId = activity.currUser.getId();
		// With a null or empty step list the click only closes the dialog.
		if (activity.attachmentDto.getStepList() != null
				&& activity.attachmentDto.getStepList().size() > 0) {
			List<WorkFlowStep> stepList = activity.attachmentDto
					.getStepList();
			// If no approver id matches, mInfo and position keep the values they already held.
			for (int i = 0; i < stepList.size(); i++) {
				if (userId.equals(stepList.get(i).getApproverId())) {
					activity.mInfo = stepList.get(i);
					activity.position = i;
					break;
				}
			}// 找出当前审批人所对应的审批步骤对象
			// 上一位审批人审批完成后本级审批人才能审批
			if (activity.position - 1 >= 0 && activity.position <= stepList.size() - 1) {
				// Reached when position is 1 or more. For example, with the user at index 2, step
				// 1 is checked, and a code of 0 there blocks the post.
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
                    SimpleApiClient httpApiClient=new SimpleApiClient(new BackupApproveCallback(this));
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
				// This branch covers position 0 or an index outside the list, so no earlier step
				// is checked. Without a matched step it returns.
				if (activity.mInfo == null) {
					return;
				}
				long stepId = activity.mInfo.getId();
				long flowId = activity.mInfo.getFlowId();
				int level = activity.mInfo.getLevel();
				String content = commentDialog.getContent();
				int status = activity.mInfo.getStatusEnum().getCode();
                SimpleApiClient httpApiClient=new SimpleApiClient(new BackupApproveFallbackCallback(this));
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
