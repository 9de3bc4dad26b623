/*
 * Prepares one image on a pool thread and reports the resulting path back on the thread that built
 * the task. run either passes an old image's path through or compresses a new one into the cache
 * path. It then posts the path through the task's own UploadHandler. handleResult shows the path
 * in the ImageView and adds it to static state shared by every task; when the shared count reaches
 * totalCount, the collected paths are broadcast and the matching activity's canRefresh flag is
 * cleared.
 */
package com.norlaro.maintain.repairs.launchrepairs.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.ImageView;

import com.norlaro.maintain.repairs.info.ImageBean;
import com.norlaro.maintain.repairs.launchrepairs.AnewLaunchRepairsActivity;
import com.norlaro.maintain.repairs.launchrepairs.LaunchRepairsActivity;
import com.norlaro.maintain.repairs.photo.util.ImageUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 异步处理图片的任务，继承Runnable接口：新图片先压缩，再显示到图片控件，全部完成后广播图片路径
 */
public class ImageUploadTask implements Runnable {
    /**
     * These are static, so results from every task in a batch add to the same count and path list.
     */
    public static int uploadedCount;
    public static List<String> uploadedPaths = new ArrayList<String>();
    private static String uploadAction = "uploadimagess";

    private final String TAG = "AsyncImageTask";

    private String key;
    private ImageView imageView;
    private String localPath;
    private String compressedPath;
    private ImageBean imageBean;
    private Context context;
    private BitmapUtils imageLoader;
    private int statusCode = -1;
    private UploadHandler handler = null;
    private int totalCount;

    public ImageUploadTask(String localPath, ImageView imageView, ImageBean imageBean, String cachedPath, BitmapUtils imageLoader, int totalCount, Context context) {
        // The localPath argument only becomes the key and the view tag; the file actually read is
        // imageBean's image path.
        this.key = localPath;
        this.imageBean = imageBean;
        this.localPath = imageBean.getImagePath();
        this.compressedPath = cachedPath;
        this.totalCount = totalCount;
        this.context = context;
        this.imageLoader = imageLoader;

        // Handler's no-argument constructor binds to the creating thread's Looper, so the task
        // must be built on a thread that has one, and handleResult runs on that thread.
        handler = new UploadHandler(this);

        if (imageView != null) {
            this.imageView = imageView;
            this.imageView.setTag(key);
        }
    }

    public String getKey() {
        return key;
    }

    // 显示处理后的图片，全部图片处理完成后广播路径列表
    public void handleResult(Message message) {
        // When canRefresh is false the result is dropped: nothing is shown, counted or listed.
        if (LaunchRepairsActivity.canRefresh) {
            String path = (String) message.obj;
            imageLoader.display(imageView, path);
            uploadedCount++;
            uploadedPaths.add(path);

            // For example, with totalCount 3, the third result raises the count to 3 and
            // broadcasts three paths; only the path list is cleared, and uploadedCount keeps its
            // value.
            if (uploadedCount == totalCount) {
                Intent broadcast = new Intent(uploadAction);
                broadcast.putStringArrayListExtra("imgpath", (ArrayList<String>) uploadedPaths);
                context.sendBroadcast(broadcast);

                uploadedPaths.clear();
                LaunchRepairsActivity.canRefresh = false;
            }
        }

        // This block is separate from the one above, so with both flags set a single result is
        // shown, counted and listed twice.
        if (AnewLaunchRepairsActivity.canRefresh) {
            String path = (String) message.obj;
            imageLoader.display(imageView, path);
            uploadedCount++;
            uploadedPaths.add(path);

            if (uploadedCount == totalCount) {
                Intent broadcast = new Intent(uploadAction);
                broadcast.putStringArrayListExtra("imgpath", (ArrayList<String>) uploadedPaths);
                context.sendBroadcast(broadcast);

                uploadedPaths.clear();
                AnewLaunchRepairsActivity.canRefresh = false;
            }
        }
    }

    /*
     * 旧图片直接回传原路径；新图片先压缩到缓存路径，再回传压缩后的路径
     */
    @Override
    public void run() {
        // 旧图片：无需压缩，直接回传
        if (imageBean.isOldImage()) {
            Message msg = handler.obtainMessage();
            msg.what = UploadHandler.UPLOAD_SUCCESS;
            msg.obj = localPath;
            handler.sendMessage(msg);
        }
        // 新图片：需要压缩，压缩后回传压缩图片的路径
        else {
            String resultPath = compressedPath;
            try {
                // Both outcomes send UPLOAD_SUCCESS, so the receiver cannot tell a compressed path
                // from the fallback original.
                ImageUtils.compressImage(localPath, compressedPath, 640, 960, 50);
            } catch (Exception e) {
                e.printStackTrace();
                // 压缩失败：回传原图路径，不回传缺失或不完整的压缩文件
                resultPath = localPath;
            }

            Message msg = handler.obtainMessage();
            msg.what = UploadHandler.UPLOAD_SUCCESS;
            msg.obj = resultPath;
            handler.sendMessage(msg);
        }
    }
}
