/*
 * Requests the next page when the list asks for more. If the search box has text, searchPage is
 * advanced and the term is passed along. Otherwise page is advanced and an empty term is passed.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

class LightingLoadMoreListener implements ConfirmCallback {

    final LightingFragment lightingFragment;

    LightingLoadMoreListener(LightingFragment lightingFragment) {

        this.lightingFragment = lightingFragment;
    }

    @Override
    public void onConfirm() {
        if (!TextUtil.isEmpty(lightingFragment.searchET.getText().toString())) {
            // The pre-increment advances the field before loadMore reads it. After a new search
            // reset it to 1, this call asks for page 2.
            lightingFragment.loadMore(++lightingFragment.searchPage, lightingFragment.size, lightingFragment.searchET.getText().toString()); //加载内容
        } else {
            lightingFragment.loadMore(++lightingFragment.page, lightingFragment.size, "");
        }
    }
}
