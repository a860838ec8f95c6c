/*
 * Builds a full-screen web page with a semi-transparent toolbar pinned to its bottom edge, holding
 * back, forward, reload and close icons. A subclass supplies the four click actions. init must run
 * before getWebView returns anything but null, because init creates both the web view and the
 * toolbar. Each icon carries an integer tag from 0 to 3, and all four share one listener that
 * reads the tag and calls the matching abstract method. The toolbar height is a fraction of the
 * screen height reported by the screen utility, and that fraction is larger in landscape.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.krui.kq.view.CocObservableWebView;
import com.talnora.krui.util.EfunViewConstant;

public abstract class CocActivitiesView extends RelativeLayout{

	private RelativeLayout buttomView;
	
	/**
	 * Stays null until init creates it; getWebView hands out this same instance.
	 */
	private CocObservableWebView wv;
	public CocActivitiesView(Context context) {
		super(context);
	}

	public CocActivitiesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CocActivitiesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void backClick();
	
	public abstract void forwordClick();
	
	public abstract void reflushClick();
	
	public abstract void closeClick();
	private int radius = 10;
	private Object sync = new Object();
	
	/**
	 * The web view is added before the toolbar, so the RelativeLayout draws the toolbar on top of
	 * the page rather than under it.
	 */
	@SuppressWarnings("deprecation")
	public void init(final Activity activity, final boolean isPortrait){
		int defaultHeight = EfunScreenUtil.getInStance(activity).getPxHeight();
		
		// web页面
		wv = new CocObservableWebView(getContext());
		wv.setKeepScreenOn(true);
		wv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(wv);

		// 尾部view
		int buttomHeight = 0;
		if (isPortrait) {
			// Portrait uses 6.4% of the pixel height, e.g. 1920 gives (int)122.88 = 122 px;
			// landscape uses 9.6%, e.g. 1080 gives (int)103.68 = 103 px.
			buttomHeight = (int) (defaultHeight * 0.064);
		}else{
			buttomHeight = (int) (defaultHeight * 0.096);
		}

		buttomView = new RelativeLayout(getContext());
		LayoutParams buttomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,buttomHeight);
		// The toolbar sticks to the bottom.
		buttomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		buttomView.setLayoutParams(buttomParams);
		buttomView.setBackgroundColor(Color.TRANSPARENT);
		addView(buttomView);

		ImageView ivBlack = new ImageView(getContext());
		ivBlack.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// An alpha of 191 out of 255 makes this dark grey backdrop about 75% opaque, so the page
		// shows faintly through the toolbar.
		ivBlack.setBackgroundColor(Color.argb(191, 0x2c, 0x2c, 0x2c));
		buttomView.addView(ivBlack);
		
		RelativeLayout lineView = new RelativeLayout(getContext());
		// A 2 px half-transparent white strip pinned to the toolbar's top edge acts as a divider
		// above the buttons.
		LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,2);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lineView.setLayoutParams(lineParams);
		lineView.setBackgroundColor(Color.argb(127,0xff,0xff,0xff));
		buttomView.addView(lineView);
		
		// 底部按钮容器
		LinearLayout buttonView = new LinearLayout(getContext());
		buttonView.setOrientation(LinearLayout.HORIZONTAL);
		buttonView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));			
		buttomView.addView(buttonView);
		
		// 底部按钮
		initButton(activity, buttomHeight, buttonView);
	}

	/**
	 * Pairs a target view with a screen bitmap; run is left to concrete subclasses.
	 */
	abstract private class BlurRunnable implements Runnable {
		protected View toView;
		protected Bitmap screenBitmap;

		public BlurRunnable(View view, Bitmap screenBitmap) {
			toView = view;
			this.screenBitmap = screenBitmap;
		}
	}

	/**
	 * 初始化底部按钮
	 * @param activity
	 * @param height
	 * @param linearLayout
	 */
	private void initButton(Activity activity, int height,
			LinearLayout linearLayout) {
		// Equal weights split the toolbar into two halves: the left half holds the three
		// navigation icons and the right half holds close.
		int leftWeight = 1;
		int rightWeight = 1;
		LinearLayout left = new LinearLayout(getContext());
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, leftWeight);
		left.setLayoutParams(leftParams);
		left.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(left);
		// 左边3个按钮
		for (int i = 0; i < 3; i++) {
			LinearLayout son = new LinearLayout(getContext());
			// Each of the three cells has weight 1, so they share the left half evenly; the icon
			// is centred in its cell as a square as tall as the toolbar.
			LinearLayout.LayoutParams sonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
			son.setLayoutParams(sonParams);
			son.setWeightSum(1f);
			son.setGravity(Gravity.CENTER);
			left.addView(son);
			ImageView icon = new ImageView(getContext());
			icon.setLayoutParams(new LinearLayout.LayoutParams(height,height));	
			son.addView(icon);
			// 点击事件
			if (i == 0) {
				icon.setBackgroundDrawable(EfunViewConstant.setClickState(
						getContext(),
						"coc_kr_base_webview_buttom_back_up",
						"coc_kr_base_webview_buttom_back_down"));
			} else if (i == 1) {
				icon.setBackgroundDrawable(EfunViewConstant.setClickState(
						getContext(),
						"coc_kr_base_webview_buttom_forword_up",
						"coc_kr_base_webview_buttom_forword_down"));
			} else {
				icon.setBackgroundDrawable(EfunViewConstant.setClickState(
						getContext(),
						"coc_kr_base_webview_buttom_reload",
						"coc_kr_base_webview_buttom_reload_down"));
			}
			// The loop index becomes the tag the shared listener dispatches on: 0 goes to
			// backClick, 1 to forwordClick and 2 to reflushClick.
			icon.setTag(i);
			icon.setOnClickListener(click);
		}

		// 右边一个按钮
		LinearLayout right = new LinearLayout(getContext());
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, rightWeight);
		right.setLayoutParams(rightParams);
		right.setOrientation(LinearLayout.HORIZONTAL);
		// Right gravity pushes close to the far edge, with a right margin of half the icon size,
		// e.g. a toolbar height of 122 gives 61 px.
		right.setGravity(Gravity.RIGHT);
		linearLayout.addView(right);
		ImageView close = new ImageView(getContext());
		LinearLayout.LayoutParams closeParams = (new LinearLayout.LayoutParams(height,height));
		closeParams.rightMargin = height/2;
		close.setLayoutParams(closeParams);
		right.addView(close);
		close.setBackgroundDrawable(EfunViewConstant.setClickState(
				getContext(),
				"coc_kr_base_webview_title_close",
				"coc_kr_base_webview_title_close"));
		// Tag 3 routes this icon to closeClick.
		close.setTag(3);
		close.setOnClickListener(click);
	}
	
	View.OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only works for views given an integer tag; any tag outside 0 to 3 falls through to
			// default and does nothing.
			int i = Integer.parseInt(v.getTag().toString());
			switch (i) {
			case 0:
				backClick();
				break;
			case 1:
				forwordClick();
				break;
			case 2:
				reflushClick();
				break;
			case 3:
				closeClick();
				break;
			default:
				break;
			}
		}
	};
	
	public WebView getWebView(){
		return wv;
	}
}
