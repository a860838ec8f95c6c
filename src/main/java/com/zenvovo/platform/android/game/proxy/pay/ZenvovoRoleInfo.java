/*
 * Plain holder of the player's server and role details, attached to a purchase through
 * ZenvovoPayParams.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public class ZenvovoRoleInfo {
	/**
	 * Every field starts as null until its setter runs.
	 */
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * Levels and the gold balance are kept as strings, so numbers travel as text.
	 */
	private String roleLevel;
	private String vipLevel;
	private String gameGoldBalance;
	private String gameUnionName;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getGameGoldBalance() {
		return gameGoldBalance;
	}

	public void setGameGoldBalance(String gameGoldBalance) {
		this.gameGoldBalance = gameGoldBalance;
	}

	public String getGameUnionName() {
		return gameUnionName;
	}
}
