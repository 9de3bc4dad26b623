/*
 * Handles taps on the project list. It records the tapped row on the activity, stores that
 * project's ID, and redraws the list so the tick moves.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;
import android.widget.AdapterView;

/**
 * 项目列表的点击：记下所选行和项目ID，刷新列表让所选项目打勾。确认由标题栏右侧按钮完成。
 */
class StartDateSetListener implements AdapterView.OnItemClickListener {
	final ChoosePrjctActivity activity;

	StartDateSetListener(ChoosePrjctActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.position = position;
		// id is a static field of ChoosePrjctActivity, so the chosen project ID is shared by every
		// instance rather than held per screen.
		ChoosePrjctActivity.id = activity.list.get(position).getId();
		activity.adapter.notifyDataSetChanged();
	}
}
