/*
 * Runs the account flows of a login UI (password login, registration, password change, password
 * recovery, third-party login and account binding) as asynchronous commands, each built from a
 * fragment's activity. Each flow follows the same path: build the command, let the subclass add
 * shared fields through its SetCommon hook, attach a callback, and hand the command to
 * EfunCommandExecute. The callback parses the response into LoginParameters, treats code "1000" as
 * success, and otherwise calls the flow's Error hook. On success, the flows that persist data
 * write encrypted values to the "Efun.db" store through EfunDatabase.saveSimpleInfo, and most then
 * finish the activity.
 */
package com.talnora.krui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseLoginFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.krui.kq.fragment.CocRegsiterFragment;
import com.talnora.krui.kr.fragment.EfunRegsiterFragment;
import com.talnora.krui.util.EfunKRUITools;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.CallBackServer;
import com.talnora.platform.login.comm.execute.EfunBaseCmd;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.platform.login.comm.execute.EfunForgetPasswordCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.json.JSONObject;

/**
 * Subclasses supply the eighteen abstract hooks at the bottom: one SetCommon, one Success and one
 * Error per flow, with both bind flows sharing the same three. The public methods own the request
 * and response handling and call these hooks at fixed points.
 */
public abstract class EfunBaseCommon {

    /**
     * The LOGIN_EFUN, LOGIN_MAC, LOGIN_FACEBOOK and LOGIN_GOOGLE values are what the success paths
     * below encrypt and write under the "LOGIN_TYPE" key, so a later reader of that key can tell
     * which flow logged in last.
     */
    public static final String LOGIN_EFUN = "EFUN";
    public static final String LOGIN_MAC = "MAC";
    public static final String LOGIN_FACEBOOK = "FACEBOOK";
    public static final String LOGIN_GOOGLE = "GOOGLE";

    public static final String LOGIN_KAKAO = "KAKAO";




    //===============================================================================
    //efun登录
    //===============================================================================

