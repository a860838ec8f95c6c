// Stand-in for the ONE store IAP client: login / update flow result listener.
package com.gaa.sdk.iap;

public interface IapResultListener {
    void onResponse(IapResult iapResult);
}
