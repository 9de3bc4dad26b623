/*
 * A dialog with one text input and confirm and cancel views, both of which dismiss it by default.
 * getInputText reads whatever was typed, and setOkClickListener swaps the confirm behaviour for a
 * caller's handler.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ershun.maintain.R;

public class StopDialog extends Dialog {
    private TextView okView;
    private TextView cancelView;
    private EditText input;
    public StopDialog(final Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_stop);
        input = (EditText) findViewById(R.id.editText);
        cancelView =  (TextView) findViewById(R.id.dm_tv_no);
        okView = (TextView) findViewById(R.id.dm_tv_ok);
        okView.setOnClickListener(new OkClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
    }
    public String getInputText() {
        return input.getText().toString();
    }
    /**
     * textColor is a color resource id, resolved through the given context, not a packed color
     * value.
     */
    public void setConfirmStyle(Context context, int textColor) {
        okView.setText(R.string.confirm);
        okView.setTextColor(context.getResources().getColor(textColor));
    }
    /**
     * Replaces the default dismissing listener, so the new listener must call dismiss itself if
     * the dialog should close.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        okView.setOnClickListener(listener);
    }
    public void setInputHint(String hint) {
        input.setHint(hint);
    }
    public void setInputText(String text) {
        input.setText(text);
    }
    
}
