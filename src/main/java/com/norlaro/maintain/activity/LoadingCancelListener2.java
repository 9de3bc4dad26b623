/*
 * When the loading dialog is cancelled, finishes the hosting activity and decrements the
 * fragment's pending-load count without letting it drop below zero.
 */
package com.norlaro.maintain.activity;

import android.content.DialogInterface;

class LoadingCancelListener2 implements DialogInterface.OnCancelListener {
    final MyLogFragment fragment;

    LoadingCancelListener2(MyLogFragment fragment) {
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
