/*
 * Decides whether to show the in-game comment page and, if so, opens it. init loads a switch
 * config of type "appcomment" into a shared bean, and every later check returns early while that
 * bean is null, so init must finish first. startAppComment filters on caller values, then on a
 * stored counter that recordCount increments, then asks the server whether this role has already
 * commented. Only a "1000" reply builds the page URL from the config URL and login data and starts
 * AppCommentActivity. The single instance keeps the config bean and the last status URLs between
 * calls.
 */
package com.talnora.appcomment.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.appcomment.AppCommentActivity;
import com.talnora.appcomment.bean.AppCommentBean;
import com.talnora.appcomment.bean.CheckCommentBean;
import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.http.CheckCommentCommand;
import com.talnora.appcomment.utils.BuildRequestUtils;
import com.talnora.appcomment.utils.Manager;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.SwitchAppCommentBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @discription: 评论
 */
public class AppCommentEntrance {

    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    private static AppCommentEntrance mAppCommentEntrance;
    /**
     * Stays null until init's callback gets an "e1000" reply and parses it; a later failed parse
     * leaves the earlier value in place.
     */
    private SwitchAppCommentBean swithCommentBean;
    private CheckCommentCommand checkCommentCommand;
    /**
     * Rebuilt on each alreadyComment call from the configured activity URL with the status page
     * path appended.
     */
    private  String preferredUrl;
    private  String spareUrl;

    private AppCommentEntrance() {

    }

    public static AppCommentEntrance getInstance() {
        if (mAppCommentEntrance == null) {
            mAppCommentEntrance = new AppCommentEntrance();
        }
        return mAppCommentEntrance;
    }

