/*
 * Caps the schedule content text at 140 characters and shows in textNum how many characters
 * remain.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ershun.maintain.R;

class ContentLengthWatcher implements TextWatcher{

    final ScheduleDetilsActivity activity;

    ContentLengthWatcher(ScheduleDetilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Past 140 characters the text is cut back to its first 140 and a toast is shown. The
        // setText call fires this watcher again, which then finds 140 characters and only updates
        // the count.
        if (activity.contentText.length() > 140) {
            activity.showToast(R.string.most_input);
            activity.contentText.setText(activity.contentText.getText().toString().subSequence(0, 140));
        }
        // For example, 25 characters typed shows 115.
        activity.textNum.setText(140 - activity.contentText.getText().toString().length() + "");
    }
}
