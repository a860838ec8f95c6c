/*
 * Wraps the Naver OAuth login library in a process-wide helper that logs users in, refreshes
 * tokens and logs them out. initInstance builds the helper and a shared NaverLoginHandler on the
 * main thread. Every instance method then reaches that handler through the companion object, so
 * initInstance must run, and its posted block must finish, before getInstance or any other method
 * is used. login reads the library state to choose between opening the login activity and
 * refreshing the token in the background. Refresh results come back through OAuthLoginTask and
 * reach the handler via executeHandler.
 */
package com.navercorp.navergamesdk.nidadapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.nhn.android.idp.common.connection.NetworkState
import com.nhn.android.naverlogin.OAuthLogin
import com.nhn.android.naverlogin.OAuthLoginHandler
import com.nhn.android.naverlogin.data.OAuthLoginState
import com.nhn.android.naverlogin.ui.OAuthLoginActivity

import java.util.UUID

class NaverLoginHelper {
    val TAG = "NaverLoginHelper"

    companion object {
        /**
         * Assigned only inside the posted block, so getInstance called in the same main-thread
         * turn as initInstance still throws.
         */
        private var instance: NaverLoginHelper? = null
        private lateinit var naverLoginHandler: NaverLoginHandler

        fun initInstance(
            context: Context,
            client: String,
            secret: String,
            afterLoginProcessor: AfterLoginProcessor,
            onLoggedInListener: ((Boolean) -> Unit)?
        ) {
            // Posting makes setup asynchronous, and each call to initInstance replaces both the
            // handler and the instance.
            Handler(Looper.getMainLooper()).post {
                val naverLoginHelper = NaverLoginHelper()
                naverLoginHandler = NaverLoginHandler()
                naverLoginHandler.setLoginAdapterHandler(afterLoginProcessor)
                naverLoginHandler.setDefaultLoggedInListener(onLoggedInListener)
                // The library is initialised with the client values only when its state is not
                // already OK.
                if (OAuthLoginState.OK != OAuthLogin.getInstance().getState(context)) {
                    OAuthLogin.getInstance().init(context, client, secret, "nng")
                }
                NaverLoginHelper.instance = naverLoginHelper
            }
        }

        fun getInstance(): NaverLoginHelper {
            return NaverLoginHelper.instance ?: throw IllegalStateException("Not Initialized NaverLogin")
        }
    }

    fun login(context: Context, listener: ((Boolean) -> Unit)?) {
        when (OAuthLogin.getInstance().getState(context)) {
            // Custom-tab re-authentication is turned on only for NEED_LOGIN and NEED_INIT; every
            // other state turns it off.
            OAuthLoginState.NEED_LOGIN, OAuthLoginState.NEED_INIT -> OAuthLogin.getInstance().setCustomTabReAuth(true)
            else -> OAuthLogin.getInstance().setCustomTabReAuth(false)
        }
        // The listener is registered with the handler before branching, so the result of the login
        // activity or of the refresh reaches it. For states other than the three handled below,
        // nothing further is started.
        naverLoginHandler.addTempListener(listener)
        val oAuthLogin = OAuthLogin.getInstance()
        when (oAuthLogin.getState(context)) {
            OAuthLoginState.NEED_LOGIN -> {
                startLoginActivity(context)
            }

            // With a stored refresh token, a background refresh is tried first. An empty access
            // token falls back to the login activity, while a non-empty one reports true through
            // the handler.
            OAuthLoginState.OK, OAuthLoginState.NEED_REFRESH_TOKEN -> {
                if (!TextUtils.isEmpty(oAuthLogin.getRefreshToken(context))) {
                    OAuthLoginTask(context) { at: String? ->
                        if (TextUtils.isEmpty(at)) {
                            startLoginActivity(context)
                        } else {
                            executeHandler(true)
                        }
                    }.execute()
                } else {
                    startLoginActivity(context)
                }
            }

            else -> Unit
        }
    }