    public void init(Context cxt) {
        // The result arrives through a callback, so checks made before it runs see no config and
        // do nothing.
        EfunSwitchHelper.switchInitByTypeNames(cxt, "appcomment", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                if (switchParameters != null && "e1000".equals(switchParameters.getCode())) {
                    JSONObject job = null;
                    try {
                        // Reads data.appcomment from the raw response; a missing key or bad JSON
                        // throws, the error is printed, and the bean keeps its earlier value.
                        job = new JSONObject(switchParameters.getResponse()).getJSONObject("data");
                        job.put("code", "e1000");
                        swithCommentBean = new SwitchAppCommentBean(job.getString("appcomment"));
                        if (swithCommentBean != null) {
                            EfunLogUtil.logI("======>appcomment :" + swithCommentBean.getRawdata());
                        } else {
                            EfunLogUtil.logE("switchParameters.getSwitchAppCommentBean()=" + switchParameters.getResponse());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void showAppCommentView(Activity act, final String serverCode, final String roleName, final String roleId, OnAppCommentListener appCommentListener) {
        String url = createUrl(act, serverCode, roleName, roleId);
        // The listener is stored before the URL check, so it is set even when no page opens;
        // AppCommentActivity reads it on close.
        Manager.getInstance().setAppCommentListener(appCommentListener);
        if (!TextUtils.isEmpty(url)) {
            EfunLogUtil.logI("appcomment url: " + url);
            Intent intent = new Intent(act, AppCommentActivity.class);
            intent.putExtra(AppCommentActivity.COMMENT_URL, url);
            act.startActivity(intent);
        } else {
            EfunLogUtil.logE("appcomment url is null");
        }
    }


    /**
     * 开启评论
     * 条件：开关打开
     * @param act      当前的activity，非上下文
     * @param recordKey 次数的key
     */
    public void startAppComment(Activity act, final String serverCode, final String roleName, final String roleId, String recordKey, OnAppCommentListener appCommentListener) {
        // hasReachCount returns false when no config is loaded, so this overload does nothing
        // unless init has succeeded.
        if (hasReachCount(act, recordKey)) {
            alreadyComment(act,serverCode,roleId,roleName,appCommentListener);
        }
    }

    /**
     * 开启评论
     * param条件：判断是否满足参数
     * @param act      当前的activity，非上下文
     * @param recordKey 次数的key
     * @param map       参数Map
     */
    public void startAppComment(Activity act, final String serverCode, final String roleName, final String roleId, String recordKey, Map<String, String> map, OnAppCommentListener appCommentListener) {
        //判断开关是否打开
        if (swithCommentBean != null && map != null && map.size() >= 1) {
            // A null config, a null map or an empty map does nothing, and every key must pass. For
            // example, config "level" = "3,4,5" with map level "4" passes, while "6", an empty
            // value or an unconfigured key returns without showing anything.
            for (String key : map.keySet()) {
                String customizedValue = swithCommentBean.getCustomizedValue(key, "");
                if (TextUtils.isEmpty(customizedValue)) {
                    return;
                }
                String uservalue = map.get(key);
                if (TextUtils.isEmpty(uservalue)) {
                    return;
                }
                // Values are matched exactly after splitting on commas, with no trimming, so
                // config "3, 4" holds " 4" and not "4".
                List<String> values = Arrays.asList(customizedValue.split(","));
                if (values.contains(uservalue)) {
                    //满足判断条件
                } else {
                    //不满足判断条件
                    return;
                }
            }
            startAppComment(act, serverCode, roleName, roleId, recordKey, appCommentListener);
        }
    }

    /**
     * An empty condition allows every call. Otherwise the counter under recordKey must equal one
     * listed value: condition "1,5,10" matches counts 1, 5 and 10, so a count of 6 returns false.
     * This only reads the counter; it changes only when recordCount is called.
     */
    private boolean hasReachCount(Context cxt, String recordKey) {
        if (swithCommentBean == null) {
            return false;
        }

        if (TextUtils.isEmpty(swithCommentBean.getCondition()))return true;

        int count = EfunDatabase.getSimpleInteger(cxt, "Efun.db", recordKey);
        EfunLogUtil.logI("record count = " + count);
        List<String> condition = Arrays.asList(swithCommentBean.getCondition().split(","));
        if (condition.contains(String.valueOf(count))) {
            return true;
        }
        return false;
    }

    /**
     * Adds one to the counter stored under recordKey, which hasReachCount reads.
     */
    public void recordCount(Context cxt, String recordKey) {
        // Same store and key that hasReachCount reads; for example, a stored 4 becomes 5, which
        // then matches a condition that lists 5.
        int count = EfunDatabase.getSimpleInteger(cxt, "Efun.db", recordKey);
        count++;
        EfunDatabase.saveSimpleInteger(cxt, "Efun.db", recordKey, count);
        EfunLogUtil.logI("登录次数：" + count);
    }

    /**
     * Returns null when there is no config or its URL is empty; showAppCommentView then logs this
     * and opens nothing.
     */
    private String createUrl(Context cxt, String serverCode, String roleName, String roleId) {
        String url = null;
        if (swithCommentBean != null && !TextUtils.isEmpty(swithCommentBean.getUrl())) {
            AppCommentBean bean = new AppCommentBean();
            bean.setGameCode(EfunResConfiguration.getGameCode(cxt));
            bean.setRoleId(roleId);
            bean.setServerCode(serverCode);
            // If the login response is empty or not JSON, userId, sign and timestamp stay null;
            // absent keys give empty strings.
            String reponse = EfunLoginHelper.fetchLoginReponse(cxt);
            if (!TextUtils.isEmpty(reponse)) {
                EfunLogUtil.logI(reponse);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(reponse);
                    bean.setUserId(jsonObject.optString("userid", ""));
                    bean.setLoginSign(jsonObject.optString("sign", ""));
                    bean.setLoginTimestamp(jsonObject.optString("timestamp", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EfunLogUtil.logI(" loginInfo is null");
            }
            // The result is the config URL, then "?", then whatever buildParam makes of the bean.
            url = swithCommentBean.getUrl() + "?" + BuildRequestUtils.buildParam(bean);
        }

        return url;
    }

    /**
     * Asks the server whether this role has already commented by sending game, server, role and
     * login data to the status page under the configured activity URLs. The comment page opens
     * only when the reply code is "1000", and the reply is handled later in the command callback.
     */
    private void alreadyComment(final Activity act, final String serverCode, final String roleId, final String roleName, final OnAppCommentListener appCommentListener){
        preferredUrl = EfunResConfiguration.getActivityPreferredUrl(act);
        spareUrl = EfunResConfiguration.getActivitySpareUrl(act);
        // When only one URL is set, the other (null or empty) becomes a bare path whose request
        // fails, so only the set one is asked.
        if (TextUtils.isEmpty(preferredUrl) && TextUtils.isEmpty(spareUrl)) {
            EfunLogUtil.logI("app comment url is null");
        } else {
            // Null is turned into an empty string so the endsWith calls below don't throw.
            if (preferredUrl == null) preferredUrl = "";
            if (spareUrl == null) spareUrl = "";
            // A trailing slash decides the join: "base/" and "base" both give
            // "base/common_commentstatus.shtml".
            if(preferredUrl.endsWith("/")){
                preferredUrl = preferredUrl + "common_commentstatus.shtml";
            }else{
                preferredUrl=preferredUrl+"/common_commentstatus.shtml";
            }
            if(spareUrl.endsWith("/")){
                spareUrl = spareUrl + "common_commentstatus.shtml";
            }else{
                spareUrl=spareUrl+"/common_commentstatus.shtml";
            }
            CheckCommentBean bean = new CheckCommentBean();
            bean.setServerCode(serverCode);
            bean.setRoleId(roleId);
            bean.setGameCode(EfunResConfiguration.getGameCode(act));
            // Fills the same login fields as createUrl, with the same null and empty-string
            // outcomes.
            String reponse = EfunLoginHelper.fetchLoginReponse(act);
            if (!TextUtils.isEmpty(reponse)) {
                EfunLogUtil.logI(reponse);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(reponse);
                    bean.setUserId(jsonObject.optString("userid", ""));
                    bean.setLoginSign(jsonObject.optString("sign", ""));
                    bean.setLoginTimestamp(jsonObject.optString("timestamp", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EfunLogUtil.logI(" loginInfo is null");
            }

            checkCommentCommand = new CheckCommentCommand(preferredUrl,spareUrl,bean);
            checkCommentCommand.setCommandMsg("waiting...");
            checkCommentCommand.setCallback(new EfunCommandCallBack(){
                @Override
                public void cmdCallBack(EfunCommand cmd) {
                    // A null command, an empty response or bad JSON is only logged or printed, so
                    // the page stays closed and the listener is never called.
                    if(cmd!=null){
                        if(!TextUtils.isEmpty(cmd.getResponse())){
                            try {
                                String response = cmd.getResponse();
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.optString("code");
                                if("1000".equals(code)){
                                    //尚未评论，显示评论界面
                                    showAppCommentView(act, serverCode, roleName, roleId, appCommentListener);
                                }else if("1003".equals(code)){
                                    //已成功参加评论
                                    EfunLogUtil.logI("app has already commmented!");
                                }else{
                                    EfunLogUtil.logE("code = "+code+" can't be identified!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            EfunLogUtil.logI("app commment preferredUrl response is null ");
                        }
                    }else{
                        EfunLogUtil.logI("app commment cmd is null ");
                    }
                }
            });
            new EfunCommandAsyncTask(act,checkCommentCommand).asyncExcute();
        }
    }
}
