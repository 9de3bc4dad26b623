/*
 * Runs a keyword search when the search field submits. The text becomes the activity's term, the
 * search bar replaces the filter bar, initPupState clears the popup filters, and the list is
 * emptied before page 1 is loaded.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final MyRepairsActivity activity;

    SearchEditorListener(MyRepairsActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the IME send action or an Enter key. With a key event it acts only on
        // ACTION_DOWN, so the matching key-up does not search a second time.
        if ((actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.term = v.getText().toString();
            activity.llFiltrateRepairs.setVisibility(View.GONE);
            activity.llSearchRepairs.setVisibility(View.VISIBLE);
            activity.page = 1;
            activity.initPupState();
            activity.list.clear();
            // The post-increment requests page 1 and leaves page at 2 for load-more.
            activity.loadMore(activity.page++, activity.size);
            // Consumed, so the editor sends no Enter key of its own that would search again.
            return true;
        }
        return false;
    }
}
