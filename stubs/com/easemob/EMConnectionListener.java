// Stand-in for com.easemob.EMConnectionListener of the Easemob chat SDK 2.x: connection state of
// the chat session (registered with EMChatManager.addConnectionListener).
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    /** error -1014: the account logged in on another device; -1023: the account was removed. */
    void onDisconnected(int error);
}
