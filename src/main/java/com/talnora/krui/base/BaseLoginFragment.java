/*
 * Base fragment that starts the mac, Facebook, Google and efun sign-in flows and reports each
 * outcome to the LoginResultImpl in impl. Mac and efun login go through a permission request whose
 * result arrives in requestPermissionsResult. Facebook and Google results return through
 * onActivityResult, which isFBLogin routes to the Facebook proxy or to GoogleSignIn. Third-party
 * ids are saved with saveThirdId, so a later Facebook login without the app installed can reuse a
 * stored id. The fragment also checks the Facebook application id meta-data at creation, sends a
 * cancel result to the login listener and shows the mac login confirmation dialogs.
 */
package com.talnora.krui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.krui.async.CheckFacebookApp;
import com.talnora.krui.kq.view.CocAlertDialog;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.CallBackServer;
import com.facebook.efun.EfunFacebookProxy;

public class BaseLoginFragment extends BaseFragment{
	
	/**
	 * Receives every login outcome. The Google success path and the stored Facebook id path call
	 * it without a null check, so it must be set before those flows start.
	 */
	protected LoginResultImpl impl;
	
	/**
	 * 使用Gmail（Google+）登录
	 */
	protected GoogleSignIn gs;
	/**
	 * 是否是FaceBook的登录,决定onActivityResult交给FB还是Google处理
	 */
	protected boolean isFBLogin=false;
 
