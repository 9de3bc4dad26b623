/*
 * Starts a new keyword search when the keyboard's send action or Enter is used in the search
 * field.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    final MyCopyActivity activity;

    SearchActionListener(MyCopyActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The send action counts with or without a key event, and Enter counts only on its down
		// event. So a hardware Enter press, which sends a down and then an up, searches once.
		if ((actionId == EditorInfo.IME_ACTION_SEND ||
				(null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				&& (null == event || event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.term = v.getText().toString();
            activity.llFiltrateRepairs.setVisibility(View.GONE);
            activity.llSearchRepairs.setVisibility(View.VISIBLE);

            // Page and list are reset before loading, so results from an earlier search or filter
            // don't mix in.
            activity.page = 1;
            activity.initPupState();
            activity.copyList.clear();

            // Loads page 1, and the post-increment leaves page at 2 for the next loadMore.
            activity.loadMore(activity.page++, activity.size);
            // Consumed, so the editor sends no Enter key of its own that would search again.
            return true;
		}
		return false;
	}
}
