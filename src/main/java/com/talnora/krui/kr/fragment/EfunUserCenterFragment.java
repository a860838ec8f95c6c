/*
 * Builds and drives a user-center screen whose root layout is fitted to a fixed 707:753 aspect
 * ratio, with layout and drawing handed to an EfunJifenView whose click hooks this fragment
 * overrides. onAttach computes the size and fetches the shared callback; onCreateView builds the
 * layout through init and starts a thread that, after 500 ms, posts to a main-thread handler,
 * which loads account text (not for the "EFUN" login type) and then the avatar. Each onResume
 * refetches the function-button data, storing the addresses and audit flags that the later click
 * handlers read, and then requests badge counts. Back press tears down the view, reports code 8
 * and finishes the host activity.
 */
package com.talnora.krui.kr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.krui.async.JifenGetBitmapByUrl;
import com.talnora.krui.async.JifenGetFunctionBtn;
import com.talnora.krui.async.JifenGetImageurl;
import com.talnora.krui.async.JifenGetNoticeState;
import com.talnora.krui.async.JifenGetUserAccount;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.EfunBindPhoneNumberActivity;
import com.talnora.krui.base.EfunWebViewActivity;
import com.talnora.krui.bean.JifenBean;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.krui.inter.EfunManager;
import com.talnora.krui.kr.view.EfunJifenView;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.QuestionParams;

import java.net.URLEncoder;

/**
 * <p>Function: 个人中心界面</p>
 */
public class EfunUserCenterFragment extends BaseFragment {

    /**
     * Host activity cast in onAttach; startPingtai launches its Custom Tab from it.
     */
    private FragmentActivity activity;
    /**
     * The four addresses stay null until the first onResume response arrives, so a click before
     * then takes the toast-or-nothing branch of its handler.
     */
    private String addressKefu;
    private String addressBindPhone;
    private String addressPingtai;
    private String addressLuntan;
    private String errorMessage;
    /**
     * Created in init and set to null in onBackPress; every refresh path checks it for null, so
     * late async results after back press do nothing.
     */
    private EfunJifenView view;
    KrUiCallback callback;
    RelativeLayout bodyLayout;

    //游戏code
    private static String gameCode = "";
    //各模块审核状态
    private boolean audited_pingtai = false, audited_cafe = false, audited_service = false;

    /**
     * Width and height after onAttach fits them to the 707:753 ratio, used as the root layout
     * size.
     */
    private int width;
    private int height;

