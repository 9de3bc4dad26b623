/*
 * Closes the filter drop-down on the declare list: it unchecks both the progress and type headers,
 * then hides the drop view.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class DeclareDropCloseListener implements View.OnClickListener {
	final MyDeclareActivity activity;
	
	DeclareDropCloseListener(MyDeclareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.progressTV.setChecked(false);
		activity.typeTV.setChecked(false);
		activity.hideDropView();
	}
}
