/*
 * Confirm button of the withdraw dialog: it dismisses the dialog and posts the trip's flowId to
 * declare/withdraw. MyBussWithdrawCallback handles the reply.
 */
package com.norlaro.maintain.approval.activity;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;

import java.util.HashMap;
import java.util.Map;

class MyBussWithdrawClickListener implements View.OnClickListener
{
    final MyBussDelActy activity;
    private final TipDialog dialog;

    MyBussWithdrawClickListener( MyBussDelActy activity, TipDialog dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
        dialog.dismiss();

        SimpleApiClient apiClient = new SimpleApiClient( new MyBussWithdrawCallback( this ) );
        Map< String, Object > params = new HashMap<>();
        // businessInfo must already be loaded. If it is null, this line throws before any request
        // is sent.
        params.put("flowId", activity.businessInfo.getTripEntity().getFlowId());
        apiClient.post( "declare/withdraw",params );
    }
}
