/*
 * Builds and immediately shows a fixed-layout alert dialog: a title bar with a close action, a
 * centered white message line, and either one confirm button or a confirm button beside a second
 * button, depending on the constructor. Each constructor creates the AlertDialog, sizes its
 * window, assembles a vertical LinearLayout and installs it as the window content after show().
 * Callers then set the message and the click callbacks through setMessage and the two listener
 * setters. The buttons read the listener fields only when clicked, so setting them after
 * construction still takes effect. A button click dismisses the dialog first and then calls the
 * matching listener with which = 1.
 */
package com.talnora.krui.kq.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

@SuppressLint("NewApi")
public class CocAlertDialog {
	/**
	 * Created once per constructor and shared by every click handler and by dismiss().
	 */
	AlertDialog ad = null;
	TextView tv;
	/** 单个监听回调 **/
	private DialogInterface.OnClickListener dialogInterface;
	/** 第二个监听回调 **/
	private DialogInterface.OnClickListener otherInterface;
	/*** 单个按钮+字符串 **/
	public CocAlertDialog(Context context) {
		// The themed builder is tried first; if it throws any Exception or Error, the plain
		// one-argument builder is used instead, so this step never leaves ad null.
		try {
			ad = new AlertDialog.Builder(context,
					AlertDialog.THEME_TRADITIONAL).create();
		} catch (Exception e) {
			ad = new AlertDialog.Builder(context).create();
		} catch (Error e) {
			ad = new AlertDialog.Builder(context).create();
		}

		Window window = ad.getWindow();
		final int[] sreen = EfunViewConstant.getSreen(context);
		// Integer division runs before the multiply, so the width is 80% of the first getSreen
		// value rounded down to a multiple of 8: 1080 gives 108 * 8 = 864, and 1085 also gives
		// 864.
		int widthLayout = sreen[0] / 10 * 8;
		// heightLayout is always 0 here; the same value is written to the window attributes and to
		// the content layout params.
		int heightLayout = widthLayout * 0;

		setWindowLayout(window, widthLayout, heightLayout);

		// 内容布局
		final LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(widthLayout, heightLayout));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		ll.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(context,
				EfunResourceUtil.findDrawableIdByName(context, "coc_dialogbg")));
		CocTitleView title = new CocTitleView(context);
		title.init(widthLayout, null, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("m_frame", "onDismiss");
				// Closing from the title dismisses without calling either listener.
				ad.dismiss();
			}
		}, EfunResourceUtil.findDrawableIdByName(context, "coc_dialogtitle"),
				1.8333334F);
		title.setBackgroundColor(Color.BLACK);
		ll.addView(title);
		// 显示消息
		tv = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				widthLayout, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The message sits one title height below the title bar.
		params.topMargin = title.getViewHeight();
		tv.setLayoutParams(params);
		ll.addView(tv);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setText("");
		// 间隔
		TextView spacer = new TextView(context);
		spacer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, title.getViewHeight()));
		ll.addView(spacer);

		// The button width is about 20.8% of the dialog width, and init makes its height 0.355 of
		// that: for 864 the button is 179 by 63.
		final CocImageView next = new CocImageView(context,
				(int) (widthLayout * 0.20769231F));
		next.init(0.35519126F);
		next.setBackgroundByEfun("coc_dialog_submit_up","coc_dialog_submit_down");
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss runs before the callback, and failures in either are swallowed, so a
				// throwing listener cannot break the click handling.
				try {
					dismiss();
				} catch (Exception e) {
				}
				if (dialogInterface != null) {
					try {
						// The listener receives ad and which = 1.
						dialogInterface.onClick(ad, 1);
					} catch (Exception e) {
					}
				}
			}
		});
		ll.addView(next);
		
		TextView bottomSpacer = new TextView(context);
		bottomSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, title.getViewHeight()/3));
		ll.addView(bottomSpacer);
		// show() comes before setContentView because showing runs the AlertDialog's own setup,
		// which would otherwise replace the content set here with its standard layout.
		ad.show();
		window.setContentView(ll);
	}

	/*** 确定+绑定 **/
	public CocAlertDialog(Context context, int type) {
		try {
			ad = new AlertDialog.Builder(context,
					AlertDialog.THEME_TRADITIONAL).create();
		} catch (Exception e) {
			ad = new AlertDialog.Builder(context).create();
		} catch (Error e) {
			ad = new AlertDialog.Builder(context).create();
		}

		Window window = ad.getWindow();
		final int[] sreen = EfunViewConstant.getSreen(context);
		int widthLayout = sreen[0] / 10 * 8;
		int heightLayout = widthLayout * 0;

		setWindowLayout(window, widthLayout, heightLayout);

		// 内容布局
		final LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(widthLayout,
				heightLayout));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		ll.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(context,
				EfunResourceUtil.findDrawableIdByName(context, "coc_dialogbg")));
		CocTitleView title = new CocTitleView(context);
		title.init(widthLayout, null, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("m_frame", "onDismiss");
				ad.dismiss();
			}
		}, EfunResourceUtil.findDrawableIdByName(context, "coc_dialogtitle"),
				1.8333334F);
		title.setBackgroundColor(Color.BLACK);
		ll.addView(title);
		// 显示消息
		tv = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				widthLayout, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = title.getViewHeight();
		tv.setLayoutParams(params);
		ll.addView(tv);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setText("");
		// 间隔
		TextView spacer = new TextView(context);
		spacer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, title.getViewHeight()));
		ll.addView(spacer);
		
		// The two buttons are centered side by side in this horizontal row instead of being
		// stacked in ll.
		LinearLayout buttonRow=new LinearLayout(context);
		LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonRow.setGravity(Gravity.CENTER);
		buttonRow.setLayoutParams(buttonRowParams);
		ll.addView(buttonRow);

		final CocImageView next = new CocImageView(context,
				(int) (widthLayout * 0.20769231F));
		// init returns the params object it already set on the button, so the margins assigned
		// below change that button's layout directly.
		LinearLayout.LayoutParams buttonParams =  next.init(0.35519126F);
		buttonParams.topMargin= title.getViewHeight();
		buttonParams.bottomMargin = title.getViewHeight()/3;
		next.setBackgroundByEfun("coc_dialog_submit_up","coc_dialog_submit_down");
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dismiss();
				} catch (Exception e) {
				}
				if (dialogInterface != null) {
					try {
						dialogInterface.onClick(ad, 1);
					} catch (Exception e) {
					}
				}
			}
		});
		buttonRow.addView(next);
		final CocImageView bind = new CocImageView(context,
				(int) (widthLayout * 0.20769231F));
		buttonParams =  bind.init(0.35519126F);
		// The gap between the two buttons equals the button height, 63 px in the 864 example.
		buttonParams.leftMargin = bind.getHeightByEfun();
		buttonParams.topMargin=title.getViewHeight();
		buttonParams.bottomMargin =title.getViewHeight()/3;
		bind.setBackgroundByEfun("coc_dialog_bind_down","coc_dialog_bind_up");
		bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dismiss();
				} catch (Exception e) {
				}
				if (otherInterface != null) {
					try {
						// Both buttons report which = 1, so the two callbacks are told apart only
						// by which setter installed them.
						otherInterface.onClick(ad, 1);
					} catch (Exception e) {
					}
				}
			}
		});
		buttonRow.addView(bind);
		// 添加间距
		TextView bottomSpacer = new TextView(context);
		bottomSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, title.getViewHeight()/3));
		ll.addView(bottomSpacer);
		ad.show();
		window.setContentView(ll);
	}

	public void setMessage(String message) {
		// tv is created in both constructors, so the message can be changed after construction
		// while the dialog is already on screen.
		if (tv != null) {
			tv.setText(message);
		}
	}

	/** 设置第一个监听 **/
	public void setOnClickListener(DialogInterface.OnClickListener clicklistener) {
		this.dialogInterface = clicklistener;
	}
	/** 设置第二个监听 **/
	public void setOnClickListenerByOther(DialogInterface.OnClickListener clicklistener) {
		this.otherInterface = clicklistener;
	}
	/** 使自身消失 **/
	public void dismiss() {
		// isShowing guards against dismissing a dialog that was already closed by the title, a
		// button or the system.
		if (ad != null && ad.isShowing()) {
			ad.dismiss();
		}
	}
	
	/** 设置自身布局大小 **/
	private void setWindowLayout(Window window, int width, int height) {
		// Only the width and height fields of the window's current attributes object are written;
		// nothing else is changed here.
		WindowManager.LayoutParams lay = window.getAttributes();
		lay.width = width;
		lay.height = height;
	}
}
