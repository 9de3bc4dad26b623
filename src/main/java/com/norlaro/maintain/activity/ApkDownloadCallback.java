/*
 * Shows download progress in a ProgressDialog and closes it when the download ends. A failure
 * shows an update-failure toast; a success asks the activity to install the APK.
 */
package com.norlaro.maintain.activity;

import android.app.ProgressDialog;

import com.norlaro.maintain.util.ToastUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 更新APK回调
 */
class ApkDownloadCallback extends RequestCallBack<File> {
    private final ProgressDialog progressDialog;
    final BaseActivity activity;

    ApkDownloadCallback(BaseActivity activity,ProgressDialog dialog) {
        this.activity = activity;
        progressDialog = dialog;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Percent done, multiplied before dividing so integer division keeps precision: 500 of
        // 2000 bytes gives 50000 / 2000 = 25.
        int progress = (int) (current * 100 / total);
        progressDialog.setProgress(progress);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        progressDialog.cancel();
        ToastUtil.showToast(R.string.update_fail);
    }

    @Override
    public void onSuccess(ResponseInfo<File> fileResponseInfo) {
        // installApk runs only after a successful download; the File in the response is not read
        // here.
        progressDialog.cancel();
        activity.installApk();
    }
}
