/*
 * Supplies the rows of a list of chat messages held in the activity's messages list, each drawn
 * from the message's string attributes. On first use a row is inflated and its views are cached in
 * an AtMineViewHolder stored as the row's tag. At that point the message view's original colours
 * and the details view's original text are saved in their own tags, so every bind can reset a
 * recycled row before styling it. Styling runs in two passes: first by the numeric "type"
 * attribute, then by the "role" attribute, which overrides it. A bad type or a failed attribute
 * read is logged, and the row is returned as bound up to that point.
 */
package com.norlaro.maintain.chatui;

import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;

class AtMineAdapter extends BaseAdapter {
    /**
     * Source of the message list, the icon array, the getTime formatter and backAt, all read on
     * each bind.
     */
    final AtMineActivity activity;

    AtMineAdapter(AtMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks for a view while there are no
        // messages.
        return this.activity.messages == null ? 0 : this.activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        // Returns null instead of throwing when the list is missing or the position is past its
        // end.
        if ((this.activity.messages != null) && (position < this.activity.messages.size())) {
            item = this.activity.messages.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes when messages are inserted or removed.
        return ((long) position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AtMineViewHolder holder;
        // Views are found only when a row is inflated; recycled rows take the holder from their
        // tag.
        if (convertView == null) {
            holder = new AtMineViewHolder(this.activity);
            convertView = View.inflate(this.activity, R.layout.item_at_mine, null);
            holder.icon = ((ImageView) convertView.findViewById(R.id.at_mine_img));
            holder.time = ((TextView) convertView.findViewById(R.id.at_mine_time));
            holder.title = ((TextView) convertView.findViewById(R.id.at_mine_title));
            holder.content = ((TextView) convertView.findViewById(R.id.at_mine_content));
            holder.msg = ((TextView) convertView.findViewById(R.id.at_mine_msg));
            holder.msg.setTag(holder.msg.getTextColors());
            holder.details = ((TextView) convertView.findViewById(R.id.tv_view_details));
            holder.details.setTag(holder.details.getText());
            holder.background = ((LinearLayout) convertView.findViewById(R.id.ll_background));
            convertView.setTag(holder);
        } else {
            holder = ((AtMineViewHolder) convertView.getTag());
        }
        EMMessage message = this.activity.messages.get(position);
        // Reset first because a recycled row may still show the text set for a different message.
        holder.details.setText((CharSequence) holder.details.getTag());
        try {
            // Integer.valueOf throws NumberFormatException when "type" is missing or not numeric;
            // the catch then skips every later setter, so the row keeps the texts and colours it
            // already had. Types map to icons as 3→icon[0], 1→icon[1], 2→icon[2], 5→icon[3],
            // 6→icon[4]; any other type leaves the icon, background and title colour unchanged.
            int type = Integer.valueOf(message.getStringAttribute("type"));
            if (type == 3) {
                holder.icon.setImageResource(this.activity.icon[0]);
                holder.background.setBackgroundResource(R.drawable.dialog_gonggao);
                holder.title.setTextColor(activity.getResources().getColor(R.color.red_1));
            } else {
                if (type == 1) {
                    holder.icon.setImageResource(this.activity.icon[1]);
                    holder.background.setBackgroundResource(R.drawable.dialog_zaixian);
                    holder.title.setTextColor(activity.getResources().getColor(R.color.green));
                } else {
                    if (type == 2) {
                        holder.icon.setImageResource(this.activity.icon[2]);
                        holder.background.setBackgroundResource(R.drawable.dialog_rizhi);
                        holder.title.setTextColor(activity.getResources().getColor(R.color.blue));
                    } else if (type == 5) {
                        holder.icon.setImageResource(this.activity.icon[3]);
                        holder.background.setBackgroundResource(R.drawable.baoyang);
                        holder.title.setTextColor(activity.getResources().getColor(R.color.work_notice_upkeep));
                    } else if (type == 6) {
                        holder.icon.setImageResource(this.activity.icon[4]);
                        holder.background.setBackgroundResource(R.drawable.baoxiu);
                        holder.title.setTextColor(activity.getResources().getColor(R.color.filtrate_malfunction));
                        // Type 6 is the only type that swaps the details label for a fixed text.
                        holder.details.setText("点击查看详情");
                    }
                }
            }
            // These three colours are reset for every type, so a row grayed by a role before
            // recycling returns to normal.
            holder.details.setTextColor(activity.getResources().getColor(R.color.text_9));
            holder.content.setTextColor(activity.getResources().getColor(R.color.text_3));
            holder.msg.setTextColor((ColorStateList) holder.msg.getTag());
            // The raw createTime attribute goes through the activity's static getTime before
            // display.
            holder.time.setText(AtMineActivity.getTime(message.getStringAttribute("createTime")));
            holder.title.setText(message.getStringAttribute("title"));
            holder.content.setText(message.getStringAttribute("subject"));
            // &nbsp; becomes an ordinary space before parsing; toString then drops the HTML markup
            // and keeps plain text.
            String msg = Html.fromHtml(message.getStringAttribute("content").replaceAll("&nbsp;", " ")).toString();
            // The plain text passes through the activity's backAt before it is shown.
            holder.msg.setText(this.activity.backAt(this.activity, msg));
            // Role checks run after type styling and so override it: for example, type 1 with role
            // "3" ends with the shared gray notice icon and background, gray texts and the
            // ser_pc_notice details text.
            if (message.getStringAttribute("role") != null) {
                if (message.getStringAttribute("role").equals("3")) {
                    holder.details.setText(R.string.ser_pc_notice);
                    holder.icon.setImageResource(R.drawable.racty_notice_notclic);
                    holder.background.setBackgroundResource(R.drawable.racty_notice_bj_unclick);
                    holder.details.setTextColor(activity.getResources().getColor(R.color.gray));
                    holder.title.setTextColor(activity.getResources().getColor(R.color.gray));
                    holder.content.setTextColor(activity.getResources().getColor(R.color.gray));
                    holder.msg.setTextColor(activity.getResources().getColor(R.color.gray));
                }
                // Roles "6", "7" and "8" get the same gray look as role "3", but with the fixed
                // details label instead of the string resource.
                if ((message.getStringAttribute("role").equals("6")) || (message.getStringAttribute("role").equals("7")) || (message.getStringAttribute("role").equals("8"))) {
                    holder.details.setText("点击查看详情");
                    holder.icon.setImageResource(R.drawable.racty_notice_notclic);
                    holder.background.setBackgroundResource(R.drawable.racty_notice_bj_unclick);
                    holder.details.setTextColor(activity.getResources().getColor(R.color.gray));
                    holder.title.setTextColor(activity.getResources().getColor(R.color.gray));
                    holder.content.setTextColor(activity.getResources().getColor(R.color.gray));
                    holder.msg.setTextColor(activity.getResources().getColor(R.color.gray));
                }
            }
        } catch (NumberFormatException e) {
            // A failed parse or attribute read only logs; the row is still returned below.
            e.printStackTrace();
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
