/*
 * Long-pressing a row in the AnewLaunchRepairsActivity list opens a TopDeleteDialog with its top
 * part hidden. The dialog's delete button gets a RemoveItemClickListener for that row's position,
 * so nothing is removed until the user confirms.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class AnewItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AnewLaunchRepairsActivity activity;

	AnewItemLongClickListener(AnewLaunchRepairsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int positin, long id) {
		TopDeleteDialog dialog = new TopDeleteDialog(activity);
		dialog.hideTopAndCutLine();
		dialog.setDeleteClickListener(new RemoveItemClickListener(this, positin, dialog));
		dialog.show();
		return false;
	}

}
