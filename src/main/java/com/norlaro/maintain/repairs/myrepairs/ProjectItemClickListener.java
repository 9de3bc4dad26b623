package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.Project;

class ProjectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	ProjectItemClickListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Stores both the index and the Project. sPosition >= 0 is the selection test used by the
		// filter and the adapter.
		owner.sPosition = i;
		owner.project = owner.projectList.get(i);
		owner.prAdapter.notifyDataSetChanged();
	}

	final MyRepairActivity owner;
}
