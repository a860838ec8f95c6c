/*
 * Fetches the "appcomment" switch configuration and shows a rating dialog once the user's app
 * package has a matching store URL. init builds a CommentBean from a response whose code is
 * "e1000". startAppComment shows the dialog only after that callback has stored a bean with a
 * non-empty button URL and while the "hasCommented" flag in "Efun.db" is false. The positive
 * button opens the URL, reports true and sets the flag. The negative button reports false and
 * leaves the flag alone. clearCommentStatus writes the flag back to false so the dialog can appear
 * again.
 */
package com.talnora.krappcomment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.krappcomment.bean.CommentBean;
import com.talnora.krappcomment.callback.OnAppCommentCallback;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCommentEntrance {
     /**
      * Single shared instance, created lazily on the first getInstance call and kept for the life
      * of the process.
      */
     private static AppCommentEntrance appCommentEntrance;
     /**
      * Stays null until init's switch callback parses a successful response, and is replaced by
      * each later successful parse, so startAppComment sees whatever parse came last.
      */
     private CommentBean commentBean;

     /**
      * Overwritten each time the dialog is shown. The button listeners call the method parameter
      * of the same name, which is the same object.
      */
     public OnAppCommentCallback appCommentCallback;

     private AppCommentEntrance() {
     }

     public static AppCommentEntrance getInstance() {
          if (null == appCommentEntrance) {
               appCommentEntrance = new AppCommentEntrance();
          }
          return appCommentEntrance;
     }

     /**
      * Starts the switch lookup; the bean only becomes available when the callback below runs, so
      * call this before startAppComment.
      */
     public void init(final Context cxt) {
          //调用统一开关获取评价数据
          // EfunService接口 名称为appcomment
          EfunSwitchHelper.switchInitByTypeNames(cxt,"appcomment", new OnEfunSwitchCallBack() {
               @Override
               public void switchCallBack(SwitchParameters switchParameters) {
                    if (null != switchParameters) {
                         // 获取e1000 请求成功
                         if ("e1000".equals(switchParameters.getCode())) {
                              try {
                                   //获取此应用评分显示信息 appcomment
                                   JSONObject jsonObject = new JSONObject(switchParameters.getResponse())
                                           .getJSONObject("data").getJSONObject("appcomment");
                                   // Created before the package lookup, so a response with no
                                   // matching package still yields a bean without a button URL,
                                   // which startAppComment treats as nothing to show.
                                   commentBean = new CommentBean();
                                   commentBean.setAlertTitle(jsonObject.optString("alertTitle"));
                                   commentBean.setAlertMessage(jsonObject.optString("alertMessage"));
                                   // btn1 becomes the negative (decline) button and btn2 the
                                   // positive one that opens the store.
                                   commentBean.setBtn1Name(jsonObject.optString("btn1Nam"));
                                   commentBean.setBtn2Name(jsonObject.optString("btn2Nam"));
                                   JSONArray packages = jsonObject.optJSONArray("packages");
                                   String mPackageName = cxt.getPackageName();
                                   if (packages != null && packages.length() > 0) {
                                        for (int i = 0; i < packages.length(); i++) {
                                             JSONObject packageObject = packages.optJSONObject(i);
                                             // Trimmed before comparing, so an entry of " com.a.b
                                             // " still matches an app whose package name is
                                             // com.a.b; the first match wins and ends the loop.
                                             String packageName = packageObject.optString("packageName").trim();
                                             if (mPackageName.equals(packageName)) {
                                                  commentBean.setBtnUrl(packageObject.optString("packageName_URL"));
                                                  EfunLogUtil.logI(commentBean.toString());
                                                  break;
                                             }
                                        }
                                   }
                              } catch (JSONException e) {
                                   e.printStackTrace();
                              }
                         }
                    }

               }
          });
     }


     public void startAppComment(final Context cxt, final OnAppCommentCallback appCommentCallback) {
          boolean hasCommented = EfunDatabase.getSimpleBoolean(cxt, "Efun.db", "hasCommented");
          // All three checks must pass: a bean exists, it has a URL for this package, and the user
          // has not already accepted.
          if (null != commentBean && !TextUtils.isEmpty(commentBean.getBtnUrl()) && !hasCommented) {
               this.appCommentCallback = appCommentCallback;
               AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
               builder.setTitle(commentBean.getAlertTitle());
               builder.setMessage(commentBean.getAlertMessage());
               // Declining does not set the stored flag, so a later call can show the dialog
               // again.
               builder.setNegativeButton(commentBean.getBtn1Name(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                         appCommentCallback.onClose(false);
                    }
               });
               builder.setPositiveButton(commentBean.getBtn2Name(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                         //打开应用市场
                         Uri uri = Uri.parse(commentBean.getBtnUrl());
                         Intent it = new Intent(Intent.ACTION_VIEW, uri);
                         cxt.startActivity(it);
                         appCommentCallback.onClose(true);
                         // 弹出后本地缓存，后续不再弹出
                         EfunDatabase.saveSimpleInfo(cxt, "Efun.db", "hasCommented", true);
                    }
               });
               builder.show();

          }else{
               // Covers three cases: init never succeeded, no package entry matched, or the user
               // already accepted.
               EfunLogUtil.logI("commentBean = null or commentBean.getBtnUrl() = null or user has commented it,no need to show dialog.");
          }
     }
     /**
      * Resets the stored flag, so the next startAppComment shows the dialog again as long as the
      * bean still has a URL.
      */
     public void clearCommentStatus(Context cxt){
          EfunDatabase.saveSimpleInfo(cxt, "Efun.db", "hasCommented", false);
     }

}
