/*
 * Hosts a WebView under a title bar with navigation buttons and loads one page chosen from the
 * launching Intent's extras. onCreate builds the title bar, sets up the WebView with JavaScript,
 * DOM storage and an app cache, attaches the ESDK JavaScript bridge, then calls loadURL.
 * onNewIntent calls loadURL again on the same view. loadURL tries, in order, an explicit otherURL,
 * a support-page URL built by buildQuestionUrl from the extras and stored login data, a
 * phone-binding URL signed with the current user's credentials, and a plain onlyUrl. The wv and pb
 * fields are created here and torn down in onDestroy.
 */
package com.talnora.krui.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.krui.kq.view.CocWebViewTitleAndButtom;
import com.talnora.krui.util.EfunKRUITools;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.QuestionParams;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;

public class EfunBindPhoneNumberActivity extends BaseJsInterface {

	public static final int FILECHOOSER_RESULTCODE = 1;

	public ValueCallback<Uri> mUploadMessage;

	/**
	 * Read from every incoming bundle in loadURL and false when the extra is absent; when true,
	 * onBackPressed reports TYPE_VIEW_CLOSE to the registered callback.
	 */
	private boolean allowCloseCallback;

	/**
	 * Root content view; it holds the progress bar container, the navigation button drawables and
	 * the popup menu.
	 */
	private CocWebViewTitleAndButtom title;

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();

		int W = dm.widthPixels;
		int H = dm.heightPixels;

		// Uses the shorter screen side so sizing is the same in portrait and landscape, e.g.
		// 1080x1920 gives 1080.
		int height = H < W ? H : W;

		title = new CocWebViewTitleAndButtom(this, height);

		height = (int) (0.1375f * height);

		int hh = (int) (height * 0.85f);

