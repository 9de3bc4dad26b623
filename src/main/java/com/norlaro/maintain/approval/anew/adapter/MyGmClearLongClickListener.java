/*
 * Long-pressing an avatar shows the delete icon in that cell, reached through the holder kept from
 * bind time; the add cell is left as is.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

class MyGmClearLongClickListener implements View.OnLongClickListener {

    private final int position;
    private final MyGmViewHolder holder;
    final MyGmApproverAdapter adapter;
    
    MyGmClearLongClickListener(MyGmApproverAdapter adapter, int position, MyGmViewHolder holder) {
        this.adapter=adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if(position != adapter.users.size() - 1) {
            holder.clearImage.setVisibility(View.VISIBLE);
        }
        // True marks the long press as handled, so no click is also delivered.
        return true;
    }

}
