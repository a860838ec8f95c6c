/*
 * Connects the Unity game to a platform game SDK. Static methods called from the game copy role
 * and server details into a shared MyRoleInfo, then pack them into ParamsContainer or JSONObject
 * payloads for SDK login, payment, data reporting, sharing and service pages. The class implements
 * the SDK's init, session and pay callback interfaces, and its handlers pass SDK results back to
 * the game through MainActivity.sendU3dMessage or UnityPlayer.UnitySendMessage. The constructor
 * must run first, because roleInfo and mainAitivity are static fields set there. The
 * efunPhoneBound flag is written by EfunQueryBind's asynchronous callback after login and read by
 * GetEfunBindPhone.
 */
package com.dravalix.xiyou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoException;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterface implements IZenvovoInitCallBack,
		IZenvovoSessionCallBack, IZenvovoPayCallBack {
	/**
	 * Codes the game passes as plain ints. DealMessage compares them with ordinal(), so reordering
	 * or inserting constants changes which int picks which report. For example,
	 * PDT_TOTAL_CREATEROLE is 5, PDT_TOTAL_ENTERGAME is 6 and PDT_LEVEL_CHANGE is 7, counting from
	 * PDT_NULL at 0.
	 */
	public static enum PLATFORM_DEAL_TYPE {
		PDT_NULL,

		PDT_USERCENTER,
		PDT_WEBBBS,
		PDT_WEBBACKUP,
		PDT_WEBTOTAL,
		PDT_TOTAL_CREATEROLE,
		PDT_TOTAL_ENTERGAME,
		PDT_LEVEL_CHANGE,

		PDT_GAME_ACTIVE,
		PDT_WEBURL,

		PDT_MAX
	}

	private static final String TAG = "unity";
	/**
	 * Shared role snapshot read by every report, pay and page call. Each constructor call replaces
	 * it with a fresh MyRoleInfo, so values set before that are lost.
	 */
	public static MyRoleInfo roleInfo;
	/**
	 * Starts true. EfunQueryBind's callback overwrites it after login, and an SDK error or a
	 * missing or non-boolean "state" key resets it to true.
	 */
	private static boolean efunPhoneBound = true;
	/**
	 * Activity handed to every SDK call and used to post login and logout to the UI thread. It is
	 * static, so it holds whichever activity the latest constructor received.
	 */
	public static MainActivity mainAitivity;

	/**
	 * Until this runs, static methods that dereference roleInfo throw NullPointerException. Only
	 * getClientId falls back to MainActivity.mainActivity when the activity is missing.
	 */
	public PlatformInterface(MainActivity mainAitivity) {
		Log.d("unity", "初始化Platforminterface");
		this.mainAitivity = mainAitivity;
		this.roleInfo = new MyRoleInfo();
	}

	/**
	 * Sends the current role snapshot to the SDK as one of three data kinds chosen by type. Any
	 * other type value still builds the params but sends nothing.
	 */
	public static void DealMessage(int type, String desc) {
		// For a level change, desc carries the new level with any '#' marks stripped, so "#45#"
		// becomes "45". The level is stored before the params are built so that this report
		// carries it.
		if (type == PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal()) {
			String level = desc.replace("#", "");
			roleInfo.setRoleLevel(level);
		}

		// Every value is read from roleInfo at call time, so SetRoleInfo, SetAreaInfo and
		// SetOtherRoleInfo must run first. Long times and battle value go through String.valueOf,
		// so a battleValue of 12000 is sent as "12000".
		ParamsContainer params = new ParamsContainer();
		params.putString("usermark", roleInfo.userID);
		params.putString("role_id", roleInfo.getRoleId());
		params.putString("role_level", roleInfo.getRoleLevel());
		params.putString("role_name", roleInfo.getRoleName());
		params.putString("role_gameunion_name", roleInfo.gameUnion);
		params.putString("role_vip_level", roleInfo.getVipLevel());
		params.putString("serverno", roleInfo.getServerId());
		params.putString("server_name", roleInfo.getServerName());
		params.putString("role_gamegold_balance", roleInfo.getGameGoldBalance());
		params.putString("role_creat_time",
				String.valueOf(roleInfo.createRoleTime));
		params.putString("role_upgrade_time",
				String.valueOf(roleInfo.upgrade_time));
		params.putString("role_recharge_balance",
				roleInfo.getGameGoldBalance());
		params.putString("role_power", String.valueOf(roleInfo.battleValue));

		if (type == PLATFORM_DEAL_TYPE.PDT_TOTAL_CREATEROLE.ordinal()) {
			ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity,
					ZenvovoDataTypes.DATA_CREATE_ROLE, params);
		} else if (type == PLATFORM_DEAL_TYPE.PDT_LEVEL_CHANGE.ordinal()) {
			ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity,
					ZenvovoDataTypes.DATA_ROLE_LEVELUP, params);
		} else if (type == PLATFORM_DEAL_TYPE.PDT_WEBTOTAL.ordinal()) {
			// PDT_WEBTOTAL and PDT_TOTAL_ENTERGAME both report DATA_SERVER_ROLE_INFO with
			// identical params.
			ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity,
					ZenvovoDataTypes.DATA_SERVER_ROLE_INFO, params);
		} else if (type == PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal()) {
			ZenvovoGameSdkProxy.getInstance().setDatas(mainAitivity,
					ZenvovoDataTypes.DATA_SERVER_ROLE_INFO, params);
		}
	}

	/**
	 * If no constructor has set the activity yet, casts the static MainActivity.mainActivity and
	 * keeps it in mainAitivity, so later static calls use it too.
	 */
	public static String getClientId() {
		if (mainAitivity == null) {
			Log.d(TAG, "mainActivity 上下文为空");
			mainAitivity = (MainActivity) MainActivity.mainActivity;
		}
		return ZenvovoGameSdkProxy.getInstance().GetPlatformParams(
				mainAitivity, PlatformParamsType.ClientId);
	}

	/**
	 * Its result drives the substring checks in onLoginSuccess, onLogout and OpenCustomerSystem
	 * that choose platform-specific behaviour.
	 */
	public static String getPlatformName() {
		return ZenvovoGameSdkProxy.getInstance()
				.GetPlatformParams(mainAitivity,
						PlatformParamsType.PlatformType);
	}

	/**
	 * The SDK returns the id as text. Integer.parseInt turns "3" into 3 and throws
	 * NumberFormatException for null or non-numeric text, which reaches the caller uncaught.
	 */
	public static int GetPlatformID() {
		return Integer.parseInt(ZenvovoGameSdkProxy.getInstance()
				.GetPlatformParams(mainAitivity, PlatformParamsType.PlatformID));
	}

	public static void SetAreaInfo(String serverId, String serverName) {
		roleInfo.setServerId(serverId);
		roleInfo.setServerName(serverName);
	}

	/**
	 * Sets only name and id; every other field keeps its earlier value.
	 */
	public static void SetRoleInfo(String roleName, String roleId) {
		roleInfo.setRoleId(roleId);
		roleInfo.setRoleName(roleName);
	}

	/**
	 * Numeric balance and level are stored as strings, so a roleLevel of 30 becomes "30", which is
	 * the form the string getters used by DealMessage return.
	 */
	public static void SetRoleInfo(String roleName, String roleId,
			String profession, int vipLevel, int gameGoldBalance,
			int roleLevel, long createRoleTime) {
		roleInfo.setRoleId(roleId);
		roleInfo.setRoleName(roleName);
		roleInfo.setGameGoldBalance(String.valueOf(gameGoldBalance));
		roleInfo.setRoleLevel(String.valueOf(roleLevel));
		roleInfo.profession = profession;
		roleInfo.createRoleTime = createRoleTime;
	}

	/**
	 * The union name and battle value are what DealMessage later sends as role_gameunion_name and
	 * role_power.
	 */
	public static void SetOtherRoleInfo(String gameUnion, String gameUnionId,
			long battleValue, String vipLevel) {
		roleInfo.gameUnion = gameUnion;
		roleInfo.gameUnionID = gameUnionId;
		roleInfo.battleValue = battleValue;
		roleInfo.setVipLevel(vipLevel);
	}

	/**
	 * Sent later by DealMessage as role_upgrade_time.
	 */
	public static void SetRoleLevelupTime(long time) {
		roleInfo.upgrade_time = time;
	}

	public static void setVipLevel(int vipLevel) {
		roleInfo.setVipLevel(String.valueOf(vipLevel));
	}

	/**
	 * Posted with runOnUiThread so the SDK login runs on the activity's main thread whichever
	 * thread calls this. The outcome arrives later through onLoginSuccess, onLoginCancel or
	 * onLoginFailed.
	 */
	public static void doSdkLogin() {
		mainAitivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ZenvovoGameSdkProxy.getInstance().Login(mainAitivity);
				
			}
		});

	}

	/**
	 * Posted to the UI thread like doSdkLogin; completion comes back through onLogout.
	 */
	public static void GameToPlatformLogout() {
		mainAitivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ZenvovoGameSdkProxy.getInstance().Logout(mainAitivity);
			}
		});
	}

	/**
	 * paramsUID is used as order id, item id and extras, so the extrasParams that onSuccess
	 * forwards can be matched to this order. amount is the item count, while realAmount is the
	 * shown price, so 6.0f is sent as "6.0". Unlike login, this call is not posted to the UI
	 * thread.
	 */
	public static void doSdkPay(String paramsUID, String itemName,
			String notifyUrl, int amount, float realAmount) {
		ZenvovoPayParams params = new ZenvovoPayParams();
		params.setmExtrasParams(paramsUID);// 订单ID号
		params.setmItemAmount(String.valueOf(realAmount));// 显示商品金额
		params.setmItemCount(amount);// 商店中的钻石数量
		params.setmItemDescription(itemName);// 商品描述
		params.setmItemId(paramsUID);// 商品ID
		params.setmItemName(itemName);
		params.setmItemType("钻石");
		params.setmCurrency("RMB");
		params.setmOrderId(paramsUID);// 订单ID
		// The bundle repeats order id, price and item name under fixed keys alongside the setter
		// fields.
		params.getmBundle().putString("ORDER_STRING", paramsUID);
		params.getmBundle().putFloat("MONEY", realAmount);
		params.getmBundle().putString("PAY_ITEM_STRING", paramsUID);
		params.getmBundle().putString("PAY_ITEM_NAME", itemName);
		params.setmRoleInfo(roleInfo);
		ZenvovoGameSdkProxy.getInstance().Pay(mainAitivity, params);
	}

	/**
	 * Sends role identity with remark "1". Any exception, including JSONException from put, is
	 * printed and the SDK call is skipped.
	 */
	public static void ShowFloatIcon() {
		try {

			JSONObject object = new JSONObject();
			object.put("role_name", roleInfo.getRoleName());
			object.put("serverno", roleInfo.getServerId());
			object.put("role_id", roleInfo.getRoleId());
			object.put("role_level", roleInfo.getRoleLevel());
			object.put("remark", "1");
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunShowPlatform", object);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * onLogout also calls this for platform names that pass its substring check.
	 */
	public static void CloseFloatIcon() {
		try {
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunDestoryPlatform");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
	 * that null is still sent inside the one-element array. On success the game receives
	 * EfunShareSuccess with stype 1, and errors send nothing back.
	 */
	public static void EFunFBImageShare(String imgPath) {
		try {
			JSONObject object = new JSONObject();
			Bitmap img = BitmapFactory.decodeFile(imgPath);
			object.put("bitmaps", new Bitmap[] { img });
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"facebookLocalPicShare", object,
					new IZenvovoCallBack<JSONObject>() {
						@Override
						public void onError(ZenvovoException e) {

						}

						@Override
						public void onSuccess(JSONObject result) {
							try {
								JSONObject obj = new JSONObject();
								obj.put("stype", 1);
								MainActivity.sendU3dMessage("EfunShareSuccess",
										obj);
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the picture as a URL instead of a decoded file, and reports success with the same
	 * EfunShareSuccess stype 1 as the local-image share.
	 */
	public static void EfunFBURLShare(String httpImgPath, String title,
			String content, String url) {
		try {
			JSONObject object = new JSONObject();
			object.put("shareLinkUrl", url);
			object.put("sharePictureUrl", httpImgPath);
			object.put("shareCaption", title);
			object.put("shareDescription", content);
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"facebookOnlineShare", object,
					new IZenvovoCallBack<JSONObject>() {
						@Override
						public void onError(ZenvovoException e) {
						}

						@Override
						public void onSuccess(JSONObject result) {
							try {
								JSONObject obj = new JSONObject();
								obj.put("stype", 1);
								MainActivity.sendU3dMessage("EfunShareSuccess",
										obj);
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an empty payload, and both callbacks do nothing, so the game gets no result from this
	 * call.
	 */
	public static void EfunBindPhone() {
		try {
			JSONObject object = new JSONObject();
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunBind", object, new IZenvovoCallBack<JSONObject>() {
						@Override
						public void onError(ZenvovoException e) {

						}

						@Override
						public void onSuccess(JSONObject result) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * serverno and role_id are sent as empty strings instead of being read from roleInfo.
	 */
	public static void EfunOpenAuthority() {
		try {

			JSONObject object = new JSONObject();
			object.put("serverno", "");
			object.put("role_id", "");
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunOpenWebPage", object,
					new IZenvovoCallBack<JSONObject>() {
						@Override
						public void onError(ZenvovoException e) {

						}

						@Override
						public void onSuccess(JSONObject result) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void EfunOpenAccountCenter() {
		try {
			JSONObject object = new JSONObject();
			object.put("role_name", roleInfo.getRoleName());
			object.put("serverno", roleInfo.getServerId());
			object.put("server_name", roleInfo.getServerName());
			object.put("role_id", roleInfo.getRoleId());
			object.put("role_level", roleInfo.getRoleLevel());
			object.put("role_vip_level", roleInfo.getVipLevel());
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunMemberCenter", object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void EfunEventPost(String eventName) {
		try {
			JSONObject object = new JSONObject();
			object.put("role_name", roleInfo.getRoleName());
			object.put("serverno", roleInfo.getServerId());
			object.put("role_id", roleInfo.getRoleId());
			object.put("role_level", roleInfo.getRoleLevel());
			object.put("server_name", roleInfo.getServerName());
			object.put("eventname", eventName);
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunEvet", object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The page size ratios are passed as the strings "0.9", not as numbers.
	 */
	public static void EfunOpenAnnounce() {
		try {

			JSONObject object = new JSONObject();
			object.put("widthRatio", "0.9");
			object.put("heightRatio", "0.9");

			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunOpenAnnounce", object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void EfunFinishGuide() {
		try {
			JSONObject object = new JSONObject();
			object.put("role_name", roleInfo.getRoleName());
			object.put("serverno", roleInfo.getServerId());
			object.put("server_name", roleInfo.getServerName());
			object.put("role_id", roleInfo.getRoleId());
			object.put("role_level", roleInfo.getRoleLevel());
			object.put("role_vip_level", roleInfo.getVipLevel());
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"finishGuide", object);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * NaverType is fixed at 1, and both callbacks do nothing, so no result reaches the game.
	 */
	public static void EfunCafeHome(String cafeType, String httpImageUri,
			String fileVideoPath) {
		try {
			JSONObject object = new JSONObject();
			object.put("role_id", roleInfo.getRoleId());
			object.put("NaverType", 1);
			object.put("cafeType", cafeType);
			object.put("httpImageUri", httpImageUri);
			object.put("fileVideoPath", fileVideoPath);
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunOpenNaverGame", object, new IZenvovoCallBack<JSONObject>() {
						@Override
						public void onError(ZenvovoException e) {

						}

						@Override
						public void onSuccess(JSONObject result) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success the SDK's JSON result goes as text to the Unity object "SDK_Object", method
	 * "EfunMessageReadState"; errors are only logged.
	 */
	public static void EfunMessageReadState() {
		try {
			JSONObject object = new JSONObject();
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunGetMessageState", object,
					new IZenvovoCallBack<JSONObject>() {
						@Override
						public void onError(ZenvovoException e) {
							Log.e(TAG, "EfunMessageReadState=" + e.toString());
						}

						@Override
						public void onSuccess(JSONObject result) {
							UnityPlayer.UnitySendMessage("SDK_Object",
									"EfunMessageReadState", result.toString());
							Log.d(TAG, "EfunMessageReadState=" + result.toString());
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void EfunOpenAdsWall() {
		try {

			JSONObject object = new JSONObject();
			object.put("widthRatio", "0.9");
			object.put("heightRatio", "0.9");
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunOpenAdsWall", object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * imageUrl is sent under the "templateId" key. Success reports EfunShareSuccess with stype 2,
	 * which tells the game this share apart from the stype 1 shares.
	 */
	public static void KakaoShare(String title, String message, String imageUrl) {
		try {
			JSONObject object = new JSONObject();
			object.put("title", title);
			object.put("message", message);
			object.put("templateId", imageUrl);
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"KaKaoShare", object, new IZenvovoCallBack<JSONObject>() {
						@Override
						public void onError(ZenvovoException e) {
						}

						@Override
						public void onSuccess(JSONObject result) {
							try {
								JSONObject object = new JSONObject();
								object.put("stype", 2);
								MainActivity.sendU3dMessage("EfunShareSuccess",
										object);
							} catch (Exception e) {
							}

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInitSuccess() {

	}

	/**
	 * The failure message goes to MainActivity.CrashReport after logging.
	 */
	@Override
	public void onInitFailure(String msg) {
		Log.e(TAG, "-------onInitFailure");
		MainActivity.CrashReport(msg);

	}

	/**
	 * Sends user id, token and product code (as sessionID) to the game. A JSON error only skips
	 * that message, and the phone-bind query below still runs for matching platform names.
	 */
	@Override
	public void onLoginSuccess(ZenvovoSession session) {
		Log.d(TAG, "-------onLoginSuccess");
		try {
			JSONObject object = new JSONObject();
			object.put("userID", session.getmUserID());// 用户ID
			object.put("token", session.getmToken());// 用户签名
			object.put("sessionID", session.getmProductCode());

			MainActivity.sendU3dMessage("LoginSuccess", object);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		if (PlatformInterface.getPlatformName().contains("efun")) {
			EfunQueryBind();
		}

	}

	/**
	 * Stays true until EfunQueryBind's success callback reads a false "state". The query is
	 * asynchronous, so a call made just after login can still see the default.
	 */
	public static boolean GetEfunBindPhone() {
		return efunPhoneBound;
	}

	private static void EfunQueryBind() {
		try {
			JSONObject object = new JSONObject();
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunQueryBind", object, new IZenvovoCallBack<JSONObject>() {
						@Override
						public void onError(ZenvovoException e) {
							efunPhoneBound = true;
						}

						@Override
						public void onSuccess(JSONObject result) {
							try {
								// getBoolean throws JSONException when "state" is missing or not a
								// boolean, and the catch below turns that into true.
								efunPhoneBound = result.getBoolean("state");
							} catch (Exception e) {
								efunPhoneBound = true;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The share type goes as text, so a tp of 2 is sent as "2", to the custom manager's "funShare"
	 * through the plugin helper. Both callbacks do nothing.
	 */
	public static void Share(String url, int tp) {
		IZenvovoCallBack<String> callback = new IZenvovoCallBack<String>() {

			@Override
			public void onSuccess(String result) {

			}

			@Override
			public void onError(ZenvovoException e) {

			}
		};
		ParamsContainer params = new ParamsContainer();
		params.putString("imageUrl", url);
		params.putString("shareType", String.valueOf(tp));
		ZenvovoPluginHelper.callFunction(mainAitivity,
				ZenvovoCustomManagerImpl.getInstance(), "funShare", params,
				callback);
	}
	
	/**
	 * Success and failure both call getPayListCallback on "SDK_Object". The game receives either
	 * the list or the failure message through the same method and must tell them apart itself.
	 */
	public static void GetPayList()
	{
		ZenvovoGameSdkProxy.getInstance().GetPayList(mainAitivity, true, "cash", new IZenvovoPayListCallBack(){
			@Override
			public void onSuccess(String payList) {
				UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", payList);

			}

			@Override
			public void onFail(String msg) {
				UnityPlayer.UnitySendMessage("SDK_Object", "getPayListCallback", msg);
			}});
	}

	public static void openUrl(String url) {
	}
	
	/**
	 * Builds one of two payloads. The platform name that passes the substring check gets
	 * snake_case keys with remark "1" through the SDK proxy. Any other platform gets camelCase
	 * keys, serialized to a string inside an Object array, through the plugin helper. A
	 * JSONException while filling keys is printed, and the call still goes out with the keys added
	 * so far.
	 */
	public static void OpenCustomerSystem() {

		JSONObject object = new JSONObject();

		if (PlatformInterface.getPlatformName().contains("efun")) {
			try {

				object.put("serverno", roleInfo.getServerId());
				object.put("server_name", roleInfo.getServerName());
				object.put("role_id", roleInfo.getRoleId());
				object.put("role_name", roleInfo.getRoleName());
				object.put("role_level", roleInfo.getRoleLevel());
				object.put("role_vip_level", roleInfo.getVipLevel());
				object.put("remark", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ZenvovoGameSdkProxy.getInstance().callFunction(mainAitivity,
					"efunCustomerService", object);

		} else {

			try {
				object.put("serverID", roleInfo.getServerId());
				object.put("serveName", roleInfo.getServerName());
				object.put("roleID", roleInfo.getRoleId());
				object.put("roleName", roleInfo.getRoleName());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Object[] objs = new Object[] { object.toString() };
			ZenvovoPluginHelper.callFunction(mainAitivity,
					ZenvovoCustomManagerImpl.getInstance(), "customerSystem",
					objs);
		}
	}
	
	/**
	 * These getters cast the plugin helper's Object result to String. A non-String result throws
	 * ClassCastException, while null passes through.
	 */
	public static String getKaopuToken() {
		return (String) ZenvovoPluginHelper.callFunction(mainAitivity,
				ZenvovoCustomManagerImpl.getInstance(), "getToken");
	}
	public static String getKaoPuNextChannel() {
		return (String) ZenvovoPluginHelper.callFunction(mainAitivity,
				ZenvovoCustomManagerImpl.getInstance(), "getNextChannel");
	}
	public static String getKaoPuOpenId(){
		return (String) ZenvovoPluginHelper.callFunction(mainAitivity,
				ZenvovoCustomManagerImpl.getInstance(), "getOpenId");
	}
	
	public static String getChildChannel(){
		return (String) ZenvovoPluginHelper.callFunction(mainAitivity,
				ZenvovoCustomManagerImpl.getInstance(), "getChildChannel");
	}
	
	public static String getEveData(){
		return (String) ZenvovoGameSdkProxy.getInstance().GetEveData();
	}
	
	/**
	 * Unlike the non-matching branch of OpenCustomerSystem, this wraps the ParamsContainer itself
	 * in the Object array rather than a JSON string.
	 */
	public static void BindPhone() {
		ParamsContainer container = new ParamsContainer();
		container.putString("roleId", roleInfo.getRoleId());
		container.putString("roleName",roleInfo.getRoleName());
		container.putString("serverId", roleInfo.getServerId());
		container.putString("serverName", roleInfo.getServerName());

		Object[] objs = new Object[] { container };
		ZenvovoPluginHelper.callFunction(mainAitivity,
				ZenvovoCustomManagerImpl.getInstance(), "funBindPhone", objs);
	}

	
	@Override
	public void onCancel(String msg) {
		Log.d(TAG, "-------onCancel");

	}

	@Override
	public void onClosePayPage(String orderId, String billNo, String extrasParams) {
		Log.d(TAG, "-------onClosePayPage");

	}

	@Override
	public void onFail(String msg) {
		Log.d(TAG, "-------onFail");

	}

	/**
	 * Forwards billNo and extrasParams, which doSdkPay set to paramsUID, as payCallback; payResult
	 * is not passed on.
	 */
	@Override
	public void onSuccess(String payResult, String billNo, String extrasParams) {
		Log.d(TAG, "-------onSuccess");
		try {
			JSONObject object = new JSONObject();
			object.put("billNo", billNo);
			object.put("extrasParams", extrasParams);
			MainActivity.sendU3dMessage("payCallback", object);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

	}

	/**
	 * Tells the game to log out first, then, for platform names that pass the substring check,
	 * removes the float icon that ShowFloatIcon shows.
	 */
	@Override
	public void onLogout() {
		MainActivity.sendU3dMessage("PlatformToGameLogout");

		if (PlatformInterface.getPlatformName().contains("efun")) {
			CloseFloatIcon();
		}
	}

	@Override
	public void onLoginCancel() {
		Log.d(TAG, "-------onLoginCancel");
		MainActivity.sendU3dMessage("LoginCancel", new JSONObject());
	}

	@Override
	public void onLoginFailed(String msg) {
		Log.d(TAG, "-------onLoginFailed");

	}

	/**
	 * A switch is sent to the game as the same PlatformToGameLogout message as onLogout, and the
	 * new session's data is not forwarded.
	 */
	@Override
	public void onSwitchAccount(ZenvovoSession session) {
		MainActivity.sendU3dMessage("PlatformToGameLogout");

	}
	/**
	 * Returns false only when MainActivity.bisSDKLogin is set and GetExitUI returns non-zero. In
	 * that case the SDK exit flow runs, and both of its callbacks finish the activity and kill the
	 * process. Otherwise it returns true without doing anything, leaving the exit to the caller.
	 */
	public static boolean ExitGame(){
		boolean bReturn = true;
		if(MainActivity.bisSDKLogin && ZenvovoGameSdkProxy.getInstance().GetExitUI(mainAitivity)!=0){
			ZenvovoGameSdkProxy.getInstance().Exit(mainAitivity,
					new IZenvovoExitCallBack(){
						@Override
						public void onChannelExit() {
							mainAitivity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						@Override
						public void onGameExit() {
							mainAitivity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}});
			bReturn = false;
		}
	
		return bReturn;
	}
}
