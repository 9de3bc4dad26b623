/*
 * Starts a fresh device search from the search box of OnLineMonitoringActiviy when the editor
 * fires its send action or key code 66 goes down. It resets paging, empties the list and requests
 * page 1 with the typed term. The term, or "无" when the box is empty, is shown in the results
 * header.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norlaro.maintain.util.TextUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final OnLineMonitoringActiviy activity;

    SearchEditorActionListener(OnLineMonitoringActiviy activiy) {
        activity = activiy;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A null event passes, since editor actions may arrive without a key event; otherwise only
        // the key-down half counts, so one press searches once.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                && (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == 66))) {
            //search
            activity.searchResultsTV.setText("");
            activity.searchLV.setVisibility(View.VISIBLE);
            activity.resultLV.setVisibility(View.VISIBLE);
            // Page is set to 1 and post-incremented in the request, so the first request asks for
            // page 1 and the next load starts at 2.
            activity.page = 1;
            activity.list.clear();
            activity.adapter.notifyDataSetChanged();
            activity.loadMore(activity.page++, activity.size, activity.searchET.getText().toString());
            if(TextUtil.isEmpty(activity.searchET.getText().toString()))
                activity.searchTermsTV.setText("无");
            else
                activity.searchTermsTV.setText(activity.searchET.getText().toString());
            // Consumed, so the editor sends no Enter key of its own that would search again.
            return true;
        }
        return false;
    }
}
