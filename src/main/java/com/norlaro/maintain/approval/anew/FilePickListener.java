/*
 * Package-local subclass of OpenFileListener that adds nothing: same chooser, same toast, same
 * request code 8.
 */
package com.norlaro.maintain.approval.anew;

import android.app.Activity;

import com.norlaro.maintain.approval.activity.OpenFileListener;
import com.norlaro.maintain.widget.UploadFileDialog;

/**
 * 上传对话框的"文件"一项：选任意可打开的文件做附件，结果以请求码 8 返回（同 OpenFileListener）
 */
class FilePickListener extends OpenFileListener {

    FilePickListener(Activity activity, UploadFileDialog dialog) {
        super(activity, dialog);
    }
}
