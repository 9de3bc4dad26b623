/*
 * Switches the search fragment between its not-joined panel and its scrollable content in response
 * to two broadcasts: a login broadcast and a search-access broadcast. Whenever a branch changes
 * the layouts, it hides the not-logged-in panel and leaves exactly one of the other two visible,
 * then removes the sticky broadcast.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AccountStateReceiver extends BroadcastReceiver{

    final SearchFragment fragment;

    AccountStateReceiver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // On login, a user with no company gets the not-joined panel. With a null current user the
        // layouts stay as they were, but the sticky broadcast is still removed.
        if ("action_user_loginsb".equals(intent.getAction())) {
            if (BaseActivity.currUser != null){

                if (BaseActivity.currUser.getCompany() == null){
                    fragment.notJoinLayout.setVisibility(View.VISIBLE);
                    fragment.notLoginLayout.setVisibility(View.GONE);
                    fragment.scrollView.setVisibility(View.GONE);
                }
                else {
                    fragment.notJoinLayout.setVisibility(View.GONE);
                    fragment.notLoginLayout.setVisibility(View.GONE);
                    fragment.scrollView.setVisibility(View.VISIBLE);
                }
            }

            // Removing the sticky intent keeps it from being redelivered to receivers registered
            // later.
            context.removeStickyBroadcast(intent);
        }

        if ("action_search_accredit".equals(intent.getAction())) {

            // Only an exact match of the accessProjectManage extra against this fixed value shows
            // the content; any other value shows the not-joined panel.
            if (intent.getStringExtra("accessProjectManage").equals("泵站管理")){
                fragment.notJoinLayout.setVisibility(View.GONE);
                fragment.notLoginLayout.setVisibility(View.GONE);
                fragment.scrollView.setVisibility(View.VISIBLE);
            }else{
                fragment.notJoinLayout.setVisibility(View.VISIBLE);
                fragment.notLoginLayout.setVisibility(View.GONE);
                fragment.scrollView.setVisibility(View.GONE);
            }
            context.removeStickyBroadcast(intent);
        }
    }
}