    /**
     * Runs before onCreateView, so width, height and callback are ready when init builds the
     * layout.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;

        int[] screen = EfunViewConstant.getSreen(getLifecycleActivity());
        width = screen[0];
        height = screen[1];

        // Example: a 1080x1920 screen gives realRate 0.5625, below needRate of about 0.939, so
        // height becomes 1080*753/707 = 1150. A 1920x1080 screen gives 1.78, so width becomes
        // 1080*707/753 = 1014.
        float realRate = width / (float) height;
        float needRate = 707 / (float) 753;
        if (realRate > needRate) {//实际屏幕比需要的屏幕还要扁
            //以高度为标注
            width = (int) (height * 707 / (float) 753);
        } else {//实际屏幕比需要的屏幕还要长
            //以宽度为标准
            height = (int) (width * 753 / (float) 707);
        }

        Log.i("efun", "view  " + width + "  " + height);

        gameCode = EfunResourceUtil.findStringByName(getLifecycleActivity(), "efunGameCode");
        String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "LOGIN_TYPE"));

        // May be null; the click and back handlers check it, but logoutClick passes it on
        // unchecked.
        callback = KrUiCallbackManager.getInstands().getKrUiCallback();
    }

    /**
     * view must be assigned before initTop, initButtom and initBody run, because each of them
     * returns early or returns 0 when view is null.
     */
    public View init() {
        bodyLayout = new RelativeLayout(getLifecycleActivity());
        bodyLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        bodyLayout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getLifecycleActivity(),EfunResourceUtil.findDrawableIdByName(getLifecycleActivity(),"efun_kr_center_bg")));
        bodyLayout.setClickable(false);


        String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "LOGIN_TYPE"));

        view = new EfunJifenView() {
            @Override
            public void closeView() {
                onBackPress();
            }

            @Override
            public void kefuClick() {
                startKefu();
            }

            @Override
            public void cafeClick() {
                if (callback != null) {
                    // The cafe button reports code 12 to the callback instead of opening the
                    // stored cafe address here.
                    callback.onCallback(getLifecycleActivity(), 12, null);
                }
            }

            @Override
            public void pingtaiClick() {
                startPingtai();
            }

            @Override
            public void bindPhoneClick() {
                if (getLifecycleActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getLifecycleActivity(), EfunBindPhoneNumberActivity.class);
                // The fragment's own argument bundle is changed in place and passed whole as
                // extras, so the bind activity also gets every key already stored in it.
                Bundle bundle = getArguments();
                bundle.putString("bindPhoneNumberUrl", addressBindPhone);
                bundle.putBoolean("allowCloseCallback", false);
                intent.putExtras(bundle);
                getLifecycleActivity().startActivity(intent);
            }

            @Override
            public void bindAccountClick() {
                bindAccount();
            }

            @Override
            public void logoutClick() {
                // Logout goes through EfunManager first, then the host activity is closed.
                EfunManager.init(getLifecycleActivity()).efunLoginOut(getLifecycleActivity(), callback);
                getLifecycleActivity().finish();
            }
        };


        // Top and bottom bars are laid out first because the body only gets the height left over;
        // for example, 1150 total minus a top of 200 and a bottom of 150 leaves 800.
        int topHeight = initTop(width, bodyLayout);
        int bottomHeight = initButtom(width, bodyLayout);
        int centerHeight = height - topHeight - bottomHeight;
        initBody(width, centerHeight, topHeight, bottomHeight, bodyLayout);
        return bodyLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The user info is not loaded here: the worker thread only waits, and the handler does the
        // work on the main looper.
        super.onCreateView(inflater, container, savedInstanceState);

        // 延迟后在主线程加载用户信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the exception is swallowed and no message is
                    // sent, so account text and avatar are not loaded.
                    Thread.sleep(500);
                    handler.sendMessage(handler.obtainMessage());
                } catch (Exception e) {
                }
            }
        }).start();

        return init();
    }


    /**
     * Two chained requests: first the avatar URL, then the bitmap for it. The icon is refreshed
     * only when a drawable came back, the view still exists and the fragment still has a context.
     */
    private void loadImageUrl() {
        // 获取用户头像并刷新
        new JifenGetImageurl(getLifecycleActivity()) {
            @Override
            public void getUserImageurl(String imageurlString) {
                new JifenGetBitmapByUrl(getContext()) {
                    @Override
                    public void resultBitmap(BitmapDrawable drawable) {
                        if (drawable != null) {
                            if (view != null) {
                                if( getContext() == null ){
                                    return ;
                                }
                                view.reflushIcon(drawable);
                            }
                        }

                    }
                }.loadUrlToBitmap(imageurlString);
            }
        }.startRequst();
    }

    /**
     * Bound to the main looper so the view refreshes run on the UI thread; the empty message
     * carries no data, and only its arrival matters.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // A null context means the fragment has detached during the 500 ms delay, so nothing
            // is loaded.
            if( getContext() ==null ){
                return ;
            }
            String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getContext(), "Efun.db", "LOGIN_TYPE"));
            // The "EFUN" login type counts as a visitor: visitors load only the avatar, while
            // others fetch the account first and load the avatar from inside that result.
            boolean isVisitor = "EFUN".equals(loginType);
            if (!isVisitor) {
                new JifenGetUserAccount(getLifecycleActivity()) {
                    @Override
                    public void getUserAccount(String loginType, String account) {
                        Log.i("efun", "loginType:" + loginType + "  " + account);
                        if (view != null) {
                            if( getContext() ==null ){
                                return ;
                            }
                            // Account text is drawn into bodyLayout at the fitted width.
                            view.reflushUserMessageInAre(getContext(), loginType, account, width, bodyLayout);
                        }
                        loadImageUrl();
                    }
                }.startRequst();
            } else {
                if( getContext() ==null ){
                    return ;
                }
                loadImageUrl();
            }


        }
    };

    @Override
    public void onResume() {
        super.onResume();

        Log.i("efun", "onResume");
        // Runs on every resume, so the addresses, audit flags and visibility array are refetched
        // each time the screen comes back.
        new JifenGetFunctionBtn(getContext()) {
            @Override
            public void resultFunctionBtn(final JifenBean jifenBean) {
                if( getContext() ==null ){
                    return ;
                }

                {
                    addressBindPhone = jifenBean.getAddressBindPhone();
                    addressKefu = jifenBean.getAddressKefu();
                    addressLuntan = jifenBean.getAddressCafe();
                    addressPingtai = jifenBean.getAddressPingtai();

                    audited_cafe = jifenBean.isAudited_cafe();
                    audited_pingtai = jifenBean.isAudited_pingtai();
                    audited_service = jifenBean.isAudited_service();

                    // The visibility array must hold at least four entries, because
                    // reflushUserMessage logs indexes 0 to 3.
                    reflushUserMessage(jifenBean.getVisibilitys());
                }


                // Badge counts are requested only when a non-empty platform address was returned.
                if (!(addressPingtai == null || "".equals(addressPingtai))) {
                    new JifenGetNoticeState(getLifecycleActivity()) {
                        @Override
                        public void noticeState(boolean isBind, int service, int cafe, int question) {

                            if (view != null) {
                                // The bind badge needs both the visible flag and the bound state;
                                // the service count is zeroed unless service is audited, and the
                                // cafe count is zeroed unless the cafe is visible.
                                view.reflushNotice(jifenBean.isBindPhoneVisiable() && isBind,
                                        audited_service ? service : 0,
                                        jifenBean.isCafeVisiable() ? cafe : 0);
                            }
                        }
                    }.startGetNoticeState();
                }
            }
        }.startRequest();
    }

    /**
     * Used both for system back and for the view's close button; it destroys the view, reports
     * code 8, then finishes the host activity.
     */
    @Override
    public void onBackPress() {
        super.onBackPress();

        if (view != null) {
            view.destroyView();
            view = null;
        }

        if (callback != null) {
            callback.onCallback(getLifecycleActivity(), 8, null);
        }

        getLifecycleActivity().finish();
    }

    /**
     * Returns the height the top bar takes, or 0 when there is no view, so the body then gets the
     * full height.
     */
    private int initTop(int width, RelativeLayout rootLayout) {
        if (view == null) {
            return 0;
        }
        return view.initTop(getContext(), width, rootLayout, true);
    }

    private int initButtom(int width, RelativeLayout rootLayout) {
        if (view == null) {
            return 0;
        }

        return view.initBottom(getContext(), width, rootLayout);
    }

    private void initBody(int width, int height, int margin_top, int margin_bottom, RelativeLayout rootLayout) {
        if (view == null) {
            return;
        }
        view.initBody(getContext(), width, height, margin_top, margin_bottom, rootLayout);

    }

    /**
     * values[0..3] are joined in the log with no separator, so 1,0,1,1 prints as "1011".
     */
    private void reflushUserMessage(int[] values) {
        if (view != null) {
            Log.e("efun", "结果为:" + values[0] + values[1] + values[2] + values[3]);
            view.reflushBody(values);
        }
    }

    public void setIconInfo(BitmapDrawable drawable) {
        if (view != null) {
            view.reflushIcon(drawable);
        }

    }

    /**
     * Opens the service page in EfunWebViewActivity with "url" set to the address and "otherURL"
     * cleared; the changed argument bundle itself becomes the extras.
     */
    private void startKefu() {
        if (addressKefu != null && (!addressKefu.equals(""))) {
            Intent intent = new Intent();
            intent.setClass(getLifecycleActivity(), EfunWebViewActivity.class);
            Bundle bundle = getArguments();
            bundle.putString("otherURL", "");
            bundle.putString("url", addressKefu);
            bundle.putBoolean("audited", audited_service);
            intent.putExtras(getArguments());
            startActivity(intent);
        } else {
            // The toast shows only when errorMessage holds text; otherwise the click does nothing.
            if (errorMessage != null && !"".equals(errorMessage)) {
                try {
                    Toast.makeText(getLifecycleActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }

        }
    }

    //启动论坛cafe
    private void startLuntan() {

        // EfunStringUtil.isEmpty covers the missing-address case here, where startKefu and
        // startPingtai compare against null and "".
        if (EfunStringUtil.isEmpty(addressLuntan)) {
            if (errorMessage != null && !"".equals(errorMessage)) {
                try {
                    Toast.makeText(getLifecycleActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }

            return;
        }

        try {
            Intent intent = new Intent();
            intent.setClass(getLifecycleActivity(), EfunWebViewActivity.class);
            Bundle bundle = getArguments();
            // The cafe address goes in "otherURL", not "url", with the cafe audit flag.
            bundle.putString("otherURL", addressLuntan);
            bundle.putBoolean("audited", audited_cafe);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    //绑定账号
    private void bindAccount() {

        // A fresh bundle, not the fragment arguments, carries only type=bind to gotoBindFragment.
        Bundle bundle = new Bundle();
        bundle.putString("type", "bind");
        gotoBindFragment(bundle);

    }

    private void startPingtai() {
        if (addressPingtai == null || "".equals(addressPingtai)) {
            if (errorMessage != null && !"".equals(errorMessage)) {
                try {
                    Toast.makeText(getLifecycleActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
            return;
        }
        // Role, server, game type, remark and VIP level are read from the fragment arguments;
        // getString gives null for a key that is not there, and null ends up as the text "null" in
        // the URL.
        Bundle bundle = getArguments();

        String questionUrl = addressPingtai;
        if (questionUrl != null && !"".equals(questionUrl)) {
            QuestionParams params = new QuestionParams();
            params.setGameCode(EfunResConfiguration.getGameCode(getLifecycleActivity()));
            params.setGameType(bundle.getString("gameType"));
            params.setLanguage(EfunResConfiguration.getSDKLanguage(getLifecycleActivity()));
            params.setQuestionUrl(questionUrl);
            params.setRemark(bundle.getString("remark"));
            params.setRoleId(bundle.getString("roleId"));
            params.setRoleName(bundle.getString("roleName"));
            params.setServerCode(bundle.getString("serverCode"));
            params.setServerName(bundle.getString("serverName"));
            // The arguments key is spelled "vipLel".
            params.setViplvl(bundle.getString("vipLel"));
            String requstUrl = buildQuestionUrl(params);
            try {
                // The built URL opens in a Custom Tab from the host activity; any failure, such as
                // a launch error, is swallowed, so the click then does nothing.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(activity, Uri.parse(requstUrl));
            } catch (Exception e) {

            }
            return;
        }

    }

    /**
     * Returns null for an empty base address; otherwise appends the query to it, adding "?" when
     * it has none, or "&" when it already has a query that doesn't end in "&". Example: "x/q"
     * becomes "x/q?fromType=app...", and "x/q?a=1" becomes "x/q?a=1&fromType=app...".
     */
    public String buildQuestionUrl(QuestionParams params) {


        // Manufacturer, model and OS version are joined with underscores and appended without URL
        // encoding.
        String deviceInfo = "android_" + android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL + "_" + EfunLocalUtil.getOsVersion();
        int version = 0;
        try {
            // If the package lookup fails, the version code stays 0 and packageVersion=0 is sent.
            version = getLifecycleActivity().getPackageManager().getPackageInfo(getLifecycleActivity().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        if (EfunStringUtil.isEmpty(params.getQuestionUrl())) {
            return null;
        }
        if (params.getQuestionUrl().contains("?")) {
            builder.append(params.getQuestionUrl());
            if (!params.getQuestionUrl().endsWith("&")) {
                builder.append("&");
            }
        } else {
            builder.append(params.getQuestionUrl());
            builder.append("?");
        }


        // uid, sign and timestamp come from the stored login user, so the page receives the signed
        // session of the current account.
        LoginParameters user = KrUiCallbackManager.getInstands().getUser(getLifecycleActivity());
        String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "LOGIN_TYPE"));


        builder.append("fromType=app");
        builder.append("&uid=");
        builder.append("" + user.getUserId());
        builder.append("&sign=");
        builder.append(user.getSign());
        builder.append("&timestamp=");
        builder.append(user.getTimestamp());

        builder.append("&gameCode=");
        builder.append(params.getGameCode());
        builder.append("&serverCode=");
        builder.append(params.getServerCode());
        builder.append("&roleid=");
        builder.append(params.getRoleId());
        builder.append("&roleName=");
        // roleName is the only value URL-encoded, using the default-charset overload of
        // URLEncoder.encode.
        builder.append(URLEncoder.encode(params.getRoleName()));
        builder.append("&viplvl=");
        builder.append(params.getViplvl());
        builder.append("&deviceinfo=");
        builder.append(deviceInfo);
        builder.append("&language=");
        builder.append(params.getLanguage());
        builder.append("&platform=" + EfunUiControl.getInstance().getUiModul(getLifecycleActivity()).getModulType());
        builder.append("&packageVersion=" + version);
        // loginType is sent in lowercase and only when it is non-empty; otherwise the parameter is
        // left out and a log line is written.
        if (loginType != null && !"".equals(loginType)) {

            builder.append("&loginType=" + loginType.toLowerCase());
        } else {
            Log.i("efun", "客服接口获取登录类型失败");
        }

        // 完整地址含签名，只记录基础地址
        Log.i("efun", params.getQuestionUrl());
        return builder.toString();
    }
}
