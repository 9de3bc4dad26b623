/*
 * Shows TripDetailEntity records as numbered cards with location, date range, day count and
 * reason. A card is inflated only when no tagged view can be reused, and each bind then rewrites
 * every field from the entity at that position. Empty values are written as blank text, so a
 * recycled card never keeps a previous row's data.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.approval.bean.TripDetailEntity;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class TripDetailAdapter extends BaseAdapter {
    private List<TripDetailEntity> entities = new ArrayList<>();
    private Context context;

    public TripDetailAdapter(Context context, List<TripDetailEntity> entities) {
        this.context = context;
        // The caller's list is kept, not copied, and it must contain no null entries.
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TripDetailViewHolder holder;
        // A view with no tag counts as absent, so the cast below only ever sees holders this
        // adapter set.
        if (convertView == null || convertView.getTag() == null) {
            holder = new TripDetailViewHolder(this);
            // Inflated without a parent, so the root's layout_ attributes are not applied from the
            // list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stroke_detail, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);

            holder.locationText = (TextView) convertView.findViewById(R.id.business_location);

            holder.timeText = (TextView) convertView.findViewById(R.id.business_time);
            holder.daysText = (TextView) convertView.findViewById(R.id.days);

            holder.reasonText = (TextView) convertView.findViewById(R.id.business_reason);

            convertView.setTag(holder);
        } else {
            holder = (TripDetailViewHolder) convertView.getTag();
        }
        TripDetailEntity entity = entities.get(position);
        // The heading uses the 1-based index, inserted into the schedule_detail_num string
        // resource, so position 2 is shown as 3.
        holder.titleText.setText(String.format(
                context.getResources().getString(R.string.schedule_detail_num),
                position + 1));
        if (!TextUtil.isEmpty(entity.getAddress())) {
            holder.locationText.setText(entity.getAddress());
        } else {
            holder.locationText.setText("");
        }
        // A range is shown only when both ends are present. Each end is parsed with
        // Long.parseLong, so a non-numeric value throws NumberFormatException. Both ends are then
        // formatted as yyyy/MM/dd and joined with a tilde.
        if (!TextUtil.isEmpty(entity.getStartTime())
                && !TextUtil.isEmpty(entity.getEndTime())) {
            StringBuffer sb = new StringBuffer().append(
                    ContextUtil.formatDate(
                            Long.parseLong(entity.getStartTime()),
                            "yyyy/MM/dd"))
                    .append("~")
                    .append(ContextUtil.formatDate(
                            Long.parseLong(entity.getEndTime()),
                            "yyyy/MM/dd"));
            holder.timeText.setText(sb.toString());
        } else {
            holder.timeText.setText("");
        }
        if (!TextUtil.isEmpty(entity.getDays())) {
            // The day count is inserted into the total_day string resource rather than shown as it
            // is.
            holder.daysText.setText(String.format(
                    context.getResources().getString(R.string.total_day),
                    entity.getDays()));
        } else {
            holder.daysText.setText("");
        }
        if (!TextUtil.isEmpty(entity.getInstruction())) {
            holder.reasonText.setText(entity.getInstruction());
        } else {
            holder.reasonText.setText("");
        }
        return convertView;
    }
}
