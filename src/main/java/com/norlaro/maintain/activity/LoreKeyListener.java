/*
 * Makes the back key step back through the knowledge-base web view's history while there is
 * history. Returning false otherwise leaves the key to normal handling.
 */
package com.norlaro.maintain.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 知识库网页返回键处理
 */
class LoreKeyListener implements View.OnKeyListener {

    final LoreFragment fragment;

	LoreKeyListener(LoreFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && fragment.lorWebview.canGoBack()) {
            fragment.lorWebview.goBack();
            return true;
        }
		return false;
	}
}
