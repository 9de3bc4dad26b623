/*
 * Lists the feedback titles from the activity's list, with a checkbox on each row. Checking a
 * title adds a tag view to menuLinerLayout, adds the title to addList and increments total;
 * unchecking reverses all three. addList holds the selection, and every bind derives each checkbox
 * from it.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.bean.Title;
import com.ershun.maintain.R;

class FeedBackTitleAdapter extends BaseAdapter {
    final ChatFeedBackActy activity;

    FeedBackTitleAdapter(ChatFeedBackActy activity) {
        this.activity = activity;
    }

    /**
     * A title already in addList is ignored, which keeps total and the tag views in step with the
     * list.
     */
    final void addTitle(Title title) {
        if (!(this.activity.addList.contains(title))) {
            this.activity.total = (this.activity.total + 1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            View view = View.inflate(this.activity.mcontext, R.layout.feedback_header_item, null);
            TextView tvi = ((TextView) view.findViewById(R.id.tv_tab));
            tvi.setText("【" + title.getTitle() + "】");
            tvi.setLayoutParams(params);
            // The Title itself is the view's tag, so removeTitle can find this view again with
            // findViewWithTag.
            view.setTag(title);
            this.activity.menuLinerLayout.addView(view, params);
            this.activity.addList.add(title);
        }
    }

    /**
     * Callers must pass a selected title, because total is decremented without checking.
     */
    final void removeTitle(Title title) {
        View view = this.activity.menuLinerLayout.findViewWithTag(title);
        this.activity.menuLinerLayout.removeView(view);
        this.activity.total = (this.activity.total - 1);
        this.activity.addList.remove(title);
    }

    @Override
    public int getCount() {
        return this.activity.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return ((long) 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedBackViewHolder2 holder;
        if (convertView == null) {
            holder = new FeedBackViewHolder2(this);
            convertView = View.inflate(this.activity.mcontext, R.layout.item_feed_back, null);
            holder.label = ((TextView) convertView.findViewById(R.id.tv_advice));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.checkbox));
            convertView.setTag(holder);
        } else {
            holder = ((FeedBackViewHolder2) convertView.getTag());
        }
        holder.label.setText(this.activity.list.get(position).getTitle());
        if (holder.checkBox != null) {
            // Detach the previous row's listener so restoring the state does not report a change.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The state comes from addList, so a recycled row shows the selection for its new
            // position.
            holder.checkBox.setChecked(this.activity.addList.contains(this.activity.list.get(position)));
            // A new listener bound to this row's position replaces the one detached above.
            holder.checkBox.setOnCheckedChangeListener(new TitleCheckListener(this, position));
        }
        return convertView;
    }
}
