/*
 * Shows AttachmentDetailEntity records as numbered cards with name, model, spec, brand, quantity
 * and unit. A card is inflated only when no tagged view can be reused, and each bind then rewrites
 * every field from the entity at that position. Empty values become blank text, or a default for
 * the unit, so a recycled card never keeps a previous row's data.
 */
package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.approval.info.AttachmentDetailEntity;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class AttachmentDetailAdapter extends BaseAdapter {
    private List<AttachmentDetailEntity> entities = new ArrayList<>();
    private Context context;

    public AttachmentDetailAdapter(Context context, List<AttachmentDetailEntity> entities) {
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
        AttachmentDetailViewHolder holder;
        // A view with no tag counts as absent, so the cast below only ever sees holders this
        // adapter set.
        if (convertView == null || convertView.getTag() == null) {
            holder = new AttachmentDetailViewHolder(this);
            // Inflated without a parent, so the root's layout_ attributes are not applied from the
            // list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_detail, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);

            holder.nameText = (TextView) convertView.findViewById(R.id.name);

            holder.modelText = (TextView) convertView.findViewById(R.id.model);
            holder.specText = (TextView) convertView.findViewById(R.id.spec);
            holder.numText = (TextView) convertView.findViewById(R.id.num);
            holder.brandText = (TextView) convertView.findViewById(R.id.brand);
            holder.unitText = (TextView) convertView.findViewById(R.id.unit);

            convertView.setTag(holder);
        } else {
            holder = (AttachmentDetailViewHolder) convertView.getTag();
        }
        AttachmentDetailEntity entity = entities.get(position);
        // The heading uses the 1-based index, inserted into the repairs_detail_num string
        // resource. Position 0 is shown as 1 and position 4 as 5.
        holder.titleText.setText(String.format(
                context.getResources().getString(R.string.repairs_detail_num), position + 1));
        // Each text field is set to blank text when its value is empty, rather than skipped. That
        // is what clears a recycled card.
        if (!TextUtil.isEmpty(entity.getName())) {
            holder.nameText.setText(entity.getName());
        } else {
            holder.nameText.setText("");
        }
        if (!TextUtil.isEmpty(entity.getModel())) {
            holder.modelText.setText(entity.getModel());
        } else {
            holder.modelText.setText("");
        }
        if (!TextUtil.isEmpty(entity.getSpec())) {
            holder.specText.setText(entity.getSpec());
        } else {
            holder.specText.setText("");
        }
        if (!TextUtil.isEmpty(entity.getBrand())) {
            holder.brandText.setText(entity.getBrand());
        } else {
            holder.brandText.setText("");
        }
        // getQuantity() must not be null. A quantity of zero or below clears the count field.
        if (entity.getQuantity().intValue() > 0) {
            holder.numText.setText(entity.getQuantity().toString());
        } else {
            holder.numText.setText("");
        }
        if (!TextUtil.isEmpty(entity.getUnit())) {
            holder.unitText.setText(entity.getUnit());
        } else {
            // An empty unit shows a fixed default unit label instead of blank text.
            holder.unitText.setText("台");
        }
        return convertView;
    }
}
