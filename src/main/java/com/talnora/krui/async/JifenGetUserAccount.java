/*
 * Asks the member-info endpoint which account the current user logged in with and reports it on
 * the main thread through getUserAccount. The constructor reads the game code and base URL from
 * resources. startRequst posts signed user parameters on a worker thread, and the main-thread
 * handler parses the reply. getUserAccount receives ("EFUN", accountName) only for an "efun" login
 * type with a non-empty name, and (null, null) for every other outcome.
 */
package com.talnora.krui.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.platform.login.comm.bean.LoginParameters;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class JifenGetUserAccount {

	private Activity context;
	private String jifenURL = "";
	private String gameCode = "";

	public JifenGetUserAccount(Activity cxt) {
		this.context = cxt;
		// With a null context, jifenURL and gameCode stay empty, and startRequst later returns at
		// once.
		if (context == null) {
			return;
		}
		gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
		jifenURL = EfunResourceUtil.findStringByName(context, "efunJifenURL");
	}
	
	public void startRequst(){
		if (context == null) {
			return;
		}
		final Map<String, String> map = new HashMap<String, String>();
		LoginParameters lp = KrUiCallbackManager.getInstands().getUser(context);
		// With no logged-in user, no request is sent and getUserAccount is never called.
		if (lp != null) {
			map.put("uid", "" + lp.getUserId());
			map.put("platform", EfunUiControl.getInstance().getUiModul(context)
					.getModulType());
			map.put("sign", lp.getSign());
			map.put("timestamp", "" + lp.getTimestamp());
			map.put("gameCode", gameCode);
			map.put("fromType", "app");
			new Thread(new Runnable() {
				String response = null;

				@Override
				public void run() {
					String url = jifenURL;
					// Joins the base and path with exactly one slash.
					if (!url.endsWith("/")) {
						url += "/";
					}
					url += "member_getMemberInfo.shtml";
					try {
						response = HttpRequest.post(url, map);
					} catch (Exception e1) {
						e1.printStackTrace();
						Log.e("efun", "个人中心界面请求:"+url+"出错1");
					}
					if (context == null) {
						return;
					}
					Message msg = new Message();
					// An empty or failed response leaves msg.obj null, which the handler reports
					// as (null, null).
					if (response != null && !response.equals("")) {
						msg.obj = response;
					}
					handlerLoadUser.sendMessage(msg);
				}
			}).start();

		}
	}
	
	
	/**
	 * Runs on the main looper, so getUserAccount is always called on the UI thread.
	 */
	private Handler handlerLoadUser = new Handler(Looper.getMainLooper()) {
		// 处理子线程发送过来的msg对象
		public void handleMessage(Message msg) {
			Object temp = msg.obj;
			if (temp == null || temp.toString().equals("")) {
				getUserAccount(null, null);
			} else {
				String resultVal = temp.toString();
				try {
					JSONObject json = new JSONObject(resultVal);
					// getString throws when a key is missing, and the catch below turns that into
					// (null, null).
					String ltype = json.getString("loginType");
					if (ltype == null || ltype.equals("")
							|| !ltype.toLowerCase().equals("efun")) {
						getUserAccount(null, null);
					} else {
						String mainId = json.getString("accountName");
						if (mainId == null || mainId.equals("")) {
							getUserAccount(null, null);
						} else {
							getUserAccount("EFUN", mainId);
						}
					}
				} catch (Exception e) {
					getUserAccount(null, null);
				}
			}
		}

	};

	public abstract void getUserAccount(final String ltype, String mainId);

}
