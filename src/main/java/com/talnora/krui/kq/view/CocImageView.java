/*
 * An ImageView whose size comes from a stored width and a height ratio: init sets height to width
 * times the ratio, applies and returns the LinearLayout params, and the getters report both. For
 * width 179 and ratio 0.355 the view is 179 by 63.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.krui.util.EfunViewConstant;

/**
 * 类说明：特殊自定义的图片形式控件
 */
public class CocImageView extends ImageView {

	/** 默认宽度 **/
	private int width;
	/** 默认高度 **/
	private int height;

	/*** 任何地方都可使用 该构造方法只能使用setWidth **/
	public CocImageView(Context context) {
		super(context);
	}
	
	public CocImageView(Context context, int width) {
		super(context);
		this.width = width;
	}
	
	/**
	 * 初始化组件
	 * @param width 宽度
	 * @return this
	 */
	public CocImageView setWidth(int width) {
		this.width = width;
		return CocImageView.this;
	}

	/**
	 * <b>温馨提示：不能使正比系数的组件请自行设置</b><br>
	 * 
	 * 初始化组件
	 * @param efunFloat 多少分之多少
	 * @return 返回图层
	 */
	public LinearLayout.LayoutParams init(float efunFloat) {
		
		if (width == 0) {
			Log.e("efun", "未设置EfunImageView的width,导致控件不可见");
		}

		// The product is truncated, and a width of 0 gives a 0 by 0 view.
		height = (int) (width * efunFloat);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, height);
		setLayoutParams(ll);
		return ll;
	}

	/** 获取宽度 **/
	public int getWidthByEfun() {
		return width;
	}

	/** 获取高度 **/
	public int getHeightByEfun() {
		return height;
	}
	
	public void setBackgroundByEfun(String drawableUp,String drawableDown){
		// The names are passed to setClickState with the down drawable first and the up drawable
		// second.
		setBackgroundDrawable(EfunViewConstant.setClickState(getContext(), drawableDown, drawableUp));
	}
	
	public void onDestoryByEfun() {
		try {
			this.destroyDrawingCache();
		} catch (Exception e) {
		}
	}

}
