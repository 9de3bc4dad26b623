/*
 * On a long press, shows a delete dialog with its top area and divider hidden and binds the
 * pressed position to a DeleteMessageClickListener; returning true consumes the press, so the item
 * click does not also fire.
 */
package com.norlaro.maintain.monitoring;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

class AlarmItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AlarmRemindActivity activity;

    AlarmItemLongClickListener(AlarmRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        TopDeleteDialog dialog = new TopDeleteDialog(activity);
        dialog.hideTopAndCutLine();
        dialog.show();

        dialog.setDeleteClickListener(new DeleteMessageClickListener(this, dialog, position));

        return true;
    }
}
