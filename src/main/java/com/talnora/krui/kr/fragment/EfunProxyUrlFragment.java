/*
 * Shows an agreement page in a web view under a title bar. onAttach takes the screen size and
 * reads proxy_url and proxy_from from the arguments, which it expects to be present. init builds
 * the layout that onCreateView returns. Back rebuilds the agreement screen chosen by proxy_from
 * and passes it the same bundle, so values such as type and read survive the round trip. onDestroy
 * stops the web view from loading.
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

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.kr.view.EfunViewTitle;
import com.talnora.krui.kr.view.EfunWebView;
import com.talnora.krui.util.EfunViewConstant;

/**
 * 
 * 协议url显示界面
 */
public class EfunProxyUrlFragment extends BaseFragment {
	
	private int width;
	private int height = 0;
	/**
	 * getInt gives 0 when proxy_from is missing, which selects EfunFirstProxyFragment on back.
	 */
	private int from = 0;

	EfunWebView webView;

	private Bundle bundle;
	private String url;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		int[] size = EfunViewConstant.getSreen(getLifecycleActivity());
		width = size[0];
		height = size[1];
		bundle = getArguments();
		url = bundle.getString("proxy_url");
		from= bundle.getInt("proxy_from");
	}

	// 初始化布局
	public View init() {

		LinearLayout layout = new LinearLayout(getLifecycleActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
				getLifecycleActivity(), EfunResourceUtil.findDrawableIdByName(
						getLifecycleActivity(), "efun_kr_loginbg")));

		EfunViewTitle viewTitle = new EfunViewTitle(getLifecycleActivity(),
				width);
		// The title's back click is wired to onBackPress, so it behaves like the system back.
		viewTitle.init(true, false);
		viewTitle.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPress();
			}
		}, null);

		layout.addView(viewTitle);

		// Truncated product; for example, a title height of 135 gives a margin of 40.
		int margin = (int) (viewTitle.getHeightByEfun() * 0.2962963f);

		// The web view is 85% of the screen width, for example 918 for a width of 1080.
		webView = new EfunWebView(getLifecycleActivity(), (int) (width * 0.85f));
		// init returns the view's layout params, whose bottomMargin is set to the margin computed
		// above.
		webView.init(0.37239867f, url).bottomMargin = margin;
		layout.addView(webView);
		return layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return init();
	}

	@Override
	public void onBackPress() {
		super.onBackPress();

		// From 0 a new EfunFirstProxyFragment is built, and otherwise its subclass
		// EfunProxyFragment, reusing the bundle that opened this screen.
		EfunFirstProxyFragment baseFragment = null;
		if (from == 0) {
			baseFragment = new EfunFirstProxyFragment();
		} else {
			baseFragment = new EfunProxyFragment();
		}
		EfunFragmentManager.startFragment(
				getLifecycleActivity(),
				EfunResourceUtil.findViewIdByName(getLifecycleActivity(), "fragmentid"),
				baseFragment,
				bundle);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView stays null if no view was created. Error is caught as well as Exception, so a
		// failure while stopping never escapes onDestroy.
		if (webView != null){
			try {
				webView.stopLoad();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("efun", "Exception :" + e.getMessage());
			} catch (Error e) {
				e.printStackTrace();
				Log.e("efun", "Error :" + e.getMessage());
			}
		}
	}
}
