/*
 * Turns the IME search action or an Enter key press into a search. It hides the search field,
 * shows the search icon, and broadcasts the query as "search_refresh" so that listeners can
 * refresh.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norlaro.maintain.util.TextUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final AlarmManagementActivity activity;

	SearchEditorActionListener(AlarmManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// This accepts the search action or Enter, but only when there is no key event or the
		// event is a key-down. Example: pressing Enter fires a key-down and then a key-up, and
		// only the key-down runs a search.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
				(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.ivSeek.setVisibility(View.VISIBLE);
			activity.editSearchAlarm.setVisibility(View.GONE);
			// Blank input stores "" so that the broadcast clears any earlier query.
			if (!TextUtil.isEmpty(v.getText().toString())) {
				activity.search = v.getText().toString();
			} else {
				activity.search = "";
			}
			Intent intent = new Intent("search_refresh");
			intent.putExtra("search", activity.search);
			activity.sendBroadcast(intent);
			// Consumed, so the editor sends no Enter key of its own that would search again.
			return true;
		}
		// Other actions are left to the editor's default handling.
		return false;
	}
}