    //로그아웃
    fun logout(context: Context) {
        // The library session is cleared first, then WebView cookies, and only then is the handler
        // told to log out and given false.
        OAuthLogin.getInstance().logout(context)
        clearCookies(context)
        naverLoginHandler.executeLogoutProcess()
        naverLoginHandler.run(false)
    }

    //login여부
    fun isLogin(context: Context): Boolean {
        return (OAuthLoginState.OK == OAuthLogin.getInstance().getState(context))
    }

    //네이버 api의 call 호출전에 login여부를 확인
    fun runWithLogin(context: Context, listener: ((Boolean) -> Unit)?) {
        // When already logged in, the listener is called directly with true and is not registered
        // with the handler.
        if (isLogin(context)) {
            listener?.invoke(true)
        } else {
            login(context, listener)
        }
    }

    //실제 api의 refreshtoken의 갱신
    fun runWithRefreshLogin(context: Context, callback: (Boolean) -> Unit) {
        // The callback gets false both when no refresh is needed and when the refresh fails, so
        // false alone does not tell these cases apart.
        if (isNeedRefreshToken(context)) {
            // request refreshtoken
            requestRefreshToken(context) {
                callback.invoke(it)
            }
        } else {
            callback.invoke(false)
        }
    }

    fun isNeedRefreshToken(context: Context): Boolean {
        return (OAuthLoginState.NEED_REFRESH_TOKEN == OAuthLogin.getInstance().getState(context))
    }

    fun requestRefreshToken(context: Context, callback: (Boolean) -> Unit) {
        val oAuthLogin = OAuthLogin.getInstance()
        val refreshToken = oAuthLogin.getRefreshToken(context)
        if (!TextUtils.isEmpty(refreshToken)) {
            // On success both the handler and the callback are told true; on failure only the
            // callback hears false.
            OAuthLoginTask(context) { at: String? ->
                if (!TextUtils.isEmpty(at)) {
                    executeHandler(true)
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }.execute()
        } else {
            callback.invoke(false)
        }
    }

    fun token(context: Context): String {
        return OAuthLogin.getInstance().getAccessToken(context)
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun clearCookies(context: Context) {
        // On API 22 and above, cookies are removed without a completion callback and then flushed
        // to storage; older versions go through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null)
            android.webkit.CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr: CookieSyncManager = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    private fun executeHandler(status: Boolean) {
        try {
            // Any exception from the handler is only logged at debug level, so callers never see
            // it.
            naverLoginHandler.run(status)
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    private fun startLoginActivity(context: Context) {
        startOauthLoginActivity(context, naverLoginHandler)
    }

    fun reexecuteLoginProcess(callback: (Boolean) -> Unit) {
        naverLoginHandler.executeLoginProcess(callback)
    }

    /**
     * If connectivity is not confirmed right away, the callback calls this method again once the
     * user confirms a connection; when the callback reports no connection, nothing starts.
     */
    @SuppressLint("HandlerLeak")
    private fun startOauthLoginActivity(context: Context, mOAuthLoginHandler: OAuthLoginHandler) {
        // retries once connectivity is confirmed by the user
        if (com.nhn.android.idp.common.connection.NetworkState.checkConnectivity(context, true) { isConnected: Boolean ->
                if (isConnected) startOauthLoginActivity(
                    context,
                    mOAuthLoginHandler
                )
            }
        ) {
            // The handler is stored on the library's static field before the activity starts, so
            // the activity's result can reach it.
            OAuthLogin.mOAuthLoginHandler = mOAuthLoginHandler
            val intent = Intent(context, OAuthLoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Runs the token refresh off the main thread and passes the new access token, or null, to the
     * listener in onPostExecute.
     */
    private class OAuthLoginTask(private val context: Context, private var onRefreshedListener: ((String?) -> Unit)?) : AsyncTask<Void, Void, String>() {
        private val uuid: String = UUID.randomUUID().toString()

        override fun onPreExecute() {
        }

        override fun doInBackground(vararg params: Void?): String? {
            return OAuthLogin.getInstance().refreshAccessToken(context)
        }

        override fun onPostExecute(accessToken: String?) {
            onRefreshedListener?.invoke(accessToken)
        }
    }
}
