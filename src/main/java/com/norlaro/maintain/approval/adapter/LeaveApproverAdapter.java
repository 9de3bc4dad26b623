/*
 * Supplies the approver grid of ApprovalLeaveActivity from a list whose last element is a
 * placeholder drawn as the add-approver button. The grid works with the Leave listeners, which
 * each hold this adapter and compare their position against users.size() - 1. Through them, the
 * add cell opens the picker, a long press shows the clear icon, the clear icon deletes, and a
 * container tap asks the activity to refresh.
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

public class LeaveApproverAdapter extends BaseAdapter {
    /**
     * This empty list is only an initial value: the constructor swaps in the caller's list, which
     * the adapter and its listeners then share.
     */
    List<UserInfo> users = new ArrayList<UserInfo>();
    private LayoutInflater inflater;
    /**
     * The listeners cast this to ApprovalLeaveActivity, so only that activity can serve as the
     * context.
     */
    Context context;
    private BitmapUtils imageLoader;

    public LeaveApproverAdapter(Context context, List<UserInfo> users) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
        this.imageLoader = new BitmapUtils(context);
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LeaveViewHolder leaveHolder;
        // A recycled view keeps its holder, but its content and listeners are bound again to
        // the current position on every call.
        if (convertView == null || convertView.getTag() == null) {
            leaveHolder = new LeaveViewHolder();
            convertView = inflater.inflate(R.layout.item_gridview, null);
            leaveHolder.headImage = (ImageView) convertView.findViewById(R.id.item_head);
            leaveHolder.dividerImage = (ImageView) convertView.findViewById(R.id.iv_line_between);
            leaveHolder.nameText = (TextView) convertView.findViewById(R.id.item_tv_name);
            leaveHolder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
            leaveHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_yout);
            convertView.setTag(leaveHolder);
        } else {
            leaveHolder = (LeaveViewHolder) convertView.getTag();
        }
        // Each listener is rebuilt with the current position, because a recycled cell would
        // otherwise act on the row it showed before.
        leaveHolder.container.setOnClickListener(new LeaveRefreshClickListener(this));
        leaveHolder.headImage.setOnLongClickListener(new LeaveLongClickListener(this, position, leaveHolder));
        leaveHolder.clearImage.setOnClickListener(new LeaveDeleteClickListener(this, position));
        leaveHolder.headImage.setOnClickListener(new LeaveApproverClickListener(this, position));
        // Hides the divider on the last cell and on each cell that closes a group of four.
        // Position 7 gives 8 % 4 == 0, so it hides, while position 5 shows it.
        if (position == users.size() - 1 || (position + 1) % 4 == 0) {
            leaveHolder.dividerImage.setVisibility(View.GONE);
        } else {
            leaveHolder.dividerImage.setVisibility(View.VISIBLE);
        }
        // The placeholder's own name and avatar are ignored, because the last cell always shows
        // the add image.
        if (position == users.size() - 1) {
            leaveHolder.nameText.setVisibility(View.GONE);
            leaveHolder.headImage.setImageResource(R.drawable.add_approver);
        } else {
            leaveHolder.nameText.setVisibility(View.VISIBLE);
            leaveHolder.nameText.setText(users.get(position).getShowName());
            // Only the exact text "null" picks the default icon. Any other value is treated as a
            // path under ServerConfig.baseUrl.
            if (users.get(position).getShowAvatar().equals("null")) {
                leaveHolder.headImage.setImageResource(R.drawable.default_person_head_icon);
            } else {
                imageLoader.display(leaveHolder.headImage,ServerConfig.baseUrl + users.get(position).getShowAvatar());
            }
        }
        return convertView;
    }
}
