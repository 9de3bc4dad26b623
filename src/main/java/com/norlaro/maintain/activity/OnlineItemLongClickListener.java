/*
 * A long press on a draft row opens a fresh TopDeleteDialog. Its delete button, through
 * DeleteConfirmClickListener22, removes that row from the draft list.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

// 草稿箱长按删除
class OnlineItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final OnlineMyFragment fragment;

    OnlineItemLongClickListener(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        TopDeleteDialog dialog = new TopDeleteDialog(fragment.getActivity());
        dialog.show();
        dialog.hideTopAndCutLine();
        dialog.setDeleteClickListener(new DeleteConfirmClickListener22(this,position,parent,dialog));
        // Returning true consumes the long press, so the draft is not also opened by an item
        // click.
        return true;
    }
}
