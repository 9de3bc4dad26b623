/*
 * Handles taps on an approver avatar in the Leave screen. Only the last cell responds: it passes
 * LeaveActivity's list under "userList" to ProcurementApprovalActivity and waits for its result.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.approval.anew.LeaveActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

class LeaveApprovalClickListener implements View.OnClickListener {

    private final int position;
     final LeaveApproverAdapter adapter;
     
     LeaveApprovalClickListener(LeaveApproverAdapter adapter, int position) {
         this.adapter=adapter;
         this.position = position;
     }
     
     @Override
     public void onClick(View v) {
         // The check uses the current size, so a captured position of 4 acts only while the list
         // holds exactly five entries.
         if(position == adapter.users.size() - 1) {
             List<UserInfo> list = ((LeaveActivity) adapter.context).getList();
             Intent intent = new Intent(adapter.context,ProcurementApprovalActivity.class);
             intent.putExtra("userList", (Serializable)list);
             ((LeaveActivity) adapter.context).startActivityForResult(intent, 4);
         }		 
     }

}
