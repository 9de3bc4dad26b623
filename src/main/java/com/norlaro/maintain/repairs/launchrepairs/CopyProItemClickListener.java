/*
 * Handles taps in the ChooseCopyProActivity user list. A row with id -1 toggles the select-all
 * checkbox and applies that state to the whole adapter. Any other row toggles its own checkbox and
 * selects or deselects that user id. The chosen-count text is refreshed after every tap.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.adapter.UserViewHolder;

class CopyProItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCopyProActivity activity;

	CopyProItemClickListener(ChooseCopyProActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id == -1) {
			// When checkAll is null, a tap on the id -1 row only refreshes the text.
			if (activity.checkAll != null) {
				activity.checkAll.toggle();
				if (activity.checkAll.isChecked()) {
					activity.mAdaptor.selectAll();
				} else {
					activity.mAdaptor.clearSelection();
				}
				activity.mAdaptor.notifyDataSetChanged();
			}
		} else {
			UserViewHolder holder = (UserViewHolder) view.getTag();
			holder.checkBox.toggle();
			if (holder.checkBox.isChecked()) {
				activity.mAdaptor.selectUser((int) id);
			} else {
				activity.mAdaptor.deselectUser((int) id);
			}
		}
		
		activity.setChoosedText();
	}

}
