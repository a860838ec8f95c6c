/*
 * Describes one ad tracking event. TrackingEventBuilder takes the event name up front, chained
 * setters add user, role and server details, and build() copies them into final fields.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

public class EfunTrackingEventEntity {
    private final String eventName;
    private final String userId;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverCode;

    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        eventName = builder.eventName;
        userId = builder.userId;
        roleId = builder.roleId;
        roleName = builder.roleName;
        roleLevel = builder.roleLevel;
        serverCode = builder.serverCode;
    }

    public String getEventName() {
        return eventName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerCode() {
        return serverCode;
    }

    public static class TrackingEventBuilder {
        /**
         * Final because the event name comes only from the constructor and no setter can change
         * it.
         */
        private final String eventName;
        private String userId;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String serverCode;

        /**
         * The event name is stored as given; null or empty is not rejected.
         */
        public TrackingEventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Sets all three role fields together, so a second call replaces all three, even with
         * nulls.
         */
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        /** The ad event report carries no server name. */
        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            // A later call overwrites serverCode.
            this.serverCode = serverCode;
            return this;
        }

        /** The ad event report has no field for extra data. */
        public TrackingEventBuilder setExtraData(Bundle extraData) {
            // Returns the builder unchanged, so chains keep working whatever Bundle is passed.
            return this;
        }

        /**
         * Setters that were never called leave their fields null in the built entity. The builder
         * can be reused to build more entities.
         */
        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
