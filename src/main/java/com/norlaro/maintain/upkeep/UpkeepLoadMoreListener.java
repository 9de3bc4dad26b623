/*
 * Loads the next page on confirm. The post-increment passes page to loadMore and then adds one, so
 * with page 3 the call loads page 3 and leaves page at 4.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.widget.ConfirmCallback;

class UpkeepLoadMoreListener implements ConfirmCallback {

    final IStartUpkeep upkeep;

    UpkeepLoadMoreListener(IStartUpkeep upkeep) {
        this.upkeep = upkeep;
    }

    @Override
    public void onConfirm() {
        upkeep.loadMore(upkeep.page++, upkeep.size);
    }

}
