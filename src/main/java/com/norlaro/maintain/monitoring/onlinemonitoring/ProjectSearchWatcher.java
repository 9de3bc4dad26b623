/*
 * Reacts to search-box edits in MonitorChooseProject. Clearing the text empties list and
 * normalList and reloads them through initData. Then, once the adapter exists, the text is run
 * through a new ProjectFilter.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.util.TextUtil;

class ProjectSearchWatcher implements TextWatcher {
    final MonitorChooseProject activity;

    ProjectSearchWatcher(MonitorChooseProject activity) {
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
        String str = s.toString();
        if (TextUtil.isEmpty(str)) {
            activity.list.clear();
            activity.normalList.clear();
            activity.initData();
        }
        if (activity.adapter == null) {
            return;
        }
        // This also runs for empty text, and ProjectFilter then copies whatever list currently
        // holds.
        if (str != null) {
            ProjectFilter filter = new ProjectFilter(activity);
            filter.filter(str);
        }
    }
}
