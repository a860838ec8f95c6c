/*
 * Builds a vertical, centred panel with a background drawable and two stacked buttons, Play above
 * Logout, sized from the given width and height. The view only creates the buttons; the code that
 * shows the dialog attaches click handlers through getPlay and getLogout.
 */
package com.talnora.gameexit.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The exit dialog's content: a "Play" button to the portal site and a "Logout" button that ends the game.
 */
public class EfunGameExitView extends LinearLayout {
	private Button play;
	private Button logout;

	public EfunGameExitView(Activity activity, int w, int h) {
		super(activity);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "efun_gameexit_bg"));
		play = button(activity, "efun_gameexit_play", "Play", w, h);
		logout = button(activity, "efun_gameexit_logout", "Logout", w, h);
	}

	private Button button(Activity activity, String drawable, String text, int w, int h) {
		Button button = new Button(activity);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, drawable));
		// Each button is two thirds of w wide and a quarter of h high; with w 300 and h 200 that
		// is 200 by 50, with a top margin of h / 20, here 10.
		LayoutParams lp = new LayoutParams(w * 2 / 3, h / 4);
		lp.topMargin = h / 20;
		addView(button, lp);
		return button;
	}

	public Button getPlay() {
		return play;
	}

	public Button getLogout() {
		return logout;
	}
}
