/*
 * Opens OnlineCompletedActivity for a tapped row of the completed list, passing the item's id
 * under "data" and isMine as true. position indexes completedList directly, so that list must stay
 * in the adapter's row order.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CompletedItemClickListener2 implements AdapterView.OnItemClickListener {

    final OnlineMyFragment fragment;

    CompletedItemClickListener2(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), OnlineCompletedActivity.class);
        intent.putExtra("data", fragment.completedList.get(position).getId());
        intent.putExtra("isMine", true);
        fragment.startActivity(intent);
    }
}
