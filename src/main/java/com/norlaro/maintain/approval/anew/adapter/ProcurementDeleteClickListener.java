/*
 * Tapping the delete icon asks ProcurementActivity to delete the entry at the position captured
 * when the cell was last bound.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.ProcurementActivity;

class ProcurementDeleteClickListener implements View.OnClickListener {

     private final int position;
     final ProcurementApproverAdapter adapter;
     
     ProcurementDeleteClickListener(ProcurementApproverAdapter adapter, int position) {
         this.adapter=adapter;
         this.position = position;
     }

     @Override
     public void onClick(View v) {
         // The trailing add cell is never passed to delete.
         if(position != adapter.users.size() - 1) {
             ((ProcurementActivity) adapter.context).delete(position);
         }
     }

}
