/*
 * Fetches badge counts for the member center (bind-phone gift, customer-service replies, unread
 * messages, new missions) and reports them on the main thread via noticeState. startGetNoticeState
 * builds signed request parameters from the logged-in user, then a worker thread sends a GET and
 * parses the JSON into this object's fields. The worker always posts the callback in finally, so
 * the caller hears back even when the request or parsing fails.
 */
package com.talnora.krui.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.platform.login.comm.bean.LoginParameters;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class JifenGetNoticeState {

	private Activity context;
	/**
	 * These fields start at false and 0. Keys missing from the response leave the current values
	 * in place.
	 */
	boolean isBindPhone = false;
	int customerNum = 0;
	int cafeNum = 0;
	int missionNum = 0;
	public JifenGetNoticeState(Activity cxt) {
		this.context = cxt;
	}
	public void startGetNoticeState(){
			// Created before the worker starts. Because it is bound to the main looper, the posted
			// callback runs on the UI thread.
			Handler handler = new Handler(Looper.getMainLooper());
			 final String uri = EfunResourceUtil.findStringByName(context,
					"efunJifenURL");
			final Map<String, String> map = new HashMap<String, String>();
			LoginParameters lp = KrUiCallbackManager.getInstands().getUser(
					context);
			// Without a logged-in user the map stays empty, but the request below is still sent.
			if (lp != null) {
				map.put("uid", "" + lp.getUserId());
				map.put("platform", EfunUiControl.getInstance().getUiModul(
						context).getModulType());
				map.put("sign", lp.getSign());
				map.put("gameCode",
						EfunResConfiguration.getGameCode(context));
				map.put("timestamp", "" + lp.getTimestamp());
				map.put("language", "ko_KR");
				int packageVersion = 0;
				try {
					packageVersion = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode;
				} catch (Exception e) {
				}
				map.put("packageVersion", "" + packageVersion);
			}
			// 开始请求接口
			new Thread(new Runnable() {
				String response = null;

				@Override
				public void run() {
					String url = (uri.endsWith("/") ? uri : uri + "/")
							+ "v3/redPoint/getRedPointBean.shtml";
					// Only a "code" of "e1000" with a "data" object updates the counts. Any other
					// shape only logs.
					response = HttpRequest.get(url, map);
					try {
						if (response != null && !response.equals("")) {
							JSONObject json = new JSONObject(response);
							if (json.has("code")) {
								if ("e1000".equals(json.getString("code"))) {
									if (json.has("data")) {
										JSONObject jo = json
												.getJSONObject("data");
										if (jo.has("getBindPhoneGift")) {
											isBindPhone = jo.getBoolean("getBindPhoneGift");
										}
										if (jo.has("countCSNewReply")) {
											// getInt throws on a non-numeric value. The catch then
											// skips the remaining keys, but values already set are
											// kept.
											customerNum = jo.getInt("countCSNewReply");
										}
										if (jo.has("countUnreadMessage")) {
											cafeNum = jo.getInt("countUnreadMessage");
										}
										if (jo.has("newMission")) {
											missionNum = jo.optInt("newMission");
										}
									} else {
										Log.e("efun",
												"获取通知消息数据失败，未找到为data的key键");
									}
								} else {
									Log.e("efun", "获取消息数量返回code:"
											+ json.getString("code") + ",错误原因"
											+ (json.has("message")?json.get("message"):"未知错误"));
								}
							} else {
								Log.e("efun", "获取通知消息数据失败,未找到为code的key键");
							}
						} else {
							Log.e("efun", "获取通知消息数据失败,不会显示通知数据");
						}
					} catch (Exception e) {
						Log.e("efun", "出现异常："+e.getMessage());
					} finally {
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								// bindFlag is the negation of getBindPhoneGift. For example, a
								// missing key leaves isBindPhone false, so true is reported.
								noticeState(!isBindPhone,customerNum,cafeNum,missionNum);
							}
						});
					}
				}
			}).start();
	}
	
	public abstract void noticeState(boolean bindFlag, int cusNum, int imNum, int missionNum);
}
