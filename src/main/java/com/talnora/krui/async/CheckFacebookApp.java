/*
 * Decides on a background thread whether the Facebook app can present the native share dialog and
 * delivers the answer on the main thread through abstract callbacks. checkFacebookIsInstall shows
 * a progress dialog, then the worker maps the outcome to one of three codes. sendCheckValue
 * forwards a code to the handler, which dismisses the dialog and calls checkFacebookInstall or
 * classOrMethodNoFound. Each instance delivers at most one result, because hasResult stays true
 * after the first.
 */
package com.talnora.krui.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.facebook.internal.DialogPresenter;
import com.facebook.share.internal.ShareDialogFeature;

public abstract class CheckFacebookApp {
	private ProgressDialog pd;
	/**
	 * Set once the first result is sent and never cleared, so later checks on the same instance
	 * deliver nothing.
	 */
	private boolean hasResult = false;
	private final int INSTALL = 1;
	private final int UNINSTALL = 0;
	private final int NOCLASSORMETHOD = 2;
	/**
	 * Runs on the main thread. NOCLASSORMETHOD returns early to classOrMethodNoFound, and the
	 * other two codes become the boolean passed to checkFacebookInstall.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			dismissProgress();
			boolean check = false;
			switch (msg.what) {
			case NOCLASSORMETHOD:
				// SDK 兼容性問題，執行拋錯，直接返回沒有安裝APP
				classOrMethodNoFound();
				return;
			case UNINSTALL:
				// 沒有安裝程序
				check = false;
				break;
			case INSTALL:
				// 安裝程序
				check = true;
				break;
			}
			checkFacebookInstall(check);
		};
	};

	/**
	 * 显示等待进度框
	 */
	private void createProgress(Activity activity) {
		if (activity == null) {
			return;
		}
		// Dismisses any dialog already showing before the field is replaced.
		dismissProgress();
		try {
			pd = new ProgressDialog(activity);
			pd.setMessage("잠시만 기다려 주세요.");
			pd.show();
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	private void dismissProgress() {
		if (pd != null) {
			if (pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
				} catch (Error e) {
				}
			}
		}
	}

	public void checkFacebookIsInstall(final Activity activity) {
		createProgress(activity);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Missing or incompatible Facebook classes surface here as exceptions or
					// errors. The catches below map those cases to NOCLASSORMETHOD and any other
					// failure to UNINSTALL.
					boolean result = DialogPresenter.canPresentNativeDialogWithFeature(ShareDialogFeature.SHARE_DIALOG);
					sendCheckValue(result ? INSTALL : UNINSTALL);
					Log.e("efun", "获取结果：" + (!result ? UNINSTALL : INSTALL));
				} catch (Exception e) {
					Log.e("efun", "异常:" + e.getMessage());
					String message = e.getMessage();
					// A reflective lookup failure can arrive wrapped in a generic exception, so
					// the message text is checked for the class and method lookup names.
					if (message != null && !"".equals(message)
							&& (message.contains("ClassNotFoundException")||message.contains("NoSuchMethodException"))) {
						sendCheckValue(NOCLASSORMETHOD);
						return;
					}
					sendCheckValue(UNINSTALL);
				} catch (NoSuchMethodError error) {
					Log.e("efun", "异常:" + error.getMessage());
					sendCheckValue(NOCLASSORMETHOD);
				} catch (NoClassDefFoundError error) {
					Log.e("efun", "异常:" + error.getMessage());
					sendCheckValue(NOCLASSORMETHOD);
				} catch (Error error) {
					Log.e("efun", "异常:" + error.getMessage());
					sendCheckValue(UNINSTALL);
				}
			}
		}).start();
	}

	/**
	 * Synchronized so that the check and set of hasResult happen together, letting only the first
	 * code through.
	 */
	private synchronized void sendCheckValue(int what) {
		if (hasResult) {
			return;
		}
		hasResult = true;
		Message msg = handler.obtainMessage();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	public abstract void checkFacebookInstall(boolean isInstall);
	
	/**
	 * SDK 兼容問題，安裝不同版本返回值不同
	 */
	public abstract void classOrMethodNoFound();
}
