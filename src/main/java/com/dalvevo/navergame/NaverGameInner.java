/*
 * Singleton that wraps the NNGLink SDK and holds the state its entry points share. init reads
 * three string resources and, only when all are non-empty, starts the Naver module, registers a
 * listener and requests the "naverGame" switch config. That config sets four on/off flags and
 * fills a banner map and a feed map; the open methods check those flags, which stay false until
 * the config arrives. In-game menu codes from the SDK either open a mapped banner link in a Custom
 * Tab, with the stored role data appended, or close the SDK and pass the code to the stored home
 * callback.
 */
package com.dalvevo.navergame;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.dalvevo.navergame.bean.NaverGameFeature;
import com.dalvevo.navergame.bean.UserRoleBean;
import com.dalvevo.navergame.callback.NaverGameHomeCallback;
import com.dalvevo.support.R;
import com.google.gson.Gson;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

import java.util.ArrayList;
import java.util.HashMap;

class NaverGameInner {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final NaverGameInner ourInstance = new NaverGameInner();
    /**
     * The four flags start false and change only in the switch callback, so the gated open methods
     * do nothing before it has run.
     */
    private boolean isOpenHome = false;
    private boolean isOpenSorry = false;
    private boolean isOpenBoard = false;
    private boolean isOpenFeed = false;
    /**
     * Read only when a banner menu code arrives, so the role set most recently before that moment
     * is the one sent.
     */
    private UserRoleBean userRoleBean;
    /**
     * Keyed by banner event name and matched against incoming menu codes; entries are added but
     * never removed.
     */
    private HashMap<String, NaverGameFeature.NaverGameBanner.NaverGameBannerEventBean> homeLinkMap = new HashMap<>();
    /**
     * Keyed by feed name; each value holds the numeric feed id as a string.
     */
    private HashMap<String, NaverGameFeature.NaverGameFeed.NaverGameFeedBean> feedMap = new HashMap<>();
    /**
     * Replaced by each openHome or innerOpenHome call, so only the latest caller receives unmapped
     * menu codes.
     */
    private NaverGameHomeCallback naverGameHomeCallback;

    static NaverGameInner getInstance() {
        return ourInstance;
    }

    private NaverGameInner() {
    }

