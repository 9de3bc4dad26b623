/*
 * Restarts the keyword search on every edit of the search box, emptying the shared list and
 * requesting the first page of results from maintenance/device.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

class IntelligentSearchWatcher implements TextWatcher {
  final IntelligentFragment fragment;

  IntelligentSearchWatcher(IntelligentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Clearing first keeps old rows from mixing with new results; the adapter is only notified
    // when IntelligentSearchCallback ends.
    fragment.list.clear();
    fragment.searchPage = 1;
    String keyword = s.toString();
    // An emptied box also resets the plain counter, so the next pull asks for page 2 of the
    // unfiltered list.
    if(TextUtil.isEmpty(keyword)) {
      fragment.page = 1;
    }
    // Constructing the callback bumps latestGeneration, so earlier searches and pending pages drop
    // their rows.
    SimpleApiClient client = new SimpleApiClient(new IntelligentSearchCallback(this));
    fragment.loadingDialog.show();
    Map<String, String> params = new HashMap<>();
    params.put("proId", fragment.projectId);
    params.put("modelId", fragment.modelId);
    params.put("sysId", "510000008");
    params.put("term", keyword);
    params.put("index", String.valueOf(fragment.searchPage));
    params.put("pageSize", String.valueOf(fragment.size));
    // The search reply is read by IntelligentSearchCallback from data.rows.
    client.getWithParams("maintenance/device", params);
  }
}
