/*
 * Deletes the not-shared log at a fixed position when the dialog's delete entry is tapped. The id
 * is read from the adapter's row map under "id" before the dialog closes. deleteRequest receives
 * the position and the adapter along with the id.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import java.util.Map;

class NotSharedDeleteClickListener implements
        View.OnClickListener {
    private final int position;
    final NotSharedLongClickListener listener;

    NotSharedDeleteClickListener(NotSharedLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        String id = ((Map<String, Object>) listener.fragment.notSharedAdapter
                .getItem(position)).get(
                "id").toString();
        listener.fragment.deleteDialog.dismiss();
        listener.fragment.deleteRequest(id, position, listener.fragment.notSharedAdapter);
    }
}
