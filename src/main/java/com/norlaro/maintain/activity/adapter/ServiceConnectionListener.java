/*
 * ServiceConnection that keeps a reference to its AttachmentAdapter. Both onServiceConnected and
 * onServiceDisconnected have empty bodies, so binding or unbinding changes no state here.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionListener implements ServiceConnection {
    ServiceConnectionListener(AttachmentAdapter adapter2) {
        adapter = adapter2;
    }

    final AttachmentAdapter adapter;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

}
