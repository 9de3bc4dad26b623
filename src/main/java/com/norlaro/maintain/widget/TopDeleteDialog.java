/*
 * Titled dialog with a top row and a delete row separated by a cut line, which starts visible.
 * Both rows begin with listeners that do nothing, and the setters replace them. The hide methods
 * remove a row and the line together. setDeleteClickListener makes the delete row visible again,
 * but the line comes back only through showCutLine.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

public class TopDeleteDialog extends Dialog {

    private TextView titleText;
    private View cutLine;
    private LinearLayout topLayout, deleteLayout;

    public TopDeleteDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_top_delete);
        titleText = (TextView) findViewById(R.id.dialog_top);
        cutLine = findViewById(R.id.dialog_cut);
        cutLine.setVisibility(View.VISIBLE);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        topLayout.setOnClickListener(new TopDeleteTopListener(this));
        deleteLayout.setOnClickListener(new TopDeleteDeleteListener(this));
    }

    public void showCutLine() {
        cutLine.setVisibility(View.VISIBLE);
    }

    public void setTopClickListener(View.OnClickListener listener) {
        topLayout.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }


    public void hideDeleteAndCutLine() {
        deleteLayout.setVisibility(View.GONE);
        cutLine.setVisibility(View.GONE);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        // Re-shows the delete row but not the cut line.
        deleteLayout.setVisibility(View.VISIBLE);
        deleteLayout.setOnClickListener(listener);
    }

    public void hideTopAndCutLine() {
        topLayout.setVisibility(View.GONE);
        cutLine.setVisibility(View.GONE);
    }
}
