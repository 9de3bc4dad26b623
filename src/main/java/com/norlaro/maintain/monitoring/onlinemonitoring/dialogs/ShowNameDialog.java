/*
 * A dialog that displays a single piece of text in its layout; setName writes it into the text
 * view.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ershun.maintain.R;

public class ShowNameDialog extends Dialog {

    private TextView nameView;

    public ShowNameDialog(Context context) {
        super(context, R.style.customDialog);
        this.setContentView(R.layout.dialog_show_name);
        nameView = (TextView) findViewById(R.id.text);
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
