/*
 * Logo image that init sizes to the given width and a quarter of that width in height.
 */
package com.talnora.krui.kr.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

/** Logo strip at the top of the first and change-login screens. */
public class EfunLogoTitle extends ImageView {

	private int width;
	private int height;

	public EfunLogoTitle(Context context, int width) {
		super(context);
		this.width = width;
	}

	public void init() {
		// A quarter of width, truncated: width 300 gives 75. getHeightByEfun returns 0 until init
		// runs.
		height = (int) (width * 0.25f);
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		setScaleType(ScaleType.FIT_CENTER);
		setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), "efun_kr_logo"));
	}

	public int getHeightByEfun() {
		return height;
	}
}
