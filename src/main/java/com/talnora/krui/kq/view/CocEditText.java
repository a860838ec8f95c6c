/*
 * Builds a text input row: a vertical LinearLayout holding a horizontal child with an optional
 * left icon, a transparent single-line EditText and an optional clear icon, followed by a 2 px
 * bottom line. The width must be given through the constructor or setWidth before init, which
 * derives the height, builds every child and returns the outer layout params. The setters that act
 * on the EditText do nothing before init, since et is null until then. A text watcher shows or
 * hides the right icon and resizes the EditText to leave room for it. allowDismiss,
 * allowRightShowAllay and hintText are read when keys, text changes or focus changes happen.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

/**
 * 类说明：输入内容组件控件
 */
public class CocEditText extends LinearLayout {

	/** 输入框控件 **/
	private EditText et;
	/** 右侧清除按钮 **/
	private ImageView right;
	/** 默认宽度 **/
	private int width;
	/** 默认高度 **/
	private int height;
	/** 是否初始化 **/
	private boolean isInit = false;

	/**
	 * This field is the root params returned by init.
	 */
	LinearLayout.LayoutParams ll;
	/** 是否允许 回车隐藏输入框 **/
	boolean allowDismiss = false;
	/*** 自定义添加键盘的提示字体 **/
	private String hintText;
	/** 是否始终显示输入框右侧图标 **/
	private boolean allowRightShowAllay = false;
	/** 输入框的左侧+右侧宽度总和 **/
	private int leftAdRightWidth = 0;
	/** 输入框的左侧宽度 **/
	private int leftWidthJust = 0;

	/*** 任何地方都可使用 该构造方法只能使用setWidth **/
	public CocEditText(Context context) {
		super(context);
		// Only this constructor keeps the screen on; the width constructor does not.
		setKeepScreenOn(true);// 让屏幕常亮
	}

	public CocEditText(Context context, int width) {
		super(context);
		this.width = width;
	}

	/**
	 *  单独构造此方法请务必调用本方法
	 */
	public CocEditText setWidth(int width) {
		this.width = width;
		return CocEditText.this;
	}

