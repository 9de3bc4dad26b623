/*
 * Delete icon of one photo cell: each tap builds a new TipDialog asking to delete the photo,
 * wiring OK to ConfirmDeleteClickListener for this cell's position and the no button to
 * CancelDeleteClickListener.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.View;

import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;

class DeleteImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    private final int position;

    DeleteImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TipDialog dialog = new TipDialog(adapter.activity);
        dialog.setContentText(R.string.repairs_detele_pohoto);
        //点击后执行
        dialog.setOkButton(R.string.confirm, new ConfirmDeleteClickListener(this, position, dialog));
        dialog.setNoButton(R.string.cancle, new CancelDeleteClickListener(this, dialog));
        dialog.show();
    }
}
