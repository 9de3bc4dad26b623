/*
 * Forwards the click to the edit activity's Request method and does nothing else.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class RequestClickListener implements View.OnClickListener {
	final EditLogActivity activity;

	RequestClickListener(EditLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.Request();
	}
}
