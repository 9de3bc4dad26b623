/*
 * Opens MapProjectDetails for the project bound at construction, passing only its id under the
 * extra key id.
 */
package com.norlaro.maintain.map;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.map.info.MapProjectInfo;

/**
 * 项目详情的监听
 *
 *
 */
class ProjectDetailsClickListener implements View.OnClickListener {
	final MonitorMapActy activity;
	private final MapProjectInfo info;

	ProjectDetailsClickListener(MonitorMapActy activity, MapProjectInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MapProjectDetails.class);
		intent.putExtra("id", info.getId());
		activity.startActivity(intent);
	}
}
