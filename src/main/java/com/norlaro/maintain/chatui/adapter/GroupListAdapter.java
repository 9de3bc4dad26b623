/*
 * Lists chat groups, each row showing the group name, its member count and up to four member
 * avatars. The layout is picked by member count, and the view type keeps recycled rows on a layout
 * of matching shape. Avatars come from the application's user map: loadAvatar builds each URL,
 * loads it with BitmapUtils and uses the view tag to skip reloads. Each bind attaches a
 * GroupClickListener carrying the group's id and name, which reads forwardMsgId, context and
 * activity from this adapter.
 */
package com.norlaro.maintain.chatui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.CircleImageView;
import com.easemob.chat.EMGroup;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListAdapter extends BaseAdapter {
    /**
     * context, forwardMsgId and activity are package-private because GroupClickListener reads
     * them.
     */
    Context context;
    private LayoutInflater inflater;
    List<EMGroup> groups;
    String forwardMsgId;
    Activity activity;

    /**
     * Replaced in the constructor by the application's user map, keyed by user name; the initial
     * empty map is dropped.
     */
    private Map<String, User> userMap = new HashMap<>();
    private BitmapUtils bitmapUtils;

    public GroupListAdapter(Context context, List<EMGroup> groups, String forwardMsgId, Activity activity) {
        this.context = context;
        this.groups = groups;
        this.forwardMsgId = forwardMsgId;
        this.activity = activity;
        inflater = LayoutInflater.from(context);

        bitmapUtils = new BitmapUtils(context);
        userMap = MaintainApplication.getInstance().getUserMap();
    }

    /**
     * The avatar URL is ServerConfig.baseUrl plus the user's avatar path. The view tag records
     * what the view shows, so binding the same URL again skips the reload. A view without an avatar
     * is reset to the default icon unless it already shows it.
     */
    private void loadAvatar(ImageView imageView, String userName) {
        String avatar = null;
        // A user missing from the map, or one with an empty avatar path, leaves avatar null, which
        // takes the default-icon branch.
        if (userMap.get(userName) != null && !TextUtil.isEmpty(userMap.get(userName).getAvatar())) {
            avatar = new StringBuffer()
                    .append(ServerConfig.baseUrl)
                    .append(userMap.get(userName).getAvatar())
                    .toString();
        }
        if (TextUtil.isEmpty(avatar) || "null".equals(avatar)) {
            if (imageView != null) {
                // The tag holds the drawable id as an Integer, so the resource id is boxed to
                // compare equal with it.
                if (!Integer.valueOf(R.drawable.default_person_head_icon).equals(imageView.getTag())) {
                    imageView.setImageResource(R.drawable.default_person_head_icon);
                    imageView.setTag(R.drawable.default_person_head_icon);
                }
            }
        } else {
            if (imageView != null) {
                // A new view has no tag and always loads. A recycled one reloads only when its tag
                // names a different URL, such as the previous row's member.
                if (imageView.getTag() == null) {
                    bitmapUtils.display(imageView, avatar);
                    imageView.setTag(avatar);
                } else {
                    if (!imageView.getTag().equals(avatar)) {
                        bitmapUtils.display(imageView, avatar);
                        imageView.setTag(avatar);
                    }
                }
            } else {
                bitmapUtils.display(imageView, avatar);
            }
        }
    }

    /**
     * Maps member count to a layout: 1, 2 and 3 each get their own, while 4 and above share
     * item_group4, and a count of 0 also falls through to item_group4.
     */
    private View inflateItemLayout(int size) {
        if (size == 1) {
            return inflater.inflate(R.layout.item_group1, null, false);
        } else if (size == 2) {
            return inflater.inflate(R.layout.item_group2, null, false);
        } else if (size == 3) {
            return inflater.inflate(R.layout.item_group3, null, false);
        } else if (size >= 4) {
            return inflater.inflate(R.layout.item_group4, null, false);
        }
        return inflater.inflate(R.layout.item_group4, null, false);
    }

    public EMGroup getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five types because getItemViewType returns a value from 0 to 4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Counts above four collapse to 4. A 7-member group gets type 4 and reuses rows built for
        // 4-member groups, which have the same four avatar views.
        return Math.min(groups.get(position).getMembers().size(), 4);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMGroup group = groups.get(position);
        String name = group.getGroupName();
        String groupId = group.getGroupId();
        List<String> members = group.getMembers();
        int size = members.size();    //群组的成员个数
        Log.e("tag", size + "size");

        GroupViewHolder holder;
        // The layout and holder are chosen only when inflating. The view type keeps recycled rows
        // to the layout built for the same member count.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflateItemLayout(size);
            // Counts above four bind the same views as four; for a count of 0, no name or avatar
            // view is looked up.
            if (size == 1) {
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.avatar1 = (CircleImageView) convertView.findViewById(R.id.iv_avatar1);
            } else if (size == 2) {
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.avatar1 = (CircleImageView) convertView.findViewById(R.id.iv_avatar1);
                holder.avatar2 = (CircleImageView) convertView.findViewById(R.id.iv_avatar2);
            } else if (size == 3) {
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.avatar1 = (CircleImageView) convertView.findViewById(R.id.iv_avatar1);
                holder.avatar2 = (CircleImageView) convertView.findViewById(R.id.iv_avatar2);
                holder.avatar3 = (CircleImageView) convertView.findViewById(R.id.iv_avatar3);
            } else if (size == 4) {
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.avatar1 = (CircleImageView) convertView.findViewById(R.id.iv_avatar1);
                holder.avatar2 = (CircleImageView) convertView.findViewById(R.id.iv_avatar2);
                holder.avatar3 = (CircleImageView) convertView.findViewById(R.id.iv_avatar3);
                holder.avatar4 = (CircleImageView) convertView.findViewById(R.id.iv_avatar4);
            } else if (size > 4) {
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.avatar1 = (CircleImageView) convertView.findViewById(R.id.iv_avatar1);
                holder.avatar2 = (CircleImageView) convertView.findViewById(R.id.iv_avatar2);
                holder.avatar3 = (CircleImageView) convertView.findViewById(R.id.iv_avatar3);
                holder.avatar4 = (CircleImageView) convertView.findViewById(R.id.iv_avatar4);
            }
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Each avatar gets the member at its own index. A 6-member group shows members 0 to 3,
        // while the count label still says 6.
        if (size == 1) {
            holder.nameView.setText(name);
            loadAvatar(holder.avatar1, members.get(0));
        } else if (size == 2) {
            holder.nameView.setText(name);
            loadAvatar(holder.avatar1, members.get(0));
            loadAvatar(holder.avatar2, members.get(1));
        } else if (size == 3) {
            holder.nameView.setText(name);
            loadAvatar(holder.avatar3, members.get(2));
            loadAvatar(holder.avatar1, members.get(0));
            loadAvatar(holder.avatar2, members.get(1));
        } else if (size == 4) {
            holder.nameView.setText(name);
            loadAvatar(holder.avatar4, members.get(3));
            loadAvatar(holder.avatar3, members.get(2));
            loadAvatar(holder.avatar1, members.get(0));
            loadAvatar(holder.avatar2, members.get(1));
        } else if (size > 4) {
            holder.nameView.setText(name);
            loadAvatar(holder.avatar1, members.get(0));
            loadAvatar(holder.avatar2, members.get(1));
            loadAvatar(holder.avatar3, members.get(2));
            loadAvatar(holder.avatar4, members.get(3));
        }
        // Looked up on every bind rather than kept from inflation, so it is set even for a count
        // of 0, where no holder view was found.
        holder.membersView = (TextView) convertView.findViewById(R.id.tv_members);
        holder.membersView.setText(size + "人");

        RelativeLayout reParent = (RelativeLayout) convertView.findViewById(R.id.re_parent);
        // A fresh listener on each bind, so a recycled row acts on the group it now shows, not the
        // one it was built for.
        reParent.setOnClickListener(new GroupClickListener(this, groupId, name));
        return convertView;
    }

}
