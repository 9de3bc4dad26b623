/*
 * Shows CosNewOweActy's list as rows with a head image and a name. The count, items and rows all
 * read activity.list at call time, so the filter and MembersCallback change what is shown by
 * editing or replacing that list and then calling notifyDataSetChanged.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class MemberListAdapter extends BaseAdapter {
    final CosNewOweActy activity;

    MemberListAdapter(CosNewOweActy activity) {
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
        MemberViewHolder holder = null;
        // A row is reused only when it carries a holder tag; otherwise item_unit is inflated and
        // its head and name views are cached in a MemberViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new MemberViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.item_unit, null);
            holder.headView = (ImageView) convertView.findViewById(R.id.unit_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.unit_name);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        UserInfo currUser = activity.list.get(position);

        // A non-empty avatar path is loaded from ServerConfig.fileServerUrl followed by that path;
        // an empty one shows the default face.
        if (holder.headView != null) {
            if (!TextUtil.isEmpty(currUser.getAvatar())) {
                activity.getBitmapUtils().display(holder.headView, ServerConfig.fileServerUrl + currUser.getAvatar());
                activity.getBitmapUtils().configDefaultLoadingImage(R.drawable.default_person_head_icon);
                activity.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.default_person_head_icon);
            } else {
                holder.headView.setImageResource(R.drawable.share_defaultface);
            }
        }

        holder.nameView.setText(currUser.getChatName());

        return convertView;
    }
}
