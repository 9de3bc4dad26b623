/*
 * Opens the tapped group picture full-screen. A local file that exists is passed as a file uri;
 * otherwise the image body's secret and remote url are passed so the viewer can fetch the image.
 * If reading the body fails, a toast is shown, but the viewer still opens with the group flag and
 * the message id for forwarding.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.ImageMessageBody;

import java.io.File;

class GroupPicItemClickListener implements AdapterView.OnItemClickListener {

	final GroupPicActy activity;
	GroupPicItemClickListener(GroupPicActy activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(activity, ShowBigImageActivity.class);
		File file = new File(activity.imageList.get(position).getPath());
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.putExtra("uri", uri);
		} else {
			try {
				ImageMessageBody imgBody = activity.imageList.get(position).getBody();
				
				intent.putExtra("secret", imgBody.getSecret());
				intent.putExtra("remotepath", imgBody.getRemoteUrl());
				
			} catch (Exception e) {
				activity.showToast("无法加载图片");
			}
		}
		
		intent.putExtra("isGroupPic", true);
		intent.putExtra("forward_msg_id", activity.imageList.get(position).getMsgId());
		activity.startActivity(intent);
	}
}
