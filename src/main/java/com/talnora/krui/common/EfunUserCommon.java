/*
 * Fills in the base class's account hooks for login, register, password change, password reset,
 * third-party login and third-party bind. The set-common hooks add nothing to the command. Login,
 * register and third-party success report a result code through loginResult, while the password
 * flows only show a toast. Error hooks show the toast first and then report, except password
 * errors, which only show the toast.
 */
package com.talnora.krui.common;

import android.app.Activity;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunBaseCmd;

/**
 * The account flows' hooks: results go to the KrUiCallback by their KrUiCallbackType code, and the
 * server's messages are shown as toasts.
 */
public class EfunUserCommon extends EfunBaseCommon {

    @Override
    protected void efunLoginSetCommon(Activity context, EfunBaseCmd cmd) {
    }

    @Override
    protected void efunLoginSuccess(Activity context, LoginParameters loginParameters, String response) {
        loginResult(context, KrUiCallbackType.TYPE_LOGIN_SUCCESS);
    }

    @Override
    protected void efunLoginError(Activity context, String code, String message) {
        showMessage(context, code, message);
        loginResult(context, KrUiCallbackType.TYPE_LOGIN_ERROR);
    }

    @Override
    protected void efunRegisterSetCommon(Activity context, EfunBaseCmd cmd) {
    }

    @Override
    protected void efunRegisterSuccess(Activity context, LoginParameters loginParameters, String response) {
        loginResult(context, KrUiCallbackType.TYPE_REGISTER_SUCCESS);
    }

    @Override
    protected void efunRegisterError(Activity context, String code, String message) {
        showMessage(context, code, message);
        loginResult(context, KrUiCallbackType.TYPE_REGISTER_ERROR);
    }

    @Override
    protected void efunChangePwdSetCommon(Activity context, EfunBaseCmd cmd) {
    }

    @Override
    protected void efunChangePwdSuccess(Activity context, LoginParameters loginParameters) {
        // Password change success sends no result code; the only feedback is the server's message.
        showMessage(context, loginParameters.getCode(), loginParameters.getMessage());
    }

    @Override
    protected void efunChangePwdError(Activity context, String code, String message) {
        showMessage(context, code, message);
    }

    @Override
    protected void efunForgetPwdSetCommon(Activity context, EfunBaseCmd cmd) {
    }

    @Override
    protected void efunForgetPwdSuccess(Activity context, LoginParameters loginParameters) {
        showMessage(context, loginParameters.getCode(), loginParameters.getMessage());
    }

    @Override
    protected void efunForgetPwdError(Activity context, String code, String message) {
        showMessage(context, code, message);
    }

    @Override
    protected void efunThirdLoginSetCommon(Activity context, EfunBaseCmd cmd) {
    }

    @Override
    protected void efunThirdLoginSuccess(Activity context, LoginParameters loginParameters, String response) {
        // isRegister reads the response; if it says a new account was created, the result is
        // TYPE_REGISTER_SUCCESS, otherwise TYPE_LOGIN_SUCCESS.
        loginResult(context, isRegister(response, false) ? KrUiCallbackType.TYPE_REGISTER_SUCCESS : KrUiCallbackType.TYPE_LOGIN_SUCCESS);
    }

    @Override
    protected void efunThirdLoginError(Activity context, String code, String message) {
        showMessage(context, code, message);
        loginResult(context, KrUiCallbackType.TYPE_LOGIN_ERROR);
    }

    @Override
    protected void efunThirdBindSetCommon(Activity context, EfunBaseCmd cmd) {
    }

    /**
     * Reports nothing on success, so only bind failures reach the UI callback.
     */
    @Override
    protected void efunThirdBindSuccess(Activity context, LoginParameters loginParameters) {
    }

    @Override
    protected void efunThirdBindError(Activity context, String code, String message) {
        showMessage(context, code, message);
        // Reports TYPE_BIND_ERROR rather than the login error code.
        loginResult(context, KrUiCallbackType.TYPE_BIND_ERROR);
    }

    /** The fallback code -1989 carries a string name instead of a message. */
    private void showMessage(Activity context, String code, String message) {
        // With code -1989, message is treated as the name of a string resource and that resource
        // is shown; with any other code, message is shown as given.
        String text = "-1989".equals(code) ? EfunResourceUtil.findStringByName(context, message) : message;
        // Null or empty text shows no toast.
        if (text != null && !"".equals(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
