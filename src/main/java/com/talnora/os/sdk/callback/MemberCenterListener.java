/*
 * Tells the game whether the member centre has unread items.
 */
package com.talnora.os.sdk.callback;

public interface MemberCenterListener {
    void unread();

    void alreadyRead();
}
