/*
 * Adapter for the repairs approver grid, where the last entry is drawn as an add button and every
 * other entry as a name plus an avatar. getView inflates a cell and stores its RepairsViewHolder
 * as the view tag on first use. After that, every call rebinds the long-click, clear and
 * head-click handlers with the current position. The refresh handler on the layout is attached
 * only at inflation, because it holds the adapter and not a position.
 */
package com.norlaro.maintain.approval.anew.adapter;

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
 * 审批人列表显示的GridView适配器
 */
public class RepairsApproverAdapter extends BaseAdapter {

    /**
     * The constructor replaces this default, so users is the caller's own list object, shared by
     * reference.
     */
    List<UserInfo> users = new ArrayList<UserInfo>();
    private LayoutInflater inflater;
    /**
     * Package-private so that RepairsRefreshListener can read it; it must be a RepairsActivity for
     * that listener's cast.
     */
    Context context;
    private BitmapUtils imageLoader;

    public RepairsApproverAdapter(Context context, List<UserInfo> users) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RepairsViewHolder holder;

        if (convertView == null || convertView.getTag() == null) {
            holder = new RepairsViewHolder();

            convertView = inflater.inflate(R.layout.item_gridview, null);

            holder.head = (ImageView) convertView.findViewById(R.id.item_head);
            holder.lineBetween = (ImageView) convertView.findViewById(R.id.iv_line_between);
            holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_yout);
            //更新用户列表
            holder.layout.setOnClickListener(new RepairsRefreshListener(this));

            // The tag is set only here, so a reused view already carries its holder.
            convertView.setTag(holder);

        } else {
            holder = (RepairsViewHolder) convertView.getTag();
        }

        //从列表中删除
        holder.head.setOnLongClickListener(new RepairsClearLongClickListener(this, position, holder));
        holder.clearImage.setOnClickListener(new RepairsDeleteClickListener(this, position));
        holder.head.setOnClickListener(new RepairsApprovalClickListener(this, position));

        //画分割线
        if (position == users.size() - 1 || (position + 1) % 4 == 0) {
            holder.lineBetween.setVisibility(View.GONE);
        } else {
            holder.lineBetween.setVisibility(View.VISIBLE);
        }

        if (position == users.size() - 1) {
            holder.name.setVisibility(View.GONE);
            holder.head.setImageResource(R.drawable.add_approver);

        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(users.get(position).getShowName());

            // The text "null" marks a missing avatar; a real null here would throw on equals.
            if (users.get(position).getShowAvatar().equals("null")) {
                holder.head.setImageResource(R.drawable.default_person_head_icon);
            } else {
                imageLoader.display(holder.head, ServerConfig.baseUrl + users.get(position).getShowAvatar());
            }

        }

        return convertView;
    }
}
