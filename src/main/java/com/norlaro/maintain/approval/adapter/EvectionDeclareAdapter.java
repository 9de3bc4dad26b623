/*
 * Binds each UserInfo in the caller's list to a grid cell that shows a name and an avatar loaded
 * by BitmapUtils from the server image base URL. Four listeners are created per bind and given
 * this adapter. The shown ones read its context and approvers fields to reach the hosting
 * EvectionDeclareActivity. The list is kept by reference, so edits the activity makes to it show
 * on the next bind.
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
 * Grid of trip approvers in which the last entry is the "add" cell. Content and listeners are bound
 * each time a cell is shown.
 */
public class EvectionDeclareAdapter extends BaseAdapter {

    /**
     * The refresh listener casts this to EvectionDeclareActivity, so it must be one.
     */
    Context context;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    /**
     * The long-press listener compares its position with this list's size to recognize the last
     * cell.
     */
    List<UserInfo> approvers = new ArrayList<UserInfo>();
    public EvectionDeclareAdapter(Context context, List<UserInfo> approvers) {
        inflater = LayoutInflater.from(context);
        this.approvers = approvers;
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
    }
    @Override
    public int getCount() {
        return approvers.size();
    }
    @Override
    public Object getItem(int position) {
        return approvers.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EvectionViewHolder holder = null;
        // A view with no tag counts as absent, so the cast below only ever sees holders this
        // adapter set.
        if (convertView == null || convertView.getTag() == null) {
            holder = new EvectionViewHolder();
            // Inflated without a parent, so the root's layout_ attributes are not applied from the
            // grid.
            convertView = inflater.inflate(R.layout.item_gridview, null);
            holder.headImage = (ImageView) convertView
                    .findViewById(R.id.item_head);
            holder.dividerImage = (ImageView) convertView.findViewById(R.id.iv_line_between);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.item_tv_name);
            holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_yout);
            convertView.setTag(holder);
        } else {
            // a recycled view is rebound below
            holder = (EvectionViewHolder) convertView.getTag();
        }
        // The listeners are recreated on every bind rather than once at inflation. That keeps a
        // recycled cell from acting on the position it showed before.
        holder.container.setOnClickListener(new EvectionRefreshListener(this));
        holder.headImage.setOnLongClickListener(new EvectionLongClickListener(this,position, holder));
        holder.clearImage.setOnClickListener(new EvectionDeleteClickListener(this, position));
        holder.headImage.setOnClickListener(new EvectionApproverClickListener(this, position));
        // With nine entries, positions 3, 7 and 8 hide the divider: 3 and 7 because each is a
        // fourth cell, and 8 because it is the last.
        if (position == approvers.size() - 1 || (position + 1)%4 == 0) {
            holder.dividerImage.setVisibility(View.GONE);
        } else {
            holder.dividerImage.setVisibility(View.VISIBLE);
        }
        if (position == approvers.size() - 1) {
            holder.nameText.setVisibility(View.GONE);
            holder.headImage.setImageResource(R.drawable.add_approver);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(approvers.get(position).getShowName());
            // An avatar equal to the literal text "null" gets the default head. getShowAvatar must
            // not return null here.
            if (approvers.get(position).getShowAvatar().equals("null")) {
                holder.headImage
                        .setImageResource(R.drawable.default_person_head_icon);
            } else {
                bitmapUtils.display(holder.headImage, ServerConfig.imageBaseUrl
                                + approvers.get(position).getShowAvatar());
            }
        }
        return convertView;
    }

}
