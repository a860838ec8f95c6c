/*
 * Splash screen that, from Android 6.0 (API level M) on, asks for write-external-storage
 * permission before the game continues, and otherwise calls StartMainActivity directly. When
 * bisSDKLogin is set, it first calls the SDK function "efunOpenWebPage" with empty server and role
 * ids. It requests permission only if that call succeeds and calls StartMainActivity if it fails.
 * onCreate stores the instance in a static field that the SDK call reads, so GetAuthority depends
 * on onCreate having run first.
 */
package com.dravalix.xiyou;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoException;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class KorSplashActivity extends SplashActivity
{
	/**
	 * Holds the most recently created instance and is passed to the SDK call inside GetAuthority's
	 * runnable.
	 */
	private static Activity mActivity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    mActivity = this;
	    super.onCreate(savedInstanceState);
	}
	
	public void GetAuthority() 
	{
		// All permission and SDK work is posted to the UI thread, so GetAuthority may be called
		// from any thread.
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
				{
					if (lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
						if (bisSDKLogin)
						{
			    		    try 
			    		    {
			    		        JSONObject params = new JSONObject();
			    		        params.put("serverno", "");
			    		        params.put("role_id", "");
			    		        ZenvovoGameSdkProxy.getInstance().callFunction(mActivity, "efunOpenWebPage", params, new IZenvovoCallBack<JSONObject>() 
			    		        {
			    		            @Override
			    		            public void onError(ZenvovoException exception) 
			    		            {
			    		            	StartMainActivity();
			    		            }

			    		            @Override
			    		            public void onSuccess(JSONObject object) 
			    		            {
			                            // Picks a request code from 0 to 9999; for example, a
			                            // Math.random() result of 0.12345 gives 1234.
			                            mRequestCode = (int) (Math.random() * 10000);
			    		            	requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},mRequestCode);
			    		            }
			    		        });
			    		    } 
			    		    catch (Exception e) 
			    		    {
			    		        // If building the params or making the SDK call throws, only the
			    		        // stack trace is printed and neither branch runs.
			    		        e.printStackTrace();
			    		    }
            			}
						else
						{
	                        mRequestCode = (int) (Math.random() * 10000);
				    		requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},mRequestCode);
						}
					else
						StartMainActivity();
				}
				else
				{
					StartMainActivity();
				}
			}});
	}
}
