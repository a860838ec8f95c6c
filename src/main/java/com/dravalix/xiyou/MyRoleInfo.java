/*
 * Adds game-specific role attributes to ZenvovoRoleInfo as public mutable fields, each starting at
 * zero or an empty string.
 */
package com.dravalix.xiyou;

import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;

class MyRoleInfo extends ZenvovoRoleInfo {
	  public long createRoleTime = 0;
	  public long upgrade_time = 0;
	  public int coinNum = 0;
	  public String profession = "";
	  public String gameUnion = "";
	  public String gameUnionID = "";
	  public long battleValue = 0;
	  public String userID = "";
}
