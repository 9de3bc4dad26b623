/*
 * Clickable span on the work-notice screen that opens ViewPersonIm, passing the string given at
 * construction as its "data" extra.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norlaro.maintain.activity.ViewPersonIm;

class WorkNoticePersonSpan extends ClickableSpan {
    final WorkNoticeActy activity;
    /**
     * The same value goes out on every click of this span.
     */
    private final String data;

    WorkNoticePersonSpan(WorkNoticeActy workNoticeActy, String data) {
        this.activity = workNoticeActy;
        this.data = data;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.activity, ViewPersonIm.class);
        intent.putExtra("data", this.data);
        this.activity.startActivity(intent);
    }
}
