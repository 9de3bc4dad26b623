/*
 * Handles selection in the duplicate-recipient list. A header row toggles select-all or clear-all
 * for the whole adapter. Any other row toggles its own checkbox and adds or removes that user. The
 * chosen-count text is refreshed after every click.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.adapter.UserViewHolder;

class DuplicateItemClickListener implements AdapterView.OnItemClickListener {
    final UpkeepDuplicate activity;

    DuplicateItemClickListener(UpkeepDuplicate activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id -1 is the "check all" header row
        if (id == -1) {
            // Without a check-all view, a header click changes nothing but still refreshes the
            // text.
            if (this.activity.checkAll != null) {
                this.activity.checkAll.toggle();
                if (this.activity.checkAll.isChecked()) {
                    this.activity.mAdaptor.selectAll();
                } else {
                    this.activity.mAdaptor.clearSelection();
                }
                // Every visible checkbox has to be redrawn after a bulk change. Single-row toggles
                // below update their own checkbox in place.
                this.activity.mAdaptor.notifyDataSetChanged();
            }
        } else {
            // The row's tag holds its view holder, so the checkbox is reached without searching
            // the view tree.
            UserViewHolder userViewHolder = (UserViewHolder) view.getTag();
            userViewHolder.checkBox.toggle();
            if (userViewHolder.checkBox.isChecked()) {
                // The row id, not the position, is what the adapter gets to select or deselect.
                this.activity.mAdaptor.selectUser((int) id);
            } else {
                this.activity.mAdaptor.deselectUser((int) id);
            }
        }
        this.activity.setChoosedText();
    }
}
