/*
 * Community menu screen. onAttach reads the screen size, the UI callback and role data from the
 * arguments. init builds a square layout and a CocSocialView whose item clicks are dispatched on
 * the item's type string. The item list is cached under "cocial_items" in Efun.db; when the cache
 * is empty it is fetched once behind a progress dialog, and a failed fetch closes the screen.
 * onResume fills in the account label and the notice badges from two async requests. Web items get
 * user, sign, timestamp and role data appended by createMissionUrl. Back sends callback code 8 and
 * finishes the activity.
 */
package com.talnora.krui.kq.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.async.JifenGetNoticeState;
import com.talnora.krui.async.JifenGetUserAccount;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.EfunWebViewActivity;
import com.talnora.krui.bean.SocialBean;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.krui.inter.EfunManager;
import com.talnora.krui.kq.fragView.CocSocialView;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.util.HashMap;
import java.util.Map;

public class CocSocialFragment extends BaseFragment {

    int width;
    int height;
    LinearLayout layout;

    private String vipLevel;
    private String roleName;
    private String roleId;
    private String serverCode;

    /**
     * Read once in onAttach and may be null, so each use checks it.
     */
    KrUiCallback callback;
    CocSocialView screenView;
    /**
     * Shown only while the item list is being fetched.
     */
    ProgressDialog pd;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        int[] sreeninfo = EfunViewConstant.getSreen(activity);
        width = sreeninfo[0];
        height = sreeninfo[1];

