/*
 * Names the two stores a payment can be sent to.
 */
package com.talnora.sdk.entrance.constant;

/** The store a payment goes to: Google Play billing or ONE store IAP. */
public enum EfunPayType {
    GOOGLE,
    ONESTORE
}
