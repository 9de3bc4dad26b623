/*
 * Restarts the switch-device list for the typed term when the editor sends its action or key code
 * 66 goes down. It resets page to 1 and clears the list and the adapter before requesting the
 * first page.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SwitchSearchEditorListener implements TextView.OnEditorActionListener {
    final SwitchDeviceActy activity;

    SwitchSearchEditorListener(SwitchDeviceActy acty) {
        activity = acty;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                && (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == 66))) {
            //search
            activity.page = 1;
            activity.list.clear();
            activity.adapter.notifyDataSetChanged();
            // Requests page 1 and leaves page at 2 for the next load; an empty box searches with
            // an empty string.
            activity.loadMore(activity.page++, activity.size, activity.searchET.getText().toString());
            // Consumed, so the editor sends no Enter key of its own that would search again.
            return true;
        }
        return false;
    }
}
