/*
 * Routes the game's calls to the SDK's modules. Login, logout, member centre, customer service and
 * binding go through EfunManager and the kr UI. Payments go through BillingApi or TstoreApi, and
 * tracking through EfunAdsTrackUtil. Web pages, the Naver lounge and sharing have their own entry
 * points. State is kept between calls: efunRoleLogin stores the current role, which efunRoleLogout
 * and efunBind read and logout clears. A ONESTORE purchase keeps its TstoreApi so onDestroy can
 * terminate it. Results travel back only through the callbacks the entities carry.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.dalvevo.navergame.NaverGameApi;
import com.dalvevo.navergame.bean.UserRoleBean;
import com.dalvevo.navergame.callback.NaverGameHomeCallback;
import com.gaa.sdk.iap.PurchaseData;
import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.gameexit.dialog.EfunGameExitDialog;
import com.talnora.googlepay.billing.BillingApi;
import com.talnora.googlepay.billing.BillingCallback;
import com.talnora.googlepay.billing.Pur;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.interfaces.feature.share.util.EfunKakaoShare;
import com.talnora.kakao.EfunKakaoProxy;
import com.talnora.kakao.EfunKakaoShareCallback;
import com.talnora.kr.adsutil.thirdads.EfunAdsTrackUtil;
import com.talnora.krui.async.JifenGetNoticeState;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.krui.control.KqUiModul;
import com.talnora.krui.inter.EfunManager;
import com.talnora.os.platform.EfunPlatformFloat;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.KrEventListener;
import com.talnora.permission.popup.PermissionDialog;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunConsumePromoCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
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
import com.talnora.tstore.TstoreApi;
import com.talnora.tstore.TstoreCallback;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's entrance: each call of the game goes to the SDK part that does it.
 */
public class EfunSDK {
    /** Login counter the app comment page's condition is checked against. */
    private static final String LOGIN_COUNT = "login_count";
    /**
     * Created on the first getInstance and never reset, so the role and the store api persist
     * across activities.
     */
    private static EfunSDK instance;
    /** The role last reported as entering the game. */
    private EfunRoleEntity role;
    /**
     * Null until a ONESTORE purchase; each such purchase replaces it.
     */
    private TstoreApi tstoreApi;

    /**
     * synchronized, so two threads making the first call still share one instance.
     */
    public static synchronized EfunSDK getInstance() {
        if (instance == null) {
            instance = new EfunSDK();
        }
        return instance;
    }

    /**
     * This hook and the other lifecycle hooks with empty bodies do nothing; among the lifecycle
     * calls only efunApplicationOnCreate, initial and onDestroy act.
     */
    public void attachBaseContext(Context base) {
    }

    public void efunApplicationOnCreate(Application application) {
        // Kakao sharing in efunShare goes through this proxy, so it must be initialised from the
        // Application first.
        EfunKakaoProxy.init(application);
    }

    /** Loads the server switches of the app comment page and the Naver game lounge. */
    public void initial(Activity activity) {
        AppCommentEntrance.getInstance().init(activity);
        NaverGameApi.init(activity);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // The Google billing connection is always ended; the OneStore api is terminated only if a
        // purchase created one.
        BillingApi.endConnection();
        if (tstoreApi != null) {
            tstoreApi.terminate();
        }
    }

    public void efunLogin(Activity activity, OnEfunLoginListener listener) {
        // EfunManager is initialised with the activity on every entry method, and the listener
        // gets the LoginParameters when the login flow finishes.
        EfunManager.init(activity).efunBaseLogin(listener, true, new KrEventListener(activity));
    }

    public void efunLogout(Activity activity, KrUiCallback callback) {
        EfunManager.init(activity).efunLoginOut(activity, callback);
    }

    public void efunExit(Activity activity, EfunGameExitListener listener) {
        // The exit choice reaches the game only through the listener.
        new EfunGameExitDialog(activity, listener).show();
    }

