/*
 * Turns game requests into EfunSDK calls. Each entry point reads role, server and other values out
 * of a JSONObject, builds the matching SDK entity with the shared userId, and passes it to
 * EfunSDK. SDK outcomes come back as small JSONObjects whose "state" key holds true/false, a
 * -1/0/1 code or a menu string. The userId field is the state most calls depend on, so
 * setLoginParams followed by LoginParams, or setLoginJson, must run before role, pay, promo, bind
 * or tracking calls; otherwise their entities carry a null id. efunManage is the one call that
 * skips EfunSDK: it builds a record from the device id and app version and POSTs it as JSON over
 * OkHttp. Member-center type 2 is routed into BaseZenvovoGameSdkProxy's logout handling instead of
 * to the caller's callback.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.googlepay.bean.PromoType;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunKakaoShare;
import com.talnora.interfaces.feature.share.util.EfunVKShare;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunCheckPromoCallback;
import com.talnora.sdk.callback.EfunConsumePromoCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.callback.EfunNaverGameCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunNaverGameEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.zenvovo.platform.android.game.proxy.util.ZenvovoTools;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges JSON-based game calls to EfunSDK. Every entry point except the login-param accessors and
 * efunManage posts its work to the UI thread and returns at once. Results, if any, come back
 * through the IZenvovoCallBack passed as params[1], and params[0] must be a JSONObject. Keys are
 * read with getString, so a missing key aborts the call: the exception is printed or logged and
 * the callback never fires.
 */
public class ZenvovoCustomManagerImpl {
    /**
     * Log tag: the fully qualified class name, so every log line from this object shares one tag.
     */
    private String TAG = getClass().getName().toString();
    /**
     * Lazily created shared instance. Methods that read getInstance().userId read this instance's
     * field, which is the same field as this.userId only when the method runs on that same
     * instance.
     */
    private static ZenvovoCustomManagerImpl mInstance;
    /**
     * Holds the object LoginParams last fetched from mLoginParams. Only LoginParams writes or
     * reads it.
     */
    private JSONObject jsonParams;
    /**
     * Login payload stored by setLoginParams and returned unchanged by getLoginParams and
     * LoginParams. It is null until setLoginParams runs, and each call replaces the reference
     * without copying.
     */
    private JSONObject mLoginParams;

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * second test, inside the class lock, stops two threads that both saw null from each building
     * an instance.
     */
    public static ZenvovoCustomManagerImpl getInstance() {
        if (mInstance == null) {
            synchronized (ZenvovoCustomManagerImpl.class) {
                if(mInstance == null){
                    mInstance = new ZenvovoCustomManagerImpl();
                }
            }
        }
        return mInstance;
    }

    public void setLoginParams(JSONObject json) {
        mLoginParams = json;
        // String concatenation prints the payload as JSON text, or the word null when json is
        // null. It is logged at error level like the rest of this class's diagnostics.
        Log.e(TAG,"setLoginParams"+ mLoginParams);
    }

    public JSONObject getLoginParams() {
        return mLoginParams;
    }

