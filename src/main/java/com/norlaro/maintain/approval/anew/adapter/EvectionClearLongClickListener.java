/*
 * Long-pressing a person's avatar reveals that cell's delete icon through the holder captured at
 * bind time; the trailing add cell ignores the press.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

class EvectionClearLongClickListener implements View.OnLongClickListener {

    private final int position;
    private final EvectionViewHolder holder;
    final EvectionApproverAdapter adapter;
    
    EvectionClearLongClickListener(EvectionApproverAdapter adapter, int position, EvectionViewHolder holder) {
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
