/*
 * Builds a square panel of social entries for the current game role and routes each tapped entry
 * by its type string. onAttach reads the role fields from the fragment arguments and takes the
 * callback from the manager. onCreateView then calls init, which builds the list at once when a
 * cached item list exists in the local database. Otherwise init shows a progress dialog, fetches
 * the "personal" switch data, caches the reply and builds the list on the UI thread. Web entries
 * open in a Custom Tab with account and role parameters added by createMissionUrl, and going back
 * reports to the callback and finishes the activity.
 */
package com.talnora.krui.kr.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.bean.SocialBean;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.krui.inter.EfunManager;
import com.talnora.krui.inter.impl.EfunUserCustomer;
import com.talnora.krui.kr.fragView.EfunSocialView;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

public class EfunSocialFragment extends BaseFragment{
	EfunSocialView socialView;
	/**
	 * Filled from the fragment arguments in onAttach and reused in every call and URL built when
	 * an entry is tapped.
	 */
	private String roleId, roleName, vipLevel, serverCode;
	ProgressDialog pd;
	/**
	 * Screen size from onAttach; init uses width for both sides of the layout.
	 */
	int width;
	int height;
	LinearLayout layout;
	KrUiCallback callback;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Index 0 is taken as the width and index 1 as the height.
		int[] sreens = EfunViewConstant.getSreen(activity);
		width = sreens[0];
		height = sreens[1];
		callback = KrUiCallbackManager.getInstands().getKrUiCallback();
		// The fragment must be created with arguments, since a null bundle would throw on the
		// first getString.
		Bundle bundle = getArguments();
		roleId = bundle.getString("roleId");
		roleName = bundle.getString("roleName");
		vipLevel = bundle.getString("vipLel");
		serverCode = bundle.getString("serverCode");
		callback = KrUiCallbackManager.getInstands().getKrUiCallback();
	}
	public View init() {
		layout = new LinearLayout(getLifecycleActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Width is used for both dimensions, so the panel is a width-by-width square.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
		layout.setLayoutParams(lp);
		// viewFinish is routed to the fragment's onBackPress, so closing the view also notifies
		// the callback and finishes the activity.
		socialView = new EfunSocialView(){

			@Override
			public void viewFinish() {
				EfunSocialFragment.this.onBackPress();
			}
			
		};
		socialView.setItemClick(new EfunSocialView.ItemClick() {
			
			@Override
			public void click(SocialBean socialBean) {
				EfunLogUtil.logI("efun", "社群 type:"+socialBean.getType()+"  weburl:"+socialBean.getWebUrl());
				// For bindPhone, an empty or null URL opens the bind-phone screen, and any other
				// URL opens in the web view with the same server and role.
				if ("bindPhone".equals(socialBean.getType())) {
					if (socialBean.getWebUrl() == null  || socialBean.getWebUrl().length() <= 0){
						EfunManager.init(getLifecycleActivity()).efunStartBindPhoneNumberActivityWebView(getLifecycleActivity(), serverCode, roleId, false, null);
					} else {
						EfunManager.init(getLifecycleActivity()).efunOpenWebViewWithUrl(getLifecycleActivity(), serverCode, roleId, socialBean.getWebUrl(), false, null);
					}
				} else if ("cafe".equals(socialBean.getType())) {
					if (callback != null) {
						callback.onCallback(getLifecycleActivity(), 9, socialBean);
					}
				} else if ("customer".equals(socialBean.getType())) {
					EfunUserCustomer.startCustomer(getLifecycleActivity(), new Bundle(), roleId, roleName, serverCode, vipLevel, false, callback);
				} else if ("mission".equals(socialBean.getType())) {
					if (socialBean.getWebUrl() != null  && socialBean.getWebUrl().length() > 0){
						try {
							CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
								.build();
							customTabsIntent.launchUrl(getLifecycleActivity(), Uri.parse(createMissionUrl(socialBean.getWebUrl())));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if ("facebookfans".equals(socialBean.getType())) {
					if (socialBean.getWebUrl() != null  && socialBean.getWebUrl().length() > 0) {
						try {
							CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

							customTabsIntent.launchUrl(getLifecycleActivity(), Uri.parse(createMissionUrl(socialBean.getWebUrl())));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if ("officialwebsite".equals(socialBean.getType())) {
					if (socialBean.getWebUrl() != null && socialBean.getWebUrl().length() > 0) {
						try {
							CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

							customTabsIntent.launchUrl(getLifecycleActivity(), Uri.parse(createMissionUrl(socialBean.getWebUrl())));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (socialBean.getType() != null && socialBean.getType().startsWith("weburl_")) {//自定义url类型
					if (socialBean.getWebUrl() != null && socialBean.getWebUrl().length() > 0) {
						try {
							CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
									.build();
							customTabsIntent.launchUrl(getLifecycleActivity(), Uri.parse(createMissionUrl(socialBean.getWebUrl())));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					if (callback != null) {
						callback.onCallback(getLifecycleActivity(), 10, socialBean);
					}
				}
			}
		});
		// A non-empty cached list skips the network fetch entirely.
		String response = EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "cocial_items");
		if (response != null && response.length() > 0) {
			socialView.initView(getLifecycleActivity(), layout, width);
		} else {
			// An earlier dialog is dismissed before the field is replaced, so it is not left on
			// screen.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			pd = new ProgressDialog(getLifecycleActivity());
			pd.setMessage("잠시만 기다려 주세요.");
			pd.show();
			// The activity is captured here so the reply can still save to the database after the
			// fragment detaches.
			final Activity activity = getLifecycleActivity();
			EfunSwitchHelper.switchInitByTypeNames(getLifecycleActivity(), "personal", new OnEfunSwitchCallBack(){

				@Override
				public void switchCallBack(SwitchParameters sp) {
					// The reply can come after the screen has closed: the items are still cached, but
					// the fragment is detached and the dialog went with its activity.
					if ("e1000".equals(sp.getCode())) {
						//缓存数据
						String value = sp.getResponse();
						EfunDatabase.saveSimpleInfo(activity, "Efun.db", "cocial_items", value);
						// UI work goes through runOnUiThread, so it runs on the main thread
						// whatever thread delivers the reply.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// When the fragment is detached, the run returns before touching
								// the dialog or the view.
								if (getLifecycleActivity() == null) {
									return;
								}
								pd.dismiss();
								if (socialView != null && layout != null) {
									socialView.initView(getLifecycleActivity(), layout, width);
								}
							}
						});
					} else {
						activity.runOnUiThread(new Runnable() {//失败
							@Override
							public void run() {
								if (getLifecycleActivity() == null) {
									return;
								}
								pd.dismiss();
								try {
									// The message is looked up by resource name, and any failure
									// in that lookup or the toast is swallowed.
									Toast.makeText(getLifecycleActivity(), EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_not_open_yet"), Toast.LENGTH_LONG).show();
								} catch (Exception e){}
							}
						});
					}
				}
			});
		}
		return layout;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return init();
	}
	/**
	 * 生成mission的链接
	 */
	private String createMissionUrl(String httpurl){
		// A null or blank URL is returned unchanged, without any parameters.
		if (httpurl != null) {
			String url = httpurl.trim();
			if (!url.equals("")) {
				LoginParameters loginPar = KrUiCallbackManager.getInstands().getUser(getLifecycleActivity());
				//获得token值
				String uid = "", timestamp = "", sign = "";
				// If any login value cannot be read, that value and the ones after it stay empty
				// strings; Errors are caught as well.
				try {
					uid = loginPar.getUserId().toString();
					timestamp = loginPar.getTimestamp() + "";
					sign = loginPar.getSign();
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (Error e1) {
					e1.printStackTrace();
				}
				if (httpurl.contains("?")) {
					if (!(httpurl.endsWith("?") || httpurl.endsWith("&"))) {
						httpurl = httpurl+"&";
					}
				} else {
					httpurl = httpurl+"?";
				}
				// Only roleName is URL-encoded; the other values are appended as they are.
				httpurl = httpurl+"platform=" + EfunUiControl.getInstance().getUiModul(getLifecycleActivity()).getModulType()+"&fromType=sdk&uid=" + uid+"&sign=" + sign + "&timestamp="+timestamp+"&gameCode="+ EfunResourceUtil.findStringByName(getLifecycleActivity(), "efunGameCode")+"&serverCode=" + serverCode+"&roleId=" + roleId+"&roleName="+Uri.encode(roleName);
				// the sign is masked so it never reaches the log
				Log.i("efun", "mission的url:"+httpurl.replace("&sign=" + sign + "&", "&sign=***&"));
			}
		}
		// When parameters were added, the returned URL is the original untrimmed string with the
		// separator and parameters appended.
		return httpurl;
	}

	@Override
	public void onBackPress() {
		super.onBackPress();
		// The callback gets code 8 with no data before the hosting activity is finished, and only
		// while the fragment is still attached.
		if (callback != null) {
			callback.onCallback(getLifecycleActivity(), 8, null);
		}
		if (getLifecycleActivity() != null) {
			getLifecycleActivity().finish();
		}
	}
	
	
}
