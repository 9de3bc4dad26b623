// Stand-in for com.easemob.EMCallBack of the Easemob chat SDK 2.x (not obtainable here):
// result callback of the asynchronous SDK calls (login, logout, sendMessage).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
