/*
 * Shows a fixed-size exit dialog with two buttons. The logout button closes it and reports EXIT to
 * the listener. The play button queries the "social" switch, builds a signed platform URL from the
 * stored login result and opens it in a Custom Tab. The dialog size comes from the screen pixels
 * and the orientation the activity requested. A back press or a failed dismiss reports CANCEL
 * instead.
 */
package com.talnora.gameexit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import androidx.browser.customtabs.CustomTabsIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.gameexit.callback.EfunGameExitListener.EfunGameExitType;
import com.talnora.gameexit.ui.EfunGameExitView;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONObject;

public class EfunGameExitDialog extends Dialog {
	private static final String tag = "EfunGameExitDialog" ;
	private EfunGameExitListener exitListener ;
	private boolean isLandscape ;

	private ProgressDialog progressDialog;
	/**
	 * Set only by the progress dialog's cancel listener and read by the switch callback before
	 * opening the page; once true it stays true for this dialog instance.
	 */
	private boolean isProgressCancel = false;//是否取消自定义进度条

	public EfunGameExitDialog(final Activity activity, final EfunGameExitListener listener) {
		super(activity, EfunResourceUtil.findStyleIdByName(activity,"efun_gameexit_transparentDialog")); ;
		EfunLogUtil.logI(tag , "v1.0.1--添加取消回调类型 EfunGameExitType.CANCEL") ;
		exitListener = listener ;
		setCanceledOnTouchOutside(false);/*不能通过点击外部让其消失*/
		/*获取屏幕分辨率*/
		int w = EfunScreenUtil.getInStance(activity).getPxWidth();
		int h = EfunScreenUtil.getInStance(activity).getPxHeight();
		isLandscape =  getOrientation(activity , w , h) ;
		EfunLogUtil.logI(tag , "当前屏幕方向 : " + isLandscape + "  宽： " + w + "  高： "+h) ;
		// Forces w to be the long side in landscape and the short side in portrait, e.g. a
		// landscape request reported as 1080x1920 becomes w=1920, h=1080.
		if((isLandscape && h > w) || (!isLandscape && w > h)){ /*处理反方向的情况*/
			int temp = w ;
			w  = h ;
			h = temp ;
		}
		/*开始适配*/
		double wRate = 0.8f ;
		double hRate = 0.4f ;
		if(isLandscape){
			wRate = 0.5f ;
			hRate = 0.6f ;
		}
		w = (int)(w * wRate) ;
		h = (int)(h * hRate) ;
		EfunGameExitView view = new EfunGameExitView(activity , w , h) ;
		if(view.getPlay() != null){
			view.getPlay().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						/*查询统一开关url*/
						if(progressDialog == null){
							int theme = android.R.style.Theme_DeviceDefault_Dialog;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								theme = android.R.style.Theme_Material_Light_Dialog;
							} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
								theme = android.R.style.Theme_Holo_Light_Dialog;
							}
							progressDialog = new ProgressDialog(activity, theme);
							progressDialog.setMessage("Loading...");
							progressDialog.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									isProgressCancel = true;
									EfunLogUtil.logI(tag, "用户取消统一开关加载");
								}
							});
						}
						progressDialog.show();

						// The request is asynchronous, so tryDismissSelf below runs before this
						// callback; the callback uses only the activity and fields, not this
						// dialog's views.
						EfunSwitchHelper.switchInitByTypeNames(activity, "social", new OnEfunSwitchCallBack() {
							@Override
							public void switchCallBack(SwitchParameters switchParameters) {
								if(progressDialog != null && progressDialog.isShowing()){
									try{
										progressDialog.dismiss();
									}catch (Exception e){
										e.printStackTrace();
									}
								}
								String url = "";
								EfunLogUtil.logI(switchParameters == null ? null : switchParameters.getResponse());
								// Only a response with code e1000 is parsed. If parsing throws
								// after url is read, the unsigned url is kept; if it throws
								// earlier, url stays empty and the default is used.
								if(switchParameters != null && "e1000".equals(switchParameters.getCode())){
									try{
										JSONObject response = new JSONObject(switchParameters.getResponse());
										JSONObject data = response.getJSONObject("data");
										JSONObject social = data.getJSONObject("social");
										url = social.getString("url");
										if(url != null && url.length() > 0){
											String gameCode = EfunResConfiguration.getGameCode(activity);
											LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
											// All three of userId, sign and timestamp must be
											// present, otherwise url is cleared so the platform
											// page is never opened without the login query.
											if(loginParameters != null && loginParameters.getUserId() != null && !TextUtils.isEmpty(loginParameters.getSign()) && loginParameters.getTimestamp() != null){
												String uid = "" + loginParameters.getUserId();
												String sign = loginParameters.getSign();
												String timeS = "" + loginParameters.getTimestamp();
												url += "&uid=" + uid + "&sign=" + sign + "&timestamp=" + timeS + "&gameCode=" + gameCode;
											}else{
												url = "";
											}
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								}
								// Falls back to the efun_eplay_default_website string resource,
								// and to the built-in address when that resource is empty.
								if(TextUtils.isEmpty(url)){
									EfunLogUtil.logI(tag, "没有生成平台Url，使用默认Url");
									if(TextUtils.isEmpty(EfunResourceUtil.findStringByName(activity, "efun_eplay_default_website"))){
										url = "https://www.gameportal.example/";
									}else{
										url = EfunResourceUtil.findStringByName(activity, "efun_eplay_default_website");
									}
								}else{
									EfunLogUtil.logI(tag, "拼接平台Url成功");
								}
								// If the user cancelled the progress dialog while waiting, the
								// page is not opened even though the request finished.
								if (!isProgressCancel) {
									try {
										/*交由自定义tab打开链接*/
										CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
												.enableUrlBarHiding();
										CustomTabsIntent customTabsIntent = builder.build();
										customTabsIntent.launchUrl(activity, Uri.parse(url));
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									EfunLogUtil.logI(tag, "在请求统一开关过程中取消");
								}
							}
						});

						tryDismissSelf() ;
					}
			} );
		}
		if(view.getLogout() != null ){
			view.getLogout().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before the listener runs, so the listener can
						// start exiting without this dialog still attached.
						tryDismissSelf() ;
						if(listener != null )listener.onSelect(EfunGameExitType.EXIT);
					}
			});
		}
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(w, h) ;
		setContentView(view, ll);
	}
	/**
	 * SENSOR uses the current pixel shape; any other request counts as landscape only for
	 * LANDSCAPE or SENSOR_LANDSCAPE, so e.g. UNSPECIFIED is treated as portrait.
	 */
	private boolean getOrientation(Activity activity , int w , int h) {
		boolean isLandscape = false;
		int mRequest = activity.getRequestedOrientation();
		if (ActivityInfo.SCREEN_ORIENTATION_SENSOR == mRequest) {
			isLandscape = w > h;
		} else {
			isLandscape = (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == mRequest
					|| ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == mRequest) ;
		}
		return isLandscape ;
	}

	/**
	 * A failing dismiss is reported as CANCEL so the caller still gets a result; a normal dismiss
	 * reports nothing here.
	 */
	public void tryDismissSelf(){
		try{
			dismiss();
		}catch (Exception e){
			EfunLogUtil.logE("尝试关闭EfunGameExitDialog时出现异常");
			if(exitListener != null ){
                exitListener.onSelect(EfunGameExitType.CANCEL);
            }
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(exitListener != null )
			exitListener.onSelect(EfunGameExitType.CANCEL);
	}
}
