/*
 * Requests the "service", "cafe", "social" and "application" switch sections and turns the reply
 * into a JifenBean saying which of four function buttons should be shown. The switch callback
 * passes the raw response, or an empty string when there is no reply or the code is not "e1000",
 * to a Handler bound to the main looper. That Handler parses the reply and calls the subclass's
 * resultFunctionBtn. Because of this, the result arrives on the UI thread whatever thread the
 * switch callback ran on. Construct the subclass, then call startRequest.
 */
package com.talnora.krui.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.krui.bean.JifenBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONObject;

/**
 * 后台返回数据之后启用对应按钮
 */
public abstract class JifenGetFunctionBtn {
	
	/**
	 * Receives the parsed bean on the main thread, including for failed or empty replies, in which
	 * case all four entries are GONE.
	 */
	public abstract void resultFunctionBtn(JifenBean jifenBean);
	
	/**
	 * With a null context, startRequest returns at once and the handler ignores any message.
	 */
	private Context context;
	public JifenGetFunctionBtn(Context context){
		this.context = context;
	}
	/**
	 * 子线程获取其功能按钮是否有数据
	 */
	public void startRequest() {
		if(context == null){
			return;
		}
		
		/**统一开关获取服务、社区等配置*/
		EfunSwitchHelper.switchInitByTypeNames(context,
				"service,cafe,social,application", new OnEfunSwitchCallBack() {
					
					@Override
					public void switchCallBack(SwitchParameters switchParameters) {
						//不存在
						boolean isDataNull = false;
						if(null == switchParameters){
							EfunLogUtil.logW("统一开关没有配置");
							isDataNull = true;
						}else{
							String results =  switchParameters.getResponse();
							EfunLogUtil.logW("efun switch："+results);
							if(!"e1000".equals(switchParameters.getCode())){
								EfunLogUtil.logW("个人中心开关配置获取失败");
								isDataNull = true;
							}
						}
						// The empty string is what the handler reads as failure; the message code
						// 1 is not checked on the receiving side.
						if(isDataNull){
							showViewHandler.sendMessage(showViewHandler
									.obtainMessage(1, ""));
						}else{
							String result = switchParameters.getResponse();
							showViewHandler.sendMessage(showViewHandler
									.obtainMessage(1, result));
						}
					}
				});

	}
	/**
	 * Bound to the main looper when this object is created, so handleMessage always runs on the UI
	 * thread.
	 */
	private Handler showViewHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			if (context == null) {
				return;
			}
			JifenBean jifenbean = new JifenBean();
			// Index order is fixed: 0 social (platform), 1 cafe, 2 application.phone (bind phone),
			// 3 service (customer service); each starts GONE.
			int[] visibilitys = new int[] { View.GONE, View.GONE, View.GONE,
					View.GONE };
			Object result = msg.obj;
			if (result == null || result.toString().length() <= 0) {
				// url请求以及接口请求都存在异常，直接全部由显示变为隐藏
				jifenbean.setVisibilitys(visibilitys);
				resultFunctionBtn(jifenbean);
				return;
			}
			String value = result.toString();
			try {
				JSONObject tree = new JSONObject(value);
				// A reply without "data" skips all four sections, so every entry stays GONE.
				if (tree.has("data")) {
					tree = tree.getJSONObject("data");

					// Each section follows the same pattern: set the flag to false, then set it to
					// true, store the address and make its index VISIBLE only when the section has
					// a non-empty "url".
					jifenbean.setPingtaiVisiable(false);
					if (tree.has("social")) {
						JSONObject cafe = tree.getJSONObject("social");
						if (cafe.has("url")) {
							String url = cafe.getString("url");
							if (null != url && !"".equals(url)) {
								jifenbean.setPingtaiVisiable(true);
								jifenbean.setAddressPingtai(url);
								visibilitys[0] = View.VISIBLE;
							}
						}
					}

					jifenbean.setCafeVisiable(false);
					if (tree.has("cafe")) {
						JSONObject cafe = tree.getJSONObject("cafe");
						if (cafe.has("url")) {
							String url = cafe.getString("url");
							if (null != url && !"".equals(url)) {
								jifenbean.setCafeVisiable(true);
								jifenbean.setAddressCafe(url);
								visibilitys[1] = View.VISIBLE;
							}
						}
					}

					jifenbean.setBindPhoneVisiable(false);
					if (tree.has("application")) {
						// Unlike the other sections, the URL here sits one level deeper, under
						// "application" then "phone".
						JSONObject cafe = tree.getJSONObject("application");
						if (cafe.has("phone")) {
							cafe = cafe.getJSONObject("phone");
							if (cafe.has("url")) {
								String url = cafe.getString("url");
								if (null != url && !"".equals(url)) {
									jifenbean.setBindPhoneVisiable(true);
									jifenbean.setAddressBindPhone(url);
									visibilitys[2] = View.VISIBLE;
								}
							}
						}
					}

					jifenbean.setAudited_service(false);
					if (tree.has("service")) {
						JSONObject cafe = tree.getJSONObject("service");
						if (cafe.has("url")) {
							String url = cafe.getString("url");
							if (null != url && !"".equals(url)) {
								jifenbean.setAudited_service(true);
								jifenbean.setAddressKefu(url);
								visibilitys[3] = View.VISIBLE;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			jifenbean.setVisibilitys(visibilitys);
			resultFunctionBtn(jifenbean);

		}
	};
}
