/*
 * Password-reset screen. The view is sized from the screen width, and the submit button checks the
 * network, the user name and the email in turn before calling efunForgetPwd with the trimmed name
 * and the space-stripped email. Back always returns to CocLoginFragment.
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
import com.talnora.krui.kq.fragView.CocResetPwdView;
import com.talnora.krui.util.EfunViewConstant;

public class CocResetpwdFragment extends BaseFragment {

    private int width;
    private int height;
    private CocResetPwdView view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        width = EfunViewConstant.getSreen(getLifecycleActivity())[0];
        // Uses a 295:208 aspect ratio, for example a width of 1080 gives 224640 / 295.0 = 761.49,
        // truncated to 761.
        height = (int) (width * 208 / 295.0F);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = new CocResetPwdView() {
            @Override
            public void backPress() {
                onBackPress();
            }

            @Override
            public void forgetClick() {
                // view is assigned only after this anonymous object is built, so the check guards
                // against a click before the assignment.
                if (view != null){
                    if (UserMessageCheck.isNetWorkCheck(getLifecycleActivity())){
                        // The name is validated untrimmed, but the request below sends it trimmed.
                        if (UserMessageCheck.isUserNameByLoginCheck(getLifecycleActivity(), view.getUserName().getTextView())){
                            if (UserMessageCheck.isEmailCheck(getLifecycleActivity(),view.getEmail().getTextView() != null ? view.getEmail().getTextView().replace(" ", "") : "")){
                                EfunUserCommon common = new EfunUserCommon();
                                common.efunForgetPwd(CocResetpwdFragment.this, view.getUserName().getTextView().trim(), view.getEmail().getTextView() != null ? view.getEmail().getTextView().replace(" ", "") : "");
                            }
                        }
                    }
                }
            }
        };
        View root = view.init(getLifecycleActivity(), width, height);
        dismissView = view.getDisView();
        return root;
    }
    @Override
    public void onBackPress() {
        super.onBackPress();
        CocLoginFragment fragment = new CocLoginFragment();
        // Starts the login screen with no arguments bundle.
        EfunFragmentManager.startFragment(getLifecycleActivity(), EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"), fragment);
    }
}
