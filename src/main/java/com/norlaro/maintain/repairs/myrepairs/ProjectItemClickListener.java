/*
 * Marks a tapped project as chosen in the popup by storing its index and object on the owner and
 * redrawing the list. The filter is applied only when it is confirmed.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.Project;

class ProjectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	ProjectItemClickListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.sPosition = position;
		owner.project = owner.projectList.get(position);
		owner.prAdapter.notifyDataSetChanged();
	}

	final MyRepairActivity owner;
}
