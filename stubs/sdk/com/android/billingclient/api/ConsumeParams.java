// Stand-in for the Google Play Billing client: the token of the purchase to consume.
package com.android.billingclient.api;

public final class ConsumeParams {
    final String token;

    private ConsumeParams(String token) {
        this.token = token;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String token;

        public Builder setPurchaseToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * A null token passes here; the library's build() throws IllegalArgumentException.
         */
        public ConsumeParams build() {
            return new ConsumeParams(token);
        }
    }
}
