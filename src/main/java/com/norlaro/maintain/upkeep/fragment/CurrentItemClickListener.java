/*
 * Opens a tapped current task: it asks the server for that task's status, and TaskStatusCallback
 * picks the screen to open from the reply.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.net.SimpleApiClient;

class CurrentItemClickListener implements AdapterView.OnItemClickListener {

    final CurrentFragment fragment;

    CurrentItemClickListener(CurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // The tapped position is handed on so the reply can read that row's id and status from
        // fragment.list.
        SimpleApiClient apiClient = new SimpleApiClient(new TaskStatusCallback(this, position));
        String path = String.format("maintenance/query/status/%s", fragment.list.get(position).getId());
        apiClient.get(path);
    }
}
