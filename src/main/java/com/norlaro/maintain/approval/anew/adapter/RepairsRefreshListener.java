/*
 * Click handler on a cell layout. It passes the adapter's users list to the hosting
 * RepairsActivity's refreshAdapter; the context must be that activity or the cast fails.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.view.View;

import com.norlaro.maintain.approval.anew.RepairsActivity;

/**
 * 类描述：刷新数据
 */
class RepairsRefreshListener implements View.OnClickListener {
    final RepairsApproverAdapter adapter;

    RepairsRefreshListener(RepairsApproverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((RepairsActivity) adapter.context).refreshAdapter(adapter.users);
    }
}
