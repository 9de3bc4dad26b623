/*
 * Delete action of the top delete dialog: removes the entry at the captured position from the
 * activity's mListData, reached through AnewItemLongClickListener, and redraws that activity's
 * adapter.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TopDeleteDialog;

class RemoveItemClickListener implements View.OnClickListener {
    final AnewItemLongClickListener holder;
    private final int position;
    private final TopDeleteDialog dialog;

    RemoveItemClickListener(AnewItemLongClickListener holder, int position, TopDeleteDialog dialog) {
        this.holder = holder;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Removing shifts later entries down one place, and notifyDataSetChanged then redraws
        // them.
        holder.activity.mListData.remove(position);
        holder.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
