/*
 * Load-more callback for IntelligentFragment: it pre-increments searchPage when the search box has
 * text, otherwise page, and requests that page.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

class IntelligentLoadListener implements ConfirmCallback{
    final IntelligentFragment fragment;

    IntelligentLoadListener(IntelligentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (!TextUtil.isEmpty(fragment.searchET.getText().toString())){
            // With searchPage at 1, the first pull asks for page 2.
            fragment.loadMore(++fragment.searchPage,fragment.size,fragment.searchET.getText().toString());
        }else {
            fragment.loadMore(++fragment.page,fragment.size,"");
        }
    }
}
