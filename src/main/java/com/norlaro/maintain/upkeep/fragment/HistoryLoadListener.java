/*
 * Loads the next HistoryUpkeepFragment page, passing the current page value and only then
 * advancing the counter.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.widget.ConfirmCallback;

class HistoryLoadListener implements ConfirmCallback{
    final HistoryUpkeepFragment fragment;

    HistoryLoadListener(HistoryUpkeepFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.loadmore(fragment.page++, fragment.size);
    }
}
