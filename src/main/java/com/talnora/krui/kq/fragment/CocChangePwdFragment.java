/*
 * Shows the change-password form and, once every check passes, submits the account and passwords
 * through EfunUserCommon.efunChangePwd. onAttach sizes the form from the screen width, init builds
 * the view and wires its buttons, and onCreateView just returns init()'s result. Back, from the
 * view or the system, replaces this fragment with CocLoginFragment in the container whose id is
 * fragmentid.
 */
package com.talnora.krui.kq.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.common.EfunUserCommon;
import com.talnora.krui.kq.fragView.CocChangePwdView;
import com.talnora.krui.util.EfunViewConstant;

public class CocChangePwdFragment extends BaseFragment {

    private CocChangePwdView view;
    private int width;
    private int height;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        width=EfunViewConstant.getSreen(getLifecycleActivity())[0];
        // Height follows width at 271:295; for a 1080-pixel-wide screen, 1080*271/295f is 992.1
        // and the cast gives 992.
        height=(int) (width*271/295f);

    }

    public View init() {
        view=new CocChangePwdView() {
            @Override
            public void backClick() {
                //返回登陆页
                onBackPress();
            }

            @Override
            public void changePwdClick() {

                if (!UserMessageCheck.isNetWorkCheck(getLifecycleActivity())) {
                    return;
                }
                String accoutContent=name.getTextView();
                String oldPwd=password.getTextView();
                String newPwd=agminPwd.getTextView();
                String confirmPwd=agminNewPwd.getTextView();
                // The checks run in order and && stops at the first failure: account, each of the
                // three passwords, old differs from new, then confirmation matches new. Only when
                // all pass is the request sent, with the trimmed account, old and new passwords;
                // the confirmation itself is not sent.
                if (UserMessageCheck.isUserNameByLoginCheck(getLifecycleActivity(),accoutContent)
                        && UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),oldPwd)
                        && UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),newPwd)
                        && UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),confirmPwd)
                        && UserMessageCheck.isNewAndOldPwdDifferent(getLifecycleActivity(),oldPwd,newPwd)
                        && UserMessageCheck.isConfirmPwdCheck(getLifecycleActivity(),confirmPwd,newPwd)) {
                    EfunUserCommon efunUserCommon = new EfunUserCommon();
                    efunUserCommon.efunChangePwd(CocChangePwdFragment.this,name.getTextView().trim(), password.getTextView().trim(),agminPwd.getTextView().trim());
                }
            }
        };
        View root = view.initView(getLifecycleActivity(),width,height);
        // dismissView is inherited from BaseFragment and is taken from the built view here.
        dismissView=view.getDisView();
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return init();
    }

    @Override
    public void onBackPress() {
        // super runs first, then the login fragment replaces this one.
        super.onBackPress();
        CocLoginFragment fragment=new CocLoginFragment();
        EfunFragmentManager.startFragment(getLifecycleActivity(),EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),fragment);
    }
}
