/*
 * Message handler for LoadingActivity. Messages whose what is 4 or 5 finish the activity, and 0 or
 * 2 call its start method. Every other code is ignored.
 */
package com.norlaro.maintain.activity;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    
    final LoadingActivity loadingActivity;
    LoadingHandler(LoadingActivity loadingActivity){
        this.loadingActivity = loadingActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        
            case 4:
            case 5:
                loadingActivity.finish();
                break;
                
            case 0:
            case 2:
                loadingActivity.start();
                break;

        }
    }
    
}
