/*
 * Load-more callback for HvacFragment: a non-empty search box advances searchPage and fetches that
 * page filtered by the text, otherwise page advances and an unfiltered page is fetched.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

class HvacLoadListener implements ConfirmCallback{
    final HvacFragment fragment;

    HvacLoadListener(HvacFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (!TextUtil.isEmpty(fragment.searchET.getText().toString())){
            fragment.loadMore(++fragment.searchPage,fragment.size,fragment.searchET.getText().toString());
        }else {
            fragment.loadMore(++fragment.page,fragment.size,"");
        }
    }
}
