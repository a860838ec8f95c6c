/*
 * Builds the permission notice screen in code. A WebView loads the given url, and a row below it
 * holds a confirm label. The view is full height, vertical and on a translucent background. No
 * click handling is set here: whoever shows the view fetches the row through getConfirmLayout and
 * attaches its own listener.
 */
package com.talnora.permission.popup.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The permission notice page from the server's url, with a confirm button below it.
 */
public class PermissionPopupView extends LinearLayout {
    /**
     * Only one placement exists, and the constructor below does not read its position argument to
     * choose a layout.
     */
    public enum ConfirmPosition {
        CENTER
    }

    public enum DisplayType {
        ACTIVITY, DIALOG
    }

    private LinearLayout confirmLayout;

    public PermissionPopupView(Activity activity, String url, ConfirmPosition position) {
        super(activity);
        setOrientation(VERTICAL);
        // An Android ARGB value: a black background with a partial alpha of 0x99.
        setBackgroundColor(0x99000000);
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps links that are opened inside the page in this WebView
        // instead of handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // A height of 0 with weight 1 makes the page take all the height the button row leaves
        // free, so the button stays visible below it.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        confirmLayout = new LinearLayout(activity);
        confirmLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView confirm = new TextView(activity);
        confirm.setText("확인");
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        // The drawable is looked up by resource name at runtime, so the hosting app must ship a
        // drawable with that name.
        confirm.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "efun_permission_dialog_confirm"));
        confirmLayout.addView(confirm, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(confirmLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The only handle callers get to the button row. Callers attach their dismiss behaviour here.
     */
    public LinearLayout getConfirmLayout() {
        return confirmLayout;
    }
}
