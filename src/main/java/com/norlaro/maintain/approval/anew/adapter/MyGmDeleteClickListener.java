/*
 * Tapping a delete icon forwards the bound position to MyGmActivity.delete so the activity can
 * remove that entry.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.MyGmActivity;

class MyGmDeleteClickListener implements View.OnClickListener {

     private final int position;
     final MyGmApproverAdapter adapter;
     
     MyGmDeleteClickListener(MyGmApproverAdapter adapter, int position) {
         this.adapter=adapter;
         this.position = position;
     }

     @Override
     public void onClick(View v) {
         // The add cell at the last index is skipped.
         if(position != adapter.users.size() - 1) {
             ((MyGmActivity) adapter.context).delete(position);
         }
     }

}
