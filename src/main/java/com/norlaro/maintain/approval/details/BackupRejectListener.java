/*
 * Sends a rejection for the current user's step on the backup details screen. It shows the comment
 * dialog and takes the first step whose approver id equals the current user's id as mInfo on the
 * activity. It then posts status 2 with the dialog's text to approve/approval, and
 * BackupRejectCallback handles the reply. No earlier step is checked and position is left
 * untouched.
 */
package com.norlaro.maintain.approval.details;

import android.view.View;

import com.norlaro.maintain.approval.bean.WorkFlowStep;
import com.norlaro.maintain.approval.dialog.SelectDialog;
import com.norlaro.maintain.net.SimpleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BackupRejectListener implements View.OnClickListener {
    private final SelectDialog commentDialog;
    final BackupDetailsActivity activity;
    BackupRejectListener(BackupDetailsActivity activity, SelectDialog commentDialog) {
        this.activity = activity;
        this.commentDialog = commentDialog;
    }
    @Override
    public void onClick(View v) {
        commentDialog.show();
        String userId = activity.currUser.getId();
        // A null or empty step list skips both the search and the post.
        if (activity.attachmentDto.getStepList() != null
                && activity.attachmentDto.getStepList().size() > 0) {
            List<WorkFlowStep> stepList = activity.attachmentDto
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
                SimpleApiClient httpApiClient=new SimpleApiClient(new BackupRejectCallback(this));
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
