/*
 * Toggles the completed panel of OnlineMyFragment and hides the draft and underway panels, so only
 * one panel is open.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class CompletedToggleClickListener implements View.OnClickListener {

    final OnlineMyFragment fragment;

    CompletedToggleClickListener(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A page of -1 means nothing has been loaded yet. The pre-increment sets it to 0 before
        // loadMore fetches tab 3, so only the first open starts a load.
        if (fragment.completedCurPage == -1) {
            fragment.loadMore(3, ++fragment.completedCurPage, fragment.completedRefresh);
        }
        fragment.draftRefresh.setVisibility(View.GONE);
        fragment.underwayRefresh.setVisibility(View.GONE);
        if (fragment.completedRefresh.getVisibility() == View.VISIBLE) {
            // Unlike the draft toggle, this panel hides with INVISIBLE rather than GONE.
            fragment.completedRefresh.setVisibility(View.INVISIBLE);
        } else {
            fragment.completedRefresh.setVisibility(View.VISIBLE);
        }
        fragment.setExpandStatus();
    }
}
