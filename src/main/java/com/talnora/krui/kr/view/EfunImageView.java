/*
 * CocImageView in the kr view package, built with a width and adding nothing.
 */
package com.talnora.krui.kr.view;

import android.content.Context;

import com.talnora.krui.kq.view.CocImageView;

public class EfunImageView extends CocImageView {

	public EfunImageView(Context context, int width) {
		super(context, width);
	}
}
