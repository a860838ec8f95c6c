/*
 * Registration screen that also binds an account to a third-party or device identity, depending on
 * the "type" argument. onAttach sizes the view and calls bindTypeCheck, which reads that type and
 * fills thirdPlat and thirdPlatId from the passed or stored login type, and may start a Google or
 * Facebook login to get an id. The LoginResultImpl handlers write their results into the same two
 * fields. The register button validates the input and calls registerOrBind, which sends a
 * third-party bind, a device bind or a plain registration based on type. Back navigation also
 * depends on type: it returns to a login screen or closes the activity.
 */
package com.talnora.krui.kq.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseCocLoginFragment;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.BaseLoginFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.common.EfunUserCommon;
import com.talnora.krui.kq.fragView.CocRegisterView;
import com.talnora.krui.util.EfunViewConstant;

public class CocRegsiterFragment extends BaseCocLoginFragment {
    /**
     * Dialog size in pixels, computed once in onAttach and handed to the view in onCreateView.
     */
    int width;
    int height;
    CocRegisterView view;

    /**
     * Mode read from the fragment arguments by bindTypeCheck; empty means plain registration.
     */
    String type = "";
    String thirdPlat="";
    /**
     * Null or empty until bindTypeCheck or a login callback supplies an id, and registerOrBind
     * refuses to bind while it stays that way.
     */
    String thirdPlatId=null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        width =  EfunViewConstant.getSreen(getLifecycleActivity())[0];
        // Keeps a 295:271 aspect ratio from the screen width, for example a width of 1080 gives
        // 292680 / 295.0 = 992.13, truncated to 992.
        height = (int) (width * 271 / 295.0F);
        // Runs before any click, so type is set by the time registerOrBind or onBackPress reads
        // it.
        bindTypeCheck();
        impl = new BaseLoginFragment.LoginResultImpl() {
            @Override
            public void macLoginCallback() {
                thirdPlat = "mac";
                // A device login binds with the device UUID rather than an id from a provider.
                thirdPlatId = EfunLocalUtil.getEfunUUid(getLifecycleActivity());
            }

            @Override
            public void googleLoginCallback(String googleid) {
                thirdPlat = "google";
                thirdPlatId=googleid;
            }

            @Override
            public void facebookLoginCallback(String facebookId,String errorMe) {
                // An empty Facebook id is only logged and leaves both fields as they were, so a
                // later bind attempt hits the empty-id branch in registerOrBind.
                if (facebookId==null || "".equals(facebookId)){
                    Log.e("efun", "fb异常：" + errorMe);
                }else {
                    thirdPlat = "fb";
                    thirdPlatId = facebookId;
                }

            }

            @Override
            public void efunLoginCallback() {

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = new CocRegisterView() {
            @Override
            public void backClick() {
                onBackPress();
            }

            @Override
            public void registerClick() {
                // The checks are nested so the first failing one stops the chain. The later checks
                // run only with a network, and the email check runs only once the name, password
                // and confirmation have passed.
                if (UserMessageCheck.isNetWorkCheck(getLifecycleActivity())){
                    if (UserMessageCheck.isUserNameByLoginCheck(getLifecycleActivity(), name.getTextView().trim())){
                        if (UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(), password.getTextView().trim())){
                            if (UserMessageCheck.isConfirmPwdCheck(getLifecycleActivity(), password.getTextView().trim(), this.agminPwd.getTextView().trim())){
                                // The email is checked and sent with every space removed, not just
                                // trimmed, and a null email becomes "".
                                if (UserMessageCheck.isEmailCheck(getLifecycleActivity(), this.email.getTextView() != null ? this.email.getTextView().replace(" ", "") : "")){
                                    String emailType = email.getTextView() != null ? this.email.getTextView().replace(" ", "") : "";
                                    registerOrBind(name.getTextView().trim(), password.getTextView().trim(), emailType);
                                }
                            }
                        }
                    }
                }
            }
        };
        View root = view.initView(getLifecycleActivity(), width,height);
        dismissView = view.getDisView();
        return root;
    }

