/*
 * Tapping the delete icon asks the hosting EvectionActivity to delete the entry at the position
 * captured when the cell was bound.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.EvectionActivity;

class EvectionDeleteClickListener implements View.OnClickListener {

     private final int position;
     final EvectionApproverAdapter adapter;
     
     EvectionDeleteClickListener(EvectionApproverAdapter adapter, int position) {
         this.adapter=adapter;
         this.position = position;
     }

     @Override
     public void onClick(View v) {
         // The trailing add cell is never passed to delete.
         if(position != adapter.users.size() - 1) {
             ((EvectionActivity) adapter.context).delete(position);
         }
     }

}
