/*
 * Opens ArtSerTktActivity for the tapped row of the MyMaintainDatails list and passes that row's
 * artList element as the "sheets" extra.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.ArtSerTktActivity;

import java.io.Serializable;

class ArtListItemClickListener implements AdapterView.OnItemClickListener {

    final MyMaintainDatails details;

    ArtListItemClickListener(MyMaintainDatails details) {
        this.details = details;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(details, ArtSerTktActivity.class);
        // The click position indexes artList directly, so the adapter's rows must follow artList
        // in the same order; an element that is not Serializable makes the cast throw
        // ClassCastException.
        intent.putExtra("sheets", (Serializable) details.artList.get(position));
        details.startActivity(intent);
    }

}
