/*
 * Opens ViewLinkManActy for the tapped contact, passing the matching entry of acty.list as the
 * "data" extra.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ContactUnitItemClickListener implements AdapterView.OnItemClickListener {

    final ContactUnitDetaiActy acty;

    ContactUnitItemClickListener(ContactUnitDetaiActy acty) {
        this.acty = acty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(acty, ViewLinkManActy.class);
        // The cast requires the list entry to be Serializable. position is used as the list index,
        // so rows must match the list one to one.
        intent.putExtra("data", (Serializable) acty.list.get(position));
        acty.startActivity(intent);

    }

}
