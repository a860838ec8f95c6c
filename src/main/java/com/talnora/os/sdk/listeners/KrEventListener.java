/*
 * Reacts to login and registration events from the KR UI layer by passing them to push and
 * tracking helpers. onCallback dispatches on the event type: a login success just registers the
 * user with EfunPush, while a registration success does the same and then logs a registration
 * event to each tracker that EfunConfigUtil enables.
 */
package com.talnora.os.sdk.listeners;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

public class KrEventListener implements KrUiCallback {
  private Activity activity;

  public KrEventListener(Activity context) {
    activity = context;
  }

  /**
   * Other event types are ignored. The login branch uses the Activity given to the constructor,
   * while the registration branch uses the one passed in here.
   */
  @Override
  public void onCallback(Activity activity, int eventType, Object data) {
    if (eventType == KrUiCallbackType.TYPE_LOGIN_SUCCESS) {// 登录成功
      efunLoginFirebase(this.activity);
    } else if (eventType == KrUiCallbackType.TYPE_REGISTER_SUCCESS) {// 注册成功
      efunLoginFirebase(activity);
      // The Fb registration event is sent only when no channel advertising id is configured and Fb
      // events are switched on.
      if (!EfunConfigUtil.hasChannelAdverstingId(activity)) {
        if (EfunConfigUtil.isFbEvent(activity)) {
          EfunAdsEntrance.getInstance(activity)
              .efunFbLogRegistrationEvent(activity, "efun");
        }
      }
      if (EfunConfigUtil.isAdjust(activity)) {
        // 添加第二天登录打点
        EfunAdjustProxy.getInstance().addNextDayLoginEvent(activity);
        // 游戏注册打点
        EfunAdjustProxy.getInstance().adjustEventTracking(activity,
            "registration");
      }
      FirebaseUtil.trackingWithEvent(activity, "registration",
          "registration", "", "", "", "", "", null);
      Log.i("efun", "事件监听回调  注册成功");
    }

  }

  /**
   * Reads the stored login response and parses it into LoginParameters. If that yields a result,
   * sends EfunPush a login entity carrying the app platform as store and the user id as a string;
   * otherwise nothing is sent.
   */
  private void efunLoginFirebase(Context context) {
    String efunLoginResult = EfunLoginHelper.fetchLoginReponse(context);
    LoginParameters loginParam = EfunLoginHelper.paresLoginResult(efunLoginResult);
    EfunPushEntity loginPush = null;
    if (loginParam != null) {
      loginPush = new EfunPushEntity.BuildLogin()
          .setStore(EfunResConfiguration.getAppPlatform(context))
          .setUserId("" + loginParam.getUserId()).build();
      EfunPush push = new EfunPush();
      push.onLogin(context, loginPush);
    }

  }


}
