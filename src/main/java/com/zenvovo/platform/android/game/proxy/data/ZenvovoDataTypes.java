/*
 * Kinds of role event the game reports with setDatas.
 */
package com.zenvovo.platform.android.game.proxy.data;

public enum ZenvovoDataTypes {
	DATA_CREATE_ROLE, DATA_ROLE_LEVELUP, DATA_SERVER_ROLE_INFO
}
