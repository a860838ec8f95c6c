/*
 * Pairs a store name with a user id, both set through the BuildLogin builder. toString() is the
 * only way the values are read back.
 */
package com.talnora.sdk.entrance.entity;

public class EfunPushEntity {
    private final String store;
    private final String userId;

    private EfunPushEntity(BuildLogin builder) {
        store = builder.store;
        userId = builder.userId;
    }

    @Override
    public String toString() {
        // A field that was never set prints as null.
        return "EfunPushEntity{store=" + store + ", userId=" + userId + "}";
    }

    public static class BuildLogin {
        private String store;
        private String userId;

        public BuildLogin setStore(String store) {
            this.store = store;
            return this;
        }

        public BuildLogin setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current values.
         */
        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }
}
