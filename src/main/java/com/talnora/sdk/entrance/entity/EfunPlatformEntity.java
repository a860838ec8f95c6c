/*
 * An empty value: the constructor takes six strings and stores none, and the class has no getters.
 */
package com.talnora.sdk.entrance.entity;

/** The float icon shows the same for every role, so nothing of the role is kept. */
public class EfunPlatformEntity {
    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
                              String remark) {
    }
}
