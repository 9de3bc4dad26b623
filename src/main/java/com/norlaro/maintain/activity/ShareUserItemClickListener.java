/*
 * Toggles selection when a share-user row is tapped, then refreshes the activity's chosen text.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.adapter.UserViewHolder;

class ShareUserItemClickListener implements AdapterView.OnItemClickListener {
	final ShareUserActivity activity;

	ShareUserItemClickListener(ShareUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long pos) {

		// An id of -1, which ListView reports for header rows, toggles checkAll and then selects
		// or clears every user to match it.
		if (pos == -1) {
			if (this.activity.checkAll != null) {
				this.activity.checkAll.toggle();
				if (this.activity.checkAll.isChecked()) {
					this.activity.mAdaptor.selectAll();
				} else {
					this.activity.mAdaptor.clearSelection();
				}
				this.activity.mAdaptor.notifyDataSetChanged();
			}
		} else {
			UserViewHolder holder = (UserViewHolder) view.getTag();
			// Other rows flip their own checkbox and select or deselect the user at that id, cast
			// to int.
			holder.checkBox.toggle();

			if (holder.checkBox.isChecked()) {
				this.activity.mAdaptor.selectUser((int) pos);
			} else {
				this.activity.mAdaptor.deselectUser((int) pos);
			}
		}
		this.activity.setChoosedText();
	}
}
