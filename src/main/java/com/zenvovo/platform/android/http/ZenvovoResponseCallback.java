/*
 * Answers from ZenvovoPlatformInterface.send: the body text on status 200, and a VolleyError
 * otherwise.
 */
package com.zenvovo.platform.android.http;

import com.zenvovo.platform.android.http.volley.VolleyError;

public interface ZenvovoResponseCallback {
	void onResponse(String response);

	void onErrorResponse(String message);

	void onErrorResponse(VolleyError error);
}