    /**
     * Copies the stored login payload's userId into the shared field and returns the payload
     * itself. ctx and params are not read. Unlike the UI-thread methods, this one fails loudly to
     * its caller instead of logging.
     */
    public JSONObject LoginParams(final Activity ctx, final Object... params) {
        // Precondition: setLoginParams must already have stored a non-null object. Otherwise
        // jsonParams is null and the getString below throws NullPointerException straight to the
        // caller.
        jsonParams = getLoginParams();

        try {
            // Overwrites userId, so every entity built after this point carries the new id. A
            // payload without a userId key leaves the previous id in place.
            setUserId(jsonParams.getString("userId"));
        } catch (JSONException e) {
            // A missing or null userId key surfaces as an unchecked RuntimeException wrapping the
            // JSONException, so callers need no throws clause but must be ready for it.
            throw new RuntimeException(e);
        }

        Log.e(TAG,"LoginParams"+ jsonParams);
        return jsonParams;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Current account id shared by the entity builders. It is written by setUserId, LoginParams
     * and setLoginJson, each write replacing the last, and it stays null until one of them runs.
     */
    public String userId;  // 当前userid

    /**
     * Delegates to the session manager singleton. ctx and params are ignored, so it can be called
     * with none, and the result is whatever that manager currently holds.
     */
    public String getLoginType(final Activity ctx, final Object... params) {
        return ZenvovoSessionManagerImpl.getInstance().getLoginType();
    }

    public void efunChangeAccount(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    public void setLoginJson(final Activity ctx, final Object... params){
        // Called off the UI thread, the userId update below is only queued, so the caller must not
        // read userId right after this returns. Later runOnUiThread posts from the same thread run
        // after it, because the main looper runs posts in order.
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    // params[0] carries the login result as a JSON string under login_json, so the
                    // string is parsed again below. For example
                    // {"login_json":"{\"ext_data\":{\"userId\":\"42\",...}}"} ends with userId set
                    // to 42.
                    String login_json = json.getString("login_json");
                    JSONObject info = null;

                    // getJSONObject throws if ext_data is absent or not an object, and then userId
                    // keeps its previous value.
                    info = new JSONObject(login_json).getJSONObject("ext_data");
                    // userId is written before the other ext_data keys are read. A payload missing
                    // event, expired, accessToken, sign or timestamp still changes userId before
                    // the exception is printed.
                    userId = info.getString("userId");
                    String event = info.getString("event");
                    String expired = info.getString("expired");
                    String access_token = info.getString("accessToken");
                    String sign = info.getString("sign");
                    String timestamp = info.getString("timestamp");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void efunShowPlatform(final Activity ctx, final Object... params){
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // role_name, serverno, role_id, role_level and remark are all required. The
                    // entity also takes userId, read when the runnable runs, not when
                    // efunShowPlatform is called.
                    JSONObject json = (JSONObject)params[0];
                    String role_name = json.getString("role_name");
                    String serverno= json.getString("serverno");
                    String role_id = json.getString("role_id");
                    String role_level = json.getString("role_level");
                    String remark = json.getString("remark");

                    EfunPlatformEntity platformEntity = new EfunPlatformEntity(userId, serverno, role_id, role_name, role_level, remark);

                    // Nothing is reported back and params[1] is not read, so a callback passed
                    // here is ignored.
                    EfunSDK.getInstance().efunShowPlatform(ctx, platformEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**上报角色登陆*/
    public void efunLogin(final Activity ctx, final Object... params){

        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Besides the keys efunShowPlatform needs, this also requires server_name,
                    // which goes into the role entity next to serverno.
                    JSONObject json = (JSONObject)params[0];
                    String role_name = json.getString("role_name");
                    String serverno= json.getString("serverno");
                    String server_name = json.getString("server_name");
                    String role_id = json.getString("role_id");
                    String role_level = json.getString("role_level");
                    String remark = json.getString("remark");

                    EfunRoleEntity efunRoleEntity = new EfunRoleEntity(userId, serverno, server_name,role_id, role_name, role_level);
                    // Reports the role entering the game. Nothing comes back to the caller.
                    EfunSDK.getInstance().efunRoleLogin(ctx,efunRoleEntity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**销毁游戏平台*/
    public void efunDestoryPlatform(final Activity ctx, final Object... params){

        ctx.runOnUiThread(new Runnable() {
            public void run() {
                    // Needs no values. Posting it keeps the tear-down on the UI thread and after
                    // any calls queued earlier from the same thread.
                    EfunSDK.getInstance().efunDestoryPlatform(ctx);
            }
        });
    }
    /**
     * 上报设置语言
     *
     * @param ctx
     * @param params
     */
    public void efunSetLanguage(final Activity ctx, final Object... params){

        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    // type must be a JSON value whose text is an EfunLanguageEnum constant name
                    // spelled exactly as declared.
                    String type = json.getString("type");

                    // valueOf needs the exact, case-sensitive constant name. An unknown "type"
                    // throws, is printed and leaves the language unchanged.
                    EfunLanguageEnum lanagueNum = EfunLanguageEnum.valueOf(type);
                    EfunSDK.getInstance().efunSetLanguage(ctx ,lanagueNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void RoleLogout(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                // Counterpart to efunLogin. It takes no values and reports nothing back.
                EfunSDK.getInstance().efunRoleLogout(ctx);
            }
        });
    }

    // 上报查询历史订单
    public void checkGooglePromoPurchase(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    String role_name = json.getString("role_name");
                    String serverno= json.getString("serverno");
                    String role_id = json.getString("role_id");
                    String role_level = json.getString("role_level");

                    // Reads userId through the singleton into a local that shadows the field. The
                    // value is captured when the runnable runs, and later changes to userId do not
                    // reach this entity.
                    String userId = ZenvovoCustomManagerImpl.getInstance().userId;


                    String type_data = json.getString("type");
                    // An unknown promo type throws IllegalArgumentException here. The outer catch
                    // prints it and the callback is never reached.
                    PromoType promoType = PromoType.valueOf(type_data);

                    // The callback is fetched only after every key and the type have parsed. If
                    // params has a single element, this cast throws ArrayIndexOutOfBoundsException
                    // and is printed like any other error.
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    EfunCheckPromoOrdersEntity entity = new EfunCheckPromoOrdersEntity(userId,
                            serverno,
                            role_id,
                            role_name,
                            role_level,
                            promoType,
                            new EfunCheckPromoCallback(){

                                @Override
                                public void onCheckFinish(CheckPromoCallback.CheckPromoResult checkResult,
                                                          List<String> successConsumeList) {
                                    // Maps the SDK result to a numeric state and reports every
                                    // mapped result through onSuccess, never onError: no_order
                                    // gives 0, query_failed gives -1 and query_success gives 1.
                                    // Any other result falls to default and the caller hears
                                    // nothing. successConsumeList is not forwarded.
                                    switch (checkResult) {
                                        case no_order:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                // Example: a check that finds nothing pending
                                                // reaches the caller as {"state":0}, so callers tell
                                                // outcomes apart by the number alone.
                                                obj.put("state",0);
                                                callBack.onSuccess(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case query_failed:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("state",-1);
                                                // A failed query still arrives on onSuccess, so a
                                                // caller that listens only to onError never sees it.
                                                callBack.onSuccess(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case query_success:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("state",1);
                                                callBack.onSuccess(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    // The entity, callback included, is complete before it is handed over.
                    // onCheckFinish fires later from the SDK, after this runnable has returned.
                    EfunSDK.getInstance().checkGooglePromoPurchase(ctx, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
    // 上报消耗推广订单
    public void consumeGooglePromoPurchase(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    String role_name = json.getString("role_name");
                    String serverno= json.getString("serverno");
                    String role_id = json.getString("role_id");
                    String role_level = json.getString("role_level");

                    // Same run-time read of userId through the singleton as the promo check.
                    // role_level and the other role keys are required even though the result
                    // carries none of them.
                    String userId = ZenvovoCustomManagerImpl.getInstance().userId;


                    String type_data = json.getString("type");
                    // Same exact-name rule for type as in checkGooglePromoPurchase. An unknown
                    // name ends the call before any purchase is consumed.
                    PromoType promoType = PromoType.valueOf(type_data);

                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    EfunConsumePromoOrdersEntity entity = new EfunConsumePromoOrdersEntity(userId,
                            serverno,
                            role_id,
                            role_name,
                            role_level,
                            promoType,
                            new EfunConsumePromoCallback(){

                                @Override
                                public void onConsumeFinish(
                                        ConsumePromoCallback.ConsumePromoResult consumePromoResult,
                                        List<String> successConsumeList) {
                                    // Only consume_success (state 1) and consume_failed (state -1)
                                    // are reported, both through onSuccess, so the caller must
                                    // test state instead of relying on onError. Other results send
                                    // nothing, and successConsumeList is dropped.
                                    switch (consumePromoResult) {
                                        case consume_success:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("state",1);
                                                callBack.onSuccess(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case consume_failed:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("state",-1);
                                                callBack.onSuccess(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    // Hands over the completed entity. onConsumeFinish is invoked later by the
                    // SDK.
                    EfunSDK.getInstance().consumeGooglePromoPurchase(ctx, entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    // 上报绑定
    public void efunBind(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    // The builder fixes the bind type to BIND_PHONE and reads userId through the
                    // singleton when the runnable runs. build() must come last to turn the
                    // configured builder into the entity.
                    EfunBindEntity entity = new EfunBindEntity.Builder()
                            .bindType(EfunBindEntity.EfunBindingType.BIND_PHONE)//此处仅供参考
                            .userId(ZenvovoCustomManagerImpl.getInstance().userId)
                            .callback(new EfunBindCallback(){
                                @Override
                                public void onBindResult(
                                        int resultCode,
                                        String data) {
                                    // resultCode 1 reports {"state":true} via onSuccess and 2
                                    // reports {"state":false} via onError. data is not forwarded,
                                    // and any other code sends nothing, so a caller waiting on a
                                    // result may never be called back.
                                    switch (resultCode) {
                                        /**绑定成功回调**/
                                        case 1:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("state",true);
                                                callBack.onSuccess(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        /**绑定失败回调**/
                                        case 2:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("state",false);
                                                callBack.onError(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }) // Optional 可选的
                            .build();//必须调用
                    // The outcome arrives asynchronously through onBindResult above.
                    EfunSDK.getInstance().efunBind(ctx, entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    // 上报查询绑定状态
    public void efunQueryBind(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    // Uses the same builder and the same efunBind entry point as efunBind. Only
                    // the bind type differs, CHECK_PHONE_BINDING_STATE.
                    EfunBindEntity entity = new EfunBindEntity.Builder()
                            .bindType(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE)//此处仅供参考
                            .userId(ZenvovoCustomManagerImpl.getInstance().userId)
                            .callback(new EfunBindCallback(){

                                @Override
                                public void onBindResult(
                                        int resultCode,
                                        String data) {
                                    // Here too, code 1 reaches the caller as onSuccess with true
                                    // and code 2 as onError with false. A state of false therefore
                                    // only ever arrives through onError, and other codes send
                                    // nothing.
                                    switch (resultCode) {
                                        /**绑定成功回调**/
                                        case 1:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("state",true);
                                                callBack.onSuccess(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        /**绑定失败回调**/
                                        case 2:
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("state",false);
                                                callBack.onError(obj);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }) // Optional 可选的
                            .build();//必须调用
                    // Goes through efunBind as well; the entity's bind type is the only thing that
                    // tells this call apart.
                    EfunSDK.getInstance().efunBind(ctx, entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    // 上报FB本地图片分享
    public void facebookLocalPicShare(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    // bitmaps must be a Bitmap[] stored in the JSONObject as an object with put,
                    // not as JSON text. get throws JSONException if the key is missing, and the
                    // cast throws ClassCastException for any other type; both are printed by the
                    // outer catch.
                    Bitmap[] bitmaps = (Bitmap[]) json.get("bitmaps");
                    // Success reports {"state":true} through onSuccess and failure reports
                    // {"state":false} through onError. The SDK's Bundle is dropped in both cases.
                    EfunShareEntity entity = EfunFacebookShare.getFBLocalPicShareEntity(bitmaps, new EfunShareCallback() {

                        @Override
                        public void onShareSuccess(Bundle bundle) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("state",true);
                                callBack.onSuccess(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onShareFail(Bundle bundle) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("state",false);
                                callBack.onError(obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Starts the share. One of the two callback methods above reports the result
                    // later.
                    EfunSDK.getInstance().efunShare(ctx, entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    // 上报FB在线图片分享
    public void facebookOnlineShare(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    // All four strings are required and passed on as given, with no URL checks
                    // here.
                    String shareLinkUrl = json.getString("shareLinkUrl");
                    String sharePictureUrl= json.getString("sharePictureUrl");
                    String shareCaption = json.getString("shareCaption");
                    String shareDescription = json.getString("shareDescription");
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    EfunShareEntity entity = EfunFacebookShare.getFBOnlineShareEntity(shareLinkUrl,
                            sharePictureUrl,
                            shareCaption,
                            shareDescription,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state",true);
                                        callBack.onSuccess(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onShareFail(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state",false);
                                        callBack.onError(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                    // Same result mapping as the local-picture share: true via onSuccess, false
                    // via onError.
                    EfunSDK.getInstance().efunShare(ctx, entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    // 上报KaKao分享
    public void KaKaoShare(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    // title, message and templateId are required and handed to EfunKakaoShare
                    // unchanged. The result mapping matches the Facebook shares.
                    String title = json.getString("title");
                    String message= json.getString("message");
                    String templateId = json.getString("templateId");
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    EfunShareEntity entity = EfunKakaoShare.getKakaoShareEntity(title,
                            message,
                            templateId,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state",true);
                                        callBack.onSuccess(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onShareFail(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state",false);
                                        callBack.onError(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                    EfunSDK.getInstance().efunShare(ctx, entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
    // 上报VK分享本地图片
    public void vkLocalPicShare(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                    // bitmap holds a single Bitmap object, unlike facebookLocalPicShare's array.
                    // Like that array, it must be put into the JSONObject as an object, or the
                    // cast fails.
                    Bitmap bitmap = (Bitmap) json.get("bitmap");
                    String shareContent = json.getString("shareContent");
                    String shareDescription = json.getString("shareDescription");
                    String shareLinkUrl = json.getString("shareLinkUrl");

                    EfunShareEntity entity = EfunVKShare.getVKLocalPicShareEntity(bitmap,
                            shareContent,
                            shareDescription,
                            shareLinkUrl,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state",true);
                                        callBack.onSuccess(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onShareFail(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state",false);
                                        callBack.onError(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // The share outcome comes back through the callback above: true via onSuccess,
                    // false via onError.
                    EfunSDK.getInstance().efunShare(ctx, entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    // 上报VK分享在线图片
    public void vkOnlineShare(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    // Takes the same keys as vkLocalPicShare, with sharePictureUrl in place of the
                    // bitmap. Every key must be present.
                    String sharePictureUrl = json.getString("sharePictureUrl");
                    String shareContent = json.getString("shareContent");
                    String shareDescription = json.getString("shareDescription");
                    String shareLinkUrl = json.getString("shareLinkUrl");
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    EfunShareEntity entity = EfunVKShare.getVKOnlinePicShareEntity(sharePictureUrl,
                            shareContent,
                            shareDescription,
                            shareLinkUrl,
                            new EfunShareCallback() {

                                @Override
                                public void onShareSuccess(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state",true);
                                        callBack.onSuccess(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onShareFail(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state",false);
                                        callBack.onError(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    EfunSDK.getInstance().efunShare(ctx, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**进入会员中心*/
    public void efunMemberCenter(final Activity ctx, final Object... params){
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    String role_name = json.getString("role_name");
                    String serverno= json.getString("serverno");
                    String server_name = json.getString("server_name");
                    String role_id = json.getString("role_id");
                    String role_level = json.getString("role_level");
                    // role_vip_level is required here and in efunCustomerService only.
                    String role_vip_level = json.getString("role_vip_level");

                    String userId = ZenvovoCustomManagerImpl.getInstance().userId;
                    // The entity takes userId, read through the singleton at run time, plus the
                    // role fields, the VIP level and a null eighth argument.
                    EfunMemberCenterEntity memberCenterEntity = new EfunMemberCenterEntity(userId,
                            serverno,
                            server_name,
                            role_id,
                            role_name,
                            role_level,
                            role_vip_level,
                            null,
                            new EfunMemberCenterCallback() {

                                @Override
                                public void onProcessFinished(int type, Object result) {
                                    // Only type 2 acts: it passes BaseZenvovoGameSdkProxy's stored
                                    // session callback to that proxy's BaseLogoutSuccess. Types 3
                                    // and others are ignored, and params[1] is never read, so this
                                    // method reports nothing to its own caller.
                                    switch (type){//处理会员中心的回调
                                        /////// 游戏应该在这里判断，如果返回2，则需要退出登录，// 否则直接进行存档即可////

                                        case 2:
                                            //游戏退出登录，并进行存档
                                            BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                                            break;
                                        case 3:
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            });
                    EfunSDK.getInstance().efunMemberCenter(ctx, memberCenterEntity);

                } catch (Exception e) {
                    // Errors are logged with the exception text only, not a full stack trace as in
                    // the share and promo methods.
                    Log.e(TAG,e.toString());
                }
            }
        });
    }
    /**开启游戏客服*/
    public void efunCustomerService(final Activity ctx, final Object... params){
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    String role_name = json.getString("role_name");
                    String serverno= json.getString("serverno");
                    String server_name = json.getString("server_name");
                    String role_id = json.getString("role_id");
                    String role_level = json.getString("role_level");
                    String role_vip_level = json.getString("role_vip_level");
                    // Seven keys, remark and role_vip_level included, are all required. They go
                    // into the entity with userId, and nothing is sent back.
                    String remark = json.getString("remark");

                    String userId = ZenvovoCustomManagerImpl.getInstance().userId;

                    EfunCustomerServiceEntity  customerServiceEntity = new EfunCustomerServiceEntity(userId,
                            serverno,
                            server_name,
                            role_id,
                            role_name,
                            role_level,
                            role_vip_level,
                            remark);

                    EfunSDK.getInstance().efunCustomerService(ctx,customerServiceEntity);
                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });
    }


    /** 发送引导 */
    public void finishGuide(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    String role_name = json.getString("role_name");
                    String serverno= json.getString("serverno");
                    String role_id = json.getString("role_id");
                    String role_level = json.getString("role_level");

                    String server_name = json.getString("server_name");

                    // The extra data is a fixed pair of constant strings. Nothing from the request
                    // JSON reaches this Bundle.
                    Bundle extraData = new Bundle();
                    extraData.putString("extraDataKey1", "extraDataValue1");

                    // The event name is the fixed string finishguide. userId is read through the
                    // singleton when the runnable runs, and the role and server details come from
                    // the request.
                    EfunTrackingEventEntity entity = new EfunTrackingEventEntity.TrackingEventBuilder(
                            "finishguide")
                            .setUserId(ZenvovoCustomManagerImpl.getInstance().userId)
                            .setRoleInfo(role_id, role_name, role_level)
                            .setServerInfo(serverno, server_name)
                            .setExtraData(extraData)//将交易的额外信息设置进去，如币种、商品id等
                            .build();

                    // Fire-and-forget: no callback is taken and no result is reported.
                    EfunSDK.getInstance().efunTrackEvent(ctx,entity);

                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });
    }

    /** 发送自定义事件 */
    public void efunEvet(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {

                    JSONObject json = (JSONObject)params[0];

                    String role_name = json.getString("role_name");
                    String serverno= json.getString("serverno");
                    String role_id = json.getString("role_id");
                    String role_level = json.getString("role_level");
                    String server_name = json.getString("server_name");
                    // eventname supplies the tracking event name, so this is the general form of
                    // finishGuide. The extra-data Bundle holds the same fixed pair.
                    String eventname = json.getString("eventname");

                    Bundle extraData = new Bundle();
                    extraData.putString("extraDataKey1", "extraDataValue1");

                    EfunTrackingEventEntity entity = new EfunTrackingEventEntity.TrackingEventBuilder(eventname)
                            .setUserId(ZenvovoCustomManagerImpl.getInstance().userId)
                            .setRoleInfo(role_id, role_name, role_level)
                            .setServerInfo(serverno, server_name)
                            .setExtraData(extraData)//将交易的额外信息设置进去，如币种、商品id等
                            .build();

                    // Like finishGuide, it sends the event and reports nothing back to the caller.
                    EfunSDK.getInstance().efunTrackEvent(ctx,entity);

                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });
    }

    /**上报游戏进入公告*/
    public void efunOpenAnnounce(final Activity ctx, final Object... params) {

        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    // The ratios are read as strings and parsed below. Android's getString also
                    // accepts JSON numbers, so {"widthRatio":0.8} becomes "0.8" and then 0.8f.
                    String widthRatio = json.getString("widthRatio");
                    String heightRatio = json.getString("heightRatio");

                    // The close callback does nothing, so the caller gets no signal when the
                    // announcement is dismissed.
                    EfunWebPageEntity announceEntity = EfunWebPageEntity.getAnnounceEntity(new EfunWebviewCallback() {

                        @Override
                        public void onFinish() {
                            //关闭窗口的回调，在此进行回调处理

                        }
                    });
                    // Float.valueOf throws NumberFormatException for text such as "80%". The outer
                    // catch logs it and the page is not opened.
                    announceEntity.setScreenRatio(Float.valueOf(widthRatio), Float.valueOf(heightRatio));
                    EfunSDK.getInstance().efunOpenWebPage(ctx, announceEntity);

                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });
    }

    /**打开广告墙*/
    public void efunOpenAdsWall(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject)params[0];
                    String widthRatio = json.getString("widthRatio");
                    String heightRatio = json.getString("heightRatio");

                    // Ratio handling is the same as in efunOpenAnnounce, but the entity comes from
                    // getAdsWallEntity. Its close callback likewise reports nothing.
                    EfunWebPageEntity adsWallEntity = EfunWebPageEntity.getAdsWallEntity(new EfunWebviewCallback() {

                        @Override
                        public void onFinish() {
                            //关闭窗口的回调，在此进行回调处理

                        }
                    });
                    // A ratio that fails to parse stops the call here, before efunOpenWebPage, so
                    // no partly configured page is shown.
                    adsWallEntity.setScreenRatio(Float.valueOf(widthRatio), Float.valueOf(heightRatio));
                    EfunSDK.getInstance().efunOpenWebPage(ctx, adsWallEntity);

                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });
    }

    /**打开自定义的网页*/
    public void efunOpenWebPage(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject) params[0];
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    String server_no = json.getString("serverno");
                    String role_id = json.getString("role_id");
                    // Opens a POP_WINDOW page built from role_id and serverno. The remaining
                    // string argument is fixed and no page address is taken from the request.
                    EfunWebPageEntity webPageEntity = EfunWebPageEntity.getWebPageEntityWithType(
                            EfunWebPageEntity.EfunWebPageType.POP_WINDOW,
                            "",
                            role_id,
                            server_no,
                            new EfunWebviewCallback() {
                                // Closing the window is the only event reported, as {"state":true}
                                // via onSuccess. There is no failure path to the caller.
                                @Override
                                public void onFinish() {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state", true);
                                        callBack.onSuccess(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    EfunSDK.getInstance().efunOpenWebPage(ctx, webPageEntity);

                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });

    }

    /**上报open Naver Game*/
    public void efunOpenNaverGame(final Activity ctx, final Object... params){
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject) params[0];
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    // getInt accepts a JSON number or a numeric string such as "3". Anything else,
                    // or a missing key, throws and is logged.
                    int NaverType = json.getInt("NaverType");

                    EfunNaverGameEntity naverGameData;
                    //这里进行传入事件选择
                    switch (NaverType) {
                        // Type 1 is the only branch with a callback. Each menu code the home
                        // entity reports is forwarded as {"state":code} via onSuccess, so it may
                        // fire more than once.
                        case 1:
                            naverGameData = EfunNaverGameEntity.getNaverGameHomeEntity(new EfunNaverGameCallback() {
                                @Override
                                public void onCallMenuCode(String result) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state", result);
                                        callBack.onSuccess(obj);
                                        Log.d(TAG,"getNaverGameHomeEntity->result"+result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                        // Types 2 to 4 build entities without callbacks, and the board and feed
                        // entities get fixed arguments, 1 and "s1". Any unknown type falls back to
                        // the same entity as type 2.
                        case 2:
                            naverGameData = EfunNaverGameEntity.getNaverGameSorryEntity();
                            break;
                        case 3:
                            naverGameData = EfunNaverGameEntity.getNaverGameBoardEntity(1);
                            break;
                        case 4:
                            naverGameData = EfunNaverGameEntity.getNaverGameFeedEntity("s1");
                            break;
                        default:
                            naverGameData = EfunNaverGameEntity.getNaverGameSorryEntity();
                    }


                    // naverGameData is assigned on every switch path, default included, so this
                    // call always has an entity.
                    EfunSDK.getInstance().efunNaverGame(ctx, naverGameData);
                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });
    }


    /**SDK查询消息中心新消息是否未读*/
    public void efunGetMessageState(final Activity ctx, final Object... params){
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This method has no try/catch, so params[1] must be an IZenvovoCallBack. A
                // missing or wrong argument throws on the UI thread rather than being logged.
                final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];
                // The listener answers through one of two methods: unread gives {"state":true} and
                // alreadyRead gives {"state":false}, both through onSuccess.
                EfunSDK.getInstance().efunMessageReadState(ctx, new MemberCenterListener() {

                    @Override
                    public void unread() {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("state", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // onSuccess is called outside the try, so it still runs if put failed. An
                        // exception thrown by the game callback itself is not caught here.
                        callBack.onSuccess(obj);
                        // 检测到用户有未读新消息， 游戏可以开始小红点逻辑
                    }

                    @Override
                    public void alreadyRead() {
                        //检测到用户没有新的未读消息， 请移除红点， 并且清除计时器等操作，游戏自己进行逻辑分析处理
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("state", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callBack.onSuccess(obj);
                    }
                });
            }
        });
    }

    /** 打开系统的应用商店评分*/
    public void efunOpenAppComment(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject) params[0];
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    //进入应用商店评分
                    String role_id = json.getString("role_id");
                    String role_name = json.getString("role_name");
                    String serverNo = json.getString("serverno");
                    // This method reads roleLevel, CustomizedKey and CustomizedValue, spelled
                    // unlike the snake_case keys used elsewhere. Sending role_level instead makes
                    // getString throw, and the rating page never opens.
                    String roleLevel = json.getString("roleLevel");
                    String customizedKey = json.getString("CustomizedKey");
                    String customizedValue = json.getString("CustomizedValue");

                    EfunWebPageEntity appCommentEntity = EfunWebPageEntity.getAppCommentEntity(role_id,
                            role_name,
                            serverNo,
                            roleLevel,
                            new EfunWebviewCallback() {

                                // Closing the rating page is reported as {"state":true} through
                                // onSuccess. There is no error report to the caller.
                                @Override
                                public void onFinish() {
                                    //关闭窗口的回调，在此进行回调处理
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state", true);
                                        callBack.onSuccess(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // Key and value are set on the entity after it is built and before
                    // efunOpenWebPage, so the SDK receives both together.
                    appCommentEntity.setCustomizedKey(customizedKey); //设置评分的自定义key，与appCommentEntity必须同时存在
                    appCommentEntity.setCustomizedValue(customizedValue);//设置评分的自定义参数，与appCommentEntity必须同时存在
                    EfunSDK.getInstance().efunOpenWebPage(ctx, appCommentEntity);

                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });

    }

    /** 进入游戏充值*/
    public void efunPay(final Activity ctx, final Object... params) {
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = (JSONObject) params[0];
                    final IZenvovoCallBack callBack = (IZenvovoCallBack) params[1];

                    String pay_type_data = json.getString("pay_type");
                    // pay_type must name an EfunPayType constant exactly. valueOf runs before any
                    // other key is read, so an unknown type logs an IllegalArgumentException and
                    // no payment starts.
                    EfunPayType pay_type = EfunPayType.valueOf(pay_type_data);

                    // userid is captured from the singleton when the runnable runs. A null id
                    // passes through to the pay entity unchecked.
                    String userid = ZenvovoCustomManagerImpl.getInstance().userId;
                    String serverno = json.getString("serverno");
                    String role_id = json.getString("role_id");
                    String role_name = json.getString("role_name");
                    String role_level = json.getString("role_level");
                    String remark = json.getString("remark");
                    String product_id = json.getString("product_id");
                    // product_id, pay_stone and pay_money are passed as strings. getString also
                    // turns a JSON number such as 60 into "60", so either form works.
                    String pay_stone = json.getString("pay_stone");
                    String pay_money = json.getString("pay_money");
                    EfunPayEntity efunPayEntity = new EfunPayEntity(pay_type,
                            userid,
                            serverno,
                            role_id,
                            role_name,
                            role_level,
                            remark,
                            product_id,
                            pay_stone,
                            pay_money,
                            new EfunPayCallBack() {
                                // The payment outcome reaches the caller as {"state":true} on
                                // onSuccess or {"state":false} on onError. The SDK's Bundle with
                                // the details is not forwarded.
                                @Override
                                public void onPaySuccess(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state", true);
                                        callBack.onSuccess(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onPayFailure(Bundle bundle) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("state", false);
                                        callBack.onError(obj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // Starts the purchase flow. Its result arrives later through one of the two
                    // callback methods above.
                    EfunSDK.getInstance().efunPay(ctx, efunPayEntity);

                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                }
            }
        });
    }

    /**上报导量*/
    public void efunManage(String flowId, Activity ctx){
        // Runs on the calling thread, not posted to the UI thread. Only the HTTP send is
        // asynchronous, and ctx is used only for the device id and version lookups.
        String android_id = ZenvovoTools.getAndroidId(ctx);
        String version = ZenvovoTools.getAppVersionName(ctx);

        JSONObject json = new JSONObject();
        try {
            // The Android ID is sent under the key imei. If it is null, JSONObject.put removes the
            // key instead of storing null, and the record goes out without it.
            json.put("imei",android_id);
            json.put("version",version);
            json.put("flowID",flowId);
            // errorcode is the constant string "0". flowID is the only field taken from the
            // caller, so it is what tells reports from one install apart.
            json.put("errorcode","0");
            json.put("exInfo","");

            // The report is sent only after all five puts succeed. A JSONException skips it and is
            // printed.
            efunReport(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logged after the request is queued, so this line appears whether or not the POST later
        // succeeds.
        Log.e("打点参数","params"+json);
    }

    private void efunReport(JSONObject param){
        // The target URL is fetched from the platform interface on each report. A null or
        // malformed value makes Request.Builder.url throw NullPointerException or
        // IllegalArgumentException. efunManage catches only JSONException, so that exception
        // reaches efunManage's caller.
        String url = ZenvovoPlatformInterface.getInstance().getDoublelogUrl();
        Log.e(TAG, "D3log地址: "+url);
        // A fresh OkHttpClient is built for each report, so reports share no connection pool or
        // dispatcher.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建Request请求
        MediaType JSON = MediaType.parse("application/json");
        // String.valueOf turns the JSONObject into its JSON text, e.g.
        // {"imei":"a1b2","version":"1.0","flowID":"7","errorcode":"0",...}. With no charset in the
        // media type, OkHttp encodes it as UTF-8.
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(param));
        Request request = new Request.Builder()
                .url(url)//请求接口
                .post(requestBody)//传递请求体
                .build();
        //发送异步请求给服务器
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once. OkHttp runs the request on its own worker thread, so these
        // callbacks must not touch views.
        call.enqueue(new Callback() {//重写方法回调
            @Override
            public void onFailure(Call call, IOException e) {
                // Called for failures before any response arrives, such as no connection or a
                // timeout. The report is logged and not retried.
                e.printStackTrace();
                Log.e(TAG, "上报失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse fires for any response the server returns, whatever its status code,
                // so this log does not check the code. close releases the unread body and its
                // connection.
                Log.e(TAG, "上报成功");
                response.close();
            }
        });
    }

}
