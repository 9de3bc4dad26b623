/*
 * Opens MylogDetailActy for a tapped shared log, passing the log at the same position in
 * hasSharedList as the "data" extra. The list position is used directly as the index, so the bean
 * list and the adapter rows must stay in the same order.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class HasSharedItemClickListener implements
        AdapterView.OnItemClickListener {
    final MyLogFragment fragment;

    HasSharedItemClickListener(MyLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int pos, long id) {
        Intent intent = new Intent(
                fragment.activity,
                MylogDetailActy.class);
        intent.putExtra("data",
                (Serializable) fragment.hasSharedList.get(pos));
        fragment.startActivity(intent);
    }
}
