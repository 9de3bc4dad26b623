/*
 * Feeds the group settings member grid from the activity's list, one cell per UserInfo with an
 * avatar and a name. Cells are recycled through a MemberViewHolder2 stored as the view's tag.
 * Entries with an issue value act as action cells: "1" shows the add icon and "2" the delete icon,
 * replacing whatever avatar was set just before.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class GroupMemberAdapter extends BaseAdapter {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder2 holder = null;
		// A recycled view without a tag is handled like no view at all and is inflated afresh.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MemberViewHolder2) convertView.getTag();
		} else {
			holder = new MemberViewHolder2(activity);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_groupmember, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.member_head);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.member_name);
			convertView.setTag(holder);
		}
		UserInfo info = activity.list.get(position);
		if (!TextUtil.isEmpty(info.getAvatar())) {
			// Avatar paths get the image server's base URL prefixed. The default head icon is
			// configured as the loading and failure image after this display call starts, so it
			// takes effect for later display calls.
			activity.getBitmapUtils().display(
					holder.avatarView,
					ServerConfig.IMAGE_BASE_URL
							+ info.getAvatar());
			activity.getBitmapUtils().configDefaultLoadingImage(R.drawable.default_person_head_icon);
			activity.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.default_person_head_icon);
		} else
			holder.avatarView.setImageResource(R.drawable.default_person_head_icon);

		if (!TextUtil.isEmpty(info.getChatName())) {
			holder.nameView.setText(info.getChatName());
		}
		// An empty id blanks the name even if a chat name was set just above, which also clears
		// text left over in a recycled cell.
		if (TextUtil.isEmpty(info.getId())) {
			holder.nameView.setText("");
		}
		if (!TextUtil.isEmpty(info.getIssue())) {
			if ("1".equals(info.getIssue())) {
				holder.avatarView.setImageResource(R.drawable.icon_add_member);

			} else if ("2".equals(info.getIssue())) {
				holder.avatarView
						.setImageResource(R.drawable.icon_delete_member);

			}
		}
		return convertView;
	}

	final GroupSettingActy activity;

	GroupMemberAdapter(GroupSettingActy activity) {
		this.activity = activity;
	}
}
