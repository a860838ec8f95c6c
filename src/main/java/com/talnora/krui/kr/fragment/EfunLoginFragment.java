/*
 * Builds the login screen. onAttach reads the screen size and the name and password to prefill,
 * taking them from the arguments when a non-empty user name is passed and otherwise from the
 * stored, encrypted login. onCreateView puts these, with the agreement flag, into a full-screen
 * vertical layout driven by an anonymous EfunLoginView whose callbacks handle each button. Login
 * runs the network, user name and password checks before requestEfunLogin. The register,
 * change-password, reset-password and agreement buttons each copy the typed fields into a Bundle
 * and switch fragments, and back returns to the first fragment.
 */
package com.talnora.krui.kr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseLoginFragment;
import com.talnora.krui.base.EfunWebViewActivity;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.kr.fragView.EfunLoginView;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.util.EfunViewConstant;

/**
 * 
 * 登录
 */
public class EfunLoginFragment extends BaseLoginFragment{
	
	/**
	 * Kept from onAttach so deleteAccountClick can build its Intent from the activity.
	 */
	private FragmentActivity activity;
	/**
	 * Both set in onAttach from getSreen, so the root layout fills the screen.
	 */
	private int width;
	private int height = 0;
	/**
	 * Sent as "type" in every bundle built by getBundle; the agreement and register screens return
	 * to login when type is "login".
	 */
	private String type = "login";

	/**
	 * Agreement flag: true by default, overwritten by the "read" argument and by the checkbox.
	 * loginClick refuses to log in while it is false.
	 */
	private boolean isRead = true;
	private String uName;
	private String pword;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity)activity;
		int[] size = EfunViewConstant.getSreen(getLifecycleActivity());
		width = size[0];
		height = size[1];
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getBoolean gives false when the key is missing, so an arguments bundle without
			// "read" leaves the agreement unticked.
			isRead = bundle.getBoolean("read");
			
			// Passed credentials are used only with a non-empty name; the password is taken as is
			// and may be null.
			if (bundle.getString("userName") != null && !bundle.getString("userName").equals("")) {
				uName = bundle.getString("userName");
				pword = bundle.getString("password");
			}
		}
		// Otherwise, or without arguments, the saved login fills the fields.
		if(uName == null || "".equals(uName)){
			// Stored values are decrypted before use. The stored password replaces nothing passed
			// in, because pword is only set from arguments together with a non-empty name.
			uName = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_USERNAME"));
			pword = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_PASSWORD"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		LinearLayout layout = new LinearLayout(getLifecycleActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		layout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
				getLifecycleActivity(), EfunResourceUtil.findDrawableIdByName(
						getLifecycleActivity(), "efun_kr_loginbg")));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		EfunLoginView login = new EfunLoginView() {

			@Override
			public void backClick() {
				onBackPress();

			}

			@Override
			public void checkBoxClick(boolean b) {
				// The checkbox only records the state here; it is enforced when login is clicked.
				EfunLoginFragment.this.isRead = b;
			}

			@Override
			public void readProxyClick(EfunEditText nameEditView,
					EfunEditText pwdEditView) {
				// The typed name and password go with the bundle, so a screen that hands it back
				// to login lets onAttach prefill them again.
				Bundle b = getBundle(nameEditView, pwdEditView);
				gotoBindFragment(b);
			}

			@Override
			public void loginClick(EfunEditText nameEditView,
					EfunEditText pwdEditView) {
				// With the agreement unticked, only a toast is shown; any exception from the
				// string lookup or the toast is swallowed, so the click then does nothing.
				if (!EfunLoginFragment.this.isRead) {
					try {
						Toast.makeText(getLifecycleActivity(), EfunResourceUtil
								.findStringByName(getLifecycleActivity(),
										"notify_not_allow_proxy"), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
				} else {
					// Each check must return true before the next one runs, and the trimmed text
					// is what gets sent.
					if (UserMessageCheck.isNetWorkCheck(getLifecycleActivity())) {
						if (UserMessageCheck.isUserNameByLoginCheck(getLifecycleActivity(),
								nameEditView.getTextView().trim())) {
							if(UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),
									pwdEditView.getTextView().trim())){
								requestEfunLogin(
										nameEditView.getTextView().trim(), pwdEditView
												.getTextView().trim());
							}
						}
					}
				}
			}

			@Override
			public void registerClick(EfunEditText nameEditView,
					EfunEditText pwdEditView) {
				Bundle b = getBundle(nameEditView, pwdEditView);
				gotoRegsiterFragment(b);
			}
			
			@Override
			public void changePwdClick(EfunEditText nameEditView,
					EfunEditText pwdEditView) {
				Bundle b = getBundle(nameEditView, pwdEditView);
				gotoChangePwdFragment(b);
			}

			@Override
			public void resetPwdClick(EfunEditText nameEditView,
					EfunEditText pwdEditView) {
				Bundle b = getBundle(nameEditView, pwdEditView);
				gotoResetPwdFragment(b);
			}

			@Override
			public void deleteAccountClick() {
				// Account deletion runs as a web page in a separate activity, with the page
				// address passed in the "otherURL" extra.
				Intent intent = new Intent(EfunLoginFragment.this.activity, EfunWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("otherURL",
						"https://www.game-publisher.example/personal/cancel");
				bundle.putBoolean("audited", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
			// Values are stored untrimmed, and "read" is forced to true so the screen opened next
			// sees the agreement as accepted.
			private Bundle getBundle(EfunEditText name,EfunEditText passwd){
				Bundle bundle = new Bundle();
				bundle.putString("type", EfunLoginFragment.this.type);
				bundle.putString("userName", name.getTextView());
				bundle.putString("password", passwd.getTextView());
				bundle.putBoolean("read", true);
				return bundle;
			}
		};
		
		// Passes the prefilled values and the inherited dismissView field into the view.
		login.initView(getLifecycleActivity(), layout, width, height,isRead,uName,pword,dismissView);
		return layout;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
	
	@Override
	public void onBackPress() {
		super.onBackPress();
		// Goes to the first screen with no arguments and a false flag.
		gotoFirstFragment(null, false);
	}


}
