/*
 * Closes the dialog, then sends the pin toggle request for the shared log at a fixed list
 * position. The note id and up flag come from hasSharedList at that position. A flag of 0 calls
 * workNote/noTop, any other value calls workNote/flag, and HasSharedTopCallback handles the reply.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

class HasSharedTopClickListener implements
        View.OnClickListener {
    private final int position;
    final HasSharedLongClickListener listener;

    HasSharedTopClickListener(HasSharedLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.deleteDialog.dismiss();
        // The callback gets the same position so it can read the flag again when choosing its
        // toast.
        ApiClient client = new ApiClient(new HasSharedTopCallback(this, position));
        Map<String, String> params = new HashMap<String, String>();
        params.put("noteId", listener.fragment.hasSharedList.get(position).getId());
        if (listener.fragment.hasSharedList
                .get(position).getUpFlag() == 0) {
            client.getWithQuery("workNote/noTop", params);
        } else {
            client.getWithQuery("workNote/flag", params);
        }
    }
}
