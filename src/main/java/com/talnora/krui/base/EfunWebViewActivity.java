/*
 * Shows a web page in a WebView that the current UI module's customer view builds, using the web
 * view and chrome client inherited from BaseJsInterface. loadURL runs on creation and on each new
 * intent. It loads "otherURL" unchanged, or builds a customer-service URL from "url" plus role,
 * device, package and logged-in user data. Back press finishes the activity and can report
 * TYPE_VIEW_CLOSE. onDestroy turns off zoom controls and destroys the web view.
 */
package com.talnora.krui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.krui.base.customerView.BaseCustomerView;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.krui.util.EfunKRUITools;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.QuestionParams;

import java.lang.reflect.Method;
import java.net.URLEncoder;

public class EfunWebViewActivity extends BaseJsInterface {
    /**
     * Reset from every bundle that loadURL accepts; only when true does back press notify the UI
     * callback.
     */
    private boolean allowCloseCallback;
    /**
     * Kept so onStop can call stop on the same customer view that built the layout.
     */
    private BaseCustomerView view;

    @SuppressLint({"NewApi", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = EfunUiControl.getInstance().getUiModul(this).getCustomerView();
        // The web view must exist before initView wraps it in the layout and webViewSettings
        // configures it; the URL loads only after the content view is set.
        wv = view.createWebView(this);
        View contentView = view.initView(this, wv);
        // Passes the chrome client and the openForJava object to the customer view under the name
        // ESDK.
        view.webViewSettings(this, webChromeClient, "ESDK", openForJava());
        setContentView(contentView);
        loadURL(getIntent().getExtras());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadURL(intent.getExtras());
    }

    /**
     * A null bundle only logs and returns, so allowCloseCallback and the page already loaded stay
     * as they were.
     */
    public synchronized void loadURL(Bundle bundle) {
        if (bundle == null) {
            Log.i("efun", "加载地址失败,bundle为空,请确认后台是否有设置该地址");
            return;
        }
        this.allowCloseCallback = bundle.getBoolean("allowCloseCallback", false);
        String url = bundle.getString("otherURL");
        // A non-empty otherURL is loaded as given; only when it is missing or empty is a URL built
        // from the "url" extra.
        if (url != null && !url.equals("")) {
        } else {
            url = bundle.getString("url");
            if (url != null && !url.equals("")) {
                QuestionParams questionParams = new QuestionParams();
                questionParams.setGameCode(EfunResConfiguration.getGameCode(this));
                questionParams.setGameType(bundle.getString("gameType"));
                questionParams.setLanguage(EfunResConfiguration.getSDKLanguage(this));
                questionParams.setQuestionUrl(url);
                questionParams.setRemark(bundle.getString("remark"));
                questionParams.setRoleId(bundle.getString("roleId"));
                questionParams.setRoleName(bundle.getString("roleName"));
                questionParams.setServerCode(bundle.getString("serverCode"));
                questionParams.setServerName(bundle.getString("serverName"));
                // The extra is read under the key vipLel.
                questionParams.setViplvl(bundle.getString("vipLel"));
                url = buildQuestionUrl(questionParams);
            }
        }
        // Whitespace-only URLs are also skipped, leaving the current page in place.
        if (url == null || url.trim().equals("")) {
            Log.i("efun", "EfunWebView界面获取到的url为空");
        } else {
            // 只记录不带参数的地址，避免签名写入日志
            Log.i("efun", "EfunWebView界面加载url:" + url.split("\\?")[0]);
            wv.loadUrl(url);
        }
        // Runs even when no URL was loaded, passing the possibly null url along with the user id.
        LoginParameters lp = KrUiCallbackManager.getInstands().getUser(this);
        if (lp != null) {
            EfunKRUITools.copyRequestUrlForTest(this, lp.getUserId().toString(), url);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KrUiCallback krUiCallback = KrUiCallbackManager.getInstands().getKrUiCallback();
        // The close callback fires only for bundles that set allowCloseCallback; finish runs in
        // every case.
        if (allowCloseCallback && null != krUiCallback) {
            krUiCallback.onCallback(this, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
        }
        this.finish();
    }

    /**
     * 创建客服页面url地址
     *
     * @param params 客服页面参数
     * @return url，地址为空时返回null
     */
    public String buildQuestionUrl(QuestionParams params) {
        // Returns null for an empty question URL; a URL with no "?" gets one appended, then
        // "fromType=app&uid=..." follows directly.
        String url = null;
        String Manufacturer = android.os.Build.MANUFACTURER;
        String Model = android.os.Build.MODEL;
        String OSVERSION = EfunLocalUtil.getOsVersion();
        // Joins platform, manufacturer, model and OS version with underscores, for example
        // android_Maker_Model_Version; the value is not URL-encoded.
        String Deviceinfo = "android" + "_" + Manufacturer + "_" + Model + "_" + OSVERSION;
        int packageVersion = 0;
        // If the package lookup fails, packageVersion stays 0 and is still sent.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            packageVersion = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        if (EfunStringUtil.isEmpty(params.getQuestionUrl())) {
            return null;
        } else if (params.getQuestionUrl().contains("?")) {
            sb.append(params.getQuestionUrl());
        } else {
            sb.append(params.getQuestionUrl()).append("?");
        }
        LoginParameters loginParams = KrUiCallbackManager.getInstands().getUser(this);
        // The stored login type is decrypted and appended in lower case only when non-empty;
        // otherwise the parameter is left out and a log line is written.
        String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(this, "Efun.db", "LOGIN_TYPE"));
        // With no logged-in user, uid, sign and timestamp are sent empty; roleName is the only
        // value here that is URL-encoded.
        sb.append("fromType=app") //
                .append("&uid=").append(loginParams == null ? "" : "" + loginParams.getUserId()) //
                .append("&sign=").append(loginParams == null ? "" : loginParams.getSign()) //
                .append("&timestamp=").append(loginParams == null ? "" : loginParams.getTimestamp()) //
                .append("&gameCode=").append(params.getGameCode()) //
                .append("&serverCode=").append(params.getServerCode()) //
                .append("&roleid=").append(params.getRoleId()) //
                .append("&roleName=").append(URLEncoder.encode(params.getRoleName())) //
                .append("&viplvl=").append(params.getViplvl()) //
                .append("&deviceinfo=").append(Deviceinfo) //
                .append("&language=").append(params.getLanguage())//
                .append("&platform=" + EfunUiControl.getInstance().getUiModul(this).getModulType())//
                .append("&packageVersion=" + packageVersion);
        if (loginType != null && !loginType.equals("")) {
            sb.append("&loginType=" + loginType.toLowerCase());
        } else {
            Log.i("efun", "客服接口获取登录类型失败");
        }
        url = sb.toString();
        Log.i("efun", params.getQuestionUrl());
        return url;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from dismissing the inherited dialog are ignored so teardown continues.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
        // 关闭缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wv.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlHide(wv);
        }
        wv.setVisibility(View.GONE);
        wv.clearView();
        wv.destroyDrawingCache();
        wv.destroy();
        // The inherited web view field is cleared after destroy, so it must not be used after
        // onDestroy.
        wv = null;
    }

    /**
     * api11以下通过反射获取webView的缩放按钮控制器
     *
     * @param webView
     */
    public void setZoomControlHide(final WebView webView) {
        // Looks up the public getZoomButtonsController method on the runtime WebView class and
        // calls it; any lookup or call failure only prints a stack trace.
        Object ob = null;
        try {
            Class<? extends WebView> webViewClass = webView.getClass();
            Method method = webViewClass.getMethod("getZoomButtonsController");
            ZoomButtonsController obj = (ZoomButtonsController) method.invoke(webView, ob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("efun", "onStop!!!!!!!!!");
        // Lets the customer view pause its own work whenever the activity is no longer visible.
        if (view != null) {
            view.stop();
        }
    }
}
