/*
 * Base of the account commands. A subclass constructor names the server path and says whether the
 * reply is a login. It then adds its fields through put on top of the game code, platform and
 * language set here. execute POSTs the map to the preferred login url plus the path and keeps the
 * raw reply for getResponse. For login commands it also saves the reply through EfunLoginHelper
 * when the code is "1000" or "1006".
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import java.util.HashMap;

/**
 * An account request: POSTs its parameters to the login server's path; a login-type command keeps
 * its successful reply (EfunLoginHelper.fetchLoginReponse).
 */
public abstract class EfunBaseCmd extends EfunCommand {
    private static final long serialVersionUID = 1L;

    /**
     * transient keeps the Context out of the command's serialized form.
     */
    private final transient Context context;
    private final String path;
    private final boolean isLogin;
    protected final HashMap<String, String> params = new HashMap<>();
    /**
     * Null until execute has run.
     */
    private String response;

    protected EfunBaseCmd(Context context, String path, boolean isLogin) {
        // Sets the common fields first, so a subclass put with the same key would replace them.
        this.context = context;
        this.path = path;
        this.isLogin = isLogin;
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("appPlatform", EfunResConfiguration.getAppPlatform(context));
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
    }

    /** Puts a parameter, leaving null values out. */
    protected void put(String key, String value) {
        // Skipping nulls means the posted map never carries null values. For example, EfunBindCmd
        // with a null email sends no "email" key at all.
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    public void execute() throws Exception {
        // The path is appended directly, with no separator added, to the preferred login url.
        response = HttpRequest.post(EfunResConfiguration.getLoginPreferredUrl(context) + path, params);
        LoginParameters result = EfunLoginHelper.StrToLoginParameters(response);
        // A reply that is not JSON gives a null result and is never saved. Non-login commands,
        // such as password change, never save, whatever their code.
        if (isLogin && result != null && ("1000".equals(result.getCode()) || "1006".equals(result.getCode()))) {
            EfunLoginHelper.saveLoginReponse(context, response);
        }
    }

    @Override
    public String getResponse() {
        return response;
    }
}
