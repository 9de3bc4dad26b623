/*
 * Compound view that inflates racty_datails_sign into itself and exposes setters for name, time
 * and address text. It also sets the sign image's click listener and picks the sign image from a
 * status value.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

public class SignView extends LinearLayout{
	private TextView nameText,timeText,addressText;
	private ImageView signImage;
	private Context context;
	
	public SignView(Context context) {
		// There is only this one-argument constructor, and it passes a null AttributeSet.
		// Inflating from XML requires a (Context, AttributeSet) constructor, so this view is
		// created in code.
		super(context, null);
		initView(context);
	}
	
	private void initView(Context context){
		// Passing this as the root attaches the inflated children to this view, which lets the
		// findViewById calls below find them.
		View.inflate(context, R.layout.racty_datails_sign, this);
		this.context=context;
		
		nameText=(TextView) findViewById(R.id.tv_name);
		timeText=(TextView) findViewById(R.id.tv_time);
		addressText=(TextView) findViewById(R.id.tv_address);
		signImage=(ImageView) findViewById(R.id.iv_racty_sign);
	}

	public void setAddressText(String address) {
		this.addressText.setText(address);
	}

	public void setRactySignListener(OnClickListener ractySignListener) {
		this.signImage.setOnClickListener(ractySignListener);
	}

	public void setTvNameText(String tvNameText) {
		this.nameText.setText(tvNameText);
	}

	public void setTvTimeText(String tvTimeTex) {
		this.timeText.setText(tvTimeTex);
	}
	
	/**
	 * Status 1 shows racty_sign_out and status 0 shows racty_sign. Any other value leaves the
	 * current image as it is.
	 */
	public void setivRactySign(int status){
		if(status==1){
			this.signImage.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_sign_out));
		}
		if(status==0){
			this.signImage.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_sign));
		}
	}
}
