/*
 * Handles the server's reply to an image upload from LaunchRepairsActivity. On success it copies
 * the returned comma-separated ids onto pathList entries, starting at uploadIndex, and clears the
 * pending upload state. On failure it clears that state, calls deleteImage and empties indexList.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.ImageBean;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 上传图片
 *
 */
class ImageUploadCallback extends ApiListener {
    final LaunchRepairsActivity activity;

    ImageUploadCallback(LaunchRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException ex, String msg) {
        super.onFailure(ex, msg);
        activity.uploadList.clear();
        activity.uploadFile.clear();
        activity.deleteImage();
        activity.isOnclickImg = true;
        // With indexList empty, ImageGridAdapter treats every position as unhandled again on its
        // next bind.
        activity.indexList.clear();
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            JSONArray array = object.getJSONArray("objCollection");
            String[] vlaue = array.get(0).toString().split("[,]");
            if (activity.uploadIndex == 0) {
                // Ids fill consecutive entries from uploadIndex: with uploadIndex 2 and a first
                // array element "11,12", entries 2 and 3 get ids 11 and 12, and uploadIndex ends
                // at 4.
                for (int i = 0; i < vlaue.length; i++) {
                    activity.pathList.get(activity.uploadIndex).setId(vlaue[i]);
                    activity.uploadIndex++;
                }
            } else {
                for (int i = 0; i < vlaue.length; i++) {
                    activity.pathList.get(activity.uploadIndex).setId(vlaue[i]);
                    activity.uploadIndex++;
                }
            }
            activity.showToast(R.string.image_upload_success);
            activity.uploadList.clear();
            activity.uploadFile.clear();
            activity.oldPath.clear();
            activity.isOnclickImg = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
