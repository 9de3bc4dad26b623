/*
 * Returns the tapped repair form to the caller of RepairsFormActivity with RESULT_OK: its name
 * goes under "form" and its id under "repForm". Then the activity closes.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.info.RepairsFormBean;

class RepairsFormItemClickListener implements AdapterView.OnItemClickListener {
    final RepairsFormActivity activity;

    RepairsFormItemClickListener(RepairsFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = activity.list.get(position).getName();
        long repFormId = activity.list.get(position).getId();
        Intent intent = new Intent();
        intent.putExtra("form", name);
        // repForm is put as a long, so the receiver has to read it with getLongExtra.
        intent.putExtra("repForm", repFormId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
