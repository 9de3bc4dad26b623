/*
 * List adapter that shows the name of each RepairsFormBean in the list it is given, one
 * racty_item_form row per entry.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.RepairsFormBean;
import com.ershun.maintain.R;

import java.util.List;

public class RepairsFormAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list object, not a copy, so entries the caller adds
     * appear after notifyDataSetChanged.
     */
    private List<RepairsFormBean> items;
    private Context context;
    private LayoutInflater inflater;
    private int displayLimit = 4;

    public RepairsFormAdapter(Context context, List<RepairsFormBean> images) {
        super();
        this.items = images;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        RepairsFormViewHolder holder = null;

        // A holder is taken from the view's tag only when one is present; without a tag a new row
        // is inflated and its views are looked up.
        if (convertView != null && convertView.getTag() != null) {
            holder = (RepairsFormViewHolder) convertView.getTag();
        } else {
            holder = new RepairsFormViewHolder(this);
            convertView = inflater.inflate(R.layout.racty_item_form, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.divider = convertView.findViewById(R.id.v_view);
            holder.agreeIcon = (ImageView) convertView.findViewById(R.id.iv_argee);
        }

        // Only the name text is set for each row; the icon and the divider stay as the layout
        // inflates them.
        String itemName = items.get(position).getName();
        holder.nameView.setText(itemName);
        return convertView;
    }

}
