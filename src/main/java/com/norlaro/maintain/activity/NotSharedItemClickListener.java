/*
 * Opens EditLogActivity for a tapped not-shared log, passing the log at the same position in
 * notSharedList as the "data" extra. The position indexes the bean list directly, so it must stay
 * aligned with the adapter rows.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class NotSharedItemClickListener implements AdapterView.OnItemClickListener {
    final MyLogFragment fragment;

    NotSharedItemClickListener(MyLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent intent = new Intent(fragment.activity,
                EditLogActivity.class);
        intent.putExtra("data", (Serializable) fragment.notSharedList.get(pos));
        fragment.startActivity(intent);
    }
}
