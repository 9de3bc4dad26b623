package com.norlaro.maintain.upkeep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Returns the tapped row to the caller as the "model" extra (a HashMap copy of the row) and closes
 * the picker.
 */
class ModelItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseModel activity;

    ModelItemClickListener(ChooseModel activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("model", new HashMap<String, String>(activity.list.get(position)));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
