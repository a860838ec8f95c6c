/*
 * Keeps one float view in a static field; show adds it to the activity's decor view and destroy
 * removes it.
 */
package com.talnora.os.platform;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The game's float icon: shown over the activity's window by efunShowPlatform, removed by efunDestoryPlatform.
 */
public class EfunPlatformFloat {
    private static View floatView;

    public static void show(Activity activity) {
        // A second call while the icon is showing does nothing, so at most one icon exists across
        // all activities.
        if (floatView != null) return;
        TextView icon = new TextView(activity);
        icon.setText("Efun");
        icon.setTextColor(Color.WHITE);
        icon.setGravity(Gravity.CENTER);
        icon.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "efun_float_icon"));
        // 48 dp converted to pixels: a density of 2.0 gives 96.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // Pinned to the start edge and centred vertically over the window.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(icon, lp);
        floatView = icon;
    }

    public static void destroy(Activity activity) {
        if (floatView == null) return;
        ((ViewGroup) floatView.getParent()).removeView(floatView);
        // Clearing the field lets a later show add a new icon.
        floatView = null;
    }
}
