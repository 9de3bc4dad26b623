/*
 * Forwards a DropdownAdapter item click to the DropView's listener, passing the string at that
 * position in DropView.items along with the position. Nothing is forwarded while no listener is
 * set.
 */
package com.norlaro.maintain.widget;

import android.view.View;

import com.norlaro.maintain.activity.adapter.DropdownAdapter;
import com.norlaro.maintain.activity.adapter.ItemSelectListener;

class DropItemClickListener implements ItemSelectListener {
    final DropView dropView;
    private final DropdownAdapter adapter;

    DropItemClickListener(DropView dropView, DropdownAdapter adapter) {
        this.dropView = dropView;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (dropView.itemClickListener != null) {
            dropView.itemClickListener.onItemClick(
                    dropView.items.get(position), position);
        }
        adapter.setSelectedPosition(adapter.getSelectedPosition());
    }

}
