/*
 * Callback that a shared-user row removal fires after the user is removed and the list refreshed.
 */
package com.norlaro.maintain.activity.adapter;

public interface DataChangeListener {
  public void onDataChange();
}
