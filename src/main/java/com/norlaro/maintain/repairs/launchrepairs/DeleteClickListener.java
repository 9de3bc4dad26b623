/*
 * Attached to each grid item's cancel icon. On click it opens a confirmation dialog whose OK and
 * No buttons are wired to ConfirmDeleteListener and CancelDeleteListener, both carrying the same
 * position.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class DeleteClickListener implements View.OnClickListener {
    final ImageGridAdapter2 adapter;
    private final int position;
    
    DeleteClickListener(ImageGridAdapter2 adapter,int position) {
	   this.adapter = adapter;
	   this.position = position;
    }

	@Override
	public void onClick(View v) {
		final TipDialog dialog = new TipDialog(adapter.activity);
		dialog.setContentText(R.string.repairs_detele_pohoto);
		dialog.setOkButton(R.string.confirm, new ConfirmDeleteListener(this,position, dialog));
		dialog.setNoButton(R.string.cancle, new CancelDeleteListener(this,dialog));
		dialog.show();
	}
}