        callback = KrUiCallbackManager.getInstands().getKrUiCallback();
        // The bundle is dereferenced without a null check, so the fragment has to be started with
        // arguments. A missing key only leaves that field null.
        Bundle bundle = getArguments();
        roleId = bundle.getString("roleId");
        roleName=bundle.getString("roleName");
        // The key is "vipLel", not "vipLevel".
        vipLevel=bundle.getString("vipLel");
        serverCode=bundle.getString("serverCode");
    }

    /**
     * Item types that this screen handles itself instead of passing them to the callback.
     */
    public static final String BIND = "yc_kr_bind";
    public static final String LOGOUT = "yc_kr_logout";

    public View init() {
        layout = new LinearLayout(getLifecycleActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Square layout, width by width.
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        screenView = new CocSocialView() {
            @Override
            public void viewFinish() {
                onBackPress();
            }
        };
        screenView.setItemClick(new CocSocialView.ItemClick() {
            @Override
            public void click(SocialBean bean) {
                EfunLogUtil.logI("efun", "社群 type:"+bean.getType()+"  weburl:"+bean.getWebUrl());
                // Bind opens the register screen in bind mode. Logout calls efunLoginOut and then
                // finishes the activity.
                if (BIND.equals(bean.getType()) || LOGOUT.equals(bean.getType())) {
                    if (BIND.equals(bean.getType())) {
                        //bind
                        Bundle bundle = new Bundle();
                        bundle.putString("type","bind");
                        CocRegsiterFragment fragment = new CocRegsiterFragment();
                        EfunFragmentManager.startFragment(getLifecycleActivity(), EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"), fragment, bundle);
                    } else {
                        //log out
                        EfunManager.init(getLifecycleActivity()).efunLoginOut(getLifecycleActivity(), callback);
                        if (getLifecycleActivity() != null) {
                            getLifecycleActivity().finish();
                        }
                    }
                } else if ("bindPhone".equals(bean.getType())) {
                    // A non-empty URL opens in the web view. Otherwise the default bind-phone page
                    // is used.
                    if (bean.getWebUrl() != null && bean.getWebUrl().length() > 0) {
                        EfunManager.init(getLifecycleActivity()).efunOpenWebViewWithUrl(getLifecycleActivity(), serverCode, roleId, bean.getWebUrl(), false, null);
                    } else {
                        EfunManager.init(getLifecycleActivity()).efunStartBindPhoneNumberActivityWebView(getLifecycleActivity(), serverCode,roleId, false, null);
                    }
                } else if ("cafe".equals(bean.getType())) {
                    // cafe: nothing to do
                } else if("naverhome".equals(bean.getType())){
                    if (callback != null){
                        // Code 12 tells the host to handle this item.
                        callback.onCallback(getLifecycleActivity(), 12, null);
                    }
                }else if ("customer".equals(bean.getType())) {
                    //客服
                    startKefu(bean.getWebUrl());
                } else if("mission".equals(bean.getType())||"facebookfans".equals(bean.getType())||"officialwebsite".equals(bean.getType())){
                    if (bean.getWebUrl() !=null && bean.getWebUrl().length() > 0){
                        try {
                            CustomTabsIntent tIntent = new CustomTabsIntent.Builder().build();
                            tIntent.launchUrl(getLifecycleActivity(), Uri.parse(createMissionUrl(bean.getWebUrl())));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }else if (bean.getType() != null && bean.getType().startsWith("weburl_")){
                    if(bean.getWebUrl() !=null && bean.getWebUrl().length() > 0){
                        try {
                            CustomTabsIntent tIntent = new CustomTabsIntent.Builder().build();
                            tIntent.launchUrl(getLifecycleActivity(), Uri.parse(createMissionUrl(bean.getWebUrl())));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (callback != null) {
                        // Any unmatched type, including null, goes to the host with code 10 and
                        // the bean.
                        callback.onCallback(getLifecycleActivity(), 10, bean);
                    }
                }
            }
        });
        String socialItems = EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "cocial_items");
        // A non-empty cache builds the items at once and skips the network request.
        if (socialItems != null && socialItems.length() > 0) {
            screenView.initView(getLifecycleActivity(), layout, width);
        } else {
            //请求一次
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            pd = new ProgressDialog(getLifecycleActivity());
            pd.setMessage("Loading...");
            pd.show();
            // Captured before the asynchronous call so the reply can still save data and post to
            // the UI thread after the fragment has lost its activity.
            final Activity activity = getLifecycleActivity();
            EfunSwitchHelper.switchInitByTypeNames(getLifecycleActivity(), "personal", new OnEfunSwitchCallBack() {
                @Override
                public void switchCallBack(SwitchParameters parameters) {
                    // Only "e1000" counts as success. The raw response is cached so the next open
                    // takes the cached path.
                    if ("e1000".equals(parameters.getCode())) {
                        EfunDatabase.saveSimpleInfo(activity, "Efun.db", "cocial_items", parameters.getResponse());
                        // Dialog and view work is posted to the UI thread, because Android views
                        // may only be touched there. The reply can come after the screen has closed;
                        // then the fragment is detached, the dialog went with its activity, and there
                        // is nothing left to show.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getLifecycleActivity() == null) {
                                    return;
                                }
                                pd.dismiss();
                                if (screenView != null && layout != null) {
                                    screenView.initView(getLifecycleActivity(), layout, width);
                                }
                            }
                        });

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getLifecycleActivity() == null) {
                                    return;
                                }
                                // On failure the dialog is closed, a message is shown, and
                                // onBackPress sends code 8 and finishes the activity.
                                pd.dismiss();
                                try {
                                    Toast.makeText(getLifecycleActivity(), EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_not_open_yet"), Toast.LENGTH_LONG).show();
                                }catch (Exception e){

                                }

                                if (screenView != null) {
                                    onBackPress();
                                }
                            }
                        });
                    }
                }
            });
        }
        // On the fetch path the layout is returned empty and filled when the reply arrives.
        return layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getLifecycleActivity() == null) {
            return;
        }
        String type = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getContext(), "Efun.db", "LOGIN_TYPE"));
        // Third-party logins ask the server for the account name. EFUN logins show the stored
        // username directly.
        if (!"EFUN".equals(type)){
            new JifenGetUserAccount(getLifecycleActivity()){
                @Override
                public void getUserAccount(String loginType, String account) {
                    Log.i("efun", "loginType:"+loginType+ "  "+account);
                    if (screenView == null) {
                        return;
                    }
                    // The view may still exist after the fragment has detached, so the reply is
                    // dropped when there is no context.
                    if (CocSocialFragment.this.getContext() == null) {
                        return;
                    }
                    // With no account name the login type is shown instead, with the flag set to
                    // true.
                    if (account == null || account.length() <= 0) {
                        screenView.setValue(type,true);
                    }else{
                        screenView.setValue(account,false);
                    }
                }
            }.startRequst();


        }else {
            String efunName = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "LOGIN_USERNAME"));
            screenView.setValue(efunName,false);
        }
        new JifenGetNoticeState(getLifecycleActivity()) {
            @Override
            public void noticeState(boolean noticeBindPhone, int customer, int cafe, int mission) {
                // bindPhone follows its boolean, and the other badges show only for a positive
                // count, for example customer 0 gives GONE and customer 3 gives VISIBLE.
                Map<String, Integer> itemNoticeVisible = new HashMap<String, Integer>();
                itemNoticeVisible.put("bindPhone", noticeBindPhone ? View.VISIBLE : View.GONE);
                itemNoticeVisible.put("customer", customer > 0 ? View.VISIBLE : View.GONE);
                itemNoticeVisible.put("cafe", cafe > 0 ? View.VISIBLE : View.GONE);
                itemNoticeVisible.put("mission", mission > 0 ? View.VISIBLE : View.GONE);
                screenView.reflushBody(itemNoticeVisible);
            }
        }.startGetNoticeState();
    }

    //处理任务的链接
    private String createMissionUrl(String url){
        // A null or blank URL is returned unchanged.
        if(url != null &&  !url.trim().equals("")){
            LoginParameters user = KrUiCallbackManager.getInstands().getUser(getLifecycleActivity());
            String userId = "";
            String timestamp = "";
            String sign = "";

            // Both Exception and Error are caught, so a missing user leaves uid, sign and
            // timestamp as empty strings instead of stopping the link.
            try {
                userId = user.getUserId().toString();
                timestamp = user.getTimestamp() + "";
                sign = user.getSign();
            }catch (Exception e){
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            // Adds one separator only when needed: "page" becomes "page?platform=…" and "page?a=1"
            // becomes "page?a=1&platform=…". A URL already ending in "?" or "&" gets nothing
            // added.
            if(url.contains("?")){
                // 如果已经包含了? 就不用再加
                if(!url.endsWith("?") && !url.endsWith("&")){
                    // 如果已经是这样的符号结尾了，就不重新加了
                    url += "&";
                }
            }else{
                url += "?";
            }

            // Only sign and roleName are URI-encoded. The other values are appended as they are.
            url += "platform=" + EfunUiControl.getInstance().getUiModul(getLifecycleActivity()).getModulType() + "&fromType=sdk"
                    //userId
                    + "&uid=" + userId
                    //sign
                    + "&sign=" + Uri.encode(sign)
                    //timestamp
                    + "&timestamp=" + timestamp
                    //gamecode
                    + "&gameCode=" + EfunResourceUtil.findStringByName(getLifecycleActivity(), "efunGameCode")
                    //servercode
                    + "&serverCode=" + serverCode
                    //roleid
                    + "&roleId=" + roleId
                    //rolename
                    + "&roleName=" + Uri.encode(roleName)
                    ;
            // the sign is masked so it never reaches the log
            Log.i("efun","mission的url:"+url.replace("&sign=" + Uri.encode(sign) + "&", "&sign=***&"));
        }
        return url;
    }

    /**
     * Writes the URL and the flags into this fragment's own arguments bundle and forwards the
     * whole bundle, role data included, as extras to EfunWebViewActivity.
     */
    private void startKefu(String kefu) {
        Intent intent = new Intent();
        intent.setClass(getLifecycleActivity(), EfunWebViewActivity.class);
        Bundle bundle = getArguments();
        bundle.putString("otherURL", "");
        bundle.putString("url", kefu);
        bundle.putBoolean("allowCloseCallback", false);
        bundle.putBoolean("audited", true);
        intent.putExtras(getArguments());
        startActivity(intent);
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        // Code 8 reports to the host that the screen was closed, and then the activity is
        // finished.
        if (callback != null) {
            callback.onCallback(getLifecycleActivity(), 8, null);
        }
        if (getLifecycleActivity() != null) {
            getLifecycleActivity().finish();
        }
    }
}
