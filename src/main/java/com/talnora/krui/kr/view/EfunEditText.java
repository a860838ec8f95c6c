/*
 * CocEditText with a helper that sets its background from a drawable resource found by name.
 */
package com.talnora.krui.kr.view;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kq.view.CocEditText;
import com.talnora.krui.util.EfunViewConstant;

public class EfunEditText extends CocEditText {

	public EfunEditText(Context context, int width) {
		super(context, width);
	}

	public void setBackgroundByEfun(String drawable) {
		// The drawable is built through EfunViewConstant.getBitmapDrawable from the id found by
		// name.
		setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(),
				EfunResourceUtil.findDrawableIdByName(getContext(), drawable)));
	}
}
