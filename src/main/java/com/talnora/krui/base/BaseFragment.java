/*
 * Shared base for the login-flow fragments. On attach it loads the advertiser and partner names
 * from the Efun.db store, and the request helpers pass them, along with this fragment, to a new
 * EfunUserCommon. It also reads and writes encrypted login credentials and third-party ids in the
 * same store. Its navigation helpers each hand a new fragment and the caller's bundle to
 * EfunFragmentManager.startFragment, using the container id looked up by the resource name
 * fragmentid. onDestroy hides the soft keyboard for whatever view a subclass put in dismissView.
 */
package com.talnora.krui.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.common.EfunUserCommon;
import com.talnora.krui.kr.fragment.EfunChangeLoginFragment;
import com.talnora.krui.kr.fragment.EfunChangePwdFragment;
import com.talnora.krui.kr.fragment.EfunFirstFragment;
import com.talnora.krui.kr.fragment.EfunFirstProxyFragment;
import com.talnora.krui.kr.fragment.EfunForgetPwdFragment;
import com.talnora.krui.kr.fragment.EfunLoginFragment;
import com.talnora.krui.kr.fragment.EfunProxyFragment;
import com.talnora.krui.kr.fragment.EfunRegsiterFragment;
import com.talnora.krui.util.EfunViewConstant;

/**
 * <p>Description:基类Fragment </p>
 */
public class BaseFragment extends BasePermissionFragment {

