/*
 * Receives two broadcasts for LaunchRepairsActivity. SEND_DATA carries picked items that
 * refreshAdapter adds to the grid. UPLOAD_IMAGESS carries image paths to upload, through the
 * camera or the gallery branch depending on isCamera.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlaro.maintain.repairs.photo.bean.MessageItem;
import com.norlaro.maintain.repairs.launchrepairs.upload.ImageUploadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * 接收图片列表刷新和图片上传的广播
 */
class UploadResultReceiver extends BroadcastReceiver {
    final LaunchRepairsActivity activity;

    UploadResultReceiver(LaunchRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 刷新图片列表
        if (LaunchRepairsActivity.SEND_DATA.equals(intent.getAction())) {
            // ImageUploadCallback sets isOnclickImg back to true when an upload reply arrives.
            LaunchRepairsActivity.canRefresh = true;
            activity.isOnclickImg = false;
            activity.item = (ArrayList<MessageItem>) intent.getSerializableExtra("item");

            // 记录当前图片数
            ImageUploadTask.uploadedCount = activity.pathList.size();

            // uploadedCount is set before refreshAdapter runs, so it holds pathList's size from
            // before this refresh.
            activity.refreshAdapter(activity.item);
        }
        // 上传传入的图片
        if (LaunchRepairsActivity.UPLOAD_IMAGESS.equals(intent.getAction())) {
            // The incoming list replaces uploadList. In the camera branch each path is also
            // appended as a File to uploadFile, which ImageUploadCallback clears after a reply.
            activity.uploadList = intent.getStringArrayListExtra("imgpath");
            if (activity.isCamera) {// 拍照
                for (int i = 0; i < activity.uploadList.size(); i++) {
                    File file = new File(activity.uploadList.get(i));
                    activity.uploadFile.add(file);
                }
                activity.cameraUpload();
            } else { // 从图库选择
                if (activity.uploadList.size() > 0)
                    activity.uplodaImage();
            }
        }

    }
}
