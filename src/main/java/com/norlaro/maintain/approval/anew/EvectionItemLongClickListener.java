/*
 * A long press on a list item opens a TopDeleteDialog whose delete action, an
 * EvectionDeleteClickListener, removes that item by the pressed position.
 */
package com.norlaro.maintain.approval.anew;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.TopDeleteDialog;

/**
 * 列表项的长按事件
 * 
 */
class EvectionItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final EvectionActivity activity;
    
    EvectionItemLongClickListener(EvectionActivity evectionActivity) {
        activity = evectionActivity;
    }
    @Override public boolean onItemLongClick(AdapterView<?> parent, View view,
            final int position, long id) {
        TopDeleteDialog tp = new TopDeleteDialog(activity);
        tp.hideTopAndCutLine();
        tp.setDeleteClickListener(new EvectionDeleteClickListener(this, position, tp));
        tp.show();
        
        // Returning false leaves the long click unconsumed, so the list may also report it as a
        // normal item click.
        return false;
    }

}
