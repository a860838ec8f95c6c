/*
 * Request failure used by send. networkResponse is null for transport errors and otherwise holds
 * the HTTP status, such as 404.
 */
package com.zenvovo.platform.android.http.volley;

/** A failed request: the transport error, or the server's status when it answered. */
public class VolleyError extends Exception {
	public final NetworkResponse networkResponse;

	public VolleyError(String message, NetworkResponse networkResponse) {
		super(message);
		this.networkResponse = networkResponse;
	}

	public static class NetworkResponse {
		public final int statusCode;

		public NetworkResponse(int statusCode) {
			this.statusCode = statusCode;
		}
	}
}
