/*
 * Dialog using the customDialog style that sets the racty_sign_diglog layout and looks up the
 * tv_sign text view when it is built. It adds no other behavior.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ershun.maintain.R;

public class SignDialog extends Dialog{
	private TextView signText;
	private Context context;
	
	public SignDialog(Context context) {
		super(context, R.style.customDialog);
		this.setContentView(R.layout.racty_sign_diglog);
		this.context=context;
		signText=(TextView) findViewById(R.id.tv_sign);
	}

}
