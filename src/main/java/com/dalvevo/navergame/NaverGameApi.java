/*
 * Static entry points for the Naver game lounge features, each passing work to the single
 * NaverGameInner instance. Every method except setRoleInfo first checks the activity for null,
 * logs an error and returns without doing anything. The start methods are gated by feature
 * switches that init loads, so init has to run first or they do nothing. The inner methods skip
 * those switches and open the pages directly.
 */
package com.dalvevo.navergame;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.dalvevo.navergame.bean.UserRoleBean;
import com.dalvevo.navergame.callback.NaverGameHomeCallback;

public class NaverGameApi {

    /**
     * 初始化
     */
    public static void init(Activity activity) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame init : activity == null");
            return;
        }
        // If any of the required string resources is empty, the inner init does nothing and every
        // switch stays off.
        NaverGameInner.getInstance().init(activity);
    }

    /**
     * 角色信息
     */
    public static void setRoleInfo(UserRoleBean userRoleBean) {
        // No null check: passing null clears the stored role, and later banner URLs then carry no
        // user or role parameters.
        NaverGameInner.getInstance().setRoleInfo(userRoleBean);
    }

    /**
     * 首页
     */
    public static void startHome(Activity activity, NaverGameHomeCallback callback) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame startHome : activity == null");
            return;
        }
        // The callback is stored even if the home switch is off, and later receives any in-game
        // menu code that has no banner mapping.
        NaverGameInner.getInstance().openHome(activity, callback);
    }

    /**
     * 对不起页
     */
    public static void startSorry(Activity activity) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame startSorry : activity == null");
            return;
        }
        NaverGameInner.getInstance().openSorry(activity);
    }

    /**
     * 都哈页签
     */
    public static void startBoard(Activity activity, int boardId) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame startBoard : activity == null");
            return;
        }
        NaverGameInner.getInstance().openBoard(activity, boardId);
    }

    /**
     * 都哈页签内具体位置
     */
    public static void startFeed(Activity activity, String feedId) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame startBoard : activity == null");
            return;
        }
        // The feedId here is a feed name looked up in the configured feed map, not a numeric id;
        // an unknown name opens nothing.
        NaverGameInner.getInstance().openFeed(activity, feedId);
    }

    /**
     * 以下接口内部使用，仅内部逻辑调用使用
     */
    public static void innerOpenHome(Activity activity, NaverGameHomeCallback callback) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame innerOpenHome : activity == null");
            return;
        }
        // Unlike startHome, this opens the home page whatever the home switch says, and still
        // replaces the stored menu-code callback.
        NaverGameInner.getInstance().innerOpenHome(activity, callback);
    }

    public static void innerOpenSorry(Activity activity) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame startSorry : activity == null");
            return;
        }
        NaverGameInner.getInstance().innerOpenSorry(activity);
    }

    public static void innerOpenBoard(Activity activity, int boardId) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame startBoard : activity == null");
            return;
        }
        NaverGameInner.getInstance().innerOpenBoard(activity, boardId);
    }

    public static void innerOpenFeed(Activity activity, String feedId) {
        if (activity == null) {
            EfunLogUtil.logE("naverGame startBoard : activity == null");
            return;
        }
        // The string is parsed directly as the numeric feed id; null or non-numeric input such as
        // "abc" leaves 0, while "123" becomes 123L, and the feed is opened either way.
        long feedIdLong = 0L;
        try {
            feedIdLong = Long.parseLong(feedId);
        } catch (Exception e) {
            EfunLogUtil.logD("feedId parse failed");
        }
        NaverGameInner.getInstance().innerOpenFeed(activity, feedIdLong);
    }
}
