/*
 * Fetches the next page when the list wants more. If the search box has text, it advances
 * searchPage and passes the term. Otherwise it advances page and passes an empty term.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

class ManageEnergyLoadMoreListener implements ConfirmCallback {

    final ManageEnergyFragment manageEnergyFragment;

    ManageEnergyLoadMoreListener(ManageEnergyFragment manageEnergyFragment) {

        this.manageEnergyFragment = manageEnergyFragment;
    }

    @Override
    public void onConfirm() {
        // The search box text decides which counter advances: with a term, searchPage goes from 1
        // to 2 for the first extra page after a new search.
        if (!TextUtil.isEmpty(manageEnergyFragment.searchET.getText().toString())) {
            manageEnergyFragment.loadMore(++manageEnergyFragment.searchPage, manageEnergyFragment.size, manageEnergyFragment.searchET.getText().toString()); //加载内容
        } else {
            // The counter advances before the request; ManageEnergyLoadCallback steps it back if
            // that request fails.
            manageEnergyFragment.loadMore(++manageEnergyFragment.page, manageEnergyFragment.size, "");
        }
    }
}
