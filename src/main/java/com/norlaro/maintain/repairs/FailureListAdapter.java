/*
 * Feeds the failure ListView of ArtSerTktActivity, reading failureList from that activity on each
 * call, so the field must be set before this adapter is attached. Each row shows code, type name,
 * part and content joined by " / ", and the ll_fair_view layout is hidden on the last row only.
 * Row views are reused through a FailureViewHolder stored as the view's tag.
 */
package com.norlaro.maintain.repairs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.FailureDetails;
import com.ershun.maintain.R;

class FailureListAdapter extends BaseAdapter {
    final ArtSerTktActivity activity;

    FailureListAdapter(ArtSerTktActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.failureList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.failureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FailureViewHolder viewHolder;
        // A new row is inflated when there is nothing to reuse or the reused view carries no
        // holder tag.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new FailureViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.racty_art_fair_item, null);
            viewHolder.fairText = (TextView) convertView.findViewById(R.id.tv_fair);
            viewHolder.fairLayout = (LinearLayout) convertView.findViewById(R.id.ll_fair_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FailureViewHolder) convertView.getTag();
        }
        // Reset to visible first, because a recycled view may have been the last row before and
        // still be hidden. With three failures, only position 2 hides it.
        viewHolder.fairLayout.setVisibility(View.VISIBLE);
        if ((activity.failureList.size() - 1) == position) {
            viewHolder.fairLayout.setVisibility(View.GONE);
        }
        FailureDetails fa = activity.failureList.get(position);
        // Fields are joined as they are, so a null field shows as the text "null".
        viewHolder.fairText.setText(fa.getCode() + " / " + fa.getTypeName() + " / " + fa.getPart() + " / " + fa.getContent());
        return convertView;
    }
}
