/*
 * Handles taps in the project search list by returning the tapped Project to the calling activity
 * and closing the search screen.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.Project;

/**
 * 选中一个泵站，以 "data" 带回并返回 RESULT_OK。第0行是"不限"表头，没有数据，不作处理。
 */
class ProjectItemClickListener implements AdapterView.OnItemClickListener {

    final SearchChooseProject project;

    ProjectItemClickListener(SearchChooseProject project) {
        this.project = project;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 通过列表的适配器取数据，表头行的位置已算在内
        Object item = parent.getItemAtPosition(position);
        // The instanceof test also rejects a null item, so only a real Project row closes the
        // screen.
        if (item instanceof Project) {
            Intent intent = new Intent();
            intent.putExtra("data", (Project) item);
            project.setResult(Activity.RESULT_OK, intent);
            project.finish();
        }
    }
}
