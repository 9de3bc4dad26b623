/*
 * Package-local subclass of OpenAlbumListener that adds nothing, so the album pick behaves the
 * same and uses request code 8.
 */
package com.norlaro.maintain.approval.anew;

import android.app.Activity;

import com.norlaro.maintain.approval.activity.OpenAlbumListener;
import com.norlaro.maintain.widget.UploadFileDialog;

/**
 * 上传对话框的"相册"一项：从系统相册选图片做附件，结果以请求码 8 返回（同 OpenAlbumListener）
 */
class AddFileOptionListener extends OpenAlbumListener {

    AddFileOptionListener(Activity activity, UploadFileDialog dialog) {
        super(activity, dialog);
    }
}
