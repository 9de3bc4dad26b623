/*
 * Reports one file download to its row in the group file list. Each callback looks up the row's
 * holder again by group and child position, because the row may have been recycled or may not be
 * on screen. It first writes the state into the FileInfo: downStatus 2 while running, 3 on success
 * and 4 on failure, plus current and total bytes. The adapter redraws from these fields later, and
 * the visible views are touched only when a holder is found.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class FileDownloadCallback extends RequestCallBack<File>{
	final FileItemClickListener listener;
	private final int groupPosition;
	private final int childPosition;
	private final FileInfo file2;
	FileDownloadCallback(FileItemClickListener listener, int groupPosition, int childPosition, FileInfo file2){
		this.listener = listener;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.file2 = file2;
	}
	@Override
	public void onStart() {
		GroupFileViewHolder holder = listener.adapter.activity.updateView(
				listener.adapter.activity.listView,
				groupPosition,
				childPosition
		);

		file2.downStatus = 2;
		if (holder != null) {
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("开始下载");
		}

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		GroupFileViewHolder holder = listener.adapter.activity.updateView(
				listener.adapter.activity.listView,
				groupPosition,
				childPosition
		);

		// A total of -1 means this call does not know the size, so the last total stored on the
		// file is used; a real total is remembered for later calls.
		if (total == -1) {
			total = file2.total;
		} else {
			file2.total = total;
		}

		file2.current = current;

		if (holder!=null&&total != 0) {
			// Percent from bytes: 512 of 2048 gives 25. Results outside 1..100 leave the bar and
			// text unchanged.
			int prog = (int) (current * 100 / total);
			if (prog > 0 && prog <= 100) {
				holder.progressBar.setProgress(prog);
				holder.statusText.setText(prog + "%");
			}
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		GroupFileViewHolder holder = listener.adapter.activity.updateView(
				listener.adapter.activity.listView,
				groupPosition,
				childPosition
		);

		file2.downStatus = 4;
		if (holder != null) {
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("下载失败");
			holder.progressBar.setProgress(0);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> response) {
		GroupFileViewHolder holder =
				listener.adapter.activity.updateView(listener.adapter.activity.listView,
						groupPosition,childPosition);

		file2.downStatus = 3;

		if(holder!=null){
			holder.statusText.setVisibility(View.GONE);
			holder.progressBar.setProgress(0);
			listener.adapter.activity.seeImageFile(holder,file2);
		}

	}
}
