/*
 * Opens OnlineUnderwayActivity for a tapped underway row, passing the item's id under "data".
 * position indexes underwayList directly, so that list must stay in the adapter's row order.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UnderwayItemClickListener2 implements AdapterView.OnItemClickListener {

    final OnlineMyFragment fragment;

    UnderwayItemClickListener2(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), OnlineUnderwayActivity.class);
        intent.putExtra("data", fragment.underwayList.get(position).getId());
        fragment.startActivity(intent);
    }
}
