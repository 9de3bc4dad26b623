/*
 * Returns the tapped project to the calling activity. A HashMap with only "id" and "name" is sent
 * as the "project" extra with RESULT_OK, and SelectProjectActivity is then finished.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 选中一个泵站：以 "project"（含 id、name 的 HashMap）返回上一页并关闭
 */
class ProjectItemClickListener implements AdapterView.OnItemClickListener {

    final SelectProjectActivity activity;

    ProjectItemClickListener(SelectProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.list directly, so the adapter must show that list in the same
        // order.
        Map<String, String> item = activity.list.get(position);
        // A HashMap is built because putExtra needs a Serializable; any other keys in the item are
        // dropped.
        HashMap<String, String> project = new HashMap<String, String>();
        project.put("id", item.get("id"));
        project.put("name", item.get("name"));
        Intent intent = new Intent();
        intent.putExtra("project", project);
        activity.setResult(android.app.Activity.RESULT_OK, intent);
        activity.finish();
    }
}