	public BaseLoginFragment(){}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkApplication();
	}
	
	public void loginWithMac()
	{
		// Cleared so an activity result during this flow goes to the Google branch rather than the
		// Facebook proxy.
		isFBLogin=false;
		requestPermissions(EFUN_MAC_LOGIN);
	}
	
	public void loginWithFacebook()
	{
		//检查是否安装FB应用
		isFBLogin=true;
		// App installed: log in through the Facebook SDK. App missing: reuse an fbid saved by an
		// earlier successful login, or fall back to the SDK if none is saved. A missing check
		// class or method also falls back to the SDK.
		new CheckFacebookApp() {
			@Override
			public void checkFacebookInstall(boolean isInstall) 
			{
				if(isInstall)
				{
					efunLoginWidthFacebookSDK();
				}else
				{
					//尝试获取有效的fbid
					String fbid=getThirdId("EFUN_USER_FACEBOOk");
					if(fbid!=null&&!"".equals(fbid))
					{
						//成功，同时回调，以支持显示例图模式
						impl.facebookLoginCallback(fbid,null);
					}else
					{
						efunLoginWidthFacebookSDK();
					}
				}
			}
			@Override
			public void classOrMethodNoFound() {
				efunLoginWidthFacebookSDK();
			}
		}.checkFacebookIsInstall(getLifecycleActivity());
	}

	EfunFacebookProxy efp;
	/**
	 * facebookSDK登录
	 */
	private void efunLoginWidthFacebookSDK()
	{
		// Each attempt creates a new proxy in efp, so onActivityResult and onDestroy act on the
		// most recent one.
		efp=new EfunFacebookProxy(getContext());
		EfunFacebookProxy.EfunFbLoginCallBack efpCB=new EfunFacebookProxy.EfunFbLoginCallBack() 
		{
			@Override
			public void onSuccess(EfunFacebookProxy.User user)
			{
				// Success needs a user id, and the business id request must also succeed before
				// the fbid is saved and reported; an error there only shows a toast and impl is
				// not told.
				if (user != null && user.getUserId() != null) {
					//调用服务器，以获取businessId
					efp.requestBusinessId(getLifecycleActivity(), new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
						@Override
						public void onSuccess(String businessId) 
						{
							EfunDatabase.saveSimpleInfo(getLifecycleActivity(), "Efun.db", "EFUN_APP_BUSINESS_IDS", businessId);
							//FB登录成功
							if (impl != null) 
							{
								Log.d("sdklog", "回调函数不为空");
								saveThirdId("EFUN_USER_FACEBOOk", user.getUserId());
								impl.facebookLoginCallback(user.getUserId(),null);
							} else {
								Log.d("sdklog", "回调函数为空");
							}
							Log.d("sdklog", "requestBusinessId :" + businessId);
						}
						@Override
						public void onError() 
						{
							//登录失败
							if(getLifecycleActivity()!=null)
							{
								try
								{
									Toast.makeText(getLifecycleActivity(), "Fb login failed.", Toast.LENGTH_SHORT).show();
								}catch(Exception e)
								{
									
								}
							}
						}
					});
				}
			}
			// Clearing the saved id stops loginWithFacebook from reusing it when the app is
			// missing; impl receives a null fbid together with the error text.
			@Override
			public void onError(String error)
			{
				/**
				 * 清除保存的FBID
				 */
				saveThirdId("EFUN_USER_FACEBOOk","");
				//FB登录失败
				if (impl != null) 
				{
					Log.d("sdklog", "回调函数不为空");
					impl.facebookLoginCallback(null,error);
				} else {
					Log.d("sdklog", "回调函数为空");
				}
			}
			// A cancelled Facebook login reports nothing to impl.
			@Override
			public void onCancel() 
			{
			}
		};
		efp.fbLogin(getLifecycleActivity(),efpCB);
	}
	
	
	public void loginWithEfun()
	{
		//激活存储权限
		isFBLogin=false;
		// The callback comes from requestPermissionsResult under EFUN_LOGIN, with no further
		// checks.
		requestPermissions(EFUN_LOGIN);
	}
	
	public void loginWithGoogle()
	{
		isFBLogin=false;
		// Each attempt creates a new GoogleSignIn, and its result comes back through
		// onActivityResult while isFBLogin is false.
		gs=new GoogleSignIn(getLifecycleActivity());
		gs.startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
			
			@Override
			public void success(String googleid, String name, String photoUrl) 
			{
				Log.d("sdklog", "google+ id: "+googleid);
				//把google的id保存到SP，登录返回使用,无论GP返回的userId是否改变
				saveThirdId("EFUN_USER_GOOGLE", googleid);
				//登录成功
				impl.googleLoginCallback(googleid);
			}
			
			// Failure only clears the saved id and logs; impl is not called.
			@Override
			public void failure() 
			{
				Log.e("sdklog", "google登陆失败");
				//登录失败，清除保存的google的id
				saveThirdId("EFUN_USER_GOOGLE", "");
			}
		});
		
	}
	
	/**
	 * 处理FaceBook、GMail(Google+)的回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("sdklog","requestCode:"+requestCode);
		// Routing depends only on isFBLogin, not on requestCode, so any result goes to whichever
		// flow was started last.
		if(isFBLogin)
		{
			if(efp!=null)
			{
				efp.onActivityResult(getLifecycleActivity(), requestCode,resultCode, data);
			}
		}else
		{
			Log.i("sdklog","request:"+requestCode+", response: "+resultCode);
		    if(gs!=null)
		    {
				try 
				{
					gs.handleActivityResult(getContext(), requestCode, resultCode, data);
				} catch (Exception e) 
				{
					e.printStackTrace();
					Log.e("sdklog","google登陆onActivityResult出错"+e.getMessage());
				}
		    }
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the Facebook proxy and signs out of Google, each only if that flow was started.
		if(efp!=null)
		{
			efp.onDestroy(getLifecycleActivity());
		}
		if(gs!=null)
		{
			gs.signOut();
		}
	}
	
	public interface LoginResultImpl
	{
		public void macLoginCallback();
		public void facebookLoginCallback(String fbid,String error);
		public void googleLoginCallback(String googleid);
		public void efunLoginCallback();
	}
	
	/**
	 * desc   : 用户授权后回调
	 */
	@Override
	protected void requestPermissionsResult(boolean allPermissionsGranted, int requestCode, String[] permissions, int[] grantResults) {
		// EFUN_MAC_LOGIN calls macLoginCallback only when checkMacLogin passes and otherwise shows
		// toast(); EFUN_LOGIN calls efunLoginCallback directly, and other codes are ignored.
		if(requestCode==EFUN_MAC_LOGIN)
		{
			if(checkMacLogin())
			{
				isFBLogin=false;
				//成功，同时回调，以支持显示例图模式
				if (impl != null) 
				{
					Log.d("sdklog", "回调函数不为空");
					impl.macLoginCallback();
				} else {
					Log.d("sdklog", "回调函数为空");
				}
			}else
			{
				toast();
			}
		}else if(requestCode==EFUN_LOGIN)
		{
			//成功，同时回调，以支持显示例图模式
			if (impl != null)
			{
				Log.d("sdklog", "回调函数不为空");
				impl.efunLoginCallback();
			} else {
				Log.d("sdklog", "回调函数为空");
			}
		}
	}
	
	/**
	 * Reads com.facebook.sdk.ApplicationId from this package's meta-data and only logs the result;
	 * an empty value counts as missing, and a null metaData bundle logs nothing.
	 */
	private void checkApplication()
	{
		//检测FB的mate-data
		PackageManager packageManager = getContext().getPackageManager();
		try 
		{
			ApplicationInfo appInfo = packageManager.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo!=null)
			{
				if(appInfo.metaData!=null)
				{
					Object obj=appInfo.metaData.get("com.facebook.sdk.ApplicationId");
					if(obj!=null&&!"".equals(obj.toString()))
					{
						Log.i("sdklog","成功的在Application中添加了fb的mate-data");
					}else
					{
						Log.e("sdklog","请在Application中添加fb的mate-data数据");
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) 
		{
			Log.e("sdklog","请在Application中添加fb的mate-data数据");
		}
	}
	
	/**
	 * 取消登录，回调结果码1101并关闭页面
	 */
	public void cancelLogin()
	{
		//取消登录，关闭页面，返回登录结果
		LoginParameters result = new LoginParameters();
		// Code 1101 goes to the registered login listener if there is one, and the host activity
		// is finished in every case.
		result.setCode("1101");//客户操作导致
		if(CallBackServer.getInstance(getLifecycleActivity()).getOnEfunLoginListener() != null)
		{
			CallBackServer.getInstance(getLifecycleActivity()).getOnEfunLoginListener().onFinishLoginProcess(result);
		}
		getLifecycleActivity().finish();
	}
	
	/**
	 * 登录Mac时第一次会弹出一个警告框
	 * @param selected
	 */
	public void macDialogShowJustSubmit(final EfunMacDialogSelected selected)
	{
		// Single-button form: the click calls selected.submit, and a null selected makes the click
		// do nothing.
		CocAlertDialog efd=new CocAlertDialog(getLifecycleActivity());
		efd.setMessage(EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_maclogin_dialog"));
		efd.setOnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				if(selected!=null)
				{
					selected.submit();
				}
			}
		});
	}
	public void macDialogShowTwoButton(final EfunMacDialogSelected selected)
	{
		// Two-button form: the main listener calls submit and the other button calls cancel.
		CocAlertDialog efd=new CocAlertDialog(getLifecycleActivity(),1);
		efd.setMessage(EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_maclogin_dialog"));
		efd.setOnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				if(selected!=null)
				{
					selected.submit();
				}
			}
		});
		efd.setOnClickListenerByOther(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				if(selected!=null)
				{
					selected.cancel();
				}
			}
		});
	}
	
	/**
	 * Receives the user's choice from the mac login dialogs; cancel comes only from the two-button
	 * form.
	 */
	public interface EfunMacDialogSelected
	{
		/**
		 * 用户使用mac登录
		 */
		public void submit();
		/**
		 * 用户取消
		 */
		public void cancel();
	}
}
