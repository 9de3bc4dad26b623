/*
 * Toggles the draft panel of OnlineMyFragment between VISIBLE and GONE and forces the underway and
 * completed panels closed, so at most one list panel shows. setExpandStatus runs after the
 * visibility changes.
 */
package com.norlaro.maintain.activity;

import android.view.View;

class DraftToggleClickListener implements View.OnClickListener {

    final OnlineMyFragment fragment;

    DraftToggleClickListener(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.draftRefresh.getVisibility() == View.VISIBLE) {
            fragment.draftRefresh.setVisibility(View.GONE);
        } else {
            fragment.draftRefresh.setVisibility(View.VISIBLE);
        }
        fragment.underwayRefresh.setVisibility(View.GONE);
        fragment.completedRefresh.setVisibility(View.GONE);
        fragment.setExpandStatus();
    }
}
