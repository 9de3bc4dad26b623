/*
 * Opens the fragment's top/delete dialog for a long-pressed shared log, offering only the pin
 * toggle. The dialog is created on first use and reused by both log lists. Each long press
 * therefore resets its title and click listener before showing it.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;
import com.ershun.maintain.R;

class HasSharedLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyLogFragment fragment;

    HasSharedLongClickListener(MyLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int pos, long id) {
        if (fragment.deleteDialog == null) {
            fragment.deleteDialog = new TopDeleteDialog(
                    fragment.activity);
        }

        // Shared logs get no delete action here, so the delete entry and its divider are hidden.
        fragment.deleteDialog
                .hideDeleteAndCutLine();
        // An up flag of 0 shows the cancel-top title and any other value the top title;
        // HasSharedTopClickListener picks its request with the same test.
        if ((fragment.hasSharedList.get(pos)
                .getUpFlag()) == 0) {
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
                .setTopClickListener(new HasSharedTopClickListener(
                        this, pos));
        fragment.deleteDialog.show();

        // Returning true consumes the long press.
        return true;
    }
}
