/*
 * Specializes the login base fragment for the Coc dialog style. Third-party login goes through
 * EfunUserCommon with the stored advertiser and partner names and the platform string "android".
 * The mac-login prompts are built as CocAlertDialog instances whose button listeners forward to
 * the caller's EfunMacDialogSelected callback.
 */
package com.talnora.krui.base;

import android.content.DialogInterface;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.common.EfunUserCommon;
import com.talnora.krui.kq.view.CocAlertDialog;

/**
 * <p>Description:基类Fragment  Coc方案</p>
 */
public class BaseCocLoginFragment extends BaseLoginFragment {

    /**
     * 三方登录
     */
    @Override
    protected void requestThirdLogin(String thirdId, String loginType) {
        // This fragment is passed so EfunUserCommon can report back to it; advertisersName and
        // partnerName come from onAttach in BaseFragment and stay null if that read threw.
        new EfunUserCommon().efunThirdLogin(this, thirdId, advertisersName, partnerName, "android", loginType);
    }

    @Override
    public void macDialogShowJustSubmit(final EfunMacDialogSelected selectedImpl) {
        // Single-action variant: the only listener set forwards to submit(), so there is no cancel
        // path, and a null selectedImpl makes the click do nothing.
        CocAlertDialog macDialog = new CocAlertDialog(getLifecycleActivity());
        macDialog.setMessage(EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_maclogin_dialog"));
        macDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectedImpl != null) {
                    selectedImpl.submit();
                }
            }
        });
    }

    @Override
    public void macDialogShowTwoButton(final EfunMacDialogSelected selectedImpl) {
        CocAlertDialog macDialog = new CocAlertDialog(getLifecycleActivity(),1);
        macDialog.setMessage(EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_maclogin_dialog"));
        macDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectedImpl != null) {
                    selectedImpl.submit();
                }
            }
        });
        // The second listener maps the other button to cancel(), so the caller hears about both
        // outcomes; each listener checks for null on its own because the callback may be absent.
        macDialog.setOnClickListenerByOther(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectedImpl != null) {
                    selectedImpl.cancel();
                }
            }
        });

    }
}
