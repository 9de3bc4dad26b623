/*
 * Feeds SwitchRunStatusDialog's option list to its ListView. Each row shows the option's Chinese
 * name, and a divider is shown under all rows but the last. Once a selection exists, the row whose
 * id matches it is drawn in green with the cross view showing. Count and items come from the
 * dialog's options field on every call, so the dialog calls notifyDataSetChanged whenever it
 * replaces options or the selection.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.Option;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

public class OptionAdapter extends BaseAdapter {

    final SwitchRunStatusDialog dialog;

    public OptionAdapter(SwitchRunStatusDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Read live from the dialog, so it follows the list that setKey installed.
        return dialog.options.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so row 0 has id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (OptionViewHolder) convertView.getTag();
        } else {
            holder = new OptionViewHolder(dialog);
            // Uses the same row layout as KeyListAdapter; here the cross_view image is used as
            // well.
            convertView = dialog.inflater.inflate(R.layout.item_dialog_change_status, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.lineView = convertView.findViewById(R.id.line);
            holder.crossView = (ImageView) convertView.findViewById(R.id.cross_view);

            convertView.setTag(holder);
        }

        Option one = dialog.options.get(position);
        // The name is written only when it is not empty.
        if (!TextUtil.isEmpty(one.getNameCn())) {
            holder.nameView.setText(one.getNameCn());
        }
        // With 4 options, only position 3 hides the divider. The explicit VISIBLE branch is there
        // because rows are recycled.
        if (position == dialog.options.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Highlighting is applied only after setSelected has been given an option. For example, if
        // the selected id is 3, the row with id 3 turns text_green with the cross shown, and every
        // other row gets text_4e with the cross hidden.
        if (dialog.selectedOption != null) {
            if (one.getId() == dialog.selectedOption.getId()) {
                holder.nameView.setTextColor(dialog.context.getResources().getColor(R.color.text_green));
                holder.crossView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(dialog.context.getResources().getColor(R.color.text_4e));
                holder.crossView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
