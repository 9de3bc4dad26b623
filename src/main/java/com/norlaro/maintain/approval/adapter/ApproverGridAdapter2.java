/*
 * Binds each UserInfo in the caller's list to a grid cell that shows a name and an avatar loaded
 * by BitmapUtils. Each bind wires four listeners back to the hosting
 * ApprovalRepairsConsumingActivity: a container tap refreshes, a head long press reveals the clear
 * icon, a clear tap deletes, and a head tap on the last cell adds. The list is kept by reference,
 * so edits the activity makes to it show on the next bind.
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
 * Grid of approvers in which the last entry is the "add" cell rather than a person. Layout and
 * listeners are set every time a cell is bound to a position.
 */
public class ApproverGridAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The listeners cast this to ApprovalRepairsConsumingActivity, so it must be one.
     */
    Context context;
    private BitmapUtils bitmapUtils;
    /**
     * The listeners compare their position with this list's size to recognize the last cell.
     */
    List<UserInfo> approvers = new ArrayList<UserInfo>();

    public ApproverGridAdapter2(Context context, List<UserInfo> approvers) {
        inflater = LayoutInflater.from(context);
        this.approvers = approvers;
        this.context = context;
        this.bitmapUtils = new BitmapUtils(context);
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
    /**
     * A new cell is built only when there is no tagged view to reuse. Listeners capture the
     * position the cell is bound for.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApproverViewHolder holder = null;
        // A view with no tag counts as absent, so the cast below only ever sees holders this
        // adapter set.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ApproverViewHolder();
            // Inflated without a parent, so the root's layout_ attributes are not applied from the
            // grid.
            convertView = inflater.inflate(R.layout.item_gridview, null);
            holder.headImage = (ImageView) convertView
                    .findViewById(R.id.item_head);
            holder.lineImage = (ImageView) convertView.findViewById(R.id.iv_line_between);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.item_tv_name);
            holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_yout);
            convertView.setTag(holder);
        } else {
            // a recycled view is rebound below
            holder = (ApproverViewHolder) convertView.getTag();
        }
            // The listeners are recreated on every bind rather than once at inflation. That keeps
            // a recycled cell from acting on the position it showed before.
            holder.container.setOnClickListener(new ApproverRefreshListener2(this));
            holder.headImage.setOnLongClickListener(new ApproverLongClickListener2(this,position, holder));
            holder.clearImage.setOnClickListener(new ApproverDeleteListener2(this, position));
            holder.headImage.setOnClickListener(new ApproverAddListener2(this, position));
            // With six entries, positions 3 and 5 hide the divider, and positions 0, 1, 2 and 4
            // show it.
            if (position == approvers.size() - 1 || (position + 1)%4 == 0) {
                holder.lineImage.setVisibility(View.GONE);
            } else {
                holder.lineImage.setVisibility(View.VISIBLE);
            }
            if (position == approvers.size() - 1) {
                holder.nameText.setVisibility(View.GONE);
                holder.headImage.setImageResource(R.drawable.add_approver);
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(approvers.get(position).getShowName());
                // The avatar is compared with the literal text "null", and a match gets the
                // default head. getShowAvatar must not return null here.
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
