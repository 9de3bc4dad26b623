/*
 * Click handler that only dismisses the TipDialog it was built with; onClick does not use the
 * stored activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ProjectDismissListener implements View.OnClickListener {
	final ProjectDataActy outer;

	ProjectDismissListener(ProjectDataActy projectDataActy, TipDialog tipDialog) {
		outer = projectDataActy;
		dialog=tipDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	private final TipDialog dialog;

}
