package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ConfirmCallback;

/**
 * Load-more handler for CentralizedFragment. Each call advances only the counter of the mode in
 * use.
 */
class CentralizedLoadMoreListener implements ConfirmCallback {
  final CentralizedFragment fragment;

  CentralizedLoadMoreListener(CentralizedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm() {

    // Page through search results while a search term is entered, otherwise through the plain list
    if (!TextUtil.isEmpty(fragment.searchET.getText().toString())) {
      // Pre-increment: when a search starts at page 1, the first pull requests page 2.
      fragment.loadMore(++fragment.searchPage, fragment.size, fragment.searchET.getText().toString());
    } else {
      fragment.loadMore(++fragment.page, fragment.size, "");
    }

  }
}
