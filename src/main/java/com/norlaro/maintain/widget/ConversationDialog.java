/*
 * Dialog with a top row and a delete row. Both rows start on this dialog's empty onClick, so
 * clicks do nothing until setTopClickListener or setDeleteClickListener replaces it.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ershun.maintain.R;

public class ConversationDialog extends Dialog implements View.OnClickListener {

    private LinearLayout topLayout, deleteLayout;

    public ConversationDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_conversation);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        topLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Replaces the dialog as the row's listener; the dialog stays open unless the new listener
     * dismisses it.
     */
    public void setTopClickListener(View.OnClickListener listener) {
        topLayout.setOnClickListener(listener);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        deleteLayout.setOnClickListener(listener);
    }

}
