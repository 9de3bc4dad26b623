/*
 * Adapter for the reimbursement approver grid, where the last entry is drawn as an add button
 * rather than a person. On each call, getView builds or reuses a cell through ApproverViewHolder.
 * It then rebinds the refresh, long-click, clear and head-click handlers, so a recycled cell acts
 * on its new position. The users list and the context are package-private and read by those
 * listener classes. The context must be a ReimbursementActivity for their casts to succeed.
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
 * 类描述:审批人列表显示的适配器
 */
public class ReimbursementApproverAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list, so users ends up as the caller's own list object.
     */
    List<UserInfo> users = new ArrayList<UserInfo>();
    private LayoutInflater inflater;
    Context context;
    private BitmapUtils imageLoader;

    public ReimbursementApproverAdapter(Context context, List<UserInfo> users) {
        inflater = LayoutInflater.from(context);
        // Shared by reference, so the caller's changes to the list show up on the next redraw.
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
        // The position doubles as the id, so ids shift whenever entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ApproverViewHolder holder;

        // A view without a tag has no holder, so it is inflated anew; the tag is only set at the
        // end of this method.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ApproverViewHolder();

            convertView = inflater.inflate(R.layout.item_gridview, null);

            holder.headImage = (ImageView) convertView.findViewById(R.id.item_head);
            holder.dividerLine = (ImageView) convertView.findViewById(R.id.iv_line_between);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_yout);
        } else {
            holder = (ApproverViewHolder) convertView.getTag();
        }
            //刷新
            holder.layout.setOnClickListener(new ReimbursementRefreshListener(this));
            //删除
            holder.headImage.setOnLongClickListener(new ApproverLongClickListener(this, position, holder));
            holder.clearImage.setOnClickListener(new ApproverDeleteListener(this, position));
            //新增
            holder.headImage.setOnClickListener(new ProcurementApproverClickListener(this, position));

            //分割线
            if (position == users.size() - 1 || (position + 1) % 4 == 0) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }

            // The last entry stands for the add tile, so its name is hidden and the add icon is
            // shown.
            if (position == users.size() - 1) {
                holder.nameText.setVisibility(View.GONE);
                holder.headImage.setImageResource(R.drawable.add_approver);

            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(users.get(position).getShowName());
                // The literal text "null" marks a missing avatar. getShowAvatar must not return a
                // real null, because equals is called on its result.
                if (users.get(position).getShowAvatar().equals("null")) {
                    holder.headImage.setImageResource(R.drawable.default_person_head_icon);
                } else {
                    // The avatar path is relative, so it is appended to ServerConfig.baseUrl to
                    // form the full address.
                    imageLoader.display(holder.headImage, ServerConfig.baseUrl + users.get(position)
                            .getShowAvatar());
                }

            }

            // The tag is set on every call, which also covers views inflated just above.
            convertView.setTag(holder);

        return convertView;
    }
}
