/*
 * A dialog with a custom style that shows a tip line, a text field and OK and cancel buttons. Both
 * buttons start with handlers that only dismiss the dialog. Callers change the labels and actions
 * with setOkButton and setCancelButton, fill the field with setContent or setHint, and read the
 * typed text with getContent.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ershun.maintain.R;

/**
 * 编辑文件名字
 */
public class EditNameDialog extends Dialog {
    private TextView tipView;
    private EditText contentEdit;
    private TextView okButton;
    private TextView cancelButton;


    public EditNameDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.acty_editfilename);

        this.tipView = (TextView) findViewById(R.id.dm_tv_tip);
        this.contentEdit = (EditText) findViewById(R.id.dm_tv_content);
        this.okButton = (TextView) findViewById(R.id.dm_tv_ok);
        this.cancelButton = (TextView) findViewById(R.id.dm_tv_no);

        // These default handlers are replaced by setOkButton and setCancelButton, so a replacement
        // handler must dismiss the dialog itself if the dialog should close.
        this.okButton.setOnClickListener(new OkClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public String getContent() {
        // Returns the current text, so an untouched field yields an empty string.
        return this.contentEdit.getText().toString();
    }


    public void setTip(String tip) {
        this.tipView.setText(tip);
    }

    /**
     * 设置ok按钮的名字和响应事件
     */
    public void setOkButton(String text, View.OnClickListener clickListener) {
        this.okButton.setText(text);
        this.okButton.setOnClickListener(clickListener);
    }

    /**
     * 设置内容
     */
    public void setContent(String text) {
        contentEdit.setText(text);
    }

    /**
     * 当文本为空的时候 不显示cancel按钮
     */
    public void setCancelButton(String text, View.OnClickListener clickListener) {
        // Null or empty text hides the button and keeps its old label and handler; nothing in this
        // class makes it visible again.
        if (TextUtils.isEmpty(text)) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setText(text);
            this.cancelButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置hint
     */
    public void setHint(String hint) {
        contentEdit.setHint(hint);
    }
}
