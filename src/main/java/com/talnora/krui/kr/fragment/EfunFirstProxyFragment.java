/*
 * Shows the terms-agreement page that comes before the login screen. init builds a centred layout
 * around an EfunProxyView. Tapping a row opens that agreement's URL in EfunProxyUrlFragment, and
 * the all-checked callback tears down the view and opens the first login fragment. Back tears down
 * the view, reports code "1101" to the registered login listener if there is one, and finishes the
 * activity. initValue is an empty hook called at the end of onAttach, after width and height are
 * set.
 */
package com.talnora.krui.kr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.kr.fragView.EfunProxyView;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.CallBackServer;

/**
 * 用户协议代理页 说明：登录操作的入口
 * 
 */
public class EfunFirstProxyFragment extends BaseFragment {

	/**
	 * Only height has an explicit initializer; onAttach overwrites both from the screen size.
	 */
	private int width, height = 0;// 屏幕的宽高
	/**
	 * The view is kept so that forword and onBackPress can call destoryView on it.
	 */
	protected EfunProxyView view;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		int[] sreen = EfunViewConstant.getSreen(getLifecycleActivity());
		width = sreen[0];
		height = sreen[1];
		initValue();
	}

	/**
	 * 创建页面
	 */
	public View init() {
		LinearLayout allLayout = new LinearLayout(getLifecycleActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		allLayout.setLayoutParams(layoutParams);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		allLayout.setGravity(Gravity.CENTER);
		view = new EfunProxyView() {
			@Override
			public void forward(int position) {
				// Index 0 is an empty placeholder, so rows 0 to 2 map to indexes 1 to 3: the terms
				// of use, privacy and advertising URLs. Every tap rebuilds the URLs and saves them again.
				String[] urls = getProxyUrl();
				String url = urls[position + 1];
				// This fragment's own arguments are passed on, so readUrl writes into them in
				// place when they are not null.
				readUrl(url, EfunFirstProxyFragment.this.getArguments());
			}

			@Override
			public void allCheckBoxClick() {
				forword();
			}

		};
		view.initView(getLifecycleActivity(), allLayout, width, height);
		return allLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return init();
	}

	/**
	 * 跳入具体协议
	 * 
	 * @param url
	 *            具体的协议url
	 * @param bundle
	 *            参数
	 */
	protected void readUrl(String url, Bundle bundle) {
		// 跳转
		if (bundle == null) {
			bundle = new Bundle();
		}
		// The URL and a proxy_from of 0 go into the bundle, which startFragment then uses to show
		// EfunProxyUrlFragment in the container found by the view name "fragmentid".
		bundle.putString("proxy_url", url);
		bundle.putInt("proxy_from", 0);
		EfunProxyUrlFragment urlFragment = new EfunProxyUrlFragment();
		EfunFragmentManager.startFragment(getLifecycleActivity(),
				EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"), urlFragment, bundle);
	}

	/**
	 * 继续跳转到登录首页
	 */
	public void forword() {
		// 跳入登录页面
		if (view != null) {
			// The view is destroyed before navigating, and the null check covers a call made
			// before init has run.
			view.destoryView();
		}
		gotoFirstFragment(null, false);
	}

	@Override
	public void onBackPress() {
		Log.i("efun", "点击了按钮");
		if (view != null) {
			view.destoryView();
		}
		LoginParameters loginParameters = new LoginParameters();
		// The result code is a fixed "1101". The listener is called only when one is registered,
		// but the activity finishes either way.
		loginParameters.setCode("1101");
		if (CallBackServer.getInstance(getLifecycleActivity()).getOnEfunLoginListener() != null) {
			CallBackServer.getInstance(getLifecycleActivity()).getOnEfunLoginListener()
					.onFinishLoginProcess(loginParameters);
		}
		getLifecycleActivity().finish();
	}

	/***
	 * 获取用户协议的url，并存入到数据库
	 */
	private String[] getProxyUrl() {
		String platform = "";
		try {
			// A failed lookup is ignored and leaves platform empty.
			platform = EfunResourceUtil.findStringByName(getContext(), "efunAppPlatform");
		} catch (Exception e) {
		}
		// Each URL is looked up in EfunDynamicUrl by its key, with the matching string resource
		// passed as the second argument.
		String user_urlStr = EfunDynamicUrl.getDynamicUrl(getLifecycleActivity(), "useterms",
				EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_user_protocol"));
		String privacy_urlStr = EfunDynamicUrl.getDynamicUrl(getLifecycleActivity(), "privacypolicy",
				EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_persion_protocol"));
		String ad_urlStr = EfunDynamicUrl.getDynamicUrl(getLifecycleActivity(), "advertising",
				EfunResourceUtil.findStringByName(getLifecycleActivity(), "efun_ads_protocol"));

		// Every "${platform}" is replaced by the platform string, which is empty when the lookup
		// above failed.
		user_urlStr = user_urlStr.replace("${platform}", platform);
		privacy_urlStr = privacy_urlStr.replace("${platform}", platform);
		ad_urlStr = ad_urlStr.replace("${platform}", platform);
		
		Log.i("efun", "用户协议:" + user_urlStr);
		Log.i("efun", "隐私协议:" + privacy_urlStr);
		Log.i("efun", "广告协议:" + ad_urlStr);
		
		// Only the terms and privacy URLs are saved, joined by "--" under userUrl in "EFUN.PROXY";
		// the advertising URL is not stored.
		EfunDatabase.saveSimpleInfo(getLifecycleActivity(), "EFUN.PROXY", "userUrl", user_urlStr + "--" + privacy_urlStr);
		
		return new String[] { "", user_urlStr, privacy_urlStr, ad_urlStr };
	}

	protected void initValue() {
	}

}
