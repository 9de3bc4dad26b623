/*
 * Builds the cells of the approver grid in GmActivity, whose final entry in users is a placeholder
 * shown as the add-approver button. Each bind attaches new listeners that carry the current
 * position. A tap on the container asks the activity to refresh, and a long press on the head
 * reveals the clear icon. A tap on the clear icon deletes, and a tap on the add cell opens the
 * user picker.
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

public class GmApproverAdapter extends BaseAdapter {
    
    /**
     * The constructor replaces this empty list with the caller's own list, so the adapter and its
     * listeners read that same object, not a copy.
     */
    List<UserInfo> users = new ArrayList<UserInfo>();
    private LayoutInflater inflater;
    /**
     * The listeners cast this to GmActivity, so the adapter must be built with that activity as
     * its context.
     */
    Context context;
    private BitmapUtils imageLoader;

    public GmApproverAdapter(Context context, List<UserInfo> users) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
        this.imageLoader = new BitmapUtils(context);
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
        final GmViewHolder holder;
        // A recycled view is reused, and its content and listeners are bound again to the
        // current position.
        if (convertView == null || convertView.getTag() == null) {
            holder = new GmViewHolder();
            convertView = inflater.inflate(R.layout.item_gridview, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_head);
            holder.dividerImage = (ImageView) convertView.findViewById(R.id.iv_line_between);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_yout);
            convertView.setTag(holder);
        } else {
            holder = (GmViewHolder) convertView.getTag();
        }
        // A recycled view still holds listeners bound to its old row. Replacing them here keeps
        // the captured position equal to the row being shown.
        holder.container.setOnClickListener(new GmRefreshClickListener(this));
        holder.headImage.setOnLongClickListener(new GmLongClickListener(this, position, holder));
        holder.clearImage.setOnClickListener(new GmDeleteClickListener(this, position));
        holder.headImage.setOnClickListener(new GmApproverClickListener(this, position));
        // The divider hides after the last cell and after every fourth cell. For position 3, (3 +
        // 1) % 4 == 0, so it hides. Position 2 keeps it unless it is the last cell.
        if (position == users.size() - 1 || (position + 1) % 4 == 0) {
            holder.dividerImage.setVisibility(View.GONE);
        } else {
            holder.dividerImage.setVisibility(View.VISIBLE);
        }
        // The last entry's own name and avatar are never shown, because that cell always shows the
        // add image.
        if (position == users.size() - 1) {
            holder.nameText.setVisibility(View.GONE);
            holder.headImage.setImageResource(R.drawable.add_approver);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(users.get(position).getShowName());
            // An avatar equal to the text "null" selects the default head icon. Any other value is
            // appended to ServerConfig.baseUrl and loaded asynchronously by BitmapUtils.
            if (users.get(position).getShowAvatar().equals("null")) {
                holder.headImage.setImageResource(R.drawable.default_person_head_icon);
            } else {
                imageLoader.display(holder.headImage, ServerConfig.baseUrl + users.get(position).getShowAvatar());
            }
        }
        return convertView;
    }


}
