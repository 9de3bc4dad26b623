/*
 * Feeds ChangeStatusDialog's key list to its ListView. Count and items are read straight from the
 * dialog's keys field on every call, so the adapter holds no copy of its own. Each row shows the
 * key's Chinese name. A divider line is shown under every row except the last, and rows are
 * recycled through a DialogViewHolder kept in the view's tag.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.Key;
import com.ershun.maintain.R;

public class KeyListAdapter extends BaseAdapter {

    final ChangeStatusDialog dialog;

    public KeyListAdapter(ChangeStatusDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Reads the dialog's list live, so notifyDataSetChanged is needed after the list changes.
        return dialog.keys.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, for example the third row has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DialogViewHolder holder;
        // A recycled view is reused only if it carries a holder tag; otherwise a new row is
        // inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (DialogViewHolder) convertView.getTag();
        } else {
            holder = new DialogViewHolder(dialog);
            // Inflates with a null parent, so the row's root layout parameters from the XML are
            // not applied.
            convertView = dialog.inflater.inflate(R.layout.item_dialog_change_status, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.lineView = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        }

        Key key = dialog.keys.get(position);
        holder.nameText.setText(key.getNameCn());
        // With 3 keys, position 2 hides the divider and positions 0 and 1 show it. Both branches
        // set visibility because a recycled row may carry the other state.
        if (position == dialog.keys.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
