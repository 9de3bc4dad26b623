// Stand-in for com.easemob.EMEventListener of the Easemob chat SDK 2.x: receives the SDK's
// EMNotifierEvent deliveries (registered with EMChatManager.registerEventListener).
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
