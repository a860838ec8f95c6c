/*
 * Holds a phone-binding request built through Builder: the builder collects the bind type and
 * callback, and build() copies both into final fields, so the entity cannot change afterwards.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunBindCallback;

public class EfunBindEntity {
    private final EfunBindingType bindType;
    private final EfunBindCallback callback;

    private EfunBindEntity(Builder builder) {
        bindType = builder.bindType;
        callback = builder.callback;
    }

    public EfunBindingType getBindType() {
        return bindType;
    }

    public EfunBindCallback getCallback() {
        return callback;
    }

    public enum EfunBindingType {
        BIND_PHONE,
        CHECK_PHONE_BINDING_STATE
    }

    public static class Builder {
        private EfunBindingType bindType;
        private EfunBindCallback callback;

        public Builder bindType(EfunBindingType bindType) {
            this.bindType = bindType;
            return this;
        }

        /** The bind pages take the logged-in user from the SDK's own store. */
        public Builder userId(String userId) {
            // Whatever is passed, null included, the builder is returned unchanged and the value
            // never reaches the entity.
            return this;
        }

        public Builder callback(EfunBindCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Fields never set stay null, because build() makes no checks.
         */
        public EfunBindEntity build() {
            return new EfunBindEntity(this);
        }
    }
}
