/*
 * Lists maps as single-line rows that show each map's "name" value, inflating a row only when no
 * tagged view can be reused. getItem returns the whole map, so callers can read keys the row does
 * not display.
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
import java.util.Map;

public class MapNameAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied.
     */
    private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
    private Context context;
    private LayoutInflater inflater;

    public MapNameAdapter(Context context, List<Map<String, String>> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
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
        MapNameViewHolder holder = null;
        // A view with no tag counts as absent, so the cast below only ever sees holders this
        // adapter set.
        if (convertView == null || convertView.getTag() == null) {
            holder = new MapNameViewHolder();
            convertView = inflater.inflate(R.layout.item_select_project_all_items, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_selectproject);
            convertView.setTag(holder);
        } else {
            holder = (MapNameViewHolder) convertView.getTag();
        }
        Map<String, String> item = items.get(position);
        // A map without a "name" key gives null, which TextView shows as empty text.
        holder.nameText.setText(item.get("name"));
        return convertView;
    }
}
