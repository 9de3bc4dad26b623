/*
 * Renders CreateChatActy's list as rows with a checkbox, an avatar and a name, and reads each
 * row's check state from the activity's checkList when it is bound. The count and the items come
 * straight from activity.list. Replacing that list and calling notifyDataSetChanged, as the filter
 * does, is therefore enough to change what is shown.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class CheckableMemberAdapter extends BaseAdapter {
    final CreateChatActy activity;

    CheckableMemberAdapter(CreateChatActy activity) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableViewHolder holder = null;
        // A recycled view is reused only when it carries a holder tag; otherwise a new row_view is
        // inflated and its children are cached in a CheckableViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new CheckableViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.row_view, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.row_title);
            convertView.setTag(holder);
        } else {
            holder = (CheckableViewHolder) convertView.getTag();
        }

        UserInfo currUser = activity.list.get(position);

        // The checkbox is cleared before it is set from checkList, because a recycled row may
        // still show the previous row's check state.
        holder.checkBox.setChecked(false);
        if (activity.checkList.contains(currUser)) {
            holder.checkBox.setChecked(true);
        }

        // The default face is set first so a recycled row never keeps another user's picture. A
        // remote image is requested only when the avatar path is non-empty, at
        // ServerConfig.fileServerUrl followed by that path.
        holder.avatarView.setImageResource(R.drawable.share_defaultface);
        if (holder.avatarView != null) {
            if (!TextUtil.isEmpty(currUser.getAvatar())) {
                activity.bitmapUtils.display(holder.avatarView, ServerConfig.fileServerUrl + currUser.getAvatar());
                activity.bitmapUtils.configDefaultLoadingImage(R.drawable.default_person_head_icon);
                activity.bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_person_head_icon);
            }
        }
        holder.nameView.setText(currUser.getChatName());

        return convertView;
    }

}
