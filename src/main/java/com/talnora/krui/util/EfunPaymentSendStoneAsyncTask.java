/*
 * Sends a self-service resend request for a payment in the background. onPreExecute shows a
 * progress dialog. doInBackground appends the endpoint path to the address and issues a GET with
 * gameCode, userId and time. onPostExecute closes the dialog and toasts either the reply's
 * "message" field or a fallback error text. Dismissing the dialog before the request starts sets a
 * flag, shared under a lock with the worker thread, that makes the task return an empty result
 * without calling the server.
 */
package com.talnora.krui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunRequestAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @DESCRIPTION:发送玩家自助补单请求
 */
public class EfunPaymentSendStoneAsyncTask extends EfunRequestAsyncTask {
	
	private Context context;
	private String address;
	private String gameCode;
	private String userId;
	private String paymentTime;
	/**
	 * Lock for isdismiss: the dismiss listener writes it on the UI thread, and doInBackground
	 * reads it on the worker thread.
	 */
	private Object ob = new Object();
	
	
	/**
	 * Stays null until onPreExecute runs, hence the null check in onPostExecute.
	 */
	ProgressDialog pd;
	
	public EfunPaymentSendStoneAsyncTask(Context context,
			String address,String gameCode, String userId, String paymentTime) {
		super();
		this.context = context;
		this.address = address;
		this.gameCode = gameCode;
		this.userId = userId;
		this.paymentTime = paymentTime;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(context);
		pd.setMessage("잠시만 기다려 주세요.");
		pd.show();
		// The dialog is cancelable by default, so a user dismissal (such as the back key) sets the
		// flag that skips the request.
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				synchronized (ob) {
					setDismiss(true);	
				}
				
			}
		});
	}


	@Override
	protected String doInBackground(String... params) {
		String message = "";
		if (address.endsWith("/")) {
			address += "dynamicPay_tstoreReSendCoinBySDK.shtml";
		} else {
			address += "/dynamicPay_tstoreReSendCoinBySDK.shtml";
		}
		Log.i("efun", "玩家自助补单请求:" + address + "?gameCode=" + gameCode + "&userId=" + userId + "&time=" + paymentTime);
		Map<String, String> map = new HashMap<String, String>();
		map.put("gameCode", gameCode);
		map.put("userId", userId);
		map.put("time", paymentTime);
		// The flag is checked only here; a dismissal after HttpRequest.get has started no longer
		// stops the call.
		synchronized (ob) {
			if (isDismiss()) {
				return "";
			}
		}
		message = HttpRequest.get(address, map);
		return message;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.i("efun", "玩家自助补单结果:" + result);
		try {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String message = "";
		// Null or empty (including the cancelled case) gives the network message. A parse error or
		// a missing "message" key makes getString throw and gives the parsing message. An empty
		// "message" value gives the no-return-value text.
		if (result != null && !"".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				message = json.getString("message");
				if (message == null || "".equals(message)) {
					message = "(;′⌒`),Request failed, no return value!";
				}
			} catch (Exception e) {
				e.printStackTrace();
				message = "(;′⌒`),JSON parsing failed!";
			}
		} else {
			message = "(;′⌒`),Network request failed!";
		}
		// Any exception from showing the toast is swallowed so onPostExecute always completes.
		try {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Read and written only inside synchronized (ob).
	 */
	private boolean isdismiss;

	/**
	 * dialog被dismiss的时候调这里
	 */
	private void setDismiss(boolean f) {
		this.isdismiss = f;
	}
	
	/**
	 * 判断dialog是不是被dismiss了
	 */
	private boolean isDismiss() {
		return isdismiss;
	}
}
