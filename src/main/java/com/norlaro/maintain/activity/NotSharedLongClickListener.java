/*
 * Opens the top/delete dialog for a long-pressed not-shared log, offering both the pin toggle and
 * delete. The dialog is created on first use and reused across presses, so each press resets its
 * title and both click listeners for the pressed position before showing it.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;
import com.ershun.maintain.R;

class NotSharedLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final MyLogFragment fragment;

    NotSharedLongClickListener(MyLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int pos, long id) {

        if (fragment.deleteDialog == null) {
            fragment.deleteDialog = new TopDeleteDialog(
                    fragment.activity);
        }

        // showCutLine is called here, while the shared list's long press calls
        // hideDeleteAndCutLine on the same reused dialog.
        fragment.deleteDialog
                .showCutLine();
        // An up flag of 0 shows the cancel-top title; NotSharedTopClickListener uses the same test
        // to pick its request.
        if ((fragment.notSharedList.get(
                pos).getUpFlag()) == 0) {
            fragment.deleteDialog
                    .setTitleText(fragment.getResources()
                            .getString(
                                    R.string.cancle_top));
        } else {
            fragment.deleteDialog
                    .setTitleText(fragment.getResources()
                            .getString(
                                    R.string.top));
        }

        fragment.deleteDialog
                .setTopClickListener(new NotSharedTopClickListener(
                        this, pos));

        fragment.deleteDialog
                .setDeleteClickListener(new NotSharedDeleteClickListener(
                        this, pos));
        fragment.deleteDialog
                .show();

        // Returning true consumes the long press.
        return true;
    }
}
