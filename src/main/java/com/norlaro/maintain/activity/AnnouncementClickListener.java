/*
 * Turns a click in a TopDeleteDialog into a GET request to the given url with the announcement id
 * as the "annoId" query parameter, then closes the dialog. The response goes to a
 * ToastRefreshCallback built from this listener plus the tag and list index passed in, so the
 * callback knows which entry the request concerned.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.Announment;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.TopDeleteDialog;

import java.util.HashMap;
import java.util.Map;

class AnnouncementClickListener implements View.OnClickListener {

    final AnnouncementActy acty;

    private final TopDeleteDialog dialog;
    private final String url;
    private final Announment announcement;
    private final String tag;
    private final int index;

    AnnouncementClickListener(AnnouncementActy acty, Announment announcement, String url, TopDeleteDialog dialog, String tag, int index) {
        this.acty = acty;
        this.announcement = announcement;
        this.url = url;
        this.dialog = dialog;
        this.tag = tag;
        this.index = index;
    }


    @Override
    public void onClick(View view) {
        // A new client and callback are made on each click, so every request carries its own tag
        // and index.
        ApiClient pc = new ApiClient(new ToastRefreshCallback(this, tag, index));
        Map<String, String> params = new HashMap<>();
        params.put("annoId", Long.toString(announcement.getId()));
        pc.getWithQuery(url, params);
        // The dialog closes at once, without waiting for the response.
        dialog.dismiss();
    }
}
