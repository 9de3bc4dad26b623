/*
 * Refresh button: it rebuilds the adapter from approvalList, but only when that list has at least
 * one entry; an empty list leaves the adapter unchanged.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

class GmRefreshClickListener implements View.OnClickListener
{
    final GmActivity activity;

    GmRefreshClickListener(GmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        if( activity.approvalList.size() >= 1 )
        {
            activity. refreshAdapter( activity. approvalList);
        }
    }
}
