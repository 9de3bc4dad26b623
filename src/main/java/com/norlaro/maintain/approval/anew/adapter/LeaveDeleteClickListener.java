/*
 * Tapping a cell's delete icon calls LeaveActivity.delete with the position fixed at bind time.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.LeaveActivity;

class LeaveDeleteClickListener implements View.OnClickListener {

     private final int position;
     final LeaveApproverAdapter adapter;
     
     LeaveDeleteClickListener(LeaveApproverAdapter adapter, int position) {
         this.adapter=adapter;
         this.position = position;
     }

     @Override
     public void onClick(View v) {
         // The last index is the add cell and is never passed to delete.
         if(position != adapter.users.size() - 1) {
             ((LeaveActivity) adapter.context).delete(position);
         }
     }

}
