/*
 * Item-click handler that opens ArtSerTktActivity for the clicked entry of TaskDatailsActivity's
 * artList.
 */
package com.norlaro.maintain.repairs.task;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.ArtSerTktActivity;

import java.io.Serializable;

class ArtItemClickListener implements AdapterView.OnItemClickListener {

    final TaskDatailsActivity activity;
    ArtItemClickListener(TaskDatailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ArtSerTktActivity.class);
        // The row position indexes artList directly, so the list view must show artList in the
        // same order, and the entry must be Serializable for the cast to succeed.
        intent.putExtra("sheets", (Serializable) activity.artList.get(position));
        activity.startActivity(intent);
    }
}
