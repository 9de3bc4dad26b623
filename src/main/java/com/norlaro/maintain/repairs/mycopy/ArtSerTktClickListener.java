/*
 * Opens ArtSerTktActivity for a tapped row of the detail screen, passing the matching entry of
 * CopyDatailsActivity's artList as the "sheets" extra, with the row position used directly as the
 * list index.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.ArtSerTktActivity;

import java.io.Serializable;

class ArtSerTktClickListener implements AdapterView.OnItemClickListener {
    final CopyDatailsActivity activity;

    ArtSerTktClickListener(CopyDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ArtSerTktActivity.class);
        // The element must be Serializable at runtime, or the cast throws ClassCastException
        // before the new screen starts.
        intent.putExtra("sheets", (Serializable) activity.artList.get(position));
        activity.startActivity(intent);
    }
}
