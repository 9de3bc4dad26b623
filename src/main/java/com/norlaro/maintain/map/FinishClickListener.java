/*
 * Closes the given MonitorMapActy by calling finish when clicked; MonitorMapActy attaches it to
 * the title bar's left icon.
 */
package com.norlaro.maintain.map;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MonitorMapActy acty;

    FinishClickListener(MonitorMapActy monitorMapActy)
    {
        acty = monitorMapActy;
    }

    @Override
    public void onClick(View view)
    {
        acty.finish();
    }
}
