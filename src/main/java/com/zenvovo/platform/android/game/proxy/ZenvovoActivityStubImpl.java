/*
 * Bridges activity lifecycle calls to the EfunSDK singleton, posting most of them onto the UI
 * thread with runOnUiThread. applicationInit reads an XML file from the app assets into public
 * fields such as efunPayType, which ZenvovoChargerImpl reads when it builds a payment, so it must
 * run before any payment. The variadic onCreate initializes the SDK and then forwards onCreate, in
 * that order; the other lifecycle methods forward one call each.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.talnora.sdk.entrance.EfunSDK;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZenvovoActivityStubImpl implements IZenvovoActivityStub {
	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static ZenvovoActivityStubImpl instance = null;
	private String TAG = getClass().getSimpleName();
	private Activity activity = null;
	public static String appKey = null;
	/**
	 * Set by readConfig from the efunPayType element; ZenvovoChargerImpl passes it to
	 * EfunPayType.valueOf, which throws when it is null or not an exact constant name.
	 */
	public String efunPayType = null;
	public String promoType = null;
	public String efunLanguageEnum= null;

	public static ZenvovoActivityStubImpl getInstance() {
		if (instance == null) {
			synchronized (ZenvovoActivityStubImpl.class) {
				if (instance == null) {
					instance = new ZenvovoActivityStubImpl();
				}
			}
		}
		return instance;
	}

	private void readConfig(Activity act) {
		try {
			activity = act;
			InputStream inputStream = act.getAssets().open(
					"funcellconfig.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = dbFactory.newDocumentBuilder();
			Document document;
			// The stream is closed right after parsing, even when parse throws.
			try (inputStream) {
				document = builder.parse(inputStream);
			}
			Element root = document.getDocumentElement();
			NodeList root_node = root.getChildNodes();
			// Only direct element children of the root are scanned, and only one named clientKey
			// is opened; inside it, getTextContent is taken verbatim, so <efunPayType> X
			// </efunPayType> yields " X " with its spaces. A repeated element overwrites the
			// earlier value.
			for (int i = 0; i < root_node.getLength(); i++) {
				Node node = root_node.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element node_level = (Element) root_node.item(i);
					if (node_level.getNodeName().equals("clientKey")) {

					NodeList entries = node_level.getChildNodes();
						for (int j = 0; j < entries.getLength(); j++) {
							if (entries.item(j).getNodeType() == Node.ELEMENT_NODE) {
								Element entry = (Element) entries.item(j);
								if (entry.getNodeName().equals("efunPayType")) {
									efunPayType = entry.getTextContent();
								}
								if (entry.getNodeName().equals("efunLanguageEnum")) {
									efunLanguageEnum = entry.getTextContent();
								}
							}
						}
					}

				}
			}
		} catch (Exception e) {
			// A missing asset or bad XML is only printed; the fields keep their earlier values,
			// which are null on a first run.
			System.err.println(e);
		}
	}
	public void applicationInit(final Activity act,final IZenvovoInitCallBack initCall,IZenvovoSessionCallBack sessinCall,IZenvovoPayCallBack payCall) {
		// Config is read synchronously on the caller's thread; the callbacks passed in are not
		// kept.
		readConfig(act);
		act.runOnUiThread(new Runnable() {
			public void run() {

			}
		});
	}

	public void onActivityResult(final Activity activity, final int requestCode,
								 final int resultCode, final Intent data) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				EfunSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
			}
		});
	}

	public void onCreate(final Activity act, final Object... params) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				try{
					// params[0] must be a Bundle or null; an empty array or another type throws
					// here, is caught and printed, and the SDK is then not initialized by this
					// call.
					Bundle savedInstanceState = (Bundle) params[0];
					// The SDK is initialized before it receives the saved state.
					EfunSDK.getInstance().initial(act);
					EfunSDK.getInstance().onCreate(act, savedInstanceState);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public void onDestroy(Activity activity) {
		// Unlike the other lifecycle forwards, this runs on the caller's thread rather than being
		// posted to the UI thread.
		EfunSDK.getInstance().onDestroy(activity);
	}

	public void onPause(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().onPause(activity);
			}
		});
	}

	public void onRestart(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().onRestart(activity);
			}
		});
	}

	public void onResume(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().onResume(activity);
			}
		});
	}

	public void onStart(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().onStart(activity);
			}
		});
	}

	public void onStop(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSDK.getInstance().onStop(activity);
			}
		});
	}

	/**
	 * This overload does nothing; SDK setup only happens through the variadic onCreate.
	 */
	public void onCreate(Activity act) {

	}

	public Object callFunction(Activity act, String funName, Object... params) {
		return null;
	}

	public void onConfigurationChanged(Activity act, Configuration config) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
