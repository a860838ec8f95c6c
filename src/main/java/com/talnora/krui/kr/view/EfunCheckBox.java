/*
 * Horizontal row sized width by height. init builds a square tick image that toggles on click, and
 * setTextViewByEfun appends a clickable image after it. setChecked swaps the tick drawable and
 * notifies the change listener. init must run before setChecked or any click, because the tick
 * view is created there.
 */
package com.talnora.krui.kr.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

/** A tick box followed by a clickable text image. */
public class EfunCheckBox extends LinearLayout {

	private int height;
	private int width;
	private boolean checked;
	private ImageView box;
	private ONClickChangedListener listener;

	public EfunCheckBox(Context context, int height, int width) {
		super(context);
		this.height = height;
		this.width = width;
	}

	/**
	 * Returns the layout params it has set, so the caller can add this view at the same size.
	 */
	public LinearLayout.LayoutParams init() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		setLayoutParams(params);
		setGravity(Gravity.CENTER_VERTICAL);
		box = new ImageView(getContext());
		// A square with side height, so the tick fills the row's height.
		box.setLayoutParams(new LinearLayout.LayoutParams(height, height));
		box.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(!checked);
			}
		});
		addView(box);
		// Starts unchecked; a listener registered before init hears this false.
		setChecked(false);
		return params;
	}

	public void setTextViewByEfun(String drawableName, OnClickListener textClick) {
		ImageView text = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
		// Half the row height separates the text from the tick; with height 40 the gap is 20.
		params.leftMargin = height / 2;
		text.setLayoutParams(params);
		text.setAdjustViewBounds(true);
		text.setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), drawableName));
		text.setOnClickListener(textClick);
		addView(text);
	}

	public void setOnClickedChangedLisner(ONClickChangedListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		box.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(),
				checked ? "efun_kr_checkbox_submit" : "efun_kr_checkbox_cancle"));
		if (listener != null) {
			// Fires on every call, even when the value has not changed.
			listener.onChange(checked);
		}
	}

	public int getHeightByEfun() {
		return height;
	}

	public interface ONClickChangedListener {
		void onChange(boolean isChecked);
	}
}
