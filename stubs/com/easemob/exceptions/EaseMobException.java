// Stand-in for com.easemob.exceptions.EaseMobException of the Easemob chat SDK 2.x: thrown by the
// blocking SDK calls (group calls, read acks) and for a missing message attribute.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
