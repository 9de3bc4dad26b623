/*
 * Confirm-button listener for the re-download dialog. It queues the file, closes the dialog and
 * marks the row as waiting. It then starts a download from the file's download path to its local
 * path through xUtils HttpUtils. The returned handler is kept both on the file and in the screen's
 * download list.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.FileInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

class FileRedownloadListener implements View.OnClickListener {
    final FileItemClickListener2 parent;
    private final FileInfo info;
    private final int groupPosition;
    private final int childPosition;

    FileRedownloadListener(FileItemClickListener2 parent, FileInfo info, int groupPosition, int childPosition) {
        this.parent = parent;
        this.info = info;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        parent.activity.downloadData.add(info);
        parent.activity.myDialog.dismiss();
        parent.activity.updateView(parent.activity.listView, groupPosition, childPosition).downloadText.setText("等待下载");
        info.downStatus = 1;
        HttpUtils httpUtils = new HttpUtils();
        // A failed request is retried up to 2 more times. When the app-wide cookie store exists,
        // it is attached so the request carries its cookies.
        httpUtils.configRequestRetryCount(2);
        if (MaintainApplication.cookieStore != null) {
            httpUtils.configCookieStore(MaintainApplication.cookieStore);
        }

        // FileDownloadCallback receives the row position and the file so it can update that row as
        // the download progresses.
        HttpHandler<File> dHandler = httpUtils.download(info.getDownloadPath(),
                info.getFilePath(), new FileDownloadCallback(this, groupPosition, childPosition, info));
        info.setHandler(dHandler);
        parent.activity.downloadFile.add(dHandler);
    }
}
