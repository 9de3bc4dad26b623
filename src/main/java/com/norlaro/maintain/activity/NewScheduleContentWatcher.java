/*
 * Enforces a 140-character limit on contentET and shows the remaining count in textNum after every
 * edit.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ershun.maintain.R;

class NewScheduleContentWatcher implements TextWatcher {

    final NewScheduleActy activity;

    NewScheduleContentWatcher(NewScheduleActy activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.contentET.getText().length() > 140) {
            activity.showToast(R.string.most_input);
            // setText fires this watcher again, and the second pass sees 140 characters and does
            // not truncate. For example, pasting up to 150 characters trims the text to 140 and
            // shows 0.
            activity.contentET.setText(activity.contentET.getText().toString().subSequence(0, 140));
        }
        int tempCount = 140 - activity.contentET.getText().toString().length();
        activity.textNum.setText(new StringBuilder().append(tempCount).toString());
    }
}
