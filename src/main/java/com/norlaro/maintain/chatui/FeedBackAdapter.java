/*
 * Binds the activity's list of past feedback entries to list rows and reuses row views through
 * FeedBackViewHolder. Each row puts the submitter name and a grey line with creation time and type
 * labels into one text view, and the contents into another.
 */
package com.norlaro.maintain.chatui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.List;

class FeedBackAdapter extends BaseAdapter {
    final PreviousFeedBackActy activity;

    FeedBackAdapter(PreviousFeedBackActy previousFeedBackActy) {
        this.activity = previousFeedBackActy;
    }

    @Override
    public int getCount() {
        return activity.data.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FeedBackViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new FeedBackViewHolder(activity);
            convertView = View.inflate(activity, R.layout.item_pre_feedback,
                    null);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.tabView = (TextView) convertView
                    .findViewById(R.id.tv_tab);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeedBackViewHolder) convertView.getTag();
        }

        // nameView is cleared first because the texts below are appended, and a recycled row still
        // holds the old text.
        viewHolder.nameView.setText("");
        if (!TextUtil.isEmpty(activity.data.get(position).getSubmitterName())) {

            SpannableString s1 = new SpannableString(activity.data.get(position).getSubmitterName());

            // The name is drawn black at 14 dp; when it is empty it is skipped, so the row starts
            // with the grey part.
            s1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s1.setSpan(new AbsoluteSizeSpan(14, true), 0, s1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.nameView.append(s1);
        }

        StringBuffer stringBuffer = new StringBuffer();

        String time = activity.data.get(position).getCreateTime();
        String tab = "";

        List<PreviousFeedBackActy.Type> tabs = activity.data.get(position).getTypes();
        // Each type string is parsed as an index into activity.tab, and each label is followed by
        // one separator character that substring then drops from the end. For example, types "0"
        // and "2" give tab[0], separator, tab[2]. With no types, tab stays empty.
        if (tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                tab += activity.tab[Integer.valueOf(tabs.get(i).getType())]
                        + "\u3001";
            }
            tab = tab.substring(0, tab.length() - 1);
        }
        // The result is two spaces, the time, two spaces, then the labels between two escaped
        // characters; all of it is grey at 11 dp.
        stringBuffer.append("  ").append(time + "  ").append("\u3010" + tab + "\u3011");

        SpannableString s2 = new SpannableString(stringBuffer.toString());

        s2.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new AbsoluteSizeSpan(11, true), 0, s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.nameView.append(s2);


        viewHolder.contentView.setText(activity.data.get(position)
                .getContents());
        return convertView;
    }
}
