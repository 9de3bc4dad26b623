/*
 * Save button handler of the image menu: it closes the menu, finds the image file, inserts it into
 * the system image store and asks the media scanner to scan it. Without a uri it uses the
 * activity's localFilePath; with one, FileUtils2 turns the uri into a path.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.widget.GroupFileDialog;
import com.ershun.maintain.R;

import java.io.File;
import java.io.FileNotFoundException;

class SaveImageClickListener implements View.OnClickListener {
    final ImageLongClickListener listener;
    private final GroupFileDialog dialog;
    private final Uri uri;

    SaveImageClickListener(ImageLongClickListener imageLongClickListener, GroupFileDialog dialog, Uri uri) {
        this.listener = imageLongClickListener;
        this.dialog = dialog;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed first, so it goes away even when the file does not exist and nothing
        // else happens.
        dialog.dismiss();
        if (uri == null) {
            File file = new File(listener.activity.localFilePath);
            if (file.exists()) {
                try {
                    MediaStore.Images.Media.insertImage(
                            listener.activity.getContentResolver(), file.getAbsolutePath(),
                            file.getName(), null);
                    // The success toast follows insertImage, so a FileNotFoundException skips it
                    // and is only logged. The scan broadcast after the try block is still sent
                    // whenever the file exists.
                    listener.activity.showToast(R.string.save_picture_success);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // 通知图库更新
                listener.activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + file.getAbsolutePath())));
            }
        } else {

            // This branch repeats the same steps; only the file path is taken from the uri instead
            // of from localFilePath.
            String filePath = FileUtils2.getPathFromUri(listener.activity, uri);
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    MediaStore.Images.Media.insertImage(
                            listener.activity.getContentResolver(), file.getAbsolutePath(),
                            file.getName(), null);
                    listener.activity.showToast(R.string.save_picture_success);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // 通知图库更新
                listener.activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + file.getAbsolutePath())));
            }
        }
    }
}
