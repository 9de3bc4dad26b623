/*
 * Requests another project page, incrementing ProjectPage before loadMore is called.
 * SearchProjectLoadCallback decrements it again when the request fails.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmCallback;

class SearchProjectLoadMoreListener implements ConfirmCallback {

    final SerachProject project;

    SearchProjectLoadMoreListener(SerachProject project) {
        this.project = project;
    }

    @Override
    public void onConfirm() {
        project.loadMore(project.page, ++project.ProjectPage);
    }
}
