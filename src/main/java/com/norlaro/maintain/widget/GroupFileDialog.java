/*
 * A dialog with forward and save rows that fills the window width and wraps its content height.
 * Callers set the row actions with setForwardListener and setSaveListener, which replace the
 * handler installed in the constructor. showSaveButton makes the save row visible.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ershun.maintain.R;

/**
 * 群组中文件，转发与保存
 */
public class GroupFileDialog extends Dialog implements View.OnClickListener {
    private LinearLayout forwardLayout;
    private LinearLayout saveLayout;

    public GroupFileDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_groupfile);

        // Sizes the window after the content is set: full width, and height fitting the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        forwardLayout = (LinearLayout) findViewById(R.id.layout_forward);
        forwardLayout.setOnClickListener(this);
        saveLayout = (LinearLayout) findViewById(R.id.layout_save);
        saveLayout.setOnClickListener(this);
    }

    public void showSaveButton() {
        // Only ever sets the row to visible; no code here hides it.
        saveLayout.setVisibility(View.VISIBLE);
    }

    public void setForwardListener(View.OnClickListener listener) {
        forwardLayout.setOnClickListener(listener);
    }

    public void setSaveListener(View.OnClickListener listener) {
        saveLayout.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
    }


}
