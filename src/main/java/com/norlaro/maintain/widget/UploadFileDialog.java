/*
 * Full-width dialog offering picture, take-photo and photo rows, with icon and label setters for
 * the first two. Each row starts with a listener that only dismisses the dialog. The click setters
 * replace that listener, so the caller's listener must dismiss the dialog if it should close.
 * hidePhotoAndCutLine removes the third row and its divider together.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

/**
 * 选择上传文件对话框
 */
public class UploadFileDialog extends Dialog {

    private LinearLayout pictureLayout, takePhotoLayout, photoLayout;

    private ImageView pictureImage, cameraImage;
    private TextView pictureText, cameraText;
    private View cutLine;

    private Context context;

    public UploadFileDialog(Context context) {
        super(context, R.style.takeDialog);
        setContentView(R.layout.dialog_uploadfile2);
        Window window = getWindow();
        // Zero decor padding and MATCH_PARENT width let the dialog span the whole screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Kept so the icon setters can load drawables from this context's resources.
        this.context = context;
        pictureLayout = (LinearLayout) findViewById(R.id.dialog_picture);
        takePhotoLayout = (LinearLayout) findViewById(R.id.dialog_takephoto);
        photoLayout = (LinearLayout) findViewById(R.id.dialog_photo);
        pictureImage = (ImageView) findViewById(R.id.iv_img);
        cutLine = findViewById(R.id.view);
        pictureText = (TextView) findViewById(R.id.tv_img);
        cameraImage = (ImageView) findViewById(R.id.iv_camame);
        cameraText = (TextView) findViewById(R.id.tv_camame);
        pictureLayout.setOnClickListener(new UploadPictureListener(this));
        takePhotoLayout.setOnClickListener(new UploadTakePhotoListener(this));
        photoLayout.setOnClickListener(new UploadPhotoListener(this));
    }

    public void hidePhotoAndCutLine() {
        photoLayout.setVisibility(View.GONE);
        cutLine.setVisibility(View.GONE);
    }

    /**
     * res_id must be a drawable resource id; it replaces the image set by the layout.
     */
    public void setPictureIcon(int res_id) {
        pictureImage.setImageDrawable(context.getResources().getDrawable(res_id));
    }

    public void setPictureClickListener(View.OnClickListener listener) {
        pictureLayout.setOnClickListener(listener);
    }

    public void setPictureText(String pictureTitle) {
        pictureText.setText(pictureTitle);
    }


    /**
     * res_id must be a drawable resource id; it replaces the camera image set by the layout.
     */
    public void setCameraIcon(int res_id) {
        cameraImage.setImageDrawable(context.getResources().getDrawable(res_id));
    }

    public void setTakePhotoClickListener(View.OnClickListener listener) {
        takePhotoLayout.setOnClickListener(listener);
    }

    public void setCameraText(String cameraTitle) {
        cameraText.setText(cameraTitle);
    }

    public void setPhotoClickListener(View.OnClickListener listener) {
        photoLayout.setOnClickListener(listener);
    }
}
