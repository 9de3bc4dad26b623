/*
 * Passes the device in the tapped row to the hosting ChooseDivActivity through checkDevice.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.info.DeviceBean;

class IntelligentItemClickListener implements AdapterView.OnItemClickListener {
  final IntelligentFragment fragment;

  IntelligentItemClickListener(IntelligentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // The cast assumes every item the adapter returns is a DeviceBean.
    DeviceBean bean = (DeviceBean) adapterView.getAdapter().getItem(i);
    fragment.activity.checkDevice(bean);
  }
}
