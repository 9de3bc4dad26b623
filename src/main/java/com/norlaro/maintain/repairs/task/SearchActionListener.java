/*
 * Runs a keyword search when the search field fires its send action or an Enter key. It resets the
 * activity's paging and filters and loads the first page of matches.
 */
package com.norlaro.maintain.repairs.task;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    final MyTaskActivity activity;

    SearchActionListener(MyTaskActivity activity) {
        this.activity = activity;
    }

        // 搜索查询
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Acts on IME send, or on an Enter key event only at ACTION_DOWN, so an Enter press
            // that also delivers ACTION_UP starts one search, not two.
            if ((actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                activity.term = v.getText().toString();
                activity.llFiltrateRepairs.setVisibility(View.GONE);
                activity.llSearchRepairs.setVisibility(View.VISIBLE);

                // 搜索方法
                activity.page=1;
                activity.taskList.clear();
                // Clears the status and project filters but keeps term, so the results match only
                // the typed text.
                activity.initPupState();
                // Sends index 1, and page becomes 2 for the next load.
                activity.loadMore(activity.page++, activity.size);
                // Consumed, so the editor sends no Enter key of its own that would search again.
                return true;
            }
            return false;
        }
    }
