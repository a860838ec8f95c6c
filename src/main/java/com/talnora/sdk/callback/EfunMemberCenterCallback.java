/*
 * EfunSDK.efunMemberCenter maps kr UI events to these types and passes the data on.
 */
package com.talnora.sdk.callback;

/** type 2: the user logged out in the member centre, 3: the member centre closed. */
public interface EfunMemberCenterCallback {
    void onProcessFinished(int type, Object result);
}
