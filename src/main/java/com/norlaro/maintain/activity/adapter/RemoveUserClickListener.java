/*
 * Deletes the user at its captured position from SharedUserAdapter's list and refreshes the list.
 * Then it calls the adapter's DataChangeListener if one is set.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

class RemoveUserClickListener implements View.OnClickListener {
  RemoveUserClickListener(SharedUserAdapter adapter2, int position2) {
    adapter = adapter2;
    position = position2;
  }

  final SharedUserAdapter adapter;
  private final int position;

  @Override
  public void onClick(View v) {
    adapter.users.remove(position);
    adapter.notifyDataSetChanged();
    if (adapter.getListener() != null) {
      adapter.getListener().onDataChange();
    }
  }

}
