/*
 * Shows reimbursement detail entities as numbered item_reimburse rows. Each bind sets the title
 * from the row index, writes the type as it is, formats the amount to two decimals, and sets or
 * clears the reason so a recycled view keeps nothing from an earlier row.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.approval.info.ReimburseDetailEntity;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 报销明细详情适配器
 */
public class ReimburseDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced by the caller's list in the constructor and read by reference.
     */
    private List<ReimburseDetailEntity> entities = new ArrayList<ReimburseDetailEntity>();

    public ReimburseDetailAdapter(Context context, List<ReimburseDetailEntity> entities) {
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
        ReimburseDetailHolder holder = null;

        if (convertView != null && convertView.getTag() != null) {
            holder = (ReimburseDetailHolder) convertView.getTag();
        } else {
            // A new holder and view are made only when convertView has no holder tag.
            holder = new ReimburseDetailHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reimburse, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.type = (TextView) convertView.findViewById(R.id.reimburse_type);
            holder.money = (TextView) convertView.findViewById(R.id.reimburse_money);
            holder.reason = (TextView) convertView.findViewById(R.id.reimburse_reason);
            convertView.setTag(holder);
        }

        ReimburseDetailEntity entity = entities.get(i);
        // Numbered from one: index 0 shows 1.
        holder.title.setText(
                String.format(context.getResources().getString(R.string.reimburse_detail_num), i + 1));
        // The type is written unchanged, with no emptiness check, unlike the reason.
        holder.type.setText(entity.getType());
        // The amount must be non-null. setScale(2) shows 12.5 as 12.50 and rounds half up for
        // three or more decimals.
        holder.money.setText(entity.getAmount().setScale(2, RoundingMode.HALF_UP).toString());
        // The reason is set when non-empty and cleared otherwise, so a reused view shows no
        // previous row's reason.
        if (!TextUtil.isEmpty(entity.getInstruction())) {
            holder.reason.setText(entity.getInstruction());
        } else {
            holder.reason.setText("");
        }

        return convertView;
    }
}
