/*
 * Confirmation dialog with message text, ok and no buttons, and a chat row that toggles a
 * checkbox. The ok and no buttons start by only dismissing the dialog. setOkClickListener and
 * setNoClickListener replace that behaviour, so the caller's listener must dismiss the dialog if
 * needed. The checkbox is package-private so TransferCheckToggleListener can flip it.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

public class TransferDialog extends Dialog {

    private TextView contentText;
    CheckBox checkBox;
    private TextView okButton, noButton;
    private LinearLayout chatLayout;

    public TransferDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_transferdialog);
        contentText = (TextView) findViewById(R.id.dm_tv_content);
        checkBox = (CheckBox) findViewById(R.id.dialog_checkbox);
        noButton = (TextView) findViewById(R.id.dm_tv_no);
        okButton = (TextView) findViewById(R.id.dm_tv_ok);
        chatLayout = (LinearLayout) findViewById(R.id.chat);
        noButton.setOnClickListener(new TransferCancelListener(this));
        okButton.setOnClickListener(new TransferOkListener(this));
        chatLayout.setOnClickListener(new TransferCheckToggleListener(this));
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    /**
     * Reads the box at the time of the call, e.g. from inside the ok listener.
     */
    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    public void setNoClickListener(View.OnClickListener listener) {
        noButton.setOnClickListener(listener);
    }

}
