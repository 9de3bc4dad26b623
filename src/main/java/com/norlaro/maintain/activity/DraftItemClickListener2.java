/*
 * Opens OnlineEditActivity for a tapped draft, passing the draft's id under "data". position
 * indexes draftList directly, so that list must match the adapter's row order.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DraftItemClickListener2 implements AdapterView.OnItemClickListener {

    final OnlineMyFragment fragment;

    DraftItemClickListener2(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), OnlineEditActivity.class);
        intent.putExtra("data", fragment.draftList.get(position).getId());
        fragment.startActivity(intent);
    }
}
