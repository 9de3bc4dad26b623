/*
 * Dismisses MonitorMapActy's map-type popup on click; showPopupWindow attaches it to the popup's
 * hide area each time the popup opens.
 */
package com.norlaro.maintain.map;

import android.view.View;

class HidePopupClickListener implements View.OnClickListener {
    final MonitorMapActy acty;

    @Override
    public void onClick(View view) {
        acty.hidePopopWindow();
    }

    HidePopupClickListener(MonitorMapActy monitorMapActy) {
        acty = monitorMapActy;
    }
}
