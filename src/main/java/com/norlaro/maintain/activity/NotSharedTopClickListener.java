/*
 * Closes the dialog, then sends the pin toggle request for the not-shared log at a fixed position.
 * The note id comes from notSharedList at that position. An up flag of 0 calls workNote/noTop, any
 * other value calls workNote/flag, and NotSharedTopCallback handles the reply.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

class NotSharedTopClickListener implements
        View.OnClickListener {
    private final int position;
    final NotSharedLongClickListener listener;

    NotSharedTopClickListener(NotSharedLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the request is built, so it is already closed whatever
        // the request's outcome.
        listener.fragment.deleteDialog.dismiss();
        ApiClient client = new ApiClient(new NotSharedTopCallback(this, position));
        Map<String, String> params = new HashMap<String, String>();
        params.put("noteId", listener.fragment.notSharedList.get(position).getId());
        if (listener.fragment.notSharedList
                .get(position).getUpFlag() == 0) {
            client.getWithQuery("workNote/noTop", params);
        } else {
            client.getWithQuery("workNote/flag", params);
        }
    }
}
