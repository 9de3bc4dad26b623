/*
 * Handles a click that submits the current user's decision on a procurement request. It closes the
 * input dialog, finds the user's step in the purchase's workflow list and records it on the
 * activity as mInfo and position. If an earlier step still has status code 0, it blocks the
 * action. Otherwise it posts the step's flow id, level and id, with the dialog text as comments,
 * to "approve/approval". ProcurementApproveCallback or ProcurementRejectCallback handles the
 * reply, depending on the branch taken.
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

class ProcurementApproveListener implements View.OnClickListener {
    final ProcurementDetailsActivity activity;
    private final SelectDialog dialog;

    ProcurementApproveListener(ProcurementDetailsActivity activity, SelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String id = ProcurementDetailsActivity.currUser.getId();
        if (activity.purchaseDto.getStepList() == null || activity.purchaseDto.getStepList().size() <= 0) {
            return;
        }
        List<WorkFlowStep> steplist = activity.purchaseDto.getStepList();

        // The first step whose approver id equals the user id wins; when none matches, mInfo and
        // position keep the values the activity already held.
        for (int i = 0; i < steplist.size(); i++) {
            if (id.equals(steplist.get(i).getApproverId())) {
                activity.mInfo = steplist.get(i);
                activity.position = i;
                break;
            }
        }
        // Example: with three steps and the user at index 2, the test 1 >= 0 holds and 2 <= 2
        // holds, so step 1 is checked; a match at index 0 fails the first test and takes the else
        // branch.
        if (activity.position - 1 >= 0 && activity.position <= steplist.size() - 1) {
            // the previous step has not been approved yet
            if (steplist.get(activity.position - 1).getStatusEnum().getCode() == 0) {
                // Shows the earlier step's name in a confirm dialog and returns without sending
                // anything.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setContent(String.format(steplist.get(activity.position - 1).getName() + "还未审批,您暂时无法操作"));
                confirmDialog.show();
                return;
            }
            long workFlowStepId = activity.mInfo.getId();
            long flowId = activity.mInfo.getFlowId();
            int level = activity.mInfo.getLevel();
            String comments = dialog.getContent();
            int status = activity.mInfo.getStatusEnum().getCode();
            SimpleApiClient client = new SimpleApiClient(new ProcurementApproveCallback(this));
            Map<String, Object> params = new HashMap<>();
            params.put("flowId", flowId);
            params.put("level", level);
            // Both branches send status 1 and the same fields; they differ only in the reply
            // callback.
            params.put("status", 1);
            params.put("id", workFlowStepId);
            params.put("comments", comments);
            client.setDialogFromContext(activity);
            client.post("approve/approval", params);
        } else {
            // In this branch a null mInfo ends the click, because mInfo is dereferenced right
            // after.
            if (activity.mInfo == null) {
                return;
            }
            long workFlowStepId = activity.mInfo.getId();
            long flowId = activity.mInfo.getFlowId();
            int level = activity.mInfo.getLevel();
            String comments = dialog.getContent();
            int status = activity.mInfo.getStatusEnum().getCode();
            SimpleApiClient client = new SimpleApiClient(new ProcurementRejectCallback(this));
            Map<String, Object> params = new HashMap<>();
            params.put("flowId", flowId);
            params.put("level", level);
            params.put("status", 1);
            params.put("id", workFlowStepId);
            params.put("comments", comments);
            client.setDialogFromContext(activity);
            client.post("approve/approval", params);
        }
    }
}