    public void efunLogin(final Fragment fragment, String userName, final String password, String advertisersName, String partnerName) {
        // The fragment must be attached when this is called. mContext becomes the command's
        // context and the context for every hook and database write in the callback.
        final Activity mContext = fragment.getActivity();
        final String userNameTemp = userName;
        // mContext is captured here, but the callbacks re-read fragment.getActivity()
        // when the response arrives. They therefore depend on the fragment still being attached
        // then.
        EfunUserLoginCmd cmd = new EfunUserLoginCmd(mContext, getUserName(mContext, userName), password,advertisersName,partnerName);
        // The command carries the text of the "progress_msg" string resource, looked up through
        // the activity.
        cmd.setCommandMsg(EfunResourceUtil.findStringByName(mContext, "progress_msg"));
        try {
            // Any exception from the subclass hook is caught and logged, so the command is still
            // configured with a callback and executed even if adding the common fields failed
            // part-way.
            efunLoginSetCommon(mContext, cmd);
        } catch (Exception e) {
            Log.e("efun", "登录设置common的时候出错");
            e.printStackTrace();
        }

        // The callback is attached before asynExecute below, and it is the only place the response
        // is handled. Nothing after execution waits for the result.
        cmd.setCallback(new EfunCommandCallBack() {
            // The response is kept in a field of the anonymous callback so that the dialog's click
            // listener, which runs later, can pass the same text to readValue.
            String request="";
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                try {


                    // Any exception thrown by this callback body is caught by the outer try and
                    // only printed, so neither a Success nor an Error hook runs in that case.
                    request = efunCommand.getResponse();
                    // No response (a timeout) or one that is not a JSON object has no refundTip;
                    // readValue then reports it through the error hook.
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(request);
                    } catch (Exception e) {
                        jsonObject = new JSONObject();
                    }
                    // optString with a "" fallback means a missing key and an empty value lead to
                    // the same branch. For example, {"code":"1000"} with no refundTip goes
                    // straight to readValue.
                    String refundTip = jsonObject.optString("refundTip", "");
                    if (!TextUtils.isEmpty(refundTip)) {

                        // When a refundTip is present, the login result is processed only from the
                        // dialog's close button, so the dialog cannot be cancelled another way.
                        // Without a refundTip it runs at once.
                        new AlertDialog.Builder(fragment.getActivity())
                                .setCancelable(false)
                                .setMessage(Html.fromHtml(refundTip))
                                .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        readValue(request);
                                    }
                                })
                                .show();
                    } else {
                        readValue(request);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void readValue(String response) {
                // A null result or a null or empty code sends the flow to the timeout branch at
                // the end. Any other code is compared as a string.
                LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(response);
                if (null != loginParameters && loginParameters.getCode() != null && !"".equals(loginParameters.getCode())) {
                    String code = loginParameters.getCode();
                    String message = loginParameters.getMessage();
                    // Only the exact string "1000" counts as success. Every other code, for
                    // example "1001", is forwarded with the server's own message to
                    // efunLoginError.
                    if ("1000".equals(code)) {
                        //登录成功
                        try {
                            //登录成功保存必要信息
                            efunLoginSuccess(mContext, loginParameters, response);
                            // Runs after the subclass success hook. Any exception from the hook,
                            // from setUser, from the listener or from the writes below stops the
                            // remaining writes but is only logged.
                            KrUiCallbackManager.getInstands().setUser(fragment.getActivity(), loginParameters);
                            CallBackServer.getInstance(mContext).getOnEfunLoginListener().onFinishLoginProcess(loginParameters);
                            // All string values are encrypted with EfunCipher before storage. The
                            // user name stored is the raw argument captured in userNameTemp, and
                            // the password is the one sent with this command.
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_TYPE",
                                    EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_EFUN));
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_USERNAME",
                                    EfunCipher.encryptEfunData(userNameTemp));
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_PASSWORD",
                                    EfunCipher.encryptEfunData(password));
                            //存储登录第一次读取代理按钮,用于判断下次登录是否读取
                            EfunDatabase.saveSimpleInfo(
                                    mContext,
                                    "Efun.db",
                                    "PROXY_READ",
                                    true);
                            //记录登陆的时候是打开过快速登陆的
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_ALLOWQUICKLY", true);

                            // Reads "userUrl" from the "EFUN.PROXY" store and passes it with the
                            // returned user id to copyRequestUrlForTest. getUserId() is
                            // dereferenced here, so a null id throws and is caught by the
                            // surrounding try.
                            String userUrl = EfunDatabase.getSimpleString(mContext, "EFUN.PROXY",
                                    "userUrl");
                            EfunKRUITools.copyRequestUrlForTest(mContext,loginParameters.getUserId().toString(),userUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("efun", "登录成功后，存储用户信息失败");
                        }

                        // This call sits outside the inner try, so the activity is finished even
                        // when storing the login data failed. An exception here, such as a
                        // detached fragment returning a null activity, is caught by the outer
                        // handler.
                        fragment.getActivity().finish();
                    } else {
                        // The server's code and message are passed through unchanged. The
                        // synthetic pair "-1989" / "notify_internet_time_out" below is used only
                        // when no code could be parsed.
                        efunLoginError(mContext, code, message);
                    }
                } else {
                    //失败了没binParameters
                    efunLoginError(mContext, "-1989", "notify_internet_time_out");
                }
            }
        });
        // Hands the configured command to the shared executor. The result arrives only through the
        // callback set above.
        EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
    }

    //===============================================================================
    //efun注册
    //===============================================================================
    public void efunRegister(final Fragment fragment, String userName, final String password , String email, String advertisersName,String partnerName,String platform) {
        // Registration follows the login flow step for step, except that there is no refundTip
        // dialog and no proxy URL copy after success.
        final Activity mContext = fragment.getActivity();
        final String userNameTemp = userName;
        // The command carries the email, advertiser, partner and platform values in addition to
        // the credentials. The name passes through getUserName, which returns it unchanged.
        EfunUserRegisterCmd cmd = new EfunUserRegisterCmd(mContext, getUserName(mContext, userName), password,email,advertisersName,partnerName,platform);
        cmd.setCommandMsg(EfunResourceUtil.findStringByName(mContext, "progress_msg"));
        try {
            efunRegisterSetCommon(mContext, cmd);
        } catch (Exception e) {
            Log.e("efun", "注册设置common的时候出错");
            e.printStackTrace();
        }
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                try {
                    String response = efunCommand.getResponse();
                    LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(response);
                    // A parsed result with a non-empty code takes this branch. A null result falls
                    // to the timeout error below.
                    if (null != loginParameters && !"".equals(loginParameters.getCode())) {
                        String code = loginParameters.getCode();
                        String message = loginParameters.getMessage();
                        // Only "1000" is success. The subclass efunRegisterSuccess hook runs
                        // first, then the user is set in KrUiCallbackManager and the login
                        // listener is told the process finished, as after a login.
                        if ("1000".equals(code)) {
                            //注册成功
                            try {
                                efunRegisterSuccess(mContext, loginParameters, response);
                                KrUiCallbackManager.getInstands().setUser(fragment.getActivity(), loginParameters);
                                CallBackServer.getInstance(mContext).getOnEfunLoginListener().onFinishLoginProcess(loginParameters);
                                // Stores the same keys as a password login, so a registration
                                // leaves the store as if this account had just logged in with EFUN
                                // credentials.
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_TYPE",
                                        EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_EFUN));
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_USERNAME",
                                        EfunCipher.encryptEfunData(userNameTemp));
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_PASSWORD",
                                        EfunCipher.encryptEfunData(password));
                                //存储登录第一次读取代理按钮,用于判断下次登录是否读取
                                EfunDatabase.saveSimpleInfo(
                                        mContext,
                                        "Efun.db",
                                        "PROXY_READ",
                                        true);
                                //记录登陆的时候是打开过快速登陆的
                                EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
                                        "LOGIN_ALLOWQUICKLY", true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("efun", "注册成功后，存储信息失败");
                            }
                            // Outside the inner try, so the activity closes even if the writes
                            // above failed.
                            fragment.getActivity().finish();
                        } else {

                            // Non-"1000" codes and the server message go to the subclass error
                            // hook, and the activity stays open.
                            efunRegisterError(mContext, code, message);
                        }
                    } else {
                        //失败了没binParameters
                        efunRegisterError(mContext, "-1989", "notify_internet_time_out");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs the registration command asynchronously. Everything after it happens in the
        // callback.
        EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
    }

    //===============================================================================
    //efun修改密码
    //===============================================================================
    public void efunChangePwd(final Fragment fragment, String userName, final String oldPassword, final String newPassword) {
        final Activity mContext = fragment.getActivity();
        final String userNameTemp = userName;
        // Both the old and new passwords are sent. On success neither is persisted, because the
        // stored password is overwritten with an encrypted empty string.
        EfunChangePasswordCmd cmd = new EfunChangePasswordCmd(mContext, getUserName(mContext, userName), oldPassword, newPassword);
        cmd.setCommandMsg(EfunResourceUtil.findStringByName(mContext, "progress_msg"));
        try {
            efunChangePwdSetCommon(mContext, cmd);
        } catch (Exception e) {
            Log.e("efun", "修改密码设置common的时候出错");
            e.printStackTrace();
        }
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                try {
                    // The response is parsed directly, without the refundTip check used by the
                    // login flows.
                    LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(efunCommand.getResponse());
                    if (null != loginParameters && !"".equals(loginParameters.getCode())) {
                        String code = loginParameters.getCode();
                        String message = loginParameters.getMessage();
                        if ("1000".equals(code)) {
                            // On success the type is reset to EFUN and the user name is stored.
                            // Unlike login, the KrUiCallbackManager user is not set, the listener
                            // is not notified and the activity is not finished here.
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_TYPE",
                                    EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_EFUN));
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_USERNAME",
                                    EfunCipher.encryptEfunData(userNameTemp));
                            // Writes an encrypted empty string, replacing whatever password a
                            // previous login stored under this key.
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_PASSWORD",
                                    EfunCipher.encryptEfunData(""));
                            //记录登陆的时候是打开过快速登陆的
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
                                    "LOGIN_ALLOWQUICKLY", true);
                            // The success hook runs after the writes, whereas login and
                            // registration call it before. Any write failure is caught by the
                            // outer try, so the hook is then skipped.
                            efunChangePwdSuccess(mContext, loginParameters);
                        } else {
                            // Any code other than "1000" reaches the subclass hook with the
                            // server's code and message.
                            efunChangePwdError(mContext, code, message);
                        }
                    } else {
                        //失败了没binParameters
                        efunChangePwdError(mContext, "-1989", "notify_internet_time_out");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
    }

    //===============================================================================
    //efun找回密码
    //===============================================================================
    public void efunForgetPwd(final Fragment fragment, String userName, String email) {
        final Activity mContext = fragment.getActivity();
        final String userNameTemp = userName;
        // Recovery sends only the user name and email. No password value is available, so success
        // clears the stored password.
        EfunForgetPasswordCmd cmd = new EfunForgetPasswordCmd(mContext, getUserName(mContext, userName), email);
        cmd.setCommandMsg(EfunResourceUtil.findStringByName(mContext, "progress_msg"));
        try {
            efunForgetPwdSetCommon(mContext, cmd);
        } catch (Exception e) {
            Log.e("efun", "找回密码设置common的时候出错");
            e.printStackTrace();
        }
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                try {
                    LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(efunCommand.getResponse());
                    if (null != loginParameters && !"".equals(loginParameters.getCode())) {
                        String code = loginParameters.getCode();
                        String message = loginParameters.getMessage();
                        if ("1000".equals(code)) {
                            // Same writes as the password-change success path. A recovered account
                            // is recorded as an EFUN login with an empty stored password.
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_TYPE",
                                    EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_EFUN));
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_USERNAME",
                                    EfunCipher.encryptEfunData(userNameTemp));
                            // An encrypted empty string overwrites any remembered password for
                            // this device.
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_PASSWORD",
                                    EfunCipher.encryptEfunData(""));
                            //记录登陆的时候是打开过快速登陆的
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
                                    "LOGIN_ALLOWQUICKLY", true);
                            // Called only after all writes; a failing write skips it and the
                            // exception is just printed by the outer catch.
                            efunForgetPwdSuccess(mContext, loginParameters);
                        } else {
                            efunForgetPwdError(mContext, code, message);
                        }
                    } else {
                        //失败了没binParameters
                        efunForgetPwdError(mContext, "-1989", "notify_internet_time_out");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
    }



    /******************************
     * 第三方的登录
     *************************/
    /**
     * 第三方登录（mac、google、fb），fb登录需要已存储的businessId
     */
    public void efunThirdLogin(final Fragment fragment, String userName, String advertisersName, String partnerName, String platform, String loginType) {
        // businessId stays null for every login type except "fb", and it is passed to the command
        // in that state.
        String businessId = null;
        if (loginType != null) {
            // The comparison is case-sensitive, so only the exact string "fb" triggers the
            // business-id lookup.
            if (loginType.equals("fb")) {
                businessId = EfunDatabase.getSimpleString(fragment.getContext(), "Efun.db", "EFUN_APP_BUSINESS_IDS");
                // Missing or empty business ids stop the flow here. No command is built, and no
                // SetCommon or Error hook is called.
                if (businessId == null || businessId.equals("")) {
                    try {
                        Toast.makeText(fragment.getContext(), "Facebook login error,no found businessId", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                    // Returns after the toast. The empty catch keeps a failing toast, for example
                    // one shown without a valid context, from escaping.
                    return;
                }
                Log.i("efun", "businessId:" + businessId);

            }
        }
        // The activity is read only after the "fb" check, so an early return never touches it.
        final Activity mContext = fragment.getActivity();
        final String userNameTemp = userName;
        // The loginType and businessId travel with the command. The same command type is used for
        // mac, google and fb logins.
        EfunThirdPlatLoginOrRegCmd2 cmd = new EfunThirdPlatLoginOrRegCmd2(mContext, getUserName(mContext, userName), advertisersName, partnerName, platform, loginType, businessId);
        cmd.setCommandMsg(EfunResourceUtil.findStringByName(mContext, "progress_msg"));
        try {
            efunThirdLoginSetCommon(mContext, cmd);
        } catch (Exception e) {
            Log.e("efun", "第三方登录设置common的时候出错");
            e.printStackTrace();
        }
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                try {
                    // Same handling as efunLogin: a non-empty refundTip first shows a dialog that
                    // cannot be cancelled, and its close button then calls readValue.
                    String request = efunCommand.getResponse();
                    // As in efunLogin: without a JSON object, readValue reports the error.
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(request);
                    } catch (Exception e) {
                        jsonObject = new JSONObject();
                    }
                    // A missing key and an empty value both skip the dialog.
                    String refundTip = jsonObject.optString("refundTip", "");
                    if (!TextUtils.isEmpty(refundTip)) {

                        new AlertDialog.Builder(fragment.getActivity())
                                .setCancelable(false)
                                .setMessage(Html.fromHtml(refundTip))
                                .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        readValue(request);
                                    }
                                })
                                .show();
                    } else {
                        readValue(request);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void readValue(String response) {
                LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(response);
                if (null != loginParameters && loginParameters.getCode() != null && !"".equals(loginParameters.getCode())) {
                    String code = loginParameters.getCode();
                    String message = loginParameters.getMessage();
                    Log.i("efun", code);
                    // Two codes count as success here: "1000" and "1006". Any other code goes to
                    // the status check below.
                    if ("1000".equals(code) || "1006".equals(code)) {
                        //登录成功
                        try {
                            // The subclass hook runs first, then the user is set and the listener
                            // is notified, before anything is stored.
                            efunThirdLoginSuccess(mContext, loginParameters, response);
                            KrUiCallbackManager.getInstands().setUser(fragment.getActivity(), loginParameters);
                            CallBackServer.getInstance(mContext).getOnEfunLoginListener().onFinishLoginProcess(loginParameters);

                            //第三方登录完成后，存储信息
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_USERNAME",
                                    EfunCipher.encryptEfunData(""));
                            // Both the stored user name and password become encrypted empty
                            // strings, so no password credentials remain after a third-party
                            // login.
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "LOGIN_PASSWORD",
                                    EfunCipher.encryptEfunData(""));
                            //存储登录第一次读取代理按钮,用于判断下次登录是否读取
                            EfunDatabase.saveSimpleInfo(
                                    mContext,
                                    "Efun.db",
                                    "PROXY_READ",
                                    true);


                            // The third-party id is kept under its own key, separate from the user
                            // name that was just cleared.
                            EfunDatabase.saveSimpleInfo(mContext,
                                    "Efun.db",
                                    "Third_Login_id",
                                    EfunCipher.encryptEfunData(userNameTemp));
                            //记录登陆的时候是打开过快速登陆的
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
                                    "LOGIN_ALLOWQUICKLY", true);
                            // LOGIN_TYPE is written only for "mac", "google" and "fb". Any other
                            // loginType leaves whatever type an earlier login stored. The "mac"
                            // case also sets IS_FIRST_ML to true.
                            if ("mac".equals(loginType)) {
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "IS_FIRST_ML",
                                        true);
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_TYPE",
                                        EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_MAC));
                            } else if ("google".equals(loginType)) {
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_TYPE",
                                        EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_GOOGLE));
                            } else if ("fb".equals(loginType)) {
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_TYPE",
                                        EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_FACEBOOK));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("efun", "第三方登录成功后，存储信息失败");
                        }

                        // Outside the inner try, so the activity is finished after any successful
                        // code even if storing failed.
                        fragment.getActivity().finish();
                    } else {

                        // A non-success response with status 2 leads to the bind screen instead of
                        // the error hook. Example: code "1001" with status 2 opens the register
                        // fragment, while the same code with status 0 calls efunThirdLoginError.
                        if (2 == loginParameters.getStatus()) {
                            String mes=loginParameters.getMessage();
                            if(mes!=null&&mes.length()>0){
                                try {
                                    Toast.makeText(fragment.getActivity(),mes,Toast.LENGTH_SHORT).show();
                                } catch (Exception | Error e) {
                                }
                            }
                            //跳转绑定页面
                            BaseLoginFragment efunRegsiterFragment = null;
                            // The "EFUN_VIOLATION" string resource selects the fragment: exactly
                            // "NO" chooses EfunRegsiterFragment, and any other value, including a
                            // missing one, chooses CocRegsiterFragment.
                            if ("NO".equals(EfunResourceUtil.findStringByName(mContext, "EFUN_VIOLATION"))) {
                                efunRegsiterFragment =
                                        new EfunRegsiterFragment();
                            } else {
                                efunRegsiterFragment =
                                        new CocRegsiterFragment();
                            }
                            // The bundle marks the screen as a "macBind" flow and carries the
                            // original loginType under "thirdPlate" for the bind that follows.
                            Bundle b = new Bundle();
                            b.putString("type", "macBind");
                            b.putString("thirdPlate", loginType);
                            // The fragment is placed in the container whose view id is found by
                            // the name "fragmentid" in the current activity.
                            EfunFragmentManager.startFragment(fragment.getActivity(),
                                    EfunResourceUtil.findViewIdByName(fragment.getActivity(),
                                            "fragmentid"), efunRegsiterFragment, b);

                            // Returning here keeps efunThirdLoginError from also running for the
                            // status-2 case.
                            return;
                        }
                        // Reached for every failure code whose status is not 2.
                        efunThirdLoginError(mContext, code, message);

                    }
                } else {
                    //失败了没binParameters
                    efunThirdLoginError(mContext, "-1989", "notify_internet_time_out");
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
    }

    /******************************
     * 第三方 mac 绑定
     *************************/
    public void efunThirdBindMac(final Fragment fragment, String thirdPlatId, final String userName, final String password, String email, String advertisersName, String partnerName, String platform, String thirdPlate) {
        // Used when an existing third-party identity is bound to a user name and password. On
        // success the account is recorded as an EFUN login.
        final Activity mContext = fragment.getActivity();
        // Both thirdPlatId and userName go through getUserName. On success, only userName
        // and password are stored as the remembered credentials.
        EfunBindCmd cmd = new EfunBindCmd(mContext, getUserName(mContext, thirdPlatId), getUserName(mContext, userName), password, email, thirdPlate, platform, advertisersName, partnerName);
        cmd.setCommandMsg(EfunResourceUtil.findStringByName(mContext, "progress_msg"));
        try {
            efunThirdBindSetCommon(mContext, cmd);
        } catch (Exception e) {
            Log.e("efun", "第三方绑定设置common的时候出错");
            e.printStackTrace();
        }
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                try {
                    LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(efunCommand.getResponse());
                    // Unlike registration, this also rejects a null code, sending it to the
                    // timeout error branch.
                    if (null != loginParameters && loginParameters.getCode() != null && !"".equals(loginParameters.getCode())) {
                        String code = loginParameters.getCode();
                        String message = loginParameters.getMessage();
                        if ("1000".equals(code)) {
                            //绑定成功
                            try {
                                // Sets the user and notifies the login listener before storing
                                // anything, then stores the new credentials as an EFUN login.
                                KrUiCallbackManager.getInstands().setUser(fragment.getActivity(), loginParameters);
                                CallBackServer.getInstance(mContext).getOnEfunLoginListener().onFinishLoginProcess(loginParameters);

                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_TYPE",
                                        EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_EFUN));
                                // userName is the raw argument, which is the same value sent with
                                // the command because getUserName returns it unchanged.
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_USERNAME",
                                        EfunCipher.encryptEfunData(userName));
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_PASSWORD",
                                        EfunCipher.encryptEfunData(password));
                                //存储登录第一次读取代理按钮,用于判断下次登录是否读取
                                EfunDatabase.saveSimpleInfo(
                                        mContext,
                                        "Efun.db",
                                        "PROXY_READ",
                                        true);
                                //记录登陆的时候是打开过快速登陆的
                                EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
                                        "LOGIN_ALLOWQUICKLY", true);
                                // The success hook runs last inside the try, so any failing write
                                // above skips it, while the activity is still finished below.
                                efunThirdBindSuccess(mContext, loginParameters);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i("efun", "第三方绑定成功后，存储用户信息失败");
                            }
                            // Finishes whether or not storing succeeded. Failure codes leave the
                            // activity open and go to efunThirdBindError.
                            fragment.getActivity().finish();
                        } else {
                            efunThirdBindError(mContext, code, message);
                        }
                    } else {
                        //失败了没binParameters
                        efunThirdBindError(mContext, "-1989", "notify_internet_time_out");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
    }

    /******************************
     * 第三方绑定
     *************************/
    public void efunThirdBind(final Fragment fragment, String thirdPlatId, final String userName, final String password, String email, String advertisersName, String partnerName, String platform, String thirdPlate) {
        // Sends the same bind command as efunThirdBindMac. On success it does not notify
        // CallBackServer's listener and instead fires TYPE_BIND_SUCESS through the registered
        // KrUiCallback.
        final Activity mContext = fragment.getActivity();
        EfunBindCmd cmd = new EfunBindCmd(mContext, getUserName(mContext, thirdPlatId), getUserName(mContext, userName), password, email, thirdPlate, platform, advertisersName, partnerName);
        cmd.setCommandMsg(EfunResourceUtil.findStringByName(mContext, "progress_msg"));
        try {
            efunThirdBindSetCommon(mContext, cmd);
        } catch (Exception e) {
            Log.e("efun", "第三方绑定设置common的时候出错");
            e.printStackTrace();
        }
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                try {
                    LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(efunCommand.getResponse());
                    if (null != loginParameters && loginParameters.getCode() != null && !"".equals(loginParameters.getCode())) {
                        String code = loginParameters.getCode();
                        String message = loginParameters.getMessage();
                        if ("1000".equals(code)) {
                            //绑定成功
                            try {
                                // Only the KrUiCallbackManager user is updated before the stored
                                // values are written.
                                KrUiCallbackManager.getInstands().setUser(fragment.getActivity(), loginParameters);

                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_TYPE",
                                        EfunCipher.encryptEfunData(EfunBaseCommon.LOGIN_EFUN));
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_USERNAME",
                                        EfunCipher.encryptEfunData(userName));
                                EfunDatabase.saveSimpleInfo(mContext,
                                        "Efun.db",
                                        "LOGIN_PASSWORD",
                                        EfunCipher.encryptEfunData(password));
                                //存储登录第一次读取代理按钮,用于判断下次登录是否读取
                                EfunDatabase.saveSimpleInfo(
                                        mContext,
                                        "Efun.db",
                                        "PROXY_READ",
                                        true);
                                //记录登陆的时候是打开过快速登陆的
                                EfunDatabase.saveSimpleInfo(mContext, "Efun.db",
                                        "LOGIN_ALLOWQUICKLY", true);
                                // Called after all writes; a failure in setUser or a write skips
                                // it but not the bind callback below.
                                efunThirdBindSuccess(mContext, loginParameters);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i("efun", "第三方绑定成功后，存储用户信息失败");
                            }
                            try {
                                // The bind callback runs in its own try so that a failure in it is
                                // logged and does not stop finish() below. Nothing is called if no
                                // KrUiCallback is registered.
                                KrUiCallback krUiCallback = KrUiCallbackManager.getInstands().getKrUiCallback();
                                if (null != krUiCallback) {
                                    krUiCallback.onCallback(mContext, KrUiCallbackType.TYPE_BIND_SUCESS, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after the bind callback, so it is not reached for failure codes
                            // or unparsable responses.
                            fragment.getActivity().finish();
                        } else {
                            efunThirdBindError(mContext, code, message);
                        }
                    } else {
                        //失败了没binParameters
                        efunThirdBindError(mContext, "-1989", "notify_internet_time_out");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
    }

    /**
     * 在主线程回调登录结果
     *
     * @param context
     * @param type
     */
    protected void loginResult(final Activity context, final int type) {
        // A new Handler on the main looper lets callers on any thread report a result. The
        // callback then runs later on the main thread, with its exceptions logged there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    KrUiCallback krUiCallback = KrUiCallbackManager.getInstands().getKrUiCallback();
                    if (null != krUiCallback) {
                        krUiCallback.onCallback(context, type, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 通过json字符串，判断是否需要登录，还是注册走其他
     */
    protected boolean isRegister(String json, boolean defRegister) {
        // Returns defRegister unless the JSON has a non-empty "event". An empty or null string,
        // malformed JSON or a non-string event also leave the default, the last by way of the
        // empty catch.
        boolean isRegister = defRegister;
        try {
            if (null != json && !"".equals(json)) {
                JSONObject o = new JSONObject(json);
                if (o.has("event")) {
                    String event = o.getString("event");
                    if (null != event && !"".equals(event)) {
                        // Only "login", in any case, means not registering, and every other
                        // non-empty event means registering. Example: {"event":"LOGIN"} gives
                        // false, {"event":"bind"} gives true, and {} gives defRegister.
                        if ("login".equals(event.toLowerCase())) {
                            isRegister = false;
                        } else {
                            isRegister = true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return isRegister;
    }




    /**
     * Returns the given name unchanged. Each command builder passes user names and third-party ids
     * through it before sending.
     */
    protected static String getUserName(Activity activity, String userName) {
        return userName;
    }


    /**
     * Called before the login callback is attached and the command is executed. Whatever it throws
     * is caught and logged, and the login still proceeds.
     */
    protected abstract void efunLoginSetCommon(Activity context, EfunBaseCmd cmd);

    /**
     * Receives the parsed parameters and the raw response text, and runs before the user is set
     * and before anything is stored.
     */
    protected abstract void efunLoginSuccess(Activity context, LoginParameters loginParameters, String response);

    /**
     * Receives either the server's code and message or the pair "-1989" /
     * "notify_internet_time_out" when no code was parsed.
     */
    protected abstract void efunLoginError(Activity context, String code, String message);

    /**
     * Called for registration at the same point as the login SetCommon hook, with the same
     * catch-and-continue handling.
     */
    protected abstract void efunRegisterSetCommon(Activity context, EfunBaseCmd cmd);

    /**
     * Runs first on a "1000" registration response, before the user is set and the stored values
     * are written.
     */
    protected abstract void efunRegisterSuccess(Activity context, LoginParameters loginParameters, String response);

    /**
     * Gets the server's non-"1000" code, or the timeout pair when parsing gave no result.
     */
    protected abstract void efunRegisterError(Activity context, String code, String message);


    /**
     * Called before the password-change callback is attached. An exception here is logged and the
     * command still runs.
     */
    protected abstract void efunChangePwdSetCommon(Activity context, EfunBaseCmd cmd);

    /**
     * Runs after LOGIN_TYPE, LOGIN_USERNAME, the cleared LOGIN_PASSWORD and LOGIN_ALLOWQUICKLY are
     * written.
     */
    protected abstract void efunChangePwdSuccess(Activity context, LoginParameters loginParameters);

    /**
     * Gets non-"1000" codes with the server message, or the timeout pair.
     */
    protected abstract void efunChangePwdError(Activity context, String code, String message);


    /**
     * Called before the recovery command is executed, with failures only logged.
     */
    protected abstract void efunForgetPwdSetCommon(Activity context, EfunBaseCmd cmd);

    /**
     * Runs only after the recovery success writes complete without an exception.
     */
    protected abstract void efunForgetPwdSuccess(Activity context, LoginParameters loginParameters);

    /**
     * Gets non-"1000" codes, or the timeout pair when no code was parsed.
     */
    protected abstract void efunForgetPwdError(Activity context, String code, String message);


    /**
     * Skipped entirely when an "fb" login finds no stored business id, because the method returns
     * before building a command.
     */
    protected abstract void efunThirdLoginSetCommon(Activity context, EfunBaseCmd cmd);

    /**
     * Called for both "1000" and "1006", with the raw response, before the user is set and
     * anything is stored.
     */
    protected abstract void efunThirdLoginSuccess(Activity context, LoginParameters loginParameters, String response);

    /**
     * Not called for status-2 responses, which open the bind screen instead, nor for the
     * missing-business-id return.
     */
    protected abstract void efunThirdLoginError(Activity context, String code, String message);

    /**
     * Shared by efunThirdBindMac and efunThirdBind, so it receives commands from both flows.
     */
    protected abstract void efunThirdBindSetCommon(Activity context, EfunBaseCmd cmd);

    /**
     * Called last in both bind success paths, after the stored credentials are written.
     */
    protected abstract void efunThirdBindSuccess(Activity context, LoginParameters loginParameters);

    /**
     * Both bind flows report non-"1000" codes and the timeout pair here.
     */
    protected abstract void efunThirdBindError(Activity context, String code, String message);

}
