/*
 * OK handler of the no-rights dialog. It clears the project, device and selected users on the edit
 * activity, then closes the dialog.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;

class ProjectResetClickListener implements View.OnClickListener {
    
    /**
     * The project check callback whose activity is reset; reached as owner.activity.
     */
    final ProjectCheckCallback owner;
    private final TipDialog dialog;

    ProjectResetClickListener(ProjectCheckCallback callback, TipDialog dialog) {
        this.owner = callback;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // All three selections are set to null so the user has to choose a project again.
        this.owner.activity.project = null;
        this.owner.activity.device = null;
        this.owner.activity.selectUsers = null;
        this.dialog.dismiss();
    }
}
