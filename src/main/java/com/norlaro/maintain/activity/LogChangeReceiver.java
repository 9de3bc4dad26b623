/*
 * Keeps MyLogFragment's two log lists in step with "new_log" and "edit_mylog" broadcasts, each
 * carrying a MyLog as "data". An isShare of "0" marks a not-shared log, and any other value is
 * treated as shared. After a change, the affected list is refreshed and made the visible one, with
 * the fragment's visibility flags set to match.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.bean.MyLog;

class LogChangeReceiver extends BroadcastReceiver {
    final MyLogFragment fragment;

    LogChangeReceiver(MyLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("new_log"
                .equals(intent.getAction())) {
            MyLog logBean = (MyLog) intent
                    .getSerializableExtra("data");
            // A new unshared log refreshes the not-shared list and switches the view to it.
            if (("0").equals(logBean.getIsShare())) {
                fragment.refreshNotShared();
                fragment.notSharedRefresh.setVisibility(View.VISIBLE);
                fragment.notSharedVisibility = true;

                fragment.hasSharedRefresh.setVisibility(View.GONE);
                fragment.hasSharedVisibility = false;

            } else {
                fragment.refreshHasShread();
                fragment.hasSharedRefresh.setVisibility(View.VISIBLE);
                fragment.hasSharedVisibility = true;

                fragment.notSharedRefresh.setVisibility(View.GONE);
                fragment.notSharedVisibility = false;
            }

        }
        if ("edit_mylog"
                .equals(intent.getAction())) {
            MyLog logBean = (MyLog) intent
                    .getSerializableExtra("data");
            // The edited log is found by equality in notSharedList, and the same index addresses
            // notSharedData, so both lists must stay aligned.
            int index = fragment.notSharedList
                    .indexOf(logBean);

            if (("0").equals(logBean.getIsShare())) {
                // An edit that keeps the log unshared replaces the entry in place at its old
                // position, without a server refresh.
                fragment.notSharedList.remove(index);
                fragment.notSharedList.add(index, logBean);
                fragment.notSharedData.remove(index);
                fragment.notSharedData.add(index, fragment.returnMap(logBean));
                fragment.notSharedAdapter.notifyDataSetChanged();
            } else {
                // An edit that made the log shared affects both lists, so both are refreshed and
                // the shared list is shown.
                fragment.refreshNotShared();
                fragment.refreshHasShread();
                fragment.hasSharedRefresh.setVisibility(View.VISIBLE);
                fragment.hasSharedVisibility = true;

                fragment.notSharedRefresh.setVisibility(View.GONE);
                fragment.notSharedVisibility = false;
            }

        }
    }
}
