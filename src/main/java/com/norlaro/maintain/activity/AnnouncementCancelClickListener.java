/*
 * Closes the announcement detail screen from its confirmation dialog: it dismisses the dialog,
 * cancels every download handler that the screen's adapter tracks, and then finishes the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

class AnnouncementCancelClickListener implements View.OnClickListener {
  AnnouncementCancelClickListener(AnnouncementDetailActy activity, TipDialog dialog1) {
    this.activity = activity;
    this.dialog = dialog1;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
    List<HttpHandler<File>> httpHandlers = this.activity.adapter
            .getHttpHandlers();
    // Each handler is cancelled before finish so that no tracked download keeps running once the
    // screen is gone; an empty list goes straight to finish.
    if (httpHandlers.size() > 0) {
      for (int i = 0; i < httpHandlers.size(); i++) {
        HttpHandler<File> handler = httpHandlers
                .get(i);
        handler.cancel();
      }
    }
    this.activity.finish();
  }

  final AnnouncementDetailActy activity;
  private final TipDialog dialog;
}
