/*
 * Builds a title bar whose height is 45/363 of the given width, with optional corner buttons and a
 * centred title image. init adds back and close image buttons only when their listeners are
 * non-null. initLogin adds back plus a small fixed version text at the right. Both methods set
 * margin to the larger space taken on either side, so the title area keeps equal margins and stays
 * centred. Both store the inner layout in rela, which setBackgrounByTitle needs; before either
 * call it does nothing. setSize must be called before init or initLogin to change how much of the
 * bar height the title image takes.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

public class CocTitleView extends CocBaseView {

	/**
	 * Set by init or initLogin. Calling either one again adds a second inner layout to this view.
	 */
	RelativeLayout rela;

	public CocTitleView(Context context) {
		super(context);
	}

	/**
	 * The share of the bar height used by the title image; 0.33 gives 29 pixels on a 90-pixel bar.
	 */
	private float defaultSize = 0.33f;

	public void setSize(float size) {
		defaultSize = size;
	}

	/**
	 * 初始化
	 * 
	 * @param width
	 * @param backClickable
	 *            back按钮点击事件
	 * @param closeClick
	 *            close按钮点击事件
	 * @param drawableTitleId
	 *            大块标题图片id
	 * @param dex
	 *            大块标题图片宽/高的比例
	 */
	public RelativeLayout.LayoutParams init(int width, View.OnClickListener backClickable,
			View.OnClickListener closeClick, int drawableTitleId, float dex) {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		rela = new RelativeLayout(getContext());
		addView(rela);
		// Worked example: width 726 gives a bar height of 90, which is also the side of each
		// square button.
		height = (int) (width * 45 / 363f);
		// addAllView
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		params.topMargin = 0;
		rela.setLayoutParams(params);
		// 添加左右按钮
		int left = 0;
		int right = 0;
		if (backClickable != null) {
			ImageView back = new ImageView(getContext());
			RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(
					height, height);
			rel.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			rel.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			// The back button sits 90/5 = 18 from the left edge, so left becomes 18 + 90 = 108.
			rel.leftMargin = height / 5;
			back.setLayoutParams(rel);
			back.setBackgroundDrawable(EfunViewConstant.setClickState(
					getContext(), "coc_ui_back_down",
					"coc_ui_back_up"));
			back.setOnClickListener(backClickable);
			rela.addView(back);
			left = rel.leftMargin + rel.width;
		}
		// 添加close按钮
		if (closeClick != null) {
			ImageView close = new ImageView(getContext());
			RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(
					height, height);
			rel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			rel.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			// Integer math: 90/5 = 18, times 2 = 36, so the close button reserves 36 + 90 = 126 on
			// the right.
			rel.rightMargin = height / 5 * 2;
			close.setLayoutParams(rel);
			close.setBackgroundDrawable(EfunViewConstant.setClickState(
					getContext(), "coc_ui_close_down",
					"coc_ui_close_up"));
			close.setOnClickListener(closeClick);
			rela.addView(close);
			right = rel.rightMargin + rel.width;
		}
		// 添加具体的标题
		if (drawableTitleId > 0) {
			// Taking the larger side keeps the title centred. With both buttons, margin is 126 and
			// the title area is 726 − 252 = 474 wide; with no buttons it spans the full width.
			margin = Math.max(left, right);
			LinearLayout view = new LinearLayout(getContext());
			RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(
					width - margin * 2, height);
			rel.leftMargin = margin;
			rel.rightMargin = margin;
			rel.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			view.setLayoutParams(rel);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setGravity(Gravity.CENTER);
			rela.addView(view);
			// The image height is (int)(90 × 0.33) = 29 and its width is 29 × dex, so dex keeps
			// the image's width-to-height ratio.
			int viewHeight = (int) (height * defaultSize);
			int viewWidth = (int) (viewHeight * dex);
			ImageView iv = new ImageView(getContext());
			iv.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
			iv.setBackgroundResource(drawableTitleId);
			iv.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
					getContext(), drawableTitleId));
			view.addView(iv);
		}
		// Returns the inner bar's params, not this view's own WRAP_CONTENT params.
		return params;
	}

	/**
	 * Same layout as init, except that the close button is replaced by a version label on the
	 * right.
	 */
	public RelativeLayout.LayoutParams initLogin(int width, View.OnClickListener backClickable, int drawableTitleId, float dex) {

		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		rela = new RelativeLayout(getContext());
		addView(rela);
		height = (int) (width * 45 / 363f);
		// addAllView
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.topMargin = 0;
		rela.setLayoutParams(params);
		// 添加左边按钮
		int left = 0;
		int right = 0;
		if (backClickable != null) {
			ImageView back = new ImageView(getContext());
			RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(
					height, height);
			rel.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			rel.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			rel.leftMargin = height / 5;
			back.setLayoutParams(rel);
			back.setBackgroundDrawable(EfunViewConstant.setClickState(
					getContext(), "coc_ui_back_down",
					"coc_ui_back_up"));
			back.setOnClickListener(backClickable);
			rela.addView(back);
			left = rel.leftMargin + rel.width;
		}

		// 右上角版本号
		TextView txt=new TextView(getContext());
	    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params1.rightMargin=10;
		txt.setLayoutParams(params1);
		txt.setTextColor(Color.argb(225, 181, 181, 181));
		txt.setText("Ver. 4.0.7");
		txt.setTextSize(10);
		rela.addView(txt);
		// The label's width is WRAP_CONTENT, so the right side reserves 10 plus the bar height.
		// For width 726 that is 100; with back present left is 108, so margin becomes 108.
		right = params1.rightMargin + params1.height;

		// 添加具体的标题
		if (drawableTitleId > 0) {
			margin = Math.max(left, right);
			LinearLayout view = new LinearLayout(getContext());
			RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(
					width - margin * 2, height);
			rel.leftMargin = margin;
			rel.rightMargin = margin;
			rel.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			view.setLayoutParams(rel);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setGravity(Gravity.CENTER);
			rela.addView(view);
			int viewHeight = (int) (height * defaultSize);
			int viewWidth = (int) (viewHeight * dex);
			ImageView iv = new ImageView(getContext());
			iv.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
			iv.setBackgroundResource(drawableTitleId);
			iv.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
					getContext(), drawableTitleId));
			view.addView(iv);
		}
		return params;
	}
	/**
	 * Looks the drawable up by resource name and applies it to the inner bar only; does nothing
	 * before init or initLogin.
	 */
	public void setBackgrounByTitle(String title){
		if(rela!=null){
			rela.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
					getContext(), EfunResourceUtil.findDrawableIdByName(
							getContext(), title)));
		}
	}
}
