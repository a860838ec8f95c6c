/*
 * Serves as the base for form screens. It holds the layout metrics that subclasses set while
 * building (height, margin) and the fractional sizes they use for input boxes. It also supplies an
 * empty-string check and a helper that reads stored credentials to prefill login fields.
 * Subclasses implement getDisView to return one of their views.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;

public abstract class CocBaseFragmentView {
	
	protected int height;
	protected int margin;
	/**
	 * Multipliers applied to the screen width by subclasses: the width factor times 720 gives
	 * (int)613.7 = 613 px for an input box.
	 */
	protected float edittextHeightDex = 0.15936255f;
	protected float edittextWidthDex = 0.852367688f;
	
	protected final int FULL = LinearLayout.LayoutParams.MATCH_PARENT;
	protected final int WRAP = LinearLayout.LayoutParams.WRAP_CONTENT;
	
	
	public abstract View getDisView();
	
	
	public int getViewHeight(){
		Log.i("m_frame", "height:" + height);
		return height;
	}
	
	public int getViewMargin(){
		return margin;
	}
	public boolean isEmpt(String s){
		if(s == null || "".equals(s)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Prefers the stored edit-text entries, decrypting whichever is non-empty and using "" for the
	 * other. It falls back to the stored login entries only when both edit-text values are null or
	 * empty. On that fallback path, an element whose decrypted value is null or empty stays null
	 * rather than "".
	 */
	protected String[] getDefaultUser(Activity activity) {
		String[] defaultUser = new String[2];
		String edittextName =  EfunDatabase.getSimpleString(activity, "Efun.db", "edittext_userName");
		String edittextPwd = EfunDatabase.getSimpleString(activity, "Efun.db", "edittext_password");
		if( (edittextName == null || "".equals(edittextName)) && (edittextPwd == null || "".equals(edittextPwd))){
			String mUserNameStr = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_USERNAME"));
			String mPasswordStr = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_PASSWORD"));
			if (mUserNameStr != null && !"".equals(mUserNameStr)) {
				defaultUser[0] = mUserNameStr;
			}
			if(mPasswordStr != null && !"".equals(mPasswordStr)){
				defaultUser[1] = mPasswordStr;
			}
		}else{
			if(edittextName != null && !"".equals(edittextName)){
				defaultUser[0] = EfunCipher.decryptEfunData(edittextName);
			}else{
				defaultUser[0] = "";
			}
			if(edittextPwd != null && !"".equals(edittextPwd)){
				defaultUser[1] = EfunCipher.decryptEfunData(edittextPwd);
			}else{
				defaultUser[1] = "";
			}
		}
		return defaultUser;
	}
}
