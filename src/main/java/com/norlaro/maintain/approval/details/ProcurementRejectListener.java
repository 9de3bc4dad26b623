/*
 * Sends a rejection for the current user's step on the procurement details screen. It shows the
 * comment dialog and stores as mInfo the first step in purchaseDto whose approver id equals the
 * current user's id. It then posts status 2 with the dialog's text to approve/approval, with
 * ProcurementRejectCallback2 handling the reply. Earlier steps are not checked and position is not
 * set.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProcurementRejectListener implements View.OnClickListener {
    private final SelectDialog commentDialog;
    final ProcurementDetailsActivity activity;
    ProcurementRejectListener(ProcurementDetailsActivity activity, SelectDialog commentDialog) {
        this.activity = activity;
        this.commentDialog = commentDialog;
    }
    @Override
    public void onClick(View v) {
        commentDialog.show();
        String userId = activity.currUser.getId();
        // A null or empty step list leaves the click with nothing to post.
        if (activity.purchaseDto.getStepList() != null
                && activity.purchaseDto.getStepList().size() > 0) {
            List<WorkFlowStep> stepList = activity.purchaseDto
                    .getStepList();
            for (int i = 0; i < stepList.size(); i++) {
                if (userId.equals(stepList.get(i).getApproverId())) {
                    activity.mInfo = stepList.get(i);
                    break;
                }
            }// 找出当前审批人所对应的审批步骤对象


            // Only a null mInfo stops the post. A step kept from an earlier click is reused when
            // none matches now.
            if (activity.mInfo!=null) {
                long stepId = activity.mInfo.getId();
                long flowId = activity.mInfo.getFlowId();
                int level = activity.mInfo.getLevel();
                String content = commentDialog.getContent();
                int status = activity.mInfo.getStatusEnum().getCode();
                SimpleApiClient httpApiClient=new SimpleApiClient(new ProcurementRejectCallback2(this));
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
