/*
 * When the loading dialog is cancelled, finishes the host activity and lowers the fragment's
 * loadingNum by one, never below zero.
 */
package com.norlaro.maintain.activity;

import android.content.DialogInterface;

class LoadingCancelListener4 implements DialogInterface.OnCancelListener {

	private final OnlineRecvFragment onlineRecvFragment;

	LoadingCancelListener4(OnlineRecvFragment onlineRecvFragment) {
		this.onlineRecvFragment = onlineRecvFragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		onlineRecvFragment.getActivity().finish();
		synchronized (onlineRecvFragment.loadingNum) {
			if (onlineRecvFragment.loadingNum > 0) {
				onlineRecvFragment.loadingNum--;
			}
		}
	}
}
