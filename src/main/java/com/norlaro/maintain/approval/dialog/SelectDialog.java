/*
 * Dialog with a tip, content text, OK and cancel buttons, and a checkbox row. By default, OK and
 * cancel only dismiss the dialog, and tapping the row flips the checkbox. setOkButton and
 * setCancelButton replace those listeners, so a replacement must dismiss the dialog itself if
 * closing is wanted. getContent returns the content view's current text.
 */
package com.norlaro.maintain.approval.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

public class SelectDialog extends Dialog {

    private TextView tipView, contentView, okButton, cancelButton;
    private LinearLayout chatLayout;
    /**
     * Package-private so that SelectDialogCheckBoxListener can flip it.
     */
    CheckBox checkBox;
    private TextView checkBoxText;

    public SelectDialog(Context context) {
        super(context, R.style.customDialog);
        this.setContentView(R.layout.dialog_selete);

        tipView = (TextView) findViewById(R.id.dia_dm_tv_tip);
        contentView = (TextView) findViewById(R.id.dia_dm_tv_content);
        okButton = (TextView) findViewById(R.id.dia_dm_tv_ok);
        cancelButton = (TextView) findViewById(R.id.dia_dm_tv_no);
        chatLayout = (LinearLayout) findViewById(R.id.dia_chat);
        checkBox = (CheckBox) findViewById(R.id.dia_dialog_checkbox);
        checkBoxText = (TextView) findViewById(R.id.checkbox_text);
        // Tapping anywhere on the row toggles the checkbox, not just on the box itself.
        chatLayout.setOnClickListener(new SelectDialogCheckBoxListener(this));
        okButton.setOnClickListener(new SelectDialogOkListener(this));
        cancelButton.setOnClickListener(new SelectDialogNoListener(this));
    }

    public String getContent() {
        return contentView.getText().toString();

    }

    /**
     * resId names a string resource, and the given listener replaces the default dismiss handler.
     */
    public void setOkButton(int resId, View.OnClickListener onClickListener) {
        okButton.setText(resId);
        okButton.setOnClickListener(onClickListener);
    }

    /**
     * Only the label changes; the current listener stays in place.
     */
    public void setOkText(String text) {

        okButton.setText(text);

    }

    public void setCancelButton(int resId, View.OnClickListener onClickListener) {

        cancelButton.setText(resId);
        cancelButton.setOnClickListener(onClickListener);

    }

    public void setTipText(String tip) {

        tipView.setText(tip);
    }

    /**
     * A hint shows only while the content text is empty.
     */
    public void setContentHint(String contentText) {
        contentView.setHint(contentText);

    }
}
