/*
 * Builds a dialog of four text items that are looked up once in the constructor and are all hidden
 * or shown only through this class. Each of the forward, delete and resend setters attaches a
 * click listener and makes its item visible in one call. The copy item takes two calls: a listener
 * and then showCopyItem. Tapping outside the dialog cancels it.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ershun.maintain.R;

/**
 * 长按消息弹出的菜单：转发、删除、重发、复制。
 * 转发、删除、重发设置了监听才显示；复制要调用showCopyItem才显示。
 */
public class ContextMenu extends Dialog {

	private TextView forwardItem;
	private TextView deleteItem;
	private TextView resendItem;
	private TextView copyItem;

	public ContextMenu(Context context) {
		super(context, R.style.customDialog);
		// The layout must be set before the findViewById calls below, because they search this
		// content.
		setContentView(R.layout.dialog_context_menu);
		setCanceledOnTouchOutside(true);
		forwardItem = (TextView) findViewById(R.id.menu_forward);
		deleteItem = (TextView) findViewById(R.id.menu_delete);
		resendItem = (TextView) findViewById(R.id.menu_resend);
		copyItem = (TextView) findViewById(R.id.menu_copy);
	}

	public void setOnForwardClick(View.OnClickListener listener) {
		forwardItem.setOnClickListener(listener);
		// Nothing in this class hides an item again, so an item stays shown once its listener is
		// set.
		forwardItem.setVisibility(View.VISIBLE);
	}

	public void setOnDeleteClick(View.OnClickListener listener) {
		deleteItem.setOnClickListener(listener);
		deleteItem.setVisibility(View.VISIBLE);
	}

	public void setOnResendClick(View.OnClickListener listener) {
		resendItem.setOnClickListener(listener);
		resendItem.setVisibility(View.VISIBLE);
	}

	/**
	 * Only sets the listener; the item stays hidden until showCopyItem.
	 */
	public void setOnCopyClick(View.OnClickListener listener) {
		copyItem.setOnClickListener(listener);
	}

	public void showCopyItem() {
		copyItem.setVisibility(View.VISIBLE);
	}
}
