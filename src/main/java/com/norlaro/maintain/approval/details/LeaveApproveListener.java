/*
 * Handles a click that submits the current user's approval of a leave request. It looks for the
 * user's own step in the leave's workflow step list and stores it on the activity as mInfo. It
 * then posts that step's flow id, level and id, with the dialog text as comments, to
 * "approve/approval". LeaveApproveCallback handles the reply.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LeaveApproveListener implements View.OnClickListener {
    final LeaveDetailsActivity activity;
    private final SelectDialog dialog;

    LeaveApproveListener(LeaveDetailsActivity activity, SelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
        String id = LeaveDetailsActivity.currUser.getId();
        // A null or empty step list ends the click without sending a request.
        if (activity.leaveEntity.getStepList() == null || activity.leaveEntity.getStepList().size() <= 0) {
            return;
        }
        List<WorkFlowStep> steplist = activity.leaveEntity.getStepList();

        // The first step whose approver id equals the user id is used; id comes from the static
        // currUser, and a null id would make equals throw a NullPointerException.
        for (int i = 0; i < steplist.size(); i++) {
            if (id.equals(steplist.get(i).getApproverId())) {
                activity.mInfo = steplist.get(i);
                break;
            }
        }
        // When no step matches, mInfo keeps its earlier value; if that value is null, nothing is
        // sent.
        if (activity.mInfo == null) {
            return;
        }
        long workFlowStepId = activity.mInfo.getId();
        long flowId = activity.mInfo.getFlowId();
        int level = activity.mInfo.getLevel();
        String comments = dialog.getContent();
        int status = activity.mInfo.getStatusEnum().getCode();
        SimpleApiClient client = new SimpleApiClient(new LeaveApproveCallback(this));
        Map<String, Object> params = new HashMap<>();
        params.put("flowId", flowId);
        params.put("level", level);
        // The status parameter is always sent as the constant 2 here.
        params.put("status", 2);
        params.put("id", workFlowStepId);
        params.put("comments", comments);
        client.setDialogFromContext(activity);
        client.post("approve/approval", params);
    }
}