    /**
     * Picks the request from type: bind and gameBind go to efunThirdBind, macBind and changeLogin
     * go to efunThirdBindMac, and any other type does a plain registration. Both bind paths need a
     * non-empty thirdPlatId.
     */
    private void registerOrBind(String username,String password,String email) {
        if ("bind".equals(type)||"gameBind".equals(type)){
            if (thirdPlatId==null || "".equals(thirdPlatId)){
                try{
                    // Any exception from the string lookup or the toast is swallowed, so a missing
                    // resource only loses the message.
                    Toast.makeText(getLifecycleActivity(),EfunResourceUtil.findStringByName(getLifecycleActivity(),"efun_third_id_is_empty"),Toast.LENGTH_SHORT).show();
                }catch (Exception e){

                }
                // Re-running the check tries again to obtain an id, possibly by starting the
                // provider login. The method then returns without sending a request, and the user
                // must click again once the id has arrived.
                bindTypeCheck();

                return;
            }

             new EfunUserCommon().efunThirdBind(this,thirdPlatId,username, password,email,advertisersName,partnerName,"android", thirdPlat);
        }else if ("macBind".equals(type)||"changeLogin".equals(type)) {
            if (thirdPlatId==null || "".equals(thirdPlatId)){
                try{
                    Toast.makeText(getLifecycleActivity(),EfunResourceUtil.findStringByName(getLifecycleActivity(),"efun_third_id_is_empty"),Toast.LENGTH_SHORT).show();
                }catch (Exception e){

                }
                bindTypeCheck();

                return;
            }
            new EfunUserCommon().efunThirdBindMac(this, thirdPlatId,username, password, email, advertisersName, partnerName,"android", thirdPlat);
        }else {
            requestEfunRegister(username.trim().toString(), password.trim().toString(), email.trim().toString());
        }

    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        BaseFragment frag = null;
        Bundle bundle = new Bundle();
        // Only login and macBind move to another fragment, and both pass type "login". Every other
        // type, including bind, gameBind and plain registration, sends callback code 8 and
        // finishes the activity.
        if ("login".equals(type)) {
            bundle.putString("type", "login");
            frag = new CocLoginFragment();
        }else if("macBind".equals(type)){
            bundle.putString("type", "login");

            frag = new CocFirstFragment();
        }else {
            KrUiCallback callback = KrUiCallbackManager.getInstands().getKrUiCallback();
            if (callback != null) {
                callback.onCallback(getLifecycleActivity(), 8, null);
            }
            getLifecycleActivity().finish();
            return;
        }
        EfunFragmentManager.startFragment(getLifecycleActivity(), EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"), frag, bundle);
    }
    /**
     * This only acts for bind, macBind and gameBind. The "thirdPlate" argument, else the stored
     * LOGIN_TYPE, picks the platform. MAC, null or empty
     * uses the device UUID. GOOGLE and FACEBOOK use their stored encrypted id, or start that login
     * when none is stored. Any other value leaves thirdPlat and thirdPlatId unchanged.
     */
    public void bindTypeCheck(){
        type = EfunFragmentManager.getBundleValueOfType(this);
        // The stored value is encrypted, so it is decrypted before the comparisons below.
        String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "LOGIN_TYPE"));
        String thirdPlate = getArguments() == null ? null : getArguments().getString("thirdPlate");
        // Normalises the argument: "fb" becomes "FACEBOOK" and anything else is upper-cased, so
        // "google" becomes "GOOGLE".
        if (thirdPlate != null) loginType = "fb".equals(thirdPlate) ? "FACEBOOK" : thirdPlate.toUpperCase();

        if ("bind".equals(type) || "macBind".equals(type)||"gameBind".equals(type)) {
            if ("MAC".equals(loginType)||loginType==null||"".equals(loginType)) {
                thirdPlat="mac";
                isFBLogin=false;
                thirdPlatId=EfunLocalUtil.getEfunUUid(getLifecycleActivity());
            } else if("GOOGLE".equals(loginType)) {
                thirdPlat="google";

                String thirdId = getThirdId(ThirdName.GOOGLE);

                if (thirdId != null && !"".equals(thirdId)){
                    thirdPlatId=thirdId;
                }else {
                    // With no stored Google id, the id arrives later through googleLoginCallback.
                    loginWithGoogle();
                }
            }else if ("FACEBOOK".equals(loginType)){
                thirdPlat="fb";
                isFBLogin=true;
                String thirdId = getThirdId(ThirdName.FACEBOOK);

                    if (thirdId != null && !"".equals(thirdId)){

                        thirdPlatId=thirdId;
                    }else {
                        loginWithFacebook();
                    }
            }
        }

    }
}
