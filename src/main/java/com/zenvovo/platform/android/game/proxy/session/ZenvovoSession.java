/*
 * Immutable login result. Login fills it with the Efun user id, Efun's sign as the token and the
 * platform appId as the product code.
 */
package com.zenvovo.platform.android.game.proxy.session;

public class ZenvovoSession {
	private final String mUserID;
	private final String mToken;
	private final String mProductCode;

	public ZenvovoSession(String userID, String token, String productCode) {
		mUserID = userID;
		mToken = token;
		mProductCode = productCode;
	}

	public String getmUserID() {
		return mUserID;
	}

	public String getmToken() {
		return mToken;
	}

	public String getmProductCode() {
		return mProductCode;
	}
}
