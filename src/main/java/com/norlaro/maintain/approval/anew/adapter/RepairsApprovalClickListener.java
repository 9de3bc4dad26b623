/*
 * Handles avatar taps for the Repairs screen. Only the adapter's last cell acts: it fetches
 * RepairsActivity's list and opens ProcurementApprovalActivity with it under "userList" for a
 * result.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.approval.anew.RepairsActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

class RepairsApprovalClickListener implements View.OnClickListener {

    private final int position;
     final RepairsApproverAdapter adapter;
     
     RepairsApprovalClickListener(RepairsApproverAdapter adapter, int position) {
         this.adapter=adapter;
         this.position = position;
     }
     
     @Override
     public void onClick(View v) {
         // The captured position is checked against the size at tap time, so with five users only
         // position 4 opens the picker.
         if(position == adapter.users.size() - 1) {
             List<UserInfo> list = ((RepairsActivity) adapter.context).getList();
             Intent intent = new Intent(adapter.context,ProcurementApprovalActivity.class);
             intent.putExtra("userList", (Serializable)list);
             ((RepairsActivity) adapter.context).startActivityForResult(intent, 4);
         }		 
     }

}
