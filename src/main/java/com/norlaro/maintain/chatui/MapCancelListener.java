/*
 * Ends the map screen when its dialog is cancelled: it hides the progress dialog if it is showing,
 * logs the cancel and finishes the activity.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;
import android.util.Log;

class MapCancelListener implements DialogInterface.OnCancelListener {
    final BaiduMapActivity activity;

    MapCancelListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        Log.d("map", "cancel retrieve location");
        this.activity.finish();
    }
}
