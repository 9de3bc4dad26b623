package com.norlaro.maintain.activity;

import com.ershun.maintain.R;
import com.norlaro.maintain.bean.OnlineInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class NewOnlineCreateGroupRunnable implements Runnable {

    final NewOnlineActivity activity;

    private final String groupName;
    private final String groupDescription;
    private final String[] members;

    private final OnlineInfo info;
    NewOnlineCreateGroupRunnable(NewOnlineActivity activity, String groupName, String groupDescription, String[] members
            , OnlineInfo info) {
        this.activity = activity;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.members = members;
        this.info = info;
    }

    @Override
    public void run() {
        // createPrivateGroup throws EaseMobException on failure, so this runs off the UI thread.
        // The result is handed back through runOnUiThread; on failure the loading dialog is closed
        // (Dialog.dismiss may be called from any thread) and the failure is shown on the UI thread.
        try {
            activity.group = EMGroupManager.getInstance().createPrivateGroup(groupName
                    , groupDescription, members, true);
            activity.runOnUiThread(new NewOnlineBindGroupRunnable(this, info));
        } catch (EaseMobException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(R.string.connection_failure);
                }
            });
        }
    }
}