    /** Buys the product in the store of the entity's pay type and consumes it; only a completed purchase is success. */
    public void efunPay(final Activity activity, final EfunPayEntity entity) {
        // Every outcome below reports through this callback with a payBundle carrying the entity's
        // ids.
        final EfunPayCallBack callBack = entity.getPayCallBack();
        if (entity.getPayType() == EfunPayType.ONESTORE) {
            final TstoreApi api = new TstoreApi(activity);
            // Kept so onDestroy can terminate the connection used by this purchase.
            tstoreApi = api;
            // Success is reported only after consuming, so the product can be bought again. The
            // two failure messages tell whether the purchase or the consume failed; code stays
            // null in both.
            api.launchPurchase(entity.getProductId(), entity.getCpOrderId(), new TstoreCallback.Purchase() {
                @Override
                public void result(PurchaseData purchaseData) {
                    api.consume(purchaseData, new TstoreCallback.Purchase() {
                        @Override
                        public void result(PurchaseData consumed) {
                            callBack.onPaySuccess(payBundle(entity, null, null));
                        }

                        @Override
                        public void fail() {
                            callBack.onPayFailure(payBundle(entity, null, "consume failed"));
                        }
                    });
                }

                @Override
                public void fail() {
                    callBack.onPayFailure(payBundle(entity, null, "purchase failed"));
                }
            });
            // Keeps the Google billing path from running for a ONESTORE pay.
            return;
        }
        BillingApi.launchBilling(activity, entity.getProductId(), entity.getUserId(), entity.getCpOrderId(),
                new BillingCallback.PurListener() {
                    @Override
                    public void result(List<Pur> purList) {
                        // Only a paid purchase with a token whose sku equals the product id is
                        // consumed, and the return stops after the first match. For example, a
                        // list holding only a PENDING purchase of the product reports "purchase
                        // not completed".
                        for (Pur pur : paid(purList)) {
                            if (entity.getProductId().equals(pur.getSku())) {
                                BillingApi.consume(activity, pur, new BillingCallback.ConsumeListener() {
                                    @Override
                                    public void result(String purchaseToken) {
                                        callBack.onPaySuccess(payBundle(entity, null, null));
                                    }
                                });
                                return;
                            }
                        }
                        callBack.onPayFailure(payBundle(entity, null, "purchase not completed"));
                    }

                    @Override
                    public void fail(String code, String msg) {
                        // The store's own error code and message are passed straight through.
                        callBack.onPayFailure(payBundle(entity, code, msg));
                    }
                });
    }

    /**
     * Keys are productId, orderId (the game's cp order id), code and message. On success code and
     * message are null; on a OneStore purchase failure code is null and message is "purchase
     * failed".
     */
    private static Bundle payBundle(EfunPayEntity entity, String code, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", entity.getProductId());
        bundle.putString("orderId", entity.getCpOrderId());
        bundle.putString("code", code);
        bundle.putString("message", message);
        return bundle;
    }

    /** Purchases the store reports as paid, with a token to consume them by. */
    private static List<Pur> paid(List<Pur> purList) {
        List<Pur> paid = new ArrayList<>();
        for (Pur pur : purList) {
            if (pur.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !TextUtils.isEmpty(pur.getPurchaseToken())) {
                paid.add(pur);
            }
        }
        return paid;
    }

    /** Looks for paid, unconsumed Google purchases, such as products redeemed with a promo code. */
    public void checkGooglePromoPurchase(Activity activity, final EfunCheckPromoOrdersEntity entity) {
        BillingApi.queryPurchases(activity, new BillingCallback.PurListener() {
            @Override
            public void result(List<Pur> purList) {
                // Holds the skus of every paid purchase; pending purchases are left out.
                List<String> productIds = new ArrayList<>();
                for (Pur pur : paid(purList)) {
                    productIds.add(pur.getSku());
                }
                // No paid purchase, for example only pending ones, answers no_order with an empty
                // list.
                entity.getCallback().onCheckFinish(productIds.isEmpty() ? CheckPromoCallback.CheckPromoResult.no_order
                        : CheckPromoCallback.CheckPromoResult.query_success, productIds);
            }

            @Override
            public void fail(String code, String msg) {
                // A failed query still answers with an empty list, never null.
                entity.getCallback().onCheckFinish(CheckPromoCallback.CheckPromoResult.query_failed, new ArrayList<String>());
            }
        });
    }

