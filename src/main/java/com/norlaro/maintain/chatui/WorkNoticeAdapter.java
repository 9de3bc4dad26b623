/*
 * Binds the work-notice activity's messages list to item_work_notice rows. getCount and getItem
 * read activity.messages directly. getView reuses rows through a WorkNoticeViewHolder kept as the
 * view tag, styles each row from the message's type and role attributes, then fills in the
 * subject, time and content text. Content reaches the screen only through the activity's backAt,
 * after &nbsp; replacement and, for most notices, Html.fromHtml.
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

import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;

class WorkNoticeAdapter extends BaseAdapter {
    final WorkNoticeActy activity;

    WorkNoticeAdapter(WorkNoticeActy workNoticeActy) {
        this.activity = workNoticeActy;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return this.activity.messages == null ? 0 : this.activity.messages.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // A null list or an index at or past the end gives null. A negative index is passed on to
        // List.get.
        return (this.activity.messages == null || i >= this.activity.messages.size()) ? null : this.activity.messages.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The id is the position itself, so a row's id changes when messages before it are added
        // or removed.
        return (long) i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View convertView, ViewGroup parent) {
        WorkNoticeViewHolder holder;
        // A recycled view without a tag is re-inflated like a new one, so only tagged views reach
        // the holder cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new WorkNoticeViewHolder(this.activity);
            // With a null parent, the layout's root layout attributes are not applied to the row.
            convertView = this.activity.getLayoutInflater().inflate(R.layout.item_work_notice, null);
            holder.time = (TextView) convertView.findViewById(R.id.at_mine_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.at_mine_img);
            holder.title = (TextView) convertView.findViewById(R.id.at_mine_title);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_background);
            holder.content = (TextView) convertView.findViewById(R.id.at_mine_content);
            holder.msg = (TextView) convertView.findViewById(R.id.at_mine_msg);
            // Saves the msg view's original colour list in its own tag. Each bind restores it
            // first, so a row once greyed for a type 6 role does not keep grey msg text after
            // reuse. The type cases reset the other views.
            holder.msg.setTag(holder.msg.getTextColors());
            holder.details = (TextView) convertView.findViewById(R.id.tv_view_details);
            convertView.setTag(holder);
        } else {
            holder = (WorkNoticeViewHolder) convertView.getTag();
        }
        // Unlike getItem, this read has no null or range guard, so the list must hold index i.
        EMMessage message = this.activity.messages.get(i);
        try {
            // The type picks the icon, background and title colour. Icon indices do not follow
            // type order: type 3 uses icon[0], type 1 uses icon[1], type 4 uses icon[3] and so on.
            // Types outside 1 to 6 keep whatever the recycled row last showed, apart from the msg
            // colour. A missing or non-numeric type ends in the catch below.
            holder.msg.setTextColor((ColorStateList) holder.msg.getTag());
            switch (Integer.valueOf(message.getStringAttribute("type"))) {
                // Every case sets the same six things: icon, background, title text, title colour,
                // details text and content colour. A recycled row from another type is therefore
                // fully restyled.
                case 1:
                    holder.icon.setImageResource(this.activity.icon[1]);
                    holder.background.setBackgroundResource(R.drawable.dialog_zaixian);
                    holder.title.setText("在线任务");
                    holder.title.setTextColor(this.activity.getResources().getColor(R.color.green));
                    holder.details.setText("点击查看详情");
                    holder.content.setTextColor(this.activity.getResources().getColor(R.color.text_3));
                    break;
                case 2:
                    holder.icon.setImageResource(this.activity.icon[2]);
                    holder.background.setBackgroundResource(R.drawable.dialog_rizhi);
                    holder.title.setText(R.string.log);
                    holder.title.setTextColor(this.activity.getResources().getColor(R.color.blue));
                    holder.details.setText("点击查看详情");
                    holder.content.setTextColor(this.activity.getResources().getColor(R.color.text_3));
                    break;
                case 3:
                    holder.icon.setImageResource(this.activity.icon[0]);
                    holder.background.setBackgroundResource(R.drawable.dialog_gonggao);
                    holder.title.setText(R.string.announcement);
                    holder.title.setTextColor(this.activity.getResources().getColor(R.color.red_1));
                    holder.details.setText("点击查看详情");
                    holder.content.setTextColor(this.activity.getResources().getColor(R.color.text_3));
                    break;
                case 4:
                    holder.icon.setImageResource(this.activity.icon[3]);
                    holder.background.setBackgroundResource(R.drawable.dialog_richeng);
                    holder.title.setText(R.string.schedule);
                    holder.title.setTextColor(this.activity.getResources().getColor(R.color.worknotice_schedule_color));
                    holder.details.setText("点击查看详情");
                    holder.content.setTextColor(this.activity.getResources().getColor(R.color.text_3));
                    break;
                case 5:
                    holder.icon.setImageResource(this.activity.icon[4]);
                    holder.background.setBackgroundResource(R.drawable.baoyang);
                    holder.title.setText(R.string.upkeep);
                    holder.title.setTextColor(this.activity.getResources().getColor(R.color.work_notice_upkeep));
                    holder.details.setText("点击查看详情");
                    holder.content.setTextColor(this.activity.getResources().getColor(R.color.text_3));
                    break;
                case 6:
                    holder.icon.setImageResource(this.activity.icon[5]);
                    holder.background.setBackgroundResource(R.drawable.baoxiu);
                    holder.title.setText(R.string.rep_noti);
                    holder.title.setTextColor(this.activity.getResources().getColor(R.color.filtrate_malfunction));
                    holder.details.setText("点击查看详情");
                    holder.content.setTextColor(this.activity.getResources().getColor(R.color.text_3));
                    // Roles "3", "6", "7" and "8" replace the type 6 look with the grey unclicked
                    // icon, background and text colours, and only role "3" also swaps the details
                    // text for ser_pc_notice. Other roles keep the standard type 6 styling. The
                    // role attribute is read again for each comparison.
                    if(message.getStringAttribute("role") != null){
                        if(message.getStringAttribute("role").equals("3")){
                            holder.details.setText(R.string.ser_pc_notice);
                            holder.icon.setImageResource(R.drawable.racty_notice_notclic);
                            holder.background.setBackgroundResource(R.drawable.racty_notice_bj_unclick);
                            holder.msg.setTextColor(this.activity.getResources().getColor(R.color.gray));
                            holder.content.setTextColor(this.activity.getResources().getColor(R.color.gray));
                            holder.title.setTextColor(this.activity.getResources().getColor(R.color.gray));
                        }
                        if(message.getStringAttribute("role").equals("6") || message.getStringAttribute("role").equals("7") || message.getStringAttribute("role").equals("8")){
                            holder.details.setText("点击查看详情");
                            holder.icon.setImageResource(R.drawable.racty_notice_notclic);
                            holder.background.setBackgroundResource(R.drawable.racty_notice_bj_unclick);
                            holder.msg.setTextColor(this.activity.getResources().getColor(R.color.gray));
                            holder.content.setTextColor(this.activity.getResources().getColor(R.color.gray));
                            holder.title.setTextColor(this.activity.getResources().getColor(R.color.gray));
                        }
                    }
                    break;
            }
            // These run after the style switch, so an exception there skips them. The catch hides
            // msg, and a recycled row keeps its previous subject and time text.
            holder.content.setText(message.getStringAttribute("subject"));
            holder.msg.setText("");
            holder.time.setText(WorkNoticeActy.getTime(message.getStringAttribute("createTime")));
            // Type 6 notices whose flag is not "3" show the content with only &nbsp; replaced. All
            // other notices pass the content through Html.fromHtml first, which drops the markup.
            // Empty or blank content hides msg.
            if ("6".equals(message.getStringAttribute("type")) && !"3".equals(message.getStringAttribute("flag"))) {
                // Only the non-blank path makes msg visible again. This matters because an earlier
                // bind may have hidden the reused row's msg.
                if (!message.getStringAttribute("content").isEmpty()) {
                    if (TextUtil.isEmpty(message.getStringAttribute("content"))) {
                        holder.msg.setVisibility(View.GONE);
                    } else {
                        holder.msg.setVisibility(View.VISIBLE);
                        // Example: content "<b>A</b>&nbsp;B" reaches backAt as "<b>A</b> B", tags
                        // included.
                        holder.msg.setText(this.activity.backAt(this.activity, message.getStringAttribute("content").replaceAll("&nbsp;", " ")));
                    }
                } else {
                    holder.msg.setText("");
                    holder.msg.setVisibility(View.GONE);
                }
            } else if (!message.getStringAttribute("content").isEmpty()) {
                if (TextUtil.isEmpty(message.getStringAttribute("content"))) {
                    holder.msg.setVisibility(View.GONE);
                } else {
                    holder.msg.setVisibility(View.VISIBLE);
                    // Example: the same content "<b>A</b>&nbsp;B" becomes "<b>A</b> B", and
                    // Html.fromHtml plus toString gives "A B" for backAt. Replacing &nbsp; first
                    // yields a plain space instead of the non-breaking character fromHtml would
                    // produce.
                    holder.msg.setText(this.activity.backAt(this.activity, Html.fromHtml(message.getStringAttribute("content").replaceAll("&nbsp;", " ")).toString()));
                }
            } else {
                holder.msg.setText("");
                holder.msg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception from attribute reads, backAt or resource lookups lands here. Only msg
            // is hidden, and views already set earlier in this bind keep their new values.
            holder.msg.setVisibility(View.GONE);
            e.printStackTrace();
        }
        return convertView;
    }
}
