/*
 * Agreement screen. initValue reads the navigation type and the "read" flag from the arguments.
 * Forward and back both first tear down the view. When the flag is set, forward returns to login
 * with read true and back returns with read false. Otherwise forward opens registration and back
 * goes by type. readUrl shows a clause's text in EfunProxyUrlFragment.
 */
package com.talnora.krui.kr.fragment;

import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.EfunFragmentManager;

/**
 * 
 * 协议
 */
public class EfunProxyFragment extends EfunFirstProxyFragment {
	
	private boolean isRead = false;
	private String type;

	private void forwordBack(boolean isRead){
		Bundle bundle = getArguments();
		// Writes into this fragment's own arguments, so the name and password they carry reach
		// login too.
		bundle.putBoolean("read", isRead);
		gotoLoginFragment(bundle);
	}
	@Override
	public void forword() {
		if (view != null) {
			view.destoryView();
		}
		if (isRead) {
			forwordBack(true);
		} else {
			gotoRegsiterFragment(getArguments());
		}
	}

	@Override
	public void readUrl(String url,Bundle bundle) {
		if (bundle == null){
			bundle = new Bundle();
		}
		bundle.putString("proxy_url", url);
		// A proxy_from of 1 makes the URL screen's back rebuild this class rather than
		// EfunFirstProxyFragment.
		bundle.putInt("proxy_from", 1);
		EfunProxyUrlFragment proxyUrlFragment = new EfunProxyUrlFragment();
		EfunFragmentManager.startFragment(
				getLifecycleActivity(),
				EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
				proxyUrlFragment,
				bundle);
	}

	@Override
	public void onBackPress() {
		if (view != null) {
			view.destoryView();
		}
		if (isRead) {
			forwordBack(false);
		} else {
			Bundle bundle = getArguments();
			if ("login".equals(type)) {
				gotoLoginFragment(bundle);

			} else if ("macBind".equals(type)) {
				// macBind and changeLogin both go to the change-login screen without arguments;
				// any unmatched type finishes the activity.
				gotoChangeLoginFragment(null);
			} else if ("changeLogin".equals(type)) {
				gotoChangeLoginFragment(null);
			}else{
				getLifecycleActivity().finish();
			}
		}
	}

	@Override
	public void initValue() {
		type = EfunFragmentManager.getBundleValueOfType(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Only a true value is copied; a missing or false value keeps the default false.
			if (bundle.getBoolean("read")) {
				isRead = bundle.getBoolean("read");
			}
		}
	}
}
