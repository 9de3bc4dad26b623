/*
 * Tapping a member opens a TransferDialog whose text names that member through
 * sure_to_choose_owner. Confirming goes to TransferOwnerClickListener with the tapped position,
 * and cancelling goes to CancelOwnerClickListener.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TransferDialog;
import com.ershun.maintain.R;

class OwnerItemClickListener implements AdapterView.OnItemClickListener {
    final CosNewOweActy activity;

    OwnerItemClickListener(CosNewOweActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TransferDialog transferDialog = new TransferDialog(activity);
        transferDialog.setContentText(String.format(activity.getResources().getString(R.string.sure_to_choose_owner), activity.list.get(position).getChatName()));
        transferDialog.setOkClickListener(new TransferOwnerClickListener(this, transferDialog, position));
        transferDialog.setNoClickListener(new CancelOwnerClickListener(this, transferDialog));
        transferDialog.show();
    }
}
