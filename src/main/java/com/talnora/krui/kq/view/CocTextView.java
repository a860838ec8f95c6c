/*
 * Builds a fixed-size vertical block: a horizontal row holding an optional left icon and a
 * single-line text view, followed by a 2-pixel horizontal divider. The width must be set before
 * init. init derives the block height from the width times a ratio, and sizes the icon from the
 * measured width of "M" at 14sp. The text accessors work on the inner text view and do nothing, or
 * return null, before init or after onDestoryByEfun.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 带左侧图标和底部分割线的文本控件封装
 */
public class CocTextView extends LinearLayout {

	private int width, height;
	LayoutParams ll;
	private ImageView right;
	private ImageView line;
	private TextView et;
	private boolean allowRightShowAllay = false;
	private int leftWidthJust = 0;

	public CocTextView(Context context) {
		super(context);
		// Only this constructor keeps the screen on; the width constructor does not.
		setKeepScreenOn(true);
	}

	public CocTextView(Context context, int width) {
		super(context);
		this.width = width;
	}

	public CocTextView setWidth(int width) {
		this.width = width;
		return this;
	}

	/**
	 * 初始化
	 * @param efunFloat 自定义的比例，一般为这个样式宽高比
	 * @param leftDrawable 左边小图标名称
	 * @param drawableDex 小图标的比例：宽/高
	 */
	public LayoutParams init(float efunFloat, String leftDrawable,
			float drawableDex) {
		// A zero width only logs an error and continues, so every size below becomes zero and the
		// view is invisible.
		if (width == 0) {
			Log.e("efun", "未设置EfunEditText的width,导致控件不可见");
		}
		// 设置图标大小
		TextView tv = new TextView(getContext());
		tv.setTextSize(14f);
		// The icon height is 1.4 times the width of "M". For example, "M" 20 pixels wide gives a
		// 28-pixel icon height and a width of 28 × drawableDex.
		float textWidth = tv.getPaint().measureText("M");
		int ivHeight = (int) (textWidth * 1.4);
		// Worked example: width 600 and efunFloat 0.15 give an outer height of 90. The row then
		// gets 88 so that the row plus the 2-pixel divider fills exactly 90.
		height = (int) (width * efunFloat);
		setOrientation(LinearLayout.VERTICAL);
		ll = new LinearLayout.LayoutParams(width, height);
		setLayoutParams(ll);
		height -= 2;
		LinearLayout child = new LinearLayout(getContext());
		child.setOrientation(LinearLayout.HORIZONTAL);
		child.setGravity(Gravity.CENTER_VERTICAL);
		child.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		addView(child);
		// 左边图标宽度
		int imageWidth = (int) (ivHeight * drawableDex);
		// 添加图片
		if (leftDrawable != null && !leftDrawable.equals("")) {
			ImageView left = new ImageView(getContext());
			LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(imageWidth, ivHeight);
			left.setLayoutParams(leftParams);
			left.setImageResource(EfunResourceUtil.findDrawableIdByName(
					getContext(), leftDrawable));
			child.addView(left);
			// Remembered so that the text view is narrowed by the icon width and the icon plus the
			// text fit the full width.
			leftWidthJust = imageWidth;
		} else {
			leftWidthJust = 0;
		}
		// 添加文本框
		et = new TextView(getContext());
		et.setSingleLine(true);
		et.setLayoutParams(new LinearLayout.LayoutParams(width
				- leftWidthJust, height));
		et.setBackgroundColor(Color.TRANSPARENT);
		et.setHintTextColor(Color.WHITE);
		et.setGravity(Gravity.CENTER_VERTICAL);
		child.addView(et);
		et.setTextSize(14);
		// Left padding is one "M" width and right padding half of it, so the text never touches
		// the icon or the right edge.
		et.setPadding((int) textWidth, 0,
				(int) textWidth / 2, 0);
		et.setTextColor(Color.argb(225, 181, 181, 181));

		if (allowRightShowAllay) {
			// 添加右边的下三角
			if (right.getVisibility() == View.GONE) {
				right.setVisibility(View.VISIBLE);
				et.setLayoutParams(new LinearLayout.LayoutParams(width
						- height, height));
			}
		}
		line = new ImageView(getContext());
		line.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		line.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
				getContext(), "coc_ui_line_h"));
		addView(line);

		return ll;
	}

	public int getWidthByEfun() {
		return width;
	}

	/**
	 * Throws before init, because line is created there.
	 */
	public void allowShowLine(int v) {
		line.setVisibility(v);
	}

	/**
	 * Returns the row height, 2 less than the outer height; 88 in the example above.
	 */
	public int getHeightByEfun() {
		return height;
	}

	public String getTextView() {
		if (et != null && et.getText() != null) {
			return et.getText().toString();
		} else {
			return null;
		}
	}

	public void setTextView(String text) {
		if (et != null) {
			et.setText(text);
		}
	}

	public void setTextColor(int color) {
		if (et != null) {
			et.setTextColor(color);
		}
	}

	public void setSignLine(boolean isSignLine) {
		if (et != null) {
			et.setSingleLine(isSignLine);
		}
	}

	/**
	 * After this call, getTextView returns null and the text setters do nothing. line is not
	 * cleared, so allowShowLine still works.
	 */
	public void onDestoryByEfun() {
		try {
			this.et = null;
			this.right = null;
			this.ll = null;
			this.destroyDrawingCache();
		} catch (Exception e) {

		}
	}
}
