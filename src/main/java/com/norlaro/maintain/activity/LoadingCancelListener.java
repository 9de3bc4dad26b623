/*
 * Cancelling the loading dialog finishes the host activity and lowers the fragment's loading
 * counter by one. The counter is changed under a lock on it and never goes below zero.
 */
package com.norlaro.maintain.activity;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final MessageFragment fragment;

    LoadingCancelListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.getActivity().finish();

        synchronized (fragment.loadingNum) {
            if (fragment.loadingNum > 0) {
                fragment.loadingNum -= 1;
            }
        }
    }
}
