/*
 * Handles avatar taps in the Procurement screen. Only the last cell, the add button, acts: it
 * takes ProcurementActivity's list and starts ProcurementApprovalActivity for a result with that
 * list as "userList".
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.approval.anew.ProcurementActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

class ProcurementApprovalClickListener implements View.OnClickListener {

    private final int position;
     final ProcurementApproverAdapter adapter;
     
     ProcurementApprovalClickListener(ProcurementApproverAdapter adapter, int position) {
         this.adapter=adapter;
         this.position = position;
     }
     
     @Override
     public void onClick(View v) {
         // The size is read when tapped, so with two users only position 1 passes; the result
         // comes back to the activity under request code 4.
         if(position == adapter.users.size() - 1) {
             List<UserInfo> list = ((ProcurementActivity) adapter.context).getList();
             Intent intent = new Intent(adapter.context,ProcurementApprovalActivity.class);
             intent.putExtra("userList", (Serializable)list);
             ((ProcurementActivity) adapter.context).startActivityForResult(intent, 4);
         }		 
     }

}
