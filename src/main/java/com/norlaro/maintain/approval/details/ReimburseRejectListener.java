/*
 * Sends a rejection for the current user's step on the reimbursement details screen. It shows the
 * comment dialog and stores as mInfo the first step in reimburseDto whose approver id equals the
 * current user's id. It then posts status 2 with the dialog's text to approve/approval, and
 * ReimburseRejectCallback handles the reply. No earlier step is checked and position stays as it
 * was.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ReimburseRejectListener implements View.OnClickListener {
    private final SelectDialog commentDialog;
    final ReimburseDetailsActivity activity;
    ReimburseRejectListener(ReimburseDetailsActivity activity, SelectDialog commentDialog) {
        this.activity=activity;
        this.commentDialog=commentDialog;
    }
    @Override
    public void onClick(View view) {
        commentDialog.show();
        String userId = activity.currUser.getId();
        // With a null or empty step list neither the search nor the post happens.
        if (activity.reimburseDto.getStepList() != null
                && activity.reimburseDto.getStepList().size() > 0) {
            List<WorkFlowStep> stepList = activity.reimburseDto
                    .getStepList();
            for (int i = 0; i < stepList.size(); i++) {
                if (userId.equals(stepList.get(i).getApproverId())) {
                    activity.mInfo = stepList.get(i);
                    break;
                }
            }// 找出当前审批人所对应的审批步骤对象
            // The post is skipped only while mInfo is null. A step stored by an earlier click
            // remains if none matches now.
            if (activity.mInfo!=null) {
                long stepId = activity.mInfo.getId();
                long flowId = activity.mInfo.getFlowId();
                int level = activity.mInfo.getLevel();
                String content = commentDialog.getContent();
                int status = activity.mInfo.getStatusEnum().getCode();
                SimpleApiClient httpApiClient=new SimpleApiClient(new ReimburseRejectCallback(this));
                Map<String,Object> paramMap=new HashMap<String,Object>();
                paramMap.put("flowId", flowId);
                paramMap.put("level", level);
                paramMap.put("status", 2);
                paramMap.put("id", stepId);
                paramMap.put("comments", content);
                httpApiClient.setDialogFromContext(activity);
                httpApiClient.post("approve/approval", paramMap);
            }
        }
    }
}
