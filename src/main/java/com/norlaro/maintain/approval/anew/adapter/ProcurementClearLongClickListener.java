/*
 * Long-pressing a person's avatar reveals the delete icon of the same cell, using the holder
 * captured at bind time; the trailing add cell does not react.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

class ProcurementClearLongClickListener implements View.OnLongClickListener {

    private final int position;
    private final ProcurementViewHolder holder;
    final ProcurementApproverAdapter adapter;
    
    ProcurementClearLongClickListener(ProcurementApproverAdapter adapter, int position, ProcurementViewHolder holder) {
        this.adapter=adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if(position != adapter.users.size() - 1) {
            holder.clearImage.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press so the avatar's click listener does not run as
        // well.
        return true;
    }

}