		title.init(true, true);
		// The listeners are passed in a fixed order; by their bodies they are close, menu popup,
		// page back, page forward, reload, open in browser, copy URL and share.
		title.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
				int wW = manager.getDefaultDisplay().getWidth();
				int hH = manager.getDefaultDisplay().getHeight();
				// Shows the popup anchored to the title's text view at the title's X offset.
				title.initPopWondow().show(title.getTextViewPoint(), title.getPointX(), 0);
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wv.canGoBack()) {
					wv.goBack();
				}
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wv.canGoForward()) {
					wv.goForward();
				}
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wv.reload();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// getUrl is null before any page has loaded, and Uri.parse would fail on it, so
				// the button does nothing then.
				if (wv.getUrl() == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(wv.getUrl());
				intent.setData(content_url);
				// Hands the current page to whichever app handles ACTION_VIEW for that URL.
				startActivity(intent);

			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A failure while copying is only logged; the toast appears only after
				// setPrimaryClip returns.
				try {
					ClipboardManager myClipboard = (ClipboardManager) getSystemService(
							Context.CLIPBOARD_SERVICE);
					ClipData myClip = ClipData.newPlainText("text",
							wv.getUrl());
					myClipboard.setPrimaryClip(myClip);
					Toast.makeText(EfunBindPhoneNumberActivity.this, "복사성공",
							Toast.LENGTH_SHORT).show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				efunKakaoShareWidthDownload(
						EfunBindPhoneNumberActivity.this, wv.getUrl(),
						null, null);
			}
		});

		/** 在activity中直接操作webview **/
		wv = new WebView(this);
		wv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so form fields
		// on the page stay visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		wv.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(this,
				EfunResourceUtil.findDrawableIdByName(this, "efun_kr_bg")));

		pb = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		pb.setMax(100);
		// initWebView receives the progress bar and returns the container the WebView is added to,
		// so pb must exist before this call.
		title.initWebView(pb).addView(wv);

		/** 获得webView的设置对象 **/
		WebSettings setting = wv.getSettings();
		/** 是否允许支持javaScript **/
		setting.setJavaScriptEnabled(true);
		/** 支持通过JS打开新窗口 **/
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		/** 自动加载图片 **/
		setting.setLoadsImagesAutomatically(true);
		/** 自适应屏幕 **/

		setting.setUseWideViewPort(true);
		setting.setDomStorageEnabled(true);
		setting.setAppCacheMaxSize(1024 * 1024 * 4);// 设置缓冲大小，4M

		String cashPath = getApplicationContext().getCacheDir()
				.getAbsolutePath();

		// On API 21 and above, HTTPS pages may not load HTTP subresources.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// The app cache lives in the app's private cache directory.
		setting.setAppCachePath(cashPath);
		setting.setAllowFileAccess(true);// 设置可以访问文件
		setting.setAppCacheEnabled(true);

		setting.setLoadWithOverviewMode(true);

		wv.setWebChromeClient(webChromeClient);

		// Exposes the object from openForJava to page scripts as window.ESDK; it is added before
		// the first loadUrl so the first page can reach it.
		wv.addJavascriptInterface(openForJava(), "ESDK");
		// 设置Web视图

		wv.setWebViewClient(new WebViewClient() {
			// 是否有安裝kakao
			public boolean checkHasKakao() {
				// Scans every installed package for an exact name match; any exception or error
				// leaves the result false, which leads to the install prompt.
				boolean hasKakao = false;
				try {
					PackageManager packageManager = getPackageManager();

					List<PackageInfo> packages = packageManager
							.getInstalledPackages(PackageManager.GET_PERMISSIONS);
					for (PackageInfo packageInfo : packages) {
						if (packageInfo.packageName
								.equals("com.kakao.talk")) {
							hasKakao = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error err) {
					err.printStackTrace();
				}
				return hasKakao;
			}

			@Override
			// 在跳转链接时强制在当前webview中加载
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("efun", "重加载url:" + url);
				boolean up = false;
				// Only URLs containing this link scheme are handed to another app; every other URL
				// is loaded in place and true is returned, so the WebView does not load it a
				// second time.
				if (url.contains("kakaolink://")) {

					final String in = "intent:";
					// Strips an intent: prefix so the remaining text starts with the link scheme
					// and parses as a plain URI.
					if (url.startsWith(in)) {
						url = url.substring(in.length());
					}

					try {

						boolean hasKakao = checkHasKakao();// 是否有安裝kakao

						if (hasKakao) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(url);
							intent.setData(uri);
							startActivity(intent);
						} else {
							// Tries the device-default dialog theme first and falls back to the
							// activity's own theme if that constructor throws.
							AlertDialog.Builder dialog;
							try {
								dialog = new AlertDialog.Builder(
										EfunBindPhoneNumberActivity.this,
										android.R.style.Theme_DeviceDefault_Dialog);
							} catch (Exception | Error e) {
								dialog = new AlertDialog.Builder(
										EfunBindPhoneNumberActivity.this);
							}
							dialog.setMessage("카카오톡 앱을 다운받으신 후 다시 진행하세요.");
							dialog.setNegativeButton("Cancle",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							dialog.setNeutralButton("Go to",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												startActivity(new Intent(
														Intent.ACTION_VIEW,
														Uri.parse("market://details?id=com.kakao.talk")));
											} catch (ActivityNotFoundException anfe) {
												startActivity(new Intent(
														Intent.ACTION_VIEW,
														Uri.parse("https://play.google.com/store/apps/details?id=com.kakao.talk")));
											}
										}
									});
							dialog.show();
						}
						// True means the link was handled here; if anything above throws, the
						// catch loads the URL in the WebView instead and false is returned.
						up = true;
					} catch (Exception ex) {
						view.loadUrl(url);
					}
				} else {
					view.loadUrl(url);
					up = true;
				}
				return up;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
				// Any certificate error cancels the load, so a page with an invalid certificate is
				// never shown.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				try {
					// Progress is reset on every page start, redirects included.
					if (pb != null) {
						pb.setProgress(0);
						pb.setVisibility(View.VISIBLE);
					}
				} catch (Exception ex) {
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (pb != null) {
					pb.setProgress(100);
					try {
						// This runs on the UI thread, so it blocks that thread for 100 ms before
						// the bar is hidden.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					pb.setVisibility(View.INVISIBLE);
				}
				// Refreshes the back and forward drawables after each finished page, since that is
				// when history has changed.
				setBackAndForwardChange();
			}
		});

		setContentView(title);
		// 加载url
		loadURL(getIntent().getExtras());
	}

	/**
	 * Switches each navigation drawable between its enabled and disabled look from the WebView's
	 * history; the click listeners check canGoBack and canGoForward on their own.
	 */
	private void setBackAndForwardChange() {
		if (wv.canGoBack()) {
			title.setBackBackgroundDrawable_cangoback();
		} else {
			title.setBackBackgroundDrawable_cannotback();
		}
		if (wv.canGoForward()) {
			title.setBackBackgroundDrawable_cangoforward();
		} else {
			title.setBackBackgroundDrawable_cannotgoforward();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// A repeated launch reuses this activity and loads the new extras into the same WebView,
		// keeping its history.
		loadURL(intent.getExtras());

	}

	private void efunKakaoShareWidthDownload(Context context, String url,
			String content, String kakaoID) {
	}

	/**
	 * Picks a URL by priority and loads it: otherURL as given; else a support URL built from url
	 * and the role and game extras; else bindPhoneNumberUrl with signed login parameters, then
	 * onlyUrl. When both of the last two are present, both are loaded in turn and onlyUrl ends up
	 * shown. synchronized serializes calls on this instance.
	 */
	public synchronized void loadURL(Bundle bundle) {

		if (bundle == null) {

			Log.i("efun", "加载地址失败,bundle为空,请确认后台是否有设置该地址");
			return;
		}

		// Reset on every call, so a new intent without this extra turns the close callback off.
		allowCloseCallback = bundle.getBoolean("allowCloseCallback", false);

		// 如果是otherUrl
		String others = bundle.getString("otherURL");
		if (others == null || others.equals("")) {

			// 如果不是客服URL
			String nomalUrl = bundle.getString("url");

			if (nomalUrl == null || nomalUrl.equals("")) {

			} else {
				// 客服URL这里需要特殊处理
				QuestionParams queParams = new QuestionParams();

				queParams.setGameCode(bundle.getString("gameCode"));
				queParams.setGameType(bundle.getString("gameType"));
				queParams.setLanguage(bundle.getString("language"));
				queParams.setQuestionUrl(nomalUrl);
				queParams.setRemark(bundle.getString("remark"));
				queParams.setRoleId(bundle.getString("roleId"));
				queParams.setRoleName(bundle.getString("roleName"));
				queParams.setServerCode(bundle.getString("serverCode"));
				queParams.setServerName(bundle.getString("serverName"));
				queParams.setUserId(bundle.getString("userId"));
				queParams.setViplvl(bundle.getString("vipLel"));
				String questionUrl = buildQuestionUrl(queParams);

				// The built support URL replaces others and is loaded at the end.
				others = questionUrl;
			}
		}

		// Because of trim, an all-blank otherURL counts as empty here even though the first check
		// only tests for an exactly empty string.
		if (others == null || others.trim().equals("")) {
			Log.i("efun", "EfunWebView界面获取到的url为空");
			// 处理绑定手机号码的url
			if (bundle.containsKey("bindPhoneNumberUrl")) {

				String bindPhoneNumberUrl = bundle
						.getString("bindPhoneNumberUrl");
				String serverCode = bundle.getString("serverCode");
				String roleId = bundle.getString("roleId");
				if (bindPhoneNumberUrl == null
						|| bindPhoneNumberUrl.trim().equals("")) {

				} else {
					String uid = "";
					String timestamp = "";
					String sign = "";

					// If login is null or a getter throws, uid, timestamp and sign stay empty
					// strings.
					LoginParameters login = KrUiCallbackManager
							.getInstands().getUser(this);

					try {
						uid = login.getUserId().toString();
						timestamp = login.getTimestamp() + "";
						sign = login.getSign();
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error r) {
						r.printStackTrace();
					}
					if (!bindPhoneNumberUrl.endsWith("&")) {
						bindPhoneNumberUrl = bindPhoneNumberUrl + "&";
					}
					String platform = EfunUiControl.getInstance()
							.getUiModul(this).getModulType();
					// Values are concatenated without URL encoding; a missing serverCode or roleId
					// extra appears as the text null.
					bindPhoneNumberUrl = bindPhoneNumberUrl + "platform="
							+ platform + "&fromType=sdk&uid=" + uid
							+ "&sign=" + sign + "&timestamp=" + timestamp
							+ "&gameCode="
							+ EfunResourceUtil.findStringByName(this,
									"efunGameCode") + "&serverCode="
							+ serverCode + "&roleId=" + roleId;
					Log.i("efun", "綁定手機號碼的url:" + bindPhoneNumberUrl);
					wv.loadUrl(bindPhoneNumberUrl);

					EfunKRUITools.copyRequestUrlForTest(this, uid,
							bindPhoneNumberUrl);
				}
			}

			// Checked even after a bind URL was loaded, so onlyUrl then replaces it.
			if (bundle.containsKey("onlyUrl")) {
				String onlyUrl = bundle.getString("onlyUrl");
				Log.i("efun", "其他链接url:" + onlyUrl);
				wv.loadUrl(onlyUrl);
			}
			return;
		}
		Log.i("efun", "EfunWebView界面加载url:" + others);
		wv.loadUrl(others);

	}

	@Override
	public void onBackPressed() {

		// The close callback fires after the base class's back handling, and only when the last
		// loadURL set allowCloseCallback.
		super.onBackPressed();
		KrUiCallback krUiCallback = KrUiCallbackManager.getInstands()
				.getKrUiCallback();
		if (allowCloseCallback && krUiCallback != null) {
			krUiCallback.onCallback(this, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
		}
		finish();

	}

	/**
	 * 拼接客服页面的url
	 */
	public String buildQuestionUrl(QuestionParams queParams) {

		// deviceinfo takes the form android_<manufacturer>_<model>_<os version>, e.g.
		// android_samsung_SM-G930_8.0.
		String brand = android.os.Build.MANUFACTURER;
		String phoneModule = android.os.Build.MODEL;
		String androidVersion = EfunLocalUtil.getOsVersion();
		String deviceInfo = "android" + "_" + brand + "_" + phoneModule + "_"
				+ androidVersion;
		// Stays 0 if the package lookup fails.
		int packageVersion = 0;
		try {
			PackageInfo pInfo;
			pInfo = getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			packageVersion = pInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder sb = new StringBuilder();
		// With no base URL, null is returned and loadURL falls through to its empty-URL branch.
		if (EfunStringUtil.isEmpty(queParams.getQuestionUrl())) {
			return null;
		} else {
			if (queParams.getQuestionUrl().contains("?")) {
				sb.append(queParams.getQuestionUrl());
			} else {
				sb.append(queParams.getQuestionUrl()).append("?");
			}
			LoginParameters lp = KrUiCallbackManager.getInstands().getUser(
					this);

			// The stored login type is read from Efun.db under LOGIN_TYPE and decrypted; if it is
			// null or empty, the loginType parameter is left out.
			String type = EfunCipher
					.decryptEfunData(EfunDatabase.getSimpleString(this,
							"Efun.db", "LOGIN_TYPE"));
			// sign and timestamp are empty when there is no logged-in user. Only roleName is
			// URL-encoded, and URLEncoder.encode throws NullPointerException if roleName is null.
			sb.append("fromType=app").append("&uid=").append(queParams.getUserId())
					.append("&sign=").append(lp == null ? "" : lp.getSign()).append("&timestamp=")
					.append(lp == null ? "" : lp.getTimestamp()).append("&gameCode=")
					.append(queParams.getGameCode()).append("&serverCode=")
					.append(queParams.getServerCode()).append("&roleid=")
					.append(queParams.getRoleId()).append("&roleName=")
					.append(URLEncoder.encode(queParams.getRoleName()))
					.append("&viplvl=").append(queParams.getViplvl())
					.append("&deviceinfo=").append(deviceInfo)
					.append("&language=").append(queParams.getLanguage())
					.append("&platform=" + EfunUiControl.getInstance().getUiModul(this).getModulType())
					.append("&packageVersion=" + packageVersion);
			if (type != null && !type.equals("")) {
				sb.append("&loginType=" + type.toLowerCase());
			} else {
				Log.i("efun", "客服接口获取登录类型失败");
			}
			Log.i("efun", sb.toString());
			return sb.toString();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// A failure while dismissing the dialog is ignored so teardown continues.
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception ex) {

		}
		// Zoom controls are turned off before destroy; before Honeycomb this goes through the
		// reflective helper.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			wv.getSettings().setDisplayZoomControls(false);
		} else {
			setZoomControlHide(wv);
		}
		// The WebView is hidden, cleared and destroyed, then the field is nulled to drop the
		// activity's reference to it.
		wv.setVisibility(View.GONE);

		wv.clearView();
		wv.destroyDrawingCache();
		wv.destroy();

		wv = null;
	}

	/**
	 * 通过反射获取缩放控制器
	 */
	public void setZoomControlHide(WebView webView) {
		Class<WebView> realWebView;
		// Looks up getZoomButtonsController by reflection on the runtime class and invokes it; any
		// failure, such as the method not existing, is only logged.
		try {
			realWebView = (Class<WebView>) webView.getClass();
			Method method = realWebView
					.getMethod("getZoomButtonsController");
			ZoomButtonsController mZoomController = (ZoomButtonsController) method
					.invoke(webView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		Log.i("efun", "onStop!!!!!!!!!");
		// The popup is dismissed only if it exists and is showing, so it does not stay on screen
		// after the activity stops.
		if (title.initPopWondow() == null) {

		} else {
			if (title.initPopWondow().isShowing()) {
				title.initPopWondow().dismiss();
			}
		}

	}

}
