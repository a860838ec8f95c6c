/*
 * init sizes the bar to width by an eighth of width, sets the background, and optionally adds a
 * back button on the left. setTitleMessageByEfun adds a centred title image half the bar's height,
 * and setClickListener wires the back button if one exists. Call init first, because the other
 * methods use height and back.
 */
package com.talnora.krui.kr.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

/** Title bar: a back button on the left and a title image in the middle. */
public class EfunViewTitle extends RelativeLayout {

	private int width;
	private int height;
	private ImageView back;

	public EfunViewTitle(Context context, int width) {
		super(context);
		this.width = width;
	}

	public void init(boolean hasBack, boolean hasOther) {
		// Width 400 gives a bar 50 high; the back button is then 50 by 50 and the title 25 high.
		height = (int) (width * 0.125f);
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(),
				EfunResourceUtil.findDrawableIdByName(getContext(), "efun_kr_basetitlebg")));
		if (hasBack) {
			back = new ImageView(getContext());
			LayoutParams params = new LayoutParams(height, height);
			params.addRule(CENTER_VERTICAL);
			back.setLayoutParams(params);
			back.setBackgroundDrawable(EfunViewConstant.setClickState(getContext(),
					"efun_kr_basetitle_back_up", "efun_kr_basetitle_back_down"));
			addView(back);
		}
	}

	public void setTitleMessageByEfun(String drawableName) {
		ImageView title = new ImageView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height / 2);
		params.addRule(CENTER_IN_PARENT);
		title.setLayoutParams(params);
		title.setAdjustViewBounds(true);
		title.setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), drawableName));
		addView(title);
	}

	public void setClickListener(OnClickListener backClick, OnClickListener otherClick) {
		// Does nothing when init ran without a back button.
		if (back != null) {
			back.setOnClickListener(backClick);
		}
	}

	public int getHeightByEfun() {
		return height;
	}
}
