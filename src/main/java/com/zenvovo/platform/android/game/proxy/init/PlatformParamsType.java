/*
 * The names become resource names in GetPlatformParams, so ClientId reads zenvovo_ClientId.
 */
package com.zenvovo.platform.android.game.proxy.init;

public enum PlatformParamsType {
	ClientId, PlatformType, PlatformID
}
