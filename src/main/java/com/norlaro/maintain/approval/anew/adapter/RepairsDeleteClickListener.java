/*
 * Tapping a cell's delete icon asks RepairsActivity to delete the entry at the position captured
 * when the cell was bound.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.RepairsActivity;

class RepairsDeleteClickListener implements View.OnClickListener {

     private final int position;
     final RepairsApproverAdapter adapter;
     
     RepairsDeleteClickListener(RepairsApproverAdapter adapter, int position) {
         this.adapter=adapter;
         this.position = position;
     }

     @Override
     public void onClick(View v) {
         // The last index is the add cell and is never passed to delete.
         if(position != adapter.users.size() - 1) {
             ((RepairsActivity) adapter.context).delete(position);
         }
     }

}
