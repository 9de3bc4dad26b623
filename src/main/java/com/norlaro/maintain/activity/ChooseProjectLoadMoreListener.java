package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class ChooseProjectLoadMoreListener implements ConfirmCallback {

    final SearchChooseProject project;

    ChooseProjectLoadMoreListener(SearchChooseProject project) {
        this.project = project;
    }

    @Override
    public void onConfirm() {
        // page is incremented before the call; ChooseProjectLoadCallback steps it back if the
        // load fails.
        project.loadMore(++project.page, project.size);
    }
}
