/*
 * Closes the project-choosing screen with result code 1 and an empty intent, so the caller gets
 * only the result code and no extras.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

class ChooseProjectConfirmListener implements View.OnClickListener{

    final SearchChooseProject project;

    ChooseProjectConfirmListener(SearchChooseProject project) {
        this.project = project;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        project.setResult(1, intent);
        project.finish();
    }
}
