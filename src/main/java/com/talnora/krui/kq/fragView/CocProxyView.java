/*
 * Builds the agreement screen: a titled panel with three checkbox rows and two bottom buttons, all
 * sized from the given width. Each row gets the shared click listener with its position 0, 1 or 2,
 * which leads to seeTheProxy, and reports check changes to stateChange. stateChange enables the
 * right-hand button only while the first two rows are checked. The left-hand button always calls
 * allowSelect. initView must run before anything else, because it creates the views and stores the
 * activity that the listeners read.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kq.view.CocProxyCheckView;
import com.talnora.krui.kq.view.CocProxyCheckView.CheckBoxStateChange;
import com.talnora.krui.kq.view.CocTitleView;
import com.talnora.krui.util.EfunViewConstant;

/**
 * 协议界面
 */
public abstract class CocProxyView extends CocBaseFragmentView{
	/**
	 * Rows at positions 0, 1 and 2. Only the first two decide whether clickAgreen is enabled.
	 */
	private CocProxyCheckView checkView1;
	private CocProxyCheckView checkView2;
	private CocProxyCheckView checkView3;
	private ImageView allAgreen;
	private ImageView clickAgreen;
	/**
	 * Kept so that stateChange can still look up drawables after initView has returned.
	 */
	private Activity activity;
	public LinearLayout initView(Activity activity,int width, int height){
		this.activity = activity;
		LinearLayout bodyLayout = new LinearLayout(activity);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER);
		//背景element
		LinearLayout parentLayout = new LinearLayout(activity);
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity,
				EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_bg")));
		bodyLayout.addView(parentLayout);
		//标题
		CocTitleView titleView = new CocTitleView(activity);
		titleView.init(width, new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelLogin();
			}
		},null, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_title"),4.19444444f);
		parentLayout.addView(titleView);
		//内容
		checkView1 = new CocProxyCheckView(activity);
		checkView1.init(width, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_user"), 10.515152f, stateChange);
		// Pairs this row with the shared click listener and position 0, which reaches seeTheProxy
		// as its argument.
		checkViewClick(checkView1, 0);
		parentLayout.addView(checkView1);
		checkView2 = new CocProxyCheckView(activity);
		checkView2.init(width, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_private"), 16.787878f, stateChange);
		checkViewClick(checkView2, 1);
		parentLayout.addView(checkView2);
		checkView3 = new CocProxyCheckView(activity);
		checkView3.init(width, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_ads"), 12.606061f, stateChange);
		checkViewClick(checkView3, 2);
		parentLayout.addView(checkView3);
		//选择按钮
		addBottom(activity, parentLayout, checkView3.getViewHeight()/2,width);
		return bodyLayout;
	}
	@Override
	public View getDisView() {
		return null;
	}

	/**
	 * Parses the clicked view's tag as an int and hands it to seeTheProxy. A missing or
	 * non-numeric tag would throw here.
	 */
	private OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag = Integer.parseInt(v.getTag().toString());
			seeTheProxy(tag);
		}
	};
	private CheckBoxStateChange stateChange = new CheckBoxStateChange() {
		@Override
		public void isChange() {
			// When both of the first rows are checked, this sets tag 1 and the green drawable. Any
			// other combination, including checkView3 checked alone, resets tag 0 and the
			// unchecked drawable. The tag is what clickAgreen's listener reads.
			if(checkView1 != null && checkView2 != null && checkView1.isChecked() && checkView2.isChecked()){
				clickAgreen.setTag(1);
				clickAgreen.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_grean"));
			}else{
				clickAgreen.setTag(0);
				clickAgreen.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_ungrean"));
			}
		}
	};
	
	private void addBottom(Activity activity,LinearLayout parent,int margin,int width){
		RelativeLayout bottom = new RelativeLayout(activity);
		LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		bottomParams.leftMargin = margin;
		bottomParams.rightMargin = margin;
		bottomParams.topMargin = margin/2;
		bottomParams.bottomMargin = margin;
		bottom.setLayoutParams(bottomParams);
		parent.addView(bottom);
		
		// The two buttons split the width left after three margins, and their height keeps a
		// 448:90 shape. For width 900 and margin 40: (900-120)/2 = 390 wide, and 390*90/448 = 78
		// high after integer division.
		int itemWidth = (width-margin*3)/2;
		int itemHeight = itemWidth*90/448;
		allAgreen = new ImageView(activity);
		RelativeLayout.LayoutParams allAgreenParams = new RelativeLayout.LayoutParams(
				itemWidth, itemHeight);
		allAgreenParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		allAgreenParams.leftMargin = 10;
		allAgreen.setLayoutParams(allAgreenParams);
		allAgreen.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_defaultgrean"));
		bottom.addView(allAgreen);
		// The left button calls allowSelect whatever the checkbox state.
		allAgreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				allowSelect();
			}
		});
		
		clickAgreen = new ImageView(activity);
		// Starts disabled: tag 0 means taps are ignored until stateChange sets tag 1.
		clickAgreen.setTag(0);
		RelativeLayout.LayoutParams clickAgreenParams = new RelativeLayout.LayoutParams(
				itemWidth, itemHeight);
		clickAgreenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		clickAgreenParams.rightMargin = 10;
		clickAgreen.setLayoutParams(clickAgreenParams);
		clickAgreen.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_ungrean"));
		bottom.addView(clickAgreen);
		clickAgreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only tag 1, set by stateChange when the first two rows are checked, lets the tap
				// through to allowSelect.
				if(Integer.parseInt(v.getTag().toString()) == 1)
					allowSelect();
			}
		});
	}
	
	/***
	 * 联动处理
	 * 
	 * */
	private void checkViewClick(CocProxyCheckView checkbox,int position){
		// setOnClickForward receives the shared click listener together with this row's position.
		checkbox.setOnClickForward(click,position);
	}
	/**
	 * Hooks for subclasses: allowSelect on acceptance, seeTheProxy with a row position, and
	 * cancelLogin from the title's button.
	 */
	public abstract void allowSelect();
	public abstract void seeTheProxy(int position) ;
	public abstract void cancelLogin();
}
