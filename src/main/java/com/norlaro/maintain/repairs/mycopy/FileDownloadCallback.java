/*
 * Tracks one file transfer for the copy details screen and writes its progress and result back
 * into the shared FileInfo. onStart marks the file as in progress, and onLoading copies byte
 * counts into it and redraws its row. onSuccess reads the server's reply and copies the assigned
 * uuid and id into the FileInfo. The row is then marked done and the file is bound through the
 * activity, or it is marked failed.
 */
package com.norlaro.maintain.repairs.mycopy;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 文件下载请求回调
 * */
class FileDownloadCallback extends ApiListener {
    final CopyDatailsActivity activity;
    private final FileInfo fileInfo;

    FileDownloadCallback(CopyDatailsActivity activity, FileInfo fileInfo) {
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override
	public void onStart() {
        super.onStart();
        // The status value 2 is set before any progress arrives, so the row already has it on the
        // first onLoading redraw.
        this.fileInfo.downStatus = 2;
    }

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
        this.fileInfo.total = total;
        this.fileInfo.current = current;

		// Each progress tick redraws the row from the FileInfo fields just written.
		activity.fileAdapter.updateProgress(fileInfo, activity.fileList);
	}

	@Override
	public void onFailure(HttpException exception, String s) {
		super.onFailure(exception, s);

		activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
        // 返回文件下载的信息 并且更新相关信息
			if (result.getJSONObject("error").getInt("code") < 300) {
				JSONObject jsonObject = result.getJSONArray("objCollection")
                        .getJSONObject(0);
				Gson gson = new Gson();
				DownloadFileInfo downloadFileInfo =
                        gson.fromJson(jsonObject.toString(), DownloadFileInfo.class);

				fileInfo.uuid = downloadFileInfo.getUuid();
				fileInfo.setId(downloadFileInfo.getId());

				activity.fileAdapter.markUploadSuccess(fileInfo, activity.fileList);
				// Runs after the id and uuid are copied in, so the activity binds the file with
				// its server identity.
				activity.bindFile(fileInfo);
			} else {
				activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.fileAdapter.markUploadFailed(fileInfo, activity.fileList);
		}
	}
}
