/*
 * Watches text typed into the chat input and, when the inserted text is exactly an at sign or the
 * other escaped character, starts a background group fetch; the text itself always passes through
 * unchanged.
 */
package com.norlaro.maintain.chatui.session;

import android.text.InputFilter;
import android.text.Spanned;

class AtInputFilter implements InputFilter {

    final SessionActivity activity;

    AtInputFilter(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("\uff20")) {
            new Thread(new GroupFetchTask(this)).start();
        }
        return source;
    }
}
