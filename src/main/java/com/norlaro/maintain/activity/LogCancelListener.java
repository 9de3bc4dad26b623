/*
 * Finishes the host activity first, then lowers the fragment's pending-load count, stopping at
 * zero.
 */
package com.norlaro.maintain.activity;

import android.content.DialogInterface;

/**
 * 取消加载时关闭页面
 */
class LogCancelListener implements DialogInterface.OnCancelListener {

    final LogFragment fragment;

	LogCancelListener(LogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.getActivity().finish();
		synchronized (fragment.loadingNum) {
			if(fragment.loadingNum >0){
				fragment.loadingNum--;
			}
		}
	}
}
