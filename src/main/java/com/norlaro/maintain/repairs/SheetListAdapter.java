/*
 * Feeds the spare-parts ListView of ArtSerTktActivity, reading sheetAtsList from that activity on
 * each call, so that list must be set first. Each row shows "name / spec" and "model / brand",
 * with "--" standing in for an empty model or brand. Row views are reused through a
 * SheetViewHolder kept in the view's tag.
 */
package com.norlaro.maintain.repairs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.SheetAtts;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

class SheetListAdapter extends BaseAdapter {
    final ArtSerTktActivity activity;

    SheetListAdapter(ArtSerTktActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.sheetAtsList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.sheetAtsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SheetViewHolder viewHolder;
        // A new row is inflated when there is no reusable view or it carries no holder tag.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new SheetViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.racty_art_sheet_item, null);
            viewHolder.fairText = (TextView) convertView.findViewById(R.id.tv_spec_name);
            viewHolder.model = (TextView) convertView.findViewById(R.id.tv_mol);
            viewHolder.quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SheetViewHolder) convertView.getTag();
        }
        SheetAtts fa = activity.sheetAtsList.get(position);
        // Name and spec have no fallback, so a null field prints as "null".
        viewHolder.fairText.setText(fa.getName() + " / " + fa.getSpec());
        String model = "";
        String brand = "";
        // Empty or missing values become "--": a part with no model and brand "ACME" shows "-- /
        // ACME".
        if (!TextUtil.isEmpty(fa.getModel())) {
            model = fa.getModel();
        } else {
            model = "--";
        }
        if (!TextUtil.isEmpty(fa.getBrand())) {
            brand = fa.getBrand();
        } else {
            brand = "--";
        }
        viewHolder.model.setText(model + " / " + brand);
        return convertView;
    }
}
