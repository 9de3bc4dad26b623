/*
 * Lists plain strings as single-line rows, using the same row layout and text view as
 * MapNameAdapter but binding each string directly. A row is inflated only when no tagged view can
 * be reused.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<String>();
    private Context context;
    private LayoutInflater inflater;
    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        // The caller's list is kept by reference, not copied.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringListViewHolder holder = null;
        // A view with no tag counts as absent, so the cast below only ever sees holders this
        // adapter set.
        if (convertView == null || convertView.getTag() == null) {
            holder = new StringListViewHolder();
            convertView = inflater.inflate(R.layout.item_select_project_all_items, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_selectproject);
            convertView.setTag(holder);
        } else {
            holder = (StringListViewHolder) convertView.getTag();
        }
        // A null entry shows as empty text, since TextView treats null as empty.
        holder.nameText.setText(items.get(position));
        return convertView;
    }
}
