/*
 * Shows purchase detail entities as numbered item_procurelist rows. Every bind rewrites each
 * field, replacing missing text with an empty string, a missing unit with "台" and a missing amount
 * with "0.00", and it formats price and amount to two decimal places. The holder is created with a
 * reference to this adapter.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.approval.info.PurchaseDetailEntity;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 采购清单详情适配器
 */
public class PurchaseDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced by the caller's list in the constructor and read by reference.
     */
    private List<PurchaseDetailEntity> entities = new ArrayList<PurchaseDetailEntity>();

    public PurchaseDetailAdapter(Context context, List<PurchaseDetailEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row index.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PurchaseDetailHolder holder = null;

        if (convertView != null && convertView.getTag() != null) {
            holder = (PurchaseDetailHolder) convertView.getTag();
        } else {
            // Created only when no tagged view can be reused.
            holder = new PurchaseDetailHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_procurelist, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.model = (TextView) convertView.findViewById(R.id.model);
            holder.spec = (TextView) convertView.findViewById(R.id.spec);
            holder.brand = (TextView) convertView.findViewById(R.id.brand);
            holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            convertView.setTag(holder);
        }

        PurchaseDetailEntity entity = entities.get(i);
        // The row number is the index plus one, so the first row shows 1.
        holder.title.setText(
                String.format(context.getResources().getString(R.string.purchase_detail_num), i + 1));
        // Text fields are set when non-empty and cleared otherwise, so a reused view never keeps
        // the previous row's value.
        if (!TextUtil.isEmpty(entity.getName())) {
            holder.name.setText(entity.getName());
        } else {
            holder.name.setText("");
        }
        // Same rule as the name field: set when TextUtil reports text, cleared otherwise.
        if (!TextUtil.isEmpty(entity.getModel())) {
            holder.model.setText(entity.getModel());
        } else {
            holder.model.setText("");
        }
        if (!TextUtil.isEmpty(entity.getSpec())) {
            holder.spec.setText(entity.getSpec());
        } else {
            holder.spec.setText("");
        }
        if (!TextUtil.isEmpty(entity.getBrand())) {
            holder.brand.setText(entity.getBrand());
        } else {
            holder.brand.setText("");
        }
        // The quantity is unboxed for this comparison, so it must be non-null; example: 3 shows
        // "3", while 0 or a negative value leaves the field empty.
        if (entity.getQuantity() > 0) {
            holder.quantity.setText(entity.getQuantity().toString());
        } else {
            holder.quantity.setText("");
        }
        if (!TextUtil.isEmpty(entity.getUnit())) {
            holder.unit.setText(entity.getUnit());
        } else {
            // A missing unit shows the fixed text "台" instead of an empty field.
            holder.unit.setText("台");
        }
        // setScale(2) turns 1.5 into 1.50 and rounds half up for a value like 1.005. Price is not
        // checked for null.
        holder.price.setText(entity.getPrice().setScale(2, RoundingMode.HALF_UP).toString());
        // Example: 12.345 becomes 12.35 under HALF_UP, and a null amount shows "0.00".
        if (entity.getAmount() != null && !TextUtil.isEmpty(entity.getAmount().toString())) {
            holder.amount.setText(entity.getAmount().setScale(2, RoundingMode.HALF_UP).toString());
        } else {
            holder.amount.setText("0.00");
        }

        return convertView;
    }


}
