/*
 * Dialog in the customDialog style that shows a tip, a content text and a cancel button. The
 * cancel button dismisses the dialog through ConfirmDialogCancelListener, and setContent fills in
 * the message.
 */
package com.norlaro.maintain.approval.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

public class ConfirmDialog extends Dialog {

    private TextView tipView, contentView, cancelButton;
    private LinearLayout chatLayout;

    public ConfirmDialog(Context context) {
        super(context, R.style.customDialog);
        // The layout must be set before the findViewById calls below, or each lookup returns null.
        this.setContentView(R.layout.confirm_dialog);

        tipView = (TextView) findViewById(R.id.dia_dm_tv_tip);
        contentView = (TextView) findViewById(R.id.dia_dm_tv_content);
        cancelButton = (TextView) findViewById(R.id.confirm_dm_tv_no);
        chatLayout = (LinearLayout) findViewById(R.id.dia_chat);

        cancelButton.setOnClickListener(new ConfirmDialogCancelListener(this));
    }

    public void setContent(String content) {
        contentView.setText(content);

    }
}
