/*
 * Builds the first screen, with four stacked image buttons that each forward a click to an
 * abstract method. An outer wrapping LinearLayout holds a RelativeLayout with the background.
 * Inside it, the title is pinned to the top, and the button column is also pinned to the top but
 * pushed below the title by a margin taken from the title's height. getDisView returns null for
 * this screen.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kq.view.CocTitleView;
import com.talnora.krui.util.EfunViewConstant;

public abstract class CocFirstLoginView extends CocBaseFragmentView{

	public abstract void cocClick();
	public abstract void fbClick();
	public abstract void ggClick();
	public abstract void guestClick();
	
	private ImageView coc,fb,gg,guest;
	@Override
	public View getDisView() {
		return null;
	}
	
	public LinearLayout init(Activity activity,int widthPixels){
		// w=0.8 h =140
		
		
		int bodyWidth = (int) (widthPixels * 0.8f);
		// Buttons are 80% of the screen width and keep a 650:140 ratio, e.g. 720 gives bodyWidth
		// 576 and height (int)(80640/650f) = 124.
		int bodyHeight = (int) (bodyWidth * 140 / 650f);
		// Scales 12 per 298 px of width, e.g. 720 gives (int)(8640/298f) = 28.
		int childrenMargin = (int)(12 * widthPixels/298f ) ;

	
		// 主题内容
		LinearLayout bodyLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams bodysParams = new LinearLayout.LayoutParams(WRAP, WRAP);
		bodyLayout.setLayoutParams(bodysParams);
		
	
		// title
		
		RelativeLayout rela = new RelativeLayout(activity);
		bodyLayout.addView(rela);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels, WRAP);
		rela.setLayoutParams(params);
		rela.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_bg")));

		
		CocTitleView title = new CocTitleView(activity);
		title.setSize(0.4f);
		RelativeLayout.LayoutParams titleParams = title.init(widthPixels, null, null, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_first_title"),2.9830508f);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		// The title is offset down by a quarter of its own height.
		titleParams.topMargin = title.getViewHeight()/4;
		rela.addView(title);

		// This is a local variable, so the inherited height field that getViewHeight reports is
		// not set by this method.
		int height = title.getViewHeight();

		
		LinearLayout body = new LinearLayout(activity);
		RelativeLayout.LayoutParams  bodyParams = new RelativeLayout.LayoutParams(FULL, WRAP);
		bodyParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		// The title occupies 1.25 title heights from the top (a quarter-height margin plus
		// itself), so starting the column at 1.5 leaves a quarter-height gap, e.g. a 100 px title
		// gives topMargin 150 and bottomMargin 50.
		bodyParams.topMargin = height * 3/2;
		bodyParams.bottomMargin = height / 2;
		
		body.setGravity(Gravity.CENTER);
		body.setLayoutParams(bodyParams);
		body.setOrientation(LinearLayout.VERTICAL);
		initChildren(activity,body,bodyWidth,bodyHeight,childrenMargin);
		
		rela.addView(body);
		
		return bodyLayout;
		
	}
	
		
		private void initChildren(Activity activity, LinearLayout body,int bodyWidth,int height,int  childrenMargin) {
			
			EfunResourceUtil.findStringByName(activity, "efunFBApplicationId");
			EfunResourceUtil.findStringByName(activity, "efun_show_google_login");
			
			// The order of addView calls fixes the vertical order: coc, fb, gg, then guest.
			coc = createImage(activity, "coc_ui_selector_coc", "coc_ui_selector_coc_down",bodyWidth,height,childrenMargin);
			coc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cocClick();
				}
			});
			body.addView(coc);
			
			fb = createImage(activity, "coc_ui_selector_fb", "coc_ui_selector_fb_down",bodyWidth,height,childrenMargin);
			fb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fbClick();
				}
			});
			body.addView(fb);
			
			gg = createImage(activity, "coc_ui_selector_gg", "coc_ui_selector_gg_down",bodyWidth,height,childrenMargin);
			gg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ggClick();
				}
			});
			body.addView(gg);
			
			guest = createImage(activity, "coc_ui_selector_guest", "coc_ui_selector_guest_down",bodyWidth,height,childrenMargin);
			guest.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guestClick();
				}
			});
			body.addView(guest);
			
		}
		
		/**
		 * Creates a button-sized ImageView whose background switches between the normal and
		 * pressed drawables named by the two resource strings.
		 */
		private ImageView createImage(Activity activity,String drawableUp,String drawableDown,int width,int height,int leftMargin) {
			ImageView iv = new ImageView(activity);
			iv.setKeepScreenOn(true);
			LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(width, height);
			
			iv.setLayoutParams(ivParams);
			iv.setBackgroundDrawable(EfunViewConstant.setClickState(activity,
					drawableUp, 
					drawableDown));
			return iv;
		}
}
