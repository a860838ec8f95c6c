/*
 * Wraps a PopupWindow. create() builds the window around a content view and records its size;
 * show() anchors it below a view; dismiss() and isShowing() act on it. create must be called
 * before show, because show does nothing while the window is null.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 封装
 */
public class CocPopWindow {

    private PopupWindow popWindow;
    private Context context;
    /**
     * Both stay 0 until create stores the requested size.
     */
    private int width, height = 0;

    public CocPopWindow(Context context) {
        this.context = context;
    }

    public int getWidthByEfun() {
        return width;
    }

    public int getHeightByEfun() {
        return height;
    }

    public void create(View showView, int width, int height) {
        this.width = width;
        this.height = height;
        popWindow = new PopupWindow(context);
        popWindow.setContentView(showView);
        popWindow.setWidth(width);
        popWindow.setHeight(height);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // With outside touches enabled, the empty background drawable lets a tap outside the
        // window close it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show(View fatherView, int x, int y) {
        // Skips the call if create was never called or the window is already open, so repeated
        // calls do not show it twice.
        if (popWindow != null && !popWindow.isShowing()) {
            popWindow.showAsDropDown(fatherView, x, y);
        }
    }

    public void dismiss() {
        // Any exception is swallowed, including the one raised when create was never called and
        // the window is null.
        try {
            popWindow.dismiss();
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {
        if (popWindow != null && popWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }
}
