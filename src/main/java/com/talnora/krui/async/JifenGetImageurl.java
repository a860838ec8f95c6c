/*
 * Fetches the logged-in user's avatar address from the points server and hands it to the subclass.
 * The constructor reads the game code and the endpoint base from string resources. startRequst
 * builds the POST parameters from the current user and runs an AsyncTask. Its onPostExecute reads
 * "icon" from the JSON reply and calls getUserImageurl on the UI thread. Nothing is sent when
 * there is no logged-in user, and the callback is skipped when the request or the parse fails.
 */
package com.talnora.krui.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.platform.login.comm.bean.LoginParameters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户头像地址
 */
public abstract class JifenGetImageurl {

	public Activity context;
	private String gameCode;
	public abstract void getUserImageurl(String url);
	
	public JifenGetImageurl(Activity context){
		this.context = context;
		if(context != null){
			gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
			// The endpoint is the "efunJifenURL" resource with member_getMemberInfo.shtml
			// appended; with a null context both this and gameCode stay null.
			address = EfunResourceUtil.findStringByName(context, "efunJifenURL")+ "member_getMemberInfo.shtml";
		}
		
	}
	
	/**
	 * A new task is created for each call, so calling this twice sends two requests and may call
	 * getUserImageurl twice.
	 */
	public void startRequst() {
		if(context == null){
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		LoginParameters userMessage = KrUiCallbackManager.getInstands().getUser(context);
		if(userMessage != null){
			// The numeric fields are turned into strings by concatenating them with an empty
			// string, because the map holds only strings.
			map.put("uid", userMessage.getUserId() + "");
			map.put("platform", EfunUiControl.getInstance().getUiModul(context).getModulType());
			map.put("sign", userMessage.getSign());
			map.put("timestamp", userMessage.getTimestamp() + "");
			map.put("gameCode", gameCode);
			map.put("fromType", "app");
			EfunLoadSorce efLoadsource = new EfunLoadSorce(map);
			efLoadsource.execute("");
		}
	}

	String address;
	class EfunLoadSorce extends AsyncTask<String, String, String> {
		Map<String, String> map;

		public EfunLoadSorce(Map<String, String> map) {
			this.map = map;
		}

		/**
		 * Only logs the query form of the request for debugging; the real call is a POST with the
		 * same map. The session values (uid, sign, timestamp) are left out of the log.
		 */
		private void pingUrl(String url, Map<String, String> map) {
			try {
				String end = "";
				Iterator<String> its = map.keySet().iterator();
				// Adds a dummy 1=1 so each real key can be appended with "&"; for a base ending in
				// member_getMemberInfo.shtml, the log shows
				// member_getMemberInfo.shtml?1=1&gameCode=...&fromType=app&platform=....
				if (url.endsWith("?")) {
					end = end + url + "1=1";
				} else {
					end = end + url + "?1=1";
				}
				while (its.hasNext()) {
					String key = its.next();
					if (!"uid".equals(key) && !"sign".equals(key) && !"timestamp".equals(key)) {
						end = end + "&" + key + "=" + map.get(key);
					}
				}
				Log.i("efun", "获取积分现有值" + end);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			pingUrl(address, map);
			try {
				// An exception here is only logged, so result stays null and is passed on to
				// onPostExecute.
				result = HttpRequest.post(address, map);
			} catch (Exception e) {
				Log.i("efun", "个人中心界面,请求" + address + "出错4");
			}
			return result;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null or non-JSON result, or a reply without "icon", throws here and is
				// swallowed, so getUserImageurl is called only when an icon value is present.
				JSONObject jb = new JSONObject(result);
				Log.i("efun", result);
				String url = jb.getString("icon");
				getUserImageurl(url);
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}
	}
}
