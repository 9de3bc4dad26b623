/*
 * Feeds the delete-members screen's list view straight from activity.list, so when filtering swaps
 * that list the change shows on the next notifyDataSetChanged. Each row shows a check box mirrored
 * from the activity's checkList, an avatar loaded from the server base URL plus the user's avatar
 * path, and the chat name.
 */
package com.norlaro.maintain.chatui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class DeleteMemberAdapter extends BaseAdapter {
	final DeleteMemberActy activity;
	DeleteMemberAdapter(DeleteMemberActy activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.list.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeleteMemberHolder holder = null;

		UserInfo user = activity.list.get(position);

		// A recycled row is reused only when it carries a holder tag; otherwise row_view is
		// inflated and its views are cached in a new holder.
		if (convertView != null && convertView.getTag() != null) {
			holder = (DeleteMemberHolder) convertView.getTag();
		} else {
			holder = new DeleteMemberHolder(activity);
			convertView = activity.getLayoutInflater().inflate(R.layout.row_view,
					null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.faceImage = (ImageView) convertView
					.findViewById(R.id.user_face);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.row_title);

			convertView.setTag(holder);
		}

		if (holder.checkBox != null) {
			// The box is set from checkList on every bind, so a recycled row never shows the
			// previous user's choice; the match goes through UserInfo equality in contains.
			holder.checkBox.setChecked(activity.checkList.contains(user));
		}

		// The default face is set first so that a user without an avatar does not keep the picture
		// of the user the row showed before.
		holder.faceImage.setImageResource(R.drawable.share_defaultface);
		if (holder.faceImage != null) {
			if (!TextUtil.isEmpty(user.getAvatar())) {
				String avatar = user.getAvatar();
				activity.getBitmapUtils().display(holder.faceImage, ServerConfig.baseUrl + avatar);
				activity.getBitmapUtils().configDefaultLoadingImage(R.drawable.default_person_head_icon);
				activity.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.default_person_head_icon);
			}

			holder.titleText.setText(user.getChatName());
		}

		return convertView;
	}
}
