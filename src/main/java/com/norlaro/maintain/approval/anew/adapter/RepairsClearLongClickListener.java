/*
 * Long-pressing a person's avatar shows that cell's delete icon through the holder captured on
 * bind; the add cell at the last index is ignored.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

class RepairsClearLongClickListener implements View.OnLongClickListener {

    private final int position;
    private final RepairsViewHolder holder;
    final RepairsApproverAdapter adapter;
    
    RepairsClearLongClickListener(RepairsApproverAdapter adapter, int position, RepairsViewHolder holder) {
        this.adapter=adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if(position != adapter.users.size() - 1) {
            holder.clearImage.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