	/**
	 * @param efunFloat	比例
	 * @param leftDrawable		左侧图标
	 * @param rightDrawableDown		右侧图标 按下
	 * @param rightDrawableUp		右侧图标 弹起
	 * @return	高度、宽度
	 */
	public LinearLayout.LayoutParams init(float efunFloat, String leftDrawable, String rightDrawableDown, String rightDrawableUp) {

		// A zero width is logged but not rejected; the sizes below then come out as 0 or less.
		if (width == 0) {
			Log.e("efun", "未设置EfunEditText的width,导致控件不可见");
		}
		isInit = true;
		// For width 600 and efunFloat 0.1 the outer height is 60.
		height = (int) (width * efunFloat);
		setOrientation(LinearLayout.VERTICAL);
		ll = new LinearLayout.LayoutParams(width, height);
		setLayoutParams(ll);
		// Two pixels are held back for the bottom line, so the 58 px row plus the 2 px line fill
		// the 60 px set on the outer layout; getHeightByEfun reports this reduced value.
		height -= 2;

		LinearLayout child = new LinearLayout(getContext());
		child.setOrientation(LinearLayout.HORIZONTAL);
		child.setGravity(Gravity.CENTER_VERTICAL);
		child.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		addView(child);

		// The left icon is 40% of the row height tall and 39/54 of that wide; for a 58 px row,
		// iconHeight is 23 and iconWidth is 16. iconWidth is also reused as the square size of the
		// right icon and as the width reserved for it.
		int iconHeight = (int) (height * 0.4);
		int iconWidth = (int) (iconHeight * 39 / 54F);
		if (leftDrawable != null && !leftDrawable.equals("")) {
			ImageView left = new ImageView(getContext());
			LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
			left.setLayoutParams(leftParams);
			left.setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), leftDrawable));
			child.addView(left);
			// leftAdRightWidth reserves room for both the left and the right icon, leftWidthJust
			// for the left icon alone; without a left icon only the right icon's iconWidth is
			// kept.
			leftAdRightWidth = iconWidth * 2;
			leftWidthJust = iconWidth;
		} else {
			leftAdRightWidth = iconWidth;
			leftWidthJust = 0;
		}

		et = new EditText(getContext());
		et.setSingleLine(true);
		// The EditText starts at the narrower width whenever both right drawables exist, even
		// though the right icon starts hidden: for 600 with both icons it is 600 - 32 = 568 px,
		// with only the left icon it is 584 px.
		if (rightDrawableDown != null && !rightDrawableDown.equals("")
				&& rightDrawableUp != null && !rightDrawableUp.equals("")) {
			et.setLayoutParams(new LinearLayout.LayoutParams(
					width - leftAdRightWidth, height));
		} else {
			et.setLayoutParams(new LinearLayout.LayoutParams(
					width - leftWidthJust, height));
		}
		et.setBackgroundColor(Color.alpha(0));
		child.addView(et);
		et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In always-show mode the icon is only ever revealed here, never hidden.
                if (allowRightShowAllay) {
                    // right exists only when both right drawables were given.
                    if (right != null && right.getVisibility() == View.GONE) {
                        right.setVisibility(View.VISIBLE);
                        et.setLayoutParams(new LinearLayout.LayoutParams(width - leftAdRightWidth, height));
                    }
                } else {
                    // Otherwise the icon follows the text: empty text hides it and widens the
                    // field to width - leftWidthJust, and any text shows it and narrows the field
                    // back. The visibility checks keep the layout from being reset on every
                    // keystroke.
                    if (s == null || s.toString().equals("")) {
                        if (right != null) {
                            try {
                                if (right.getVisibility() != View.GONE) {
                                    right.setVisibility(View.GONE);
                                    et.setLayoutParams(new LinearLayout.LayoutParams(width - leftWidthJust, height));
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        if (right != null) {
                            try {
                                if (right.getVisibility() != View.VISIBLE) {
                                    right.setVisibility(View.VISIBLE);
                                    et.setLayoutParams(new LinearLayout.LayoutParams(width - leftAdRightWidth, height));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        });
		// 回车时隐藏软键盘
		et.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				try {
					// Returning false at the end lets the key event continue to the EditText.
					if (keyCode == KeyEvent.KEYCODE_ENTER && allowDismiss) {
						InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.isActive();
					}
				} catch (Exception e) {
				}
				return false;
			}
		});

		et.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        // The hint is cleared while the field has focus and restored from hintText
                        // on blur, so only a hint given through setHint comes back; before that,
                        // hintText is null and no hint is shown.
                        et.setHint("");
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        et.setHint(hintText);
                    } catch (Exception e) {
                    }
                }
            }
        });
		if (rightDrawableDown != null && !rightDrawableDown.equals("")
				&& rightDrawableUp != null && !rightDrawableUp.equals("")) {
			right = new ImageView(getContext());
			// The clear icon is a square of iconWidth, 16 px in the 58 px example, and stays
			// hidden until text is entered or always-show applies.
			right.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconWidth));
			right.setBackgroundDrawable(EfunViewConstant.setClickState(
					getContext(), rightDrawableDown, rightDrawableUp));
			right.setVisibility(View.GONE);
			child.addView(right);
			right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clearing the text fires the watcher, which hides the icon again unless
					// always-show is on; setRightClick replaces this listener.
					et.setText("");
				}
			});
		}

		et.setTextSize(14F);
		if (leftDrawable != null && !leftDrawable.equals("")) {
			// The glyph is measured only after the 14 sp text size is set, so the left padding
			// equals one character width at that size and the right padding is half of it.
			float measureText = et.getPaint().measureText("口");
			et.setPadding((int) (measureText), 0, (int) (measureText) / 2, 0);
		} else {
			// Without a left icon, fixed paddings of 10 and 5 px are used instead.
			et.setPadding(10, 0, 5, 0);
		}
		// Both colors use alpha 0xE1, about 88% opaque.
		et.setTextColor(Color.argb(0xE1, 0xFF, 0xFF, 0xFF));
		et.setHintTextColor(Color.argb(0xE1, 0xB5, 0xB5, 0xB5));

		// Unlike the text watcher, this path reserves exactly height pixels for the right icon,
		// when there is one.
		if (allowRightShowAllay && right != null && right.getVisibility() == View.GONE) {
			// This reveal during init happens only if setAllowRightShowAllay was called before
			// init; if it is set later, it takes effect on the next text change.
			right.setVisibility(View.VISIBLE);
			et.setLayoutParams(new LinearLayout.LayoutParams(width - height, height));
		}
		// 创建底部线条
		ImageView line = new ImageView(getContext());
		// The line takes the 2 px that were removed from height above.
		line.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		line.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "coc_ui_line_h"));
		addView(line);
		// The returned object is the same params object set on this view, so a caller's margin
		// changes apply directly.
		return ll;
		
	}

	/**
	 * 设置是否允许点击回车就将软键盘隐藏
	 * @param allow
	 */
	public void setDismissSoftInfo(boolean allow) {
		this.allowDismiss = allow;
	}

	/** 获取宽度 **/
	public int getWidthByEfun() {
		return width;
	}

	/** 获取高度 **/
	public int getHeightByEfun() {
		return height;
	}

	public String getTextView() {
		// Returns null before init or after onDestoryByEfun.
		return (this.et != null && this.et.getText() != null) ? this.et.getText().toString() : null;
	}

	public void setTextView(String s) {
		if (this.et != null) {
			this.et.setText(s);
		}
	}

	public void setHint(String s) {
		if (this.et != null) {
			// hintText is stored only when et exists, so a hint set before init is dropped and the
			// focus listener never restores it.
			this.hintText = s;
			this.et.setHint(s);
		}
	}

	public void setTextColor(int s) {
		if (this.et != null) {
			this.et.setTextColor(s);
		}
	}

	/**
	 * 设置输入框是否单行显示,注意:true是单行.false是多行
	 * @param isSignLine
	 */
	public void setSignLine(boolean isSignLine) {
		if (this.et != null) {
			this.et.setSingleLine(isSignLine);
		}
	}

	/**
	 * 设置输入框是否可输入,true可以,false不可以
	 * @param f
	 */
	public void setEnableByEfun(boolean f) {
		if (this.et != null) {
			this.et.setEnabled(f);
		}
	}

	/**
	 * 设置提示文字的颜色
	 */
	public void setHintTextColor(int color) {
		if (this.et != null) {
			this.et.setHintTextColor(color);
		}
	}

	/** 设置是否始终显示右侧图标 **/
	public void setAllowRightShowAllay(boolean f) {
		this.allowRightShowAllay = f;
	}

	/**
	 * 设置右侧图标的响应事件
	 * @param click
	 */
	public void setRightClick(OnClickListener click) {
		// Even after init, right is null unless both right drawables were given; then there is
		// nothing to click.
		if (!isInit) {
			Log.e("efun", "EfunEditText控件请先调用init()然后在调用setRightClick方法");
			return;
		}
		// The given listener replaces the clear-text action, so clicking the icon no longer
		// empties the field unless the new listener does so.
		if (this.right != null) {
			this.right.setOnClickListener(click);
		}
		
	}

	/**
	 * 将焦点设置为不可选中,输入框不可输入
	 */
	public void setDisFource() {
		if (this.et != null) {
			this.et.setFocusable(false);
			this.et.setFocusableInTouchMode(false);
		}
	}

	/**
	 * 当前输入的内容需要显示为* 就调用此方法
	 */
	public void isPassword() {
		if (this.et != null) {
			// The text class is combined with the password variation so that characters are
			// masked.
			this.et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}
	}

	public void onDestoryByEfun() {
		try {
			// After this, getTextView returns null and the et-based setters do nothing.
			et = null;
			right = null;
			ll = null;
			this.destroyDrawingCache();
		} catch (Exception e) {
		}
	}
}
