/*
 * Opens ProjectInfrmationActy for the tapped row, passing the project at that list position as the
 * data extra.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SearchProjectItemClickListener implements AdapterView.OnItemClickListener{

    final SerachProject project;

    SearchProjectItemClickListener(SerachProject project) {
        this.project = project;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent(project, ProjectInfrmationActy.class);
        // The cast picks the Serializable overload of putExtra. position must line up with
        // project.list, so the list view cannot carry header rows.
        intent.putExtra("data", (Serializable) project.list.get(position));
        project.startActivity(intent);
    }
}
