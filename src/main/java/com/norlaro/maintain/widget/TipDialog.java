/*
 * General-purpose message dialog with a title, one or two content lines, OK and No buttons, and an
 * optional checkbox row. By default both buttons dismiss the dialog, and tapping the row toggles
 * the checkbox. The button setters replace the default listener, so a listener passed to them is
 * responsible for dismissing the dialog if that is needed.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

public class TipDialog extends Dialog {
    private Context context;
    /**
     * Package-private so that ToggleCheckBoxListener can read and flip it.
     */
    CheckBox checkBox;
    private TextView tipText, contentText,contentText2;
    private TextView okText, noText;
    private TextView checkBoxText;
    private LinearLayout chatLayout;

    public TipDialog(Context context) {
        super(context, R.style.customDialog);
        this.setContentView(R.layout.dlg_mydialog);
        this.context = context;
        tipText = (TextView) findViewById(R.id.dm_tv_tip);
        contentText = (TextView) findViewById(R.id.dm_tv_content);
        contentText2 = (TextView) findViewById(R.id.dm_tv_content2);
        okText = (TextView) findViewById(R.id.dm_tv_ok);
        noText = (TextView) findViewById(R.id.dm_tv_no);
        chatLayout = (LinearLayout) findViewById(R.id.chat);
        checkBox = (CheckBox) findViewById(R.id.dialog_checkbox);
        checkBoxText = (TextView) findViewById(R.id.checkbox_text);
        chatLayout.setOnClickListener(new ToggleCheckBoxListener(this));
        okText.setOnClickListener(new DismissOkListener(this));
        noText.setOnClickListener(new DismissNoListener(this));
    }

    public void setTipTextRes(int tipTextRes) {
        tipText.setText(tipTextRes);
    }

    public void setTipText(String tip) {
        tipText.setText(tip);
    }

    public void setContentText(String str) {
        contentText.setText(str);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setContentTwoVisibility(int visibility) {
        contentText2.setVisibility(visibility);
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp).
     */
    public void setOkTextSize(float size){
        okText.setTextSize(size);
    }

    public void setNoTextSize(float size){
        noText.setTextSize(size);
    }

    /**
     * Setting this text also makes the second line visible, even if it was hidden before.
     */
    public void setContentText2(String str) {
        contentText2.setVisibility(View.VISIBLE);
        contentText2.setText(str);
    }

    public void setCheckBoxText(String checkBoxText){
        this.checkBoxText.setText(checkBoxText);
    }

    public void setNoTextColorRed(){
        noText.setTextColor(context.getResources().getColor(R.color.repairs_datais_red));
    }

    public void setContentText(int res) {
        contentText.setText(res);
    }

    /**
     * Behaves the same as hideNoButtonNow: both set the No button to GONE.
     */
    public void hideNoButton() {
        noText.setVisibility(View.GONE);
    }

    public void hideNoButtonNow() {
        noText.setVisibility(View.GONE);
    }

    public void showChatLayout() {
        chatLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Replaces the default dismiss listener. Passing null leaves the button without any action.
     */
    public void setNoButton(int resId, View.OnClickListener onClickListener) {
        noText.setText(resId);
        noText.setOnClickListener(onClickListener);
    }


    /**
     * An empty or null text only hides the button. The earlier label and listener stay in place,
     * so a later setVisibility(VISIBLE) would bring back the old behavior.
     */
    public void setNoButtonText(String text, View.OnClickListener onClickListener) {
        if(TextUtils.isEmpty(text)){
			noText.setVisibility(View.GONE);
		}else{
			noText.setText(text);
			noText.setOnClickListener(onClickListener);
		}
    }
    
    public void setOkButton(int resId, View.OnClickListener onClickListener) {
        okText.setText(resId);
        okText.setOnClickListener(onClickListener);
    }


	/**
	 * Unlike setNoButtonText, an empty text here does not hide the button. It sets empty text and
	 * still replaces the listener.
	 */
	public void setOkButtonText(String text, View.OnClickListener onClickListener) {
		okText.setText(text);
		okText.setOnClickListener(onClickListener);
	}

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
