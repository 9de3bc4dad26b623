/*
 * Dialog with detail, phone and chat rows. Each row starts wired to the dialog's empty onClick, so
 * a click does nothing until the matching setter installs a listener that replaces it. A row click
 * never dismisses the dialog by itself.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ershun.maintain.R;

/**
 * 打开电话or聊天
 */
public class TelChatDialog extends Dialog implements View.OnClickListener {

    private LinearLayout detailLayout, telLayout, chatLayout;

    public TelChatDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_tel_chat);
        detailLayout = (LinearLayout) findViewById(R.id.layout_detail);
        telLayout = (LinearLayout) findViewById(R.id.layout_tel);
        chatLayout = (LinearLayout) findViewById(R.id.layout_chat);
        detailLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
    }

    /**
     * Empty default listener shared by all three rows.
     */
    @Override
    public void onClick(View v) {
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        detailLayout.setOnClickListener(listener);
    }

    public void setTelClickListener(View.OnClickListener listener) {
        telLayout.setOnClickListener(listener);
    }

    public void setChatClickListener(View.OnClickListener listener) {
        chatLayout.setOnClickListener(listener);
    }

}
