package com.norlaro.maintain.chatui;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.easemob.util.EMLog;

class VideoScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final RecorderVideoActivity activity;

    VideoScanListener(RecorderVideoActivity recorderVideoActivity) {
        this.activity = recorderVideoActivity;
    }

    @Override
    public void onMediaScannerConnected() {
        activity.mediaScannerConnection.scanFile(activity.localPath, "video/*");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        EMLog.d("RecorderVideoActivity", "scanner completed");
        activity.mediaScannerConnection.disconnect();
        activity.progressDialog.dismiss();
        // setResult comes before finish so that the caller receives the uri.
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("uri", uri));
        activity.finish();
    }
}