    /**
     * Set by subclasses to the view whose soft keyboard should be hidden on destroy; while it
     * stays null nothing is hidden.
     */
    protected View dismissView = null;
    /**
     * Loaded in onAttach and forwarded on login, registration, third-party login and bind
     * requests; stays null if reading the store threw on first attach.
     */
    protected String advertisersName;
    protected String partnerName;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i("UIEfun",toString());
        // A failure reading either name is only logged, so attach goes on; if the first read
        // throws, partnerName is not read either.
        try {
            advertisersName = EfunDatabase.getSimpleString(getLifecycleActivity(),"Efun.db", "ADS_ADVERTISERS_NAME");
            partnerName = EfunDatabase.getSimpleString(getLifecycleActivity(),"Efun.db",  "ADS_PARTNER_NAME");
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 检测用户和密码是否为空  
     *
     * @return 不允许为空的用户名或密码为空时返回false，否则返回true
     */
    public boolean checkUserAndPasswordAllowNull(boolean usernameNull, boolean passwordNull) {
        // Both stored values are decrypted first, so the null and empty test applies to the plain
        // text, not to the stored cipher text.
        String name = EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "LOGIN_USERNAME");
        name = EfunCipher.decryptEfunData(name);
        String password = EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "LOGIN_PASSWORD");
        password = EfunCipher.decryptEfunData(password);
        // A true flag means that field may be empty and skips its check: with a stored name and an
        // empty password, (false, true) returns true while (false, false) returns false.
        if (!usernameNull) {
            if (name == null || "".equals(name)) {
                return false;
            }
        }
        if (!passwordNull) {
            if (password == null || "".equals(password)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 保存三方Id
     *
     * @param thirdName google,facebook
     */
    protected void saveThirdId(String thirdName, String thirdId) {
        // Null or empty ids are ignored, so an id already saved is not overwritten.
        if (thirdId == null || "".equals(thirdId)) {
            return;
        }

        // Only the GOOGLE and FACEBOOK names are stored, and BUSINESSID or any other name is
        // dropped without notice. Key and value are both encrypted, and getThirdId finds the entry
        // by encrypting the name again.
        if (ThirdName.GOOGLE.equals(thirdName) || ThirdName.FACEBOOK.equals(thirdName)) {
            EfunDatabase.saveSimpleInfo(getLifecycleActivity(), "Efun.db", EfunCipher.encryptEfunData(thirdName), EfunCipher.encryptEfunData(thirdId));
        }
    }

    /**
     * 获取三方ID
     *
     * @param thirdName google ,FACEBOOK
     */

    protected String getThirdId(String thirdName) {
        // Mirrors saveThirdId: any name other than GOOGLE or FACEBOOK returns null without reading
        // the store.
        if (!ThirdName.GOOGLE.equals(thirdName)) {
            if (!ThirdName.FACEBOOK.equals(thirdName)) {
                return null;
            }
        }
        String thirdId = EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", EfunCipher.encryptEfunData(thirdName));
        thirdId = EfunCipher.decryptEfunData(thirdId);
        // Missing and empty entries are both reported as null, so callers need only a null check.
        if (thirdId == null || "".equals(thirdId)) {
            return null;
        }
        return thirdId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keyboard hiding is best-effort; exceptions are swallowed after super.onDestroy has
        // already run, so a failure here does not leave onDestroy.
        if (dismissView != null) {
            try {
                EfunViewConstant.dismissSoftInput(getLifecycleActivity(), dismissView);
            } catch (Exception e) {

            }
        }
    }



    /**
     * 跳转到第一次登陆同意登陆协议界面
     */
    protected void gotoFirstProxyFragment(Bundle bundle){
        // Resets PROXY_READ to false before showing the agreement screen; this flag is stored as a
        // plain boolean, unlike the encrypted login fields.
        EfunDatabase.saveSimpleInfo(getLifecycleActivity(),"Efun.db", "PROXY_READ", false);
        EfunFirstProxyFragment fragment = new EfunFirstProxyFragment();
        EfunFragmentManager.startFragment(
                getLifecycleActivity(),
                EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
                fragment,
                bundle);
    }

    /**
     * 跳转到第一次登陆登陆
     *
     * @param clearDB 是否删除登陆记录
     */
    protected void gotoFirstFragment(Bundle bundle, boolean clearDB) {
        // With clearDB, the stored login type, user name and password are overwritten with an
        // encrypted empty string rather than deleted.
        if(clearDB){
            EfunDatabase.saveSimpleInfo(getLifecycleActivity(),"Efun.db", "LOGIN_TYPE",EfunCipher.encryptEfunData(""));
            EfunDatabase.saveSimpleInfo(getLifecycleActivity(),"Efun.db", "LOGIN_USERNAME",EfunCipher.encryptEfunData(""));
            EfunDatabase.saveSimpleInfo(getLifecycleActivity(),"Efun.db", "LOGIN_PASSWORD",EfunCipher.encryptEfunData(""));
        }

        // PROXY_READ is reset whether or not clearDB is set.
        EfunDatabase.saveSimpleInfo(getLifecycleActivity(), "Efun.db", "PROXY_READ", false);
        EfunFirstFragment fragment = new EfunFirstFragment();
        EfunFragmentManager.startFragment(
                getLifecycleActivity(),
                EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
                fragment,
                bundle);
    }

    /**
     * 跳转到提示
     */
    protected void gotoBindFragment(Bundle bundle) {
        // Opens EfunProxyFragment with the caller's bundle; unlike the first-login paths, it
        // leaves PROXY_READ untouched.
        EfunProxyFragment fragment = new EfunProxyFragment();
        EfunFragmentManager.startFragment(
                getLifecycleActivity(),
                EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
                fragment,
                bundle);

    }

    /**
     * 跳转到更换账号登陆
     */
    protected void gotoChangeLoginFragment(Bundle bundle) {
        EfunChangeLoginFragment fragment = new EfunChangeLoginFragment();
        EfunFragmentManager.startFragment(
                getLifecycleActivity(),
                EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
                fragment,
                bundle);
    }

    /**
     * 跳转到登陆画面
     */
    protected void gotoLoginFragment(Bundle bundle) {
        EfunLoginFragment fragment = new EfunLoginFragment();
        EfunFragmentManager.startFragment(
                getLifecycleActivity(),
                EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
                fragment,
                bundle);
    }

    /**
     * 跳转到注册界面
     */
    protected void gotoRegsiterFragment(Bundle bundle) {

        EfunRegsiterFragment fragment = new EfunRegsiterFragment();
        EfunFragmentManager.startFragment(
                getLifecycleActivity(),
                EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
                fragment,
                bundle);
    }

    /**
     * 跳转到更改密码界面
     */
    protected void gotoChangePwdFragment(Bundle bundle) {
        EfunChangePwdFragment fragment = new EfunChangePwdFragment();
        EfunFragmentManager.startFragment(
                getLifecycleActivity(),
                EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
                fragment,
                bundle);
    }

    /**
     * 跳转到忘记密码界面
     */
    protected void gotoResetPwdFragment(Bundle bundle) {
        EfunForgetPwdFragment fragment = new EfunForgetPwdFragment();
        EfunFragmentManager.startFragment(
                getLifecycleActivity(),
                EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
                fragment,
                bundle);
    }




    /**
     * 三方登录
     */
    protected void requestThirdLogin(String thirdId, String loginType) {
        // Each request helper creates a new EfunUserCommon per call and passes this fragment as
        // the first argument; subclasses such as BaseCocLoginFragment override this one.
        new EfunUserCommon().efunThirdLogin(this, thirdId, advertisersName, partnerName, "android", loginType);
    }



    /**
     * 账号登录
     */
    protected void requestEfunLogin(String account, String password) {
        // The account and password go through unchanged with no emptiness check here, so callers
        // validate first.
        new EfunUserCommon().efunLogin(this, account, password,advertisersName,partnerName);
    }

    /**
     * 修改密码
     */
    protected void requestEfunChangePwd(String account, String oldPassWord, String newPassWord) {
        // Unlike login and registration, password change and reset send neither the advertiser nor
        // the partner name.
        new EfunUserCommon().efunChangePwd(this, account, oldPassWord, newPassWord);
    }

    /**
     * 重置密码
     */
    protected void requestEfunResetPwd(String account, String email) {
        new EfunUserCommon().efunForgetPwd(this, account, email);
    }

    /**
     * 注册
     */
    protected void requestEfunRegister(String account, String pwd, String email) {
        new EfunUserCommon().efunRegister(this, account, pwd, email, advertisersName, partnerName, "android");
    }

    /**
     * 当前账号绑定其他三方
     */
    protected void requestThirdBind(String thirdId, String token, String knickName, String thirdType, String profile) {
        // The argument order differs from the parameter order: thirdType is passed before thirdId,
        // so keep this order when changing the signature.
        new EfunUserCommon().efunThirdBind(this, thirdType, thirdId, token, knickName, advertisersName, partnerName, "android", profile);
    }

    /**
     * 捕获返回按键
     */
    public void onBackPress(){

    }
        /**
         * 请求时传递值
         */
        public @interface BundleValue{
            /**
             * Bundle key whose value is meant to be one of the constants below.
             */
            String BUNDLE_KEY="type";
            //账号登录->游戏绑定
            String EFUN_LOGIN="login";
            //Mac地址 登录->游戏绑定
            String LOGIN_MAC_BIND="macBind";//mac地址专用
            //用户中心绑定
            String USERCENTER_BIND="bind";
            //游戏绑定
            String GAME_BIND="gameBind";
            //更换账号登录
            String CHANGE_LOGIN="changeLogin";
        }
    /**
     * 保存第三方平台用户信息
     */
    public @interface ThirdName {
        /**
         * These strings are the names passed to saveThirdId and getThirdId and, once encrypted,
         * the store keys, so changing one leaves ids saved under the old value unreachable.
         */
        String GOOGLE = "EFUN_USER_GOOGLE";
        String FACEBOOK = "EFUN_USER_FACEBOOk";
        /**
         * saveThirdId and getThirdId both reject BUSINESSID.
         */
        String BUSINESSID = "EFUN_USER_BUSINESSID";
    }
}
