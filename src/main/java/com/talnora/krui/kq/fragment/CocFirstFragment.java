/*
 * Presents the first sign-in choices (Google, Facebook, guest and account) and decides, when
 * shown, whether to log in automatically or jump to the account login page. onAttach stores in the
 * inherited impl field the handlers for each login outcome, which route to the login page, the
 * guest dialogs, or requestThirdLogin with a token and a type tag. onCreateView reads the stored
 * login type and quick-login flag from Efun.db, decrypting values with EfunCipher. It then either
 * starts quicklyLogin or forwards to CocLoginFragment, unless this fragment was opened from that
 * page.
 */
package com.talnora.krui.kq.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseCocLoginFragment;
import com.talnora.krui.base.BaseLoginFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.kq.fragView.CocFirstLoginView;
import com.talnora.krui.util.EfunViewConstant;

public class CocFirstFragment extends BaseCocLoginFragment {

    CocFirstLoginView view;
    private int width;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Layout width is 90% of the screen width; a 1080-pixel screen gives 972.
        width= (int) (EfunViewConstant.getSreen(activity)[0]*0.9);
        impl=new BaseLoginFragment.LoginResultImpl() {
            @Override
            public void efunLoginCallback() {
                //登陆页面
                CocLoginFragment fragment=new CocLoginFragment();
                EfunFragmentManager.startFragment(getLifecycleActivity(),EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),fragment);
            }

            @Override
            public void macLoginCallback() {
                //mac登陆
                boolean firstMl= EfunDatabase.getSimpleBoolean(getLifecycleActivity(),"Efun.db", "IS_FIRST_ML");
                if (!firstMl){
                    macDialogShowJustSubmit(new BaseLoginFragment.EfunMacDialogSelected() {
                        @Override
                        public void submit() {
                            loginWithUUID();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else{
                    macDialogShowTwoButton(new BaseLoginFragment.EfunMacDialogSelected() {
                        @Override
                        public void submit() {
                            loginWithUUID();
                        }

                        @Override
                        public void cancel() {
                            //去注册
                            Bundle bundle=new Bundle();
                            // Registration is opened with type macBind, unlike the login page,
                            // which passes login.
                            bundle.putString("type","macBind");
                            CocRegsiterFragment regsiterFragment=new CocRegsiterFragment();
                            EfunFragmentManager.startFragment(getLifecycleActivity(),EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),regsiterFragment,bundle);
                        }
                    });
                }
            }

            @Override
            public void googleLoginCallback(String authToken) {
                //google登陆
                requestThirdLogin(authToken,"google");
            }

            @Override
            public void facebookLoginCallback(String accoutName, String uid) {
                //fb登陆
                if (accoutName==null || "".equals(accoutName)){
                    Log.e("efun","FB登陆失败:"+uid);
                }else{
                    requestThirdLogin(accoutName,"fb");
                }
            }
        };
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view=new CocFirstLoginView() {
            @Override
            public void ggClick() {
                loginWithGoogle();
            }

            @Override
            public void fbClick() {
                loginWithFacebook();
            }

            @Override
            public void guestClick() {
                loginWithMac();
            }

            @Override
            public void cocClick() {
                //登陆页面
                CocLoginFragment fragment=new CocLoginFragment();
                EfunFragmentManager.startFragment(getLifecycleActivity(),EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),fragment);

            }
        };
        // Quick login needs both the in-memory flag from UserMessageCheck and the stored
        // LOGIN_ALLOWQUICKLY flag.
        boolean allowQuickly=UserMessageCheck.getAllowQuickly();
        boolean isAllowQuickly=EfunDatabase.getSimpleBoolean(getLifecycleActivity(),"Efun.db","LOGIN_ALLOWQUICKLY");
        String loginType=EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),"Efun.db", "LOGIN_TYPE"));
        if (allowQuickly && isAllowQuickly) {
            quicklyLogin();
        }else if ("EFUN".equals(loginType)){
            Bundle bundle=getArguments();
            // The from=loginPage argument, set when CocLoginFragment navigates back here, stops a
            // stored account login from bouncing straight back to the login page.
            if (bundle==null || !"loginPage".equals(bundle.getString("from"))) {
                //登陆页面
                CocLoginFragment fragment=new CocLoginFragment();
                EfunFragmentManager.startFragment(getLifecycleActivity(),EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),fragment);
            }
        }
        // The view is built and returned in every branch, even when a login or page switch was
        // started above.
        return view.init(getLifecycleActivity(),width);
    }

    /**
     * Both decrypted name and password must be non-empty; otherwise nothing is sent.
     */
    public void loginCoc(){
        String accoutName = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),"Efun.db", "LOGIN_USERNAME"));
        String pwd = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),"Efun.db", "LOGIN_PASSWORD"));
        if (accoutName==null || accoutName.equals("") || pwd==null || pwd.equals("")){
            return ;
        }
        requestEfunLogin(accoutName,pwd);
    }
    /**
     * The stored type picks the login path and an unknown type does nothing; false is returned on
     * every path, and onCreateView ignores the result.
     */
    public boolean quicklyLogin() {
        String loginType=EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),"Efun.db", "LOGIN_TYPE"));
        if (loginType==null || loginType.equals("")){
            return false;
        }
        if ("EFUN".equals(loginType)) {
            loginCoc();
        }else if ("MAC".equals(loginType)){
            loginWithMac();
        }else if ("GOOGLE".equals(loginType)){
            loginWithGoogle();
        }else if ("FACEBOOK".equals(loginType)){
            loginWithFacebook();
        }
        return false;
    }

    /**
     * Guest login sends the device UUID from EfunLocalUtil with type mac.
     */
    private void loginWithUUID(){
        String uuid= EfunLocalUtil.getEfunUUid(getLifecycleActivity());
        requestThirdLogin(uuid,"mac");
    }

    @Override
    public void onBackPress() {
        cancelLogin();
    }
}
