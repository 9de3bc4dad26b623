/*
 * Cancelling the fragment's loading dialog closes the whole host activity. It also lowers the
 * fragment's pending-load count by one, never below zero.
 */
package com.norlaro.maintain.activity;

import android.content.DialogInterface;

class LoadingCancelListener3 implements DialogInterface.OnCancelListener {

    final OnlineMyFragment fragment;

    LoadingCancelListener3(OnlineMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.getActivity().finish();
        synchronized (fragment.loadingNum) {
            if (fragment.loadingNum > 0) {
                fragment.loadingNum--;
            }
        }
    }
}
