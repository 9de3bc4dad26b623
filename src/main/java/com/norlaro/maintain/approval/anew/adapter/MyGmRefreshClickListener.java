/*
 * A container tap gives the adapter's users list to MyGmActivity.refreshAdapter, whichever cell
 * was hit.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.MyGmActivity;

class MyGmRefreshClickListener implements View.OnClickListener {
 final MyGmApproverAdapter adapter;
 MyGmRefreshClickListener(MyGmApproverAdapter adapter) {
     this.adapter=adapter;
 }
    @Override
    public void onClick(View v) {
        ((MyGmActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
