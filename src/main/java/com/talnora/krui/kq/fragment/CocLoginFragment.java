/*
 * Shows the account login form and routes its links to registration, password change, password
 * reset and an account-deletion web page. A login click validates the fields, keeps trimmed copies
 * in userNameText and passwordText, and requests permissions with code 10. The login request
 * itself is sent from requestPermissionsResult, so those two fields carry the input between the
 * steps. Back from the view or the system returns to CocFirstFragment with from=loginPage.
 */
package com.talnora.krui.kq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.EfunWebViewActivity;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.common.EfunUserCommon;
import com.talnora.krui.kq.fragView.CocLoginView;
import com.talnora.krui.util.EfunViewConstant;

public class CocLoginFragment extends BaseFragment {

    CocLoginView view;
    private int width;
    private int height=0;
    private FragmentActivity activity;
    private String type="login";
    private String userNameText;
    private String passwordText=null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity or this cast throws; the stored reference is used
        // for the fragment switches below.
        this.activity= (FragmentActivity) activity;
        width= EfunViewConstant.getSreen(getLifecycleActivity())[0];
        // Height is width times 0.7653061; a 1080-pixel width gives 826.5, truncated to 826.
        height = (int) (width * 0.7653061F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view=new CocLoginView() {
            @Override
            public void backClick() {
                onBackPress();
            }
            @Override
            public void loginClick() {
                if (!UserMessageCheck.isNetWorkCheck(getLifecycleActivity())) {
                    return;
                }
                if (UserMessageCheck.isUserNameByLoginCheck(getLifecycleActivity(),userName.getTextView())
                        && UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),password.getTextView())) {
                    userNameText = userName.getTextView().trim();
                    passwordText = password.getTextView().trim();
                    // Login continues in requestPermissionsResult once the permission request
                    // completes.
                    requestPermissions(10);

                }

            }
            @Override
            public void registerClick() {
                //注册账号
                Bundle bundle =new Bundle();
                bundle.putString("type","login");
                CocRegsiterFragment regsiterFragment=new CocRegsiterFragment();
                EfunFragmentManager.startFragment(activity,EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),regsiterFragment,bundle);;
            }
            //账号注销
            @Override
            public void accountDeleteClick(){
                // Account deletion opens EfunWebViewActivity with a fixed otherURL and audited set
                // to true.
                Intent intent = new Intent(activity, EfunWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("otherURL","https://www.account-portal.example/personal/cancelUser");
                bundle.putBoolean("audited",true);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void changePwdClick() {
                //修改密码
                Bundle bundle =new Bundle();
                // type is never changed from "login" in this class, so both password screens
                // receive type login.
                bundle.putString("type",type);
                CocChangePwdFragment changePwdFragment=new CocChangePwdFragment();
                EfunFragmentManager.startFragment(activity,EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),changePwdFragment,bundle);;
            }

            @Override
            public void forgetClick() {
                //忘记密码
                Bundle bundle =new Bundle();
                bundle.putString("type",type);
                CocResetpwdFragment resetpwdFragment=new CocResetpwdFragment();
                EfunFragmentManager.startFragment(activity,EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),resetpwdFragment,bundle);
            }
        };
        View root = view.initView(getLifecycleActivity(),width,height);
        dismissView=view.getDisView();
        return root;
    }

    @Override
    protected void requestPermissionsResult(boolean isAllSuccess, int requestCode, String[] permissions, int[] grantResults) {
        // Login runs whatever isAllSuccess holds, sending the stored credentials together with the
        // advertiser and partner names read from Efun.db.
        String adsAdvertisersName=EfunDatabase.getSimpleString(getLifecycleActivity(),"Efun.db","ADS_ADVERTISERS_NAME");
        String adsPartnerName=EfunDatabase.getSimpleString(getLifecycleActivity(),"Efun.db","ADS_PARTNER_NAME");
        EfunUserCommon efunUserCommon = new EfunUserCommon();
        efunUserCommon.efunLogin(CocLoginFragment.this,userNameText, passwordText,adsAdvertisersName,adsPartnerName);
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        backClick();
    }

    private void backClick(){
        CocFirstFragment fragment = new CocFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "loginPage");
        // from=loginPage keeps CocFirstFragment from sending a stored account login straight back
        // to this page.
        EfunFragmentManager.startFragment(getLifecycleActivity(), EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"), fragment, bundle);
    }
}