    public void init(Activity activity) {
        String clientId = EfunResourceUtil.findStringByName(activity, "naverGameClientId");
        String clientSecret = EfunResourceUtil.findStringByName(activity, "naverGameClientSecret");
        String loungeId = EfunResourceUtil.findStringByName(activity, "naverGameLoungeId");
        // With any value empty, NNGLink is never initialized here, but the inner open methods
        // still call it.
        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret) && !TextUtils.isEmpty(loungeId)) {
            NNGLink.initModule(activity, loungeId, clientId, clientSecret);
            NNGLink.enableScreenShotDetector(false);
            NNGLink.setSdkLoadListener(new NNGCallbackListener() {

                @Override
                public void onNaverLoggedOut() {
                    EfunLogUtil.logD("naverGameSdk onNaverLoggedOut.");
                }

                @Override
                public void onNaverLoggedIn() {
                    int dialogTheme = R.style.Theme_AppCompat_Light_Dialog;
                    EfunLogUtil.logD("naverGameSdk onNaverLoggedIn.");
                }

                @Override
                public void onSdkDidLoaded() {
                    EfunLogUtil.logD("naverGameSdk Start.");
                }

                @Override
                public void onSdkDidUnloaded() {
                    EfunLogUtil.logD("naverGameSdk Unloaded.");
                }

                @Override
                public void onCallInGameMenuCode(String menuCode) {
                    if (TextUtils.isEmpty(menuCode)) {
                        EfunLogUtil.logD("Menu code is empty.");
                    } else {
                        // A menu code matching a banner event name opens that event's link instead
                        // of reaching the game.
                        NaverGameFeature.NaverGameBanner.NaverGameBannerEventBean naverGameBannerEventBean = homeLinkMap.get(menuCode);
                        if (naverGameBannerEventBean != null) {
                            // The activity captured is the one given to init, not the one that
                            // opened the home page.
                            String url = buildUrl(activity, naverGameBannerEventBean.getEventLink(), userRoleBean);
                            openUrl(activity, url);
                        } else {
                            // The SDK is closed before the code is handed to the game callback.
                            finishSdk(activity);
                            if (naverGameHomeCallback != null) {
                                naverGameHomeCallback.onCallMenuCode(menuCode);
                            }
                        }
                    }
                }
            });

            EfunSwitchHelper.switchInitByTypeNames(activity, "naverGame", new OnEfunSwitchCallBack() {
                @Override
                public void switchCallBack(SwitchParameters switchParameters) {
                    if (switchParameters == null) {
                        EfunLogUtil.logD("naverGame switchParameters is null");
                        return;
                    }

                    // Only the code "e1000" applies the config; any other code leaves flags and
                    // maps as they were.
                    if ("e1000".equals(switchParameters.getCode())) {
                        String naverGameJson = switchParameters.getSwitchByKey("naverGame");
                        if (!TextUtils.isEmpty(naverGameJson)) {
                            try {
                                Gson gson = new Gson();
                                // Any exception from parsing, including a null result, is caught
                                // below, and values assigned before the failure are kept.
                                NaverGameFeature naverGameFeature = gson.fromJson(naverGameJson, NaverGameFeature.class);

                                NaverGameFeature.NaverGameBanner naverGameBanner = naverGameFeature.getNaverGameBanner();
                                if (naverGameBanner != null) {
                                    // A missing section leaves its flag unchanged rather than
                                    // turning it off.
                                    isOpenHome = naverGameBanner.isNaverGameBannerOn();
                                    ArrayList<NaverGameFeature.NaverGameBanner.NaverGameBannerEventBean> list = naverGameBanner.getNaverGameBannerEventList();
                                    if (list != null) {
                                        for (NaverGameFeature.NaverGameBanner.NaverGameBannerEventBean bean : list) {
                                            String key = bean.getEventName();
                                            // Events with empty names are skipped; a repeated name
                                            // replaces the earlier entry.
                                            if (!TextUtils.isEmpty(key)) {
                                                homeLinkMap.put(key, bean);
                                            }
                                        }
                                    }
                                }

                                NaverGameFeature.NaverGameSorry naverGameSorry = naverGameFeature.getNaverGameSorry();
                                if (naverGameSorry != null) {
                                    isOpenSorry = naverGameSorry.isNaverGameSorryOn();
                                }

                                NaverGameFeature.NaverGameBoard naverGameBoard = naverGameFeature.getNaverGameBoard();
                                if (naverGameBoard != null) {
                                    isOpenBoard = naverGameBoard.isNaverGameBoardOn();
                                }

                                NaverGameFeature.NaverGameFeed naverGameFeed = naverGameFeature.getNaverGameFeed();
                                if (naverGameFeed != null) {
                                    isOpenFeed = naverGameFeed.isNaverGameFeedOn();
                                    ArrayList<NaverGameFeature.NaverGameFeed.NaverGameFeedBean> list = naverGameFeed.getNaverGameFeedList();
                                    if (list != null) {
                                        for (NaverGameFeature.NaverGameFeed.NaverGameFeedBean bean : list) {
                                            String key = bean.getFeedName();
                                            // Same rule as the banner map: empty names skipped,
                                            // the last duplicate wins.
                                            if (!TextUtils.isEmpty(key)) {
                                                feedMap.put(key, bean);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                EfunLogUtil.logE("naverGameJson", e);
                            }
                        }
                    }
                }
            });
        }
    }

    public void setRoleInfo(UserRoleBean userRoleBean) {
        this.userRoleBean = userRoleBean;
    }

    /**
     * The callback is stored before the flag check, so it is kept even when the home page does not
     * open.
     */
    public void openHome(Activity activity, NaverGameHomeCallback callback) {
        naverGameHomeCallback = callback;
        if (isOpenHome) {
            NNGLink.startHome(activity);
        }
    }

    public void openSorry(Activity activity) {
        if (isOpenSorry) {
            NNGLink.startSorry(activity);
        }
    }

    public void openBoard(Activity activity, int boardId) {
        if (isOpenBoard) {
            NNGLink.startBoard(activity, boardId);
        }
    }

    public void openFeed(Activity activity, String feedId) {
        if (isOpenFeed) {
            // The argument is a feed name; a name missing from the map opens nothing.
            NaverGameFeature.NaverGameFeed.NaverGameFeedBean bean = feedMap.get(feedId);
            if (bean != null) {
                long feedIdLong = 0L;
                try {
                    // For example "1001" becomes 1001L; a non-numeric id logs and still opens the
                    // feed with 0.
                    feedIdLong = Long.parseLong(bean.getFeedId());
                } catch (Exception e) {
                    EfunLogUtil.logD("feedId parse failed");
                }
                NNGLink.startFeed(activity, feedIdLong, false);
            }
        }
    }

    /**
     * The inner variants ignore the switch flags and call NNGLink directly.
     */
    public void innerOpenHome(Activity activity, NaverGameHomeCallback callback) {
        naverGameHomeCallback = callback;
        NNGLink.startHome(activity);
    }

    public void innerOpenSorry(Activity activity) {
        NNGLink.startSorry(activity);
    }

    public void innerOpenBoard(Activity activity, int boardId) {
        NNGLink.startBoard(activity, boardId);
    }

    public void innerOpenFeed(Activity activity, long feedIdLong) {
        NNGLink.startFeed(activity, feedIdLong, false);
    }

    /**
     * Called from the menu-code listener when a code has no banner mapping.
     */
    public void finishSdk(Activity activity) {
        NNGLink.finishSdk();
    }

    private String buildUrl(Activity activity, String url, UserRoleBean userRoleBean) {
        // Produces "android_" followed by the manufacturer, model and OS version, joined by
        // underscores.
        String deviceinfo = "android" + "_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + EfunLocalUtil.getOsVersion();
        StringBuilder builder = new StringBuilder();
        if (EfunStringUtil.isEmpty(url)) {
            return null;
        } else if (url.contains("?")) {
            builder.append(url);
            builder.append("&");
        } else {
            builder.append(url);
            builder.append("?");
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // User and role fields are added only when a role has been set; the app, device and
        // language fields are always added.
        if (userRoleBean != null) {
            hashMap.put("uid", userRoleBean.getUserId());
            hashMap.put("sign", userRoleBean.getLoginSign());
            hashMap.put("timestamp", userRoleBean.getLoginTime());
            hashMap.put("loginType", userRoleBean.getLoginType());
            hashMap.put("serverCode", userRoleBean.getServerCode());
            hashMap.put("roleid", userRoleBean.getRoleId());
            hashMap.put("roleName", userRoleBean.getRoleName());
            hashMap.put("viplvl", userRoleBean.getVipLevel());
        }
        hashMap.put("fromType", "app");
        hashMap.put("gameCode", EfunResConfiguration.getGameCode(activity));
        hashMap.put("deviceinfo", deviceinfo);
        hashMap.put("language", EfunResConfiguration.getSDKLanguage(activity));
        hashMap.put("packageVersion", EfunLocalUtil.getVersionCode(activity));
        builder.append(EfunStringUtil.map2strData(hashMap));
        return builder.toString();
    }

    /**
     * Opens the link in a Custom Tab; any exception thrown while building or launching it is
     * logged and swallowed.
     */
    private void openUrl(Activity activity, String url) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            final CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        } catch (Exception e) {
            EfunLogUtil.logE("naver game open url error");
        }
    }
}