    /** Consumes every paid, unconsumed Google purchase and answers with their product ids. */
    public void consumeGooglePromoPurchase(final Activity activity, EfunConsumePromoOrdersEntity entity) {
        final EfunConsumePromoCallback callback = entity.getCallback();
        BillingApi.queryPurchases(activity, new BillingCallback.PurListener() {
            @Override
            public void result(List<Pur> purList) {
                // Both lists are final because every consume listener below shares them.
                final List<Pur> paid = paid(purList);
                final List<String> consumed = new ArrayList<>();
                // Nothing to consume counts as consume_failed with an empty list.
                if (paid.isEmpty()) {
                    callback.onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.consume_failed, consumed);
                    return;
                }
                // All consumes are started at once. The callback fires only when the success count
                // reaches the paid count, so with 3 paid purchases it fires after the third
                // result.
                for (final Pur pur : paid) {
                    BillingApi.consume(activity, pur, new BillingCallback.ConsumeListener() {
                        @Override
                        public void result(String purchaseToken) {
                            consumed.add(pur.getSku());
                            if (consumed.size() == paid.size()) {
                                callback.onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.consume_success, consumed);
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(String code, String msg) {
                callback.onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.consume_failed, new ArrayList<String>());
            }
        });
    }

    /** Reports the role entering the game, counts the login for the app comment page and gives the role to the Naver lounge. */
    public void efunRoleLogin(Activity activity, EfunRoleEntity role) {
        // Kept so efunRoleLogout and efunBind can use this role's ids later.
        this.role = role;
        EfunAdsTrackUtil.getInstance().efunUploadAds(activity, EfunAdsTrackUtil.ADS_PARENT_ROLE,
                EfunAdsTrackUtil.ADS_CHILD_LOGINROLE, role.getUserId(), role.getServerCode(), role.getRoleId(),
                role.getRoleName(), role.getRoleLevel());
        // Counts under the same LOGIN_COUNT key that efunOpenWebPage hands to startAppComment,
        // whose condition is checked against the count.
        AppCommentEntrance.getInstance().recordCount(activity, LOGIN_COUNT);
        LoginParameters user = KrUiCallbackManager.getInstands().getUser(activity);
        // Without a logged-in user, the Naver lounge gets no role.
        if (user != null) {
            // The login type is stored encrypted under "LOGIN_TYPE" and decrypted before it is
            // handed on.
            String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_TYPE"));
            NaverGameApi.setRoleInfo(new UserRoleBean(role.getUserId(), user.getSign(), "" + user.getTimestamp(),
                    loginType, role.getServerCode(), role.getRoleId(), role.getRoleName(), ""));
        }
    }

    public void efunRoleLogout(Activity activity) {
        // Does nothing unless efunRoleLogin ran since the last logout.
        if (role == null) {
            return;
        }
        EfunAdsTrackUtil.getInstance().efunUploadAds(activity, EfunAdsTrackUtil.ADS_PARENT_ROLE,
                EfunAdsTrackUtil.ADS_CHILD_LOGOUTROLE, role.getUserId(), role.getServerCode(), role.getRoleId(),
                role.getRoleName(), role.getRoleLevel());
        // After this, a second logout is a no-op, and efunBind sends empty server and role ids.
        role = null;
    }

    /** A created role is a new-role event; every other event belongs to the role. */
    public void efunTrackEvent(Activity activity, EfunTrackingEventEntity event) {
        // An event named ADS_CHILD_CREATEDROLE goes under ADS_PARENT_NEW_ROLE; any other name,
        // such as a level-up, goes under ADS_PARENT_ROLE. The event's own ids are sent, not the
        // stored role.
        String parent = EfunAdsTrackUtil.ADS_CHILD_CREATEDROLE.equals(event.getEventName())
                ? EfunAdsTrackUtil.ADS_PARENT_NEW_ROLE : EfunAdsTrackUtil.ADS_PARENT_ROLE;
        EfunAdsTrackUtil.getInstance().efunUploadAds(activity, parent, event.getEventName(), event.getUserId(),
                event.getServerCode(), event.getRoleId(), event.getRoleName(), event.getRoleLevel());
    }

    public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
        // Shows the floating entrance; efunDestoryPlatform removes it again.
        EfunPlatformFloat.show(activity);
    }

    public void efunDestoryPlatform(Activity activity) {
        EfunPlatformFloat.destroy(activity);
    }

    public void efunSetLanguage(Activity activity, EfunLanguageEnum language) {
        Locale locale = language.getLocale();
        // Sets the JVM default locale as well as the application resources, so later resource
        // lookups and locale-dependent formatting both use the new language.
        Locale.setDefault(locale);
        Resources resources = activity.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The kr look opens its user centre; the kq look has none, and its account menu is the social panel. */
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        final EfunMemberCenterCallback callback = entity.getCallback();
        // Only logout (to 2) and view close (to 3) are passed on; other event types reach the game
        // as nothing.
        KrUiCallback krUiCallback = new KrUiCallback() {
            @Override
            public void onCallback(Activity activity, int eventType, Object data) {
                if (eventType == KrUiCallbackType.TYPE_LOGIN_OUT) {
                    callback.onProcessFinished(2, data);
                } else if (eventType == KrUiCallbackType.TYPE_VIEW_CLOSE) {
                    callback.onProcessFinished(3, data);
                }
            }
        };
        // The choice follows whichever UI module is active for this activity.
        if (EfunUiControl.getInstance().getUiModul(activity) instanceof KqUiModul) {
            EfunManager.init(activity).efunOpenSocial(activity, entity.getRoleId(), entity.getRoleName(),
                    entity.getServerCode(), entity.getVipLevel(), krUiCallback);
        } else {
            EfunManager.init(activity).efunUserCenter(activity, krUiCallback, entity.getRoleId(), entity.getRoleName(),
                    entity.getServerCode(), entity.getVipLevel());
        }
    }

    public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
        // Opens customer service with the entity's role data.
        EfunManager.init(activity).efunCustomer(activity, entity.getRoleId(), entity.getRoleName(),
                entity.getServerCode(), entity.getVipLevel(), false, null);
    }

    /** Binding opens the bind-phone page; when it closes, or for a check, the phone's binding state is answered. */
    public void efunBind(Activity activity, EfunBindEntity entity) {
        final EfunBindCallback callback = entity.getCallback();
        if (entity.getBindType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            // Server code and role id come from the stored role, or "" when none has logged in.
            // Any event from the page triggers a fresh query of the binding state.
            EfunManager.init(activity).efunStartBindPhoneNumberActivityWebView(activity,
                    role == null ? "" : role.getServerCode(), role == null ? "" : role.getRoleId(), true,
                    new KrUiCallback() {
                        @Override
                        public void onCallback(Activity activity, int eventType, Object data) {
                            answerPhoneBinding(activity, callback);
                        }
                    });
        } else {
            // Any other bind type only checks the current state.
            answerPhoneBinding(activity, callback);
        }
    }

    /** Code 1 when the phone is bound, 2 when not: the red-point state flags an unbound phone. */
    private void answerPhoneBinding(Activity activity, final EfunBindCallback callback) {
        new JifenGetNoticeState(activity) {
            @Override
            public void noticeState(boolean bindFlag, int cusNum, int imNum, int missionNum) {
                // A null callback is allowed and simply receives nothing.
                if (callback != null) {
                    // A true bindFlag (an unbound phone) maps to 2, and false maps to 1.
                    callback.onBindResult(bindFlag ? 2 : 1, null);
                }
            }
        }.startGetNoticeState();
    }

    /** Unread when customer service has new replies or there are unread messages. */
    public void efunMessageReadState(Activity activity, final MemberCenterListener listener) {
        new JifenGetNoticeState(activity) {
            @Override
            public void noticeState(boolean bindFlag, int cusNum, int imNum, int missionNum) {
                // Only customer-service replies and messages count; for example, cusNum 0 and
                // imNum 2 is unread. missionNum and bindFlag are ignored.
                if (cusNum + imNum > 0) {
                    listener.unread();
                } else {
                    listener.alreadyRead();
                }
            }
        }.startGetNoticeState();
    }

    public void efunOpenWebPage(Activity activity, EfunWebPageEntity page) {
        final EfunWebviewCallback callback = page.getCallback();
        // Every branch ends by calling callback.onFinish when its page closes.
        switch (page.getType()) {
            case POP_WINDOW:
                // onFinish also comes when the pop-up is not shown at all.
                PermissionDialog.popupPermissionDialog(activity, new EfunPermissionPopupCallback() {
                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
                break;
            case APP_COMMENT:
                Map<String, String> map = new HashMap<>();
                // A single customized key and value; startAppComment gets LOGIN_COUNT as the
                // counter that efunRoleLogin increments.
                map.put(page.getCustomizedKey(), page.getCustomizedValue());
                AppCommentEntrance.getInstance().startAppComment(activity, page.getServerCode(), page.getRoleName(),
                        page.getRoleId(), LOGIN_COUNT, map, new OnAppCommentListener() {
                            @Override
                            public void onClose() {
                                callback.onFinish();
                            }
                        });
                break;
            default:
                // ANNOUNCE opens the system notice; every other remaining type opens the ads wall,
                // sized by the entity's width and height ratios.
                EfunAdsWallEntrance.AdsWallType type = page.getType() == EfunWebPageEntity.EfunWebPageType.ANNOUNCE
                        ? EfunAdsWallEntrance.AdsWallType.SYSTEM_NOTICE : EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL;
                EfunAdsWallEntrance.efunOpenAdsWall(activity,
                        new EfunAdsWallConfigEntity(type, page.getWidthRatio(), page.getHeightRatio()),
                        new EfunAdsWeb.CloseCallBack() {
                            @Override
                            public void webViewClosed() {
                                callback.onFinish();
                            }
                        });
        }
    }

    public void efunNaverGame(Activity activity, final EfunNaverGameEntity entity) {
        // HOME returns menu codes through the entity's callback, SORRY and BOARD open their pages,
        // and any other page opens the feed by name.
        switch (entity.getPage()) {
            case HOME:
                NaverGameApi.startHome(activity, new NaverGameHomeCallback() {
                    @Override
                    public void onCallMenuCode(String menuCode) {
                        entity.getCallback().onCallMenuCode(menuCode);
                    }
                });
                break;
            case SORRY:
                NaverGameApi.startSorry(activity);
                break;
            case BOARD:
                NaverGameApi.startBoard(activity, entity.getBoardId());
                break;
            default:
                NaverGameApi.startFeed(activity, entity.getFeedName());
        }
    }

    /** Kakao shares through its SDK; the other apps get a send intent, which fails when the app is not installed. */
    public void efunShare(Activity activity, EfunShareEntity entity) {
        final EfunShareCallback callback = entity.getCallback();
        // Kakao is recognised by comparing the target package with EfunKakaoShare.KAKAO.
        if (EfunKakaoShare.KAKAO.equals(entity.getAppPackage())) {
            EfunKakaoProxy.share(activity, entity.getTitle(), entity.getDescription(), entity.getLink(),
                    new EfunKakaoShareCallback() {
                        @Override
                        public void onSuccess() {
                            callback.onShareSuccess(new Bundle());
                        }

                        @Override
                        public void onFailed(String message) {
                            callback.onShareFail(shareBundle(message));
                        }
                    });
            return;
        }
        // setPackage limits the intent to the one target app rather than showing a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(entity.getAppPackage()).setType("text/plain");
        StringBuilder text = new StringBuilder();
        // Non-empty parts are joined by newlines. For example, title "A", empty description and
        // link "L" give "A\nL".
        for (String part : new String[]{entity.getTitle(), entity.getDescription(), entity.getLink()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (entity.getImages() != null) {
            ArrayList<Uri> images = new ArrayList<>();
            for (Bitmap bitmap : entity.getImages()) {
                // Each bitmap is saved to the media store to obtain a shareable uri. A null bitmap
                // or a failed save ends the share with a failure.
                String uri = bitmap == null ? null
                        : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);
                if (uri == null) {
                    callback.onShareFail(shareBundle("image could not be saved"));
                    return;
                }
                images.add(Uri.parse(uri));
            }
            // A non-null image list, even with one or no images, switches to SEND_MULTIPLE with an
            // image type; the text extra stays.
            intent.setAction(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        }
        // resolveActivity is null when no activity in that package handles the intent. Checking
        // first avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onShareFail(shareBundle(entity.getAppPackage() + " is not installed"));
            return;
        }
        activity.startActivity(intent);
        // Success means the share screen was launched, not that the user finished sending.
        callback.onShareSuccess(new Bundle());
    }

    /**
     * Failure bundles carry only "message".
     */
    private static Bundle shareBundle(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        return bundle;
    }
}
