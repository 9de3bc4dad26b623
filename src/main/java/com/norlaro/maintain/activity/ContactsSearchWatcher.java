/*
 * Reacts to the contacts search box after each edit. An empty box points userList back at the full
 * users list and rebuilds the sections. Any other text runs UserNameFilter2, but only once the
 * list adapter exists.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.util.TextUtil;

class ContactsSearchWatcher implements TextWatcher {
    final ContactsActivity activity;

    ContactsSearchWatcher(ContactsActivity acty) {
        this.activity = acty;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String str = arg0.toString();
        if (TextUtil.isEmpty(str)) {
            activity.userList = activity.users;
            SectionBuildTask task = new SectionBuildTask(activity);
            task.execute(activity.userList);
        } else {
            // Before mAdaptor is set, typed text is ignored until the next change.
            if (activity.mAdaptor != null) {
                if (str != null) {
                    new UserNameFilter2(activity).filter(str);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

}
