/*
 * Handles a successful repair-form submission: shows a toast, deletes the "task" photo folder,
 * resets ImageUploadTask's shared uploadedCount and closes LaunchRepairsActivity with RESULT_OK.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.app.Activity;
import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.launchrepairs.upload.ImageUploadTask;
import com.norlaro.maintain.repairs.photo.util.PhotoPathHelper;
import com.norlaro.maintain.util.FileUtils2;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/***
 * 提交报修表单
 *
 */
class SubmitFormCallback extends ApiListener {
    final LaunchRepairsActivity activity;

    SubmitFormCallback(LaunchRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException ex, String msg) {
        super.onFailure(ex, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        activity.showToast(R.string.new_pepairs);
        // The "task" name matches the one ImageGridAdapter passes to
        // PhotoPathHelper.createPhotoFile.
        FileUtils2.deleteDir(PhotoPathHelper.getPhotoPath("task"));
        // uploadedCount is static, so it is reset here for the next form to count from zero.
        ImageUploadTask.uploadedCount = 0;
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
