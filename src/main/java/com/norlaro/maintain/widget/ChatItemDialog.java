/*
 * Two-row dialog with editable labels and an optional bubble image. At construction each row gets
 * a default click listener. The setters can replace those listeners and change the label text.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

public class ChatItemDialog extends Dialog {
	private TextView itemOneText, itemTwoText;
	private LinearLayout layoutOne, layoutTwo;
	private View cutLine;
	private ImageView bubbleImage;

	public ChatItemDialog(Context context) {
		super(context, R.style.customDialog);
		this.setContentView(R.layout.dialog_chatitem);
		itemOneText = (TextView) findViewById(R.id.item_one);
		itemTwoText = (TextView) findViewById(R.id.item_two);
		layoutOne=(LinearLayout) findViewById(R.id.layout_one);
		layoutTwo=(LinearLayout) findViewById(R.id.layout_two);
		cutLine = findViewById(R.id.dialog_cut);
		bubbleImage = (ImageView) findViewById(R.id.chat_bubble);

		// A view holds only one click listener at a time. These defaults stay in place until
		// setOneClickListener or setTwoClickListener replaces them.
		layoutOne.setOnClickListener(new ChatNoOpClickListener(this));
		layoutTwo.setOnClickListener(new TelNoOpClickListener(this));
	}

	public void setOneClickListener(View.OnClickListener onOneClickListene){
		layoutOne.setOnClickListener(onOneClickListene);
	}

	public void setItemOneText(String itemOneText) {
		this.itemOneText.setText(itemOneText);
	}

	/**
	 * GONE takes the bubble out of the layout, so it keeps no space, while VISIBLE restores it.
	 */
	public void setBubbleVisible(boolean b) {
		this.bubbleImage.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	public void setTwoClickListener(View.OnClickListener onTwoClickListener){
		layoutTwo.setOnClickListener(onTwoClickListener);
	}

	public void setItemTwoText(String itemTwoText) {
		this.itemTwoText.setText(itemTwoText);
	}
}
