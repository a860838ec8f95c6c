/*
 * Shows the account settings screen: login type, account id and email rows, a logout button, and
 * service and bind items, all inside a scroll view. initView builds the views and, after a 500 ms
 * delay on a worker thread, triggers handler. handler then sends the current user's signed
 * parameters to the member-info endpoint on another thread. handlerLoadUser parses the reply,
 * fills the three rows and enables binding only when the server has no email. Both handlers bind
 * to the looper of the thread that constructs this object; that must be the UI thread, because
 * handlerLoadUser updates views.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.krui.kq.view.CocImageView;
import com.talnora.krui.kq.view.CocSettingItemsView;
import com.talnora.krui.kq.view.CocTextView;
import com.talnora.krui.kq.view.CocTitleView;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CocSettingView extends CocBaseFragmentView{
	CocSettingItemsView view;
	CocTextView loginType = null;
	CocTextView loginId = null;
	CocTextView loginEmail = null;
	private String accoutName = null;
	private String email = "";
	private Activity activity;
	/**
	 * Static, so every instance shares the values last read by any initView.
	 */
	private static String jifenURL = "";
	private static String gameCode;
	public LinearLayout initView(Activity activity,int width, int height){
		this.activity = activity;
		// Read from string resources on each initView and used later by the request thread.
		gameCode = EfunResourceUtil.findStringByName(activity, "efunGameCode");
		jifenURL = EfunResourceUtil.findStringByName(activity, "efunJifenURL");
		
		LinearLayout bodyLayout = new LinearLayout(activity);
		bodyLayout.setKeepScreenOn(true);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		bodyLayout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity,EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_bg")));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		CocTitleView title = new CocTitleView(activity);
		title.init(width, new OnClickListener() {
			@Override
			public void onClick(View v) {
				backClick();
			}
		},null,EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_setting_title"),4.13333330f);
		title.setBackgrounByTitle("coc_kr_basetitlebg");
		bodyLayout.addView(title);

		//登陆信息
		int editHeight = (int) (width*edittextWidthDex*edittextHeightDex);
		ScrollView sv = new ScrollView(activity);
		// The scroll view's height, its top margin and the title together fill the given height.
		// For height 600, title 80 and editHeight 60, the view gets 600-80-30 = 490 with a 30
		// margin.
		LayoutParams svParams = new LayoutParams(width,height-title.getViewHeight()-editHeight/2);
		svParams.topMargin = editHeight/2;
		sv.setFadingEdgeLength(0);
		sv.setLayoutParams(svParams);
		bodyLayout.addView(sv);
		
		LinearLayout sonLayout = new LinearLayout(activity);
		LayoutParams sonParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		sonLayout.setLayoutParams(sonParams);
		sonLayout.setOrientation(LinearLayout.VERTICAL);
		sonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		sv.addView(sonLayout);
		
		loginType = new CocTextView(activity, (int) (width*edittextWidthDex));
		loginType.init(edittextHeightDex, "coc_ui_setting_logintype", 3.0769231f);
		sonLayout.addView(loginType);
		loginId = new CocTextView(activity, (int) (width*edittextWidthDex));
		loginId.init(edittextHeightDex, "coc_ui_setting_id", 3.0769231f);
		sonLayout.addView(loginId);
		loginEmail = new CocTextView(activity, (int) (width*edittextWidthDex));
		loginEmail.init(edittextHeightDex, "coc_ui_setting_mail", 3.0769231f);
		loginEmail.allowShowLine(View.GONE);
		sonLayout.addView(loginEmail);
		//退出登陆
		CocImageView loginBtn = new CocImageView(activity,(int) (width*edittextWidthDex));
		LayoutParams loginParams=loginBtn.init(0.11584699f);
		loginParams.topMargin = loginBtn.getHeightByEfun()/2;
		loginBtn.setBackgroundByEfun("coc_ui_setting_logout", "coc_ui_setting_logout");
		loginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loginOutClick();
			}
		});
		sonLayout.addView(loginBtn);
		//服务中心、绑定
		view = new CocSettingItemsView(activity);
		RelativeLayout.LayoutParams viewParams = view.init(width);
		// The integer division happens first: a view margin of 12 gives 12/5 = 2, times 2 = 4.
		viewParams.topMargin = view.getViewMargin()/5*2;
		sonLayout.addView(view);
		view.setOnClickBind(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bindClick();
			}
		});
		view.setOnClickService(new OnClickListener() {
			@Override
			public void onClick(View v) {
				serviceClick();
			}
		});
		// Binding stays disabled until handlerLoadUser has checked the email.
		view.setAllowBind(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// The delay runs off the UI thread. If the sleep is interrupted, the exception
					// is swallowed, no message is sent and the rows stay unfilled.
					Thread.sleep(500);
					CocSettingView.this.handler.sendMessage(handler.obtainMessage());
				}catch(Exception e){
					
				}
			}
		}).start();
		return bodyLayout;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The request body carries uid, platform, sign, timestamp, gameCode and a fixed
			// fromType of "app".
			Map<String , String> map = new HashMap<String, String>();
			// With no current user nothing is sent, so the rows stay unfilled and binding stays
			// disabled.
			LoginParameters userMessage = KrUiCallbackManager.getInstands().getUser(activity);
			if(userMessage != null){
				map.put("uid",""+userMessage.getUserId());
				map.put("platform", EfunUiControl.getInstance().getUiModul(activity).getModulType());
				map.put("sign", userMessage.getSign());
				map.put("timestamp",""+userMessage.getTimestamp());
				map.put("gameCode", gameCode);
				map.put("fromType", "app");
				 
				new Thread(new Runnable() {
					@Override
					public void run() {
						// A missing trailing slash is added before the path: base "a/b" becomes
						// "a/b/member_getMemberInfo.shtml".
						String address = jifenURL;
						if(!address.endsWith("/"))
							address += "/";
						address+="member_getMemberInfo.shtml";
						String returnstr = null;
						try {
							// On failure returnstr stays null, but the message is still sent, so
							// handlerLoadUser can show the failure toast.
							returnstr = HttpRequest.post(address,map);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("efun", "个人中心界面请求:"+address+"出错1");
						}
						Log.i("efun", "获取会员信息:" + returnstr);
						Message msg = new Message();
						// An empty reply is treated like a failed one: obj stays null.
						if (returnstr != null && (!returnstr.equals("")))
							msg.obj = returnstr;
						handlerLoadUser.sendMessage(msg);
					}

				}).start();
			}
		}
	};
	private Handler handlerLoadUser = new Handler(){
		public void handleMessage(Message message) {
			Object ob = message.obj;
			boolean allowBind = false;
			if(activity != null) {
				// The stored login type is decrypted from the local database. It drives both the
				// bind check and the type label.
				String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db","LOGIN_TYPE"));
				if (ob!= null && !ob.toString().equals("")) {
					String result = ob.toString();
					try {
						JSONObject json = new JSONObject(result);
						String userEmail = "정식회원만 메일연동 가능.";
						String userAccout = "정식회원이 아닙니다.";
						boolean bindEfunAccount = true;
						// For EFUN logins the reply's bindEfunAccount is not read and counts as
						// true. Other login types need that key, and a missing key throws into the
						// catch below.
						if(!"EFUN".equals(loginType)){
							bindEfunAccount = json.getBoolean("bindEfunAccount");
						}
						if(bindEfunAccount) {
							// An unbound account, or an empty account name, falls back to a fixed
							// Korean notice.
							accoutName = isEmpt(json.getString("accountName"))?userAccout: json.getString("accountName");
						}else {
							accoutName = userAccout;
						}
						email = isEmpt(json.getString("email"))? userEmail:json .getString("email");
						// An empty server email becomes the placeholder, and matching the
						// placeholder is what enables binding.
						if (email.equals(userEmail) ) {
							allowBind = true;
						}
					} catch (Exception e) {
						// On a parse failure, accoutName and email keep their earlier values (null
						// and "" on the first load), and a toast reports the failure.
						e.printStackTrace();
						if(activity != null) {
							try {
								Toast.makeText(activity, "정보 가져오기 실패",Toast.LENGTH_SHORT).show();
							}catch (Exception e1){
							}
						}
					}
				} else {
					if(activity != null) {
						try {
							Toast.makeText(activity, "정보 가져오기 실패",Toast.LENGTH_SHORT).show();
						}catch (Exception e1){
						}
					}
				}
				String showType = "";
				// Unknown login types leave the label empty.
				if("EFUN".equals(loginType)){
					showType = "정식 회원";
				}else if("MAC".equals(loginType)){
					showType = "Guest";
				}else if("GOOGLE".equals(loginType)){
					showType = "Google";
				}else if("FACEBOOK".equals(loginType)){
					showType = "Facebook";
				}
				// Strips a leading "YHKL": "YHKL123" is shown as "123".
				if(!isEmpt(accoutName) && accoutName.startsWith("YHKL"))
					accoutName = accoutName.substring(4);
				// The qualified name is needed because the local String loginType shadows the
				// field.
				CocSettingView.this.loginType.setTextView(showType);
				loginId.setTextView(accoutName);
				loginEmail.setTextView(email);
				if (allowBind) {
					view.setAllowBind(true);
				} else {
					view.setAllowBind(false);
				}
			}
		}
	};
	@Override
	public View getDisView() {
		return null;
	}
	public abstract void bindClick();
	public abstract void loginOutClick();
	public abstract void serviceClick();
	public abstract void backClick();
}
