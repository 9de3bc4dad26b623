/*
 * A dialog for entering a new numeric value for a parameter, next to its original value and unit.
 * The constructor limits input to decimal numbers and wires default listeners: focus forces the
 * keyboard visible, and cancel, OK and dialog cancel each hide it again. Callers fill in title,
 * original value and unit, then usually replace the OK handler through setOkListener and read
 * getPresentValue when it fires.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ershun.maintain.R;

import java.math.BigDecimal;

public class ModifyParamsDialog extends Dialog {

    private TextView titleView;
    private TextView originalValueView;
    private EditText presentValueEdit;
    private TextView cancelButton;
    private TextView okButton;
    private TextView unitView;

    public ModifyParamsDialog(Context context) {
        super(context, R.style.customDialog);
        this.setContentView(R.layout.dialog_modifyparams);
        titleView = (TextView) findViewById(R.id.title);
        originalValueView = (TextView) findViewById(R.id.original_value_text);
        presentValueEdit = (EditText) findViewById(R.id.present_value_edit);
        cancelButton = (TextView) findViewById(R.id.dm_tv_no);
        okButton = (TextView) findViewById(R.id.dm_tv_ok);
        unitView = (TextView) findViewById(R.id.unit);

        // Allows digits and a decimal point; the signed flag is not set.
        presentValueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Gaining focus forces the keyboard visible, and losing focus does not hide it.
        presentValueEdit.setOnFocusChangeListener(new SoftInputFocusListener(this));

        cancelButton.setOnClickListener(new CancelInputClickListener(this));
        okButton.setOnClickListener(new ConfirmInputClickListener(this));

        // Covers cancelling without a button press, which the button listeners do not see.
        setOnCancelListener(new CancelDialogListener(this));
    }

    /**
     * Uses the edit box's window token, so it acts on the keyboard attached to this dialog's
     * window.
     */
    final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only hides the keyboard; calling it while the keyboard is hidden has no effect.
        imm.hideSoftInputFromWindow(presentValueEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns the text shown in the original-value view, as set by setOriginalValue.
     */
    public String getOriginalValue() {
        return originalValueView.getText().toString();
    }

    /**
     * The given listener replaces ConfirmInputClickListener, so it takes over dismissing the
     * dialog and hiding the keyboard on OK.
     */
    public void setOkListener(android.view.View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
        // Hides the keyboard when the listener is set, not when OK is pressed.
        hideSoftInput();
    }

    /**
     * This overload takes a String and writes to the layout's own title view, not the window title
     * that Dialog.setTitle(CharSequence) would set.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    // Decimal input is returned as typed; whole numbers are normalized (e.g. "007" -> "7").
    public String getPresentValue() {
        // The length check keeps an empty field away from BigDecimal, which would throw on "".
        // Empty input comes back as "", which OperationClickListener rejects. Also, "12.50" is
        // returned unchanged, while "0012" becomes "12".
        if (presentValueEdit.getText().toString().indexOf(".") >= 0 || presentValueEdit.getText().toString().length() == 0) {
            return presentValueEdit.getText().toString();
        }
        else {
            return String.valueOf(new BigDecimal(presentValueEdit.getText().toString()).intValue());
        }
    }

    /**
     * Plain text with no formatting. getOriginalValue later returns exactly this string.
     */
    public void setOriginalValue(String value) {
        originalValueView.setText(value);
    }
    public void setUnit(String unit) {
        unitView.setText(unit);
    }
}
