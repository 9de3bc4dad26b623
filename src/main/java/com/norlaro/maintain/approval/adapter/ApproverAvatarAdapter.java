/*
 * Binds an approver list into item_gridview cells, where the last entry of users is drawn as an
 * add button rather than a person. Every getView attaches new listeners: the cell layout refreshes
 * through the host, a long press reveals the delete icon, the delete icon removes an approver, and
 * tapping the add cell opens the picker. These listener classes read the package-visible users and
 * context fields, and they cast context to ApprovalReimbursementActivity.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审批人列表中的审批人的头像图标适配器。
 */
public class ApproverAvatarAdapter extends BaseAdapter{
    /**
     * Replaced by the caller's list in the constructor and held by reference, so outside changes
     * show after notifyDataSetChanged.
     */
    List<UserInfo> users = new ArrayList<UserInfo>();
    private LayoutInflater inflater;
    Context context;
    /**
     * Loads avatar images from a URL into an ImageView.
     */
    private BitmapUtils imageLoader;

    public ApproverAvatarAdapter(Context context, List<UserInfo> users) {
        inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
        imageLoader = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApproverAvatarHolder holder = null;
        // Cells are bound on every call, so a recycled view gets the current content and
        // listeners.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ApproverAvatarHolder) convertView.getTag();
        } else {
            holder = new ApproverAvatarHolder();
            convertView = inflater.inflate(R.layout.item_gridview, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_head);
            holder.line = (ImageView)convertView.findViewById(R.id.iv_line_between);
            holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_yout);
            convertView.setTag(holder);
        }
        holder.layout.setOnClickListener(new ApproverRefreshListener(this));
        // Each listener keeps the position this view was bound for.
        holder.avatar.setOnLongClickListener(new ApproverLongClickListener(this, position,holder));
        holder.clearImage.setOnClickListener(new ApproverDeleteListener(this, position));
        holder.avatar.setOnClickListener(new ApproverAddListener(this, position));
        // 每页显示4个，行尾和最后一项不显示分隔线
        if (position == users.size() - 1 ||
                (position + 1) % 4 == 0) {
            // Example: with six entries, cells 3 (end of the first group of four) and 5 (last)
            // hide the separator; all others show it.
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // The add slot gets the add_approver image and no name.
        if (position == users.size() - 1) {
            holder.name.setVisibility(View.GONE);
            holder.avatar.setImageResource(R.drawable.add_approver);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(users.get(position).getShowName());
            // The avatar value is checked against the literal text "null"; getShowAvatar itself
            // must not return null here.
            if(users.get(position).getShowAvatar().equals("null"))
                holder.avatar.setImageResource(R.drawable.default_person_head_icon);
            else
                imageLoader.display(holder.avatar, ServerConfig.avatarUrlPrefix + users.get(position).getShowAvatar());
        }
        return convertView;
    }
}
