/*
 * Bind state; answerPhoneBinding sends 2 when the phone is unbound, with null data.
 */
package com.talnora.sdk.callback;

/** resultCode 1: bound / bind succeeded, 2: not bound / bind failed. */
public interface EfunBindCallback {
    void onBindResult(int resultCode, String data);
}
