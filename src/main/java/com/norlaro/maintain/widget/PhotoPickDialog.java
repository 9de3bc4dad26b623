/*
 * Dialog with a take-photo row and a pick-photo row. By default, a click on either row just
 * dismisses it. The setters replace those listeners, so a caller's listener must dismiss the
 * dialog itself if it should close.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ershun.maintain.R;

/**
 * 选择照片对话框
 *
 */
public class PhotoPickDialog extends Dialog {

    private RelativeLayout takePhotoLayout, photoLayout;

    public PhotoPickDialog(Context context) {
        super(context, R.style.takeDialog);
        setContentView(R.layout.dialog_takephoto);
        takePhotoLayout = (RelativeLayout) findViewById(R.id.dialog_takephoto);
        photoLayout = (RelativeLayout) findViewById(R.id.dialog_photo);
        takePhotoLayout.setOnClickListener(new PhotoPickTakeListener(this));
        photoLayout.setOnClickListener(new PhotoPickPhotoListener(this));
    }

    /**
     * Replaces the default dismissing listener rather than adding to it.
     */
    public void setTakePhotoClickListener(View.OnClickListener listener) {
        takePhotoLayout.setOnClickListener(listener);
    }

    public void setPhotoClickListener(View.OnClickListener listener) {
        photoLayout.setOnClickListener(listener);
    }

}
