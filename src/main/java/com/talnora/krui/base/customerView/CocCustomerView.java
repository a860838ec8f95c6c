/*
 * Builds a web screen whose WebView sits inside a CocWebViewTitleAndButtom bar with back, share,
 * history, reload, open-in-browser and copy actions. createWebView makes a full-size view with one
 * background. initView then takes that view as wv, replaces its background, attaches a horizontal
 * progress bar as pb and returns the bar as the root view. After each page load the base client
 * calls setBackAndForwardChange, which switches the bar's back and forward drawables to match the
 * history. stop only dismisses the share popup and needs initView to have run first.
 */
package com.talnora.krui.base.customerView;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kq.view.CocWebViewTitleAndButtom;
import com.talnora.krui.util.EfunViewConstant;

public class CocCustomerView extends BaseCustomerView {

    /**
     * Created in initView; setBackAndForwardChange and stop both use it, so both need initView to
     * have run.
     */
    private CocWebViewTitleAndButtom title;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void setBackAndForwardChange() {
        // Each direction picks one of two drawables, so the bar shows exactly what goBack and
        // goForward would do.
        if (wv.canGoBack()) {
            title.setBackBackgroundDrawable_cangoback();
        } else {
            title.setBackBackgroundDrawable_cannotback();
        }

        if (wv.canGoForward()) {
            title.setBackBackgroundDrawable_cangoforward();
        } else {
            title.setBackBackgroundDrawable_cannotgoforward();
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View initView(final Activity activity, final WebView wv) {
        this.wv = wv;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Uses the shorter screen side, so a 1920x1080 display gives 1080 in either orientation.
        if (width > height)
            width = height;

        title = new CocWebViewTitleAndButtom(activity, width);
        title.setKeepScreenOn(true);
        // The "audited" intent extra defaults to false when absent; together with the fixed true
        // it configures the bar.
        title.init(activity.getIntent().getBooleanExtra("audited", false), true);
        // Listeners are passed in a fixed order: leave the activity, share popup, go back, go
        // forward, reload, open in browser, copy address, and an empty handler.
        title.setClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 返回按键
                activity.onBackPressed();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 分享弹窗
                title.initPopWondow().show(title.getTextViewPoint(), title.getPointX(), 0);
            }
        }, new View.OnClickListener() {

            // History moves are guarded by canGoBack and canGoForward, so a tap at either end of
            // the history does nothing.
            @Override
            public void onClick(View v) {
                // 向后
                if (wv.canGoBack()) {
                    wv.goBack();
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wv.canGoForward()) {
                    wv.goForward();
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wv.reload();
            }
        }, new View.OnClickListener() {

            // A page with no address yet is ignored; otherwise its address goes unchanged to
            // whichever app handles a VIEW intent.
            @Override
            public void onClick(View v) {
                // 浏览器打开
                if (wv.getUrl() == null) {
                    return;
                }
                Intent intent = new Intent();
                // 指定intent的action是android.intent.action.VIEW
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(wv.getUrl());
                intent.setData(content_url);
                activity.startActivity(intent);
            }
        }, new View.OnClickListener() {

            // If getting the clipboard or setting the clip throws, the handler returns before the
            // success toast, so the toast appears only after a successful copy.
            @Override
            public void onClick(View v) {
                // 复制
                try {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip;
                    String text = wv.getUrl();
                    myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    Toast.makeText(activity, "복사성공", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 更多
            }
        });
        // Overwrites the background that createWebView set, so this screen shows coc_kr_bg.
        wv.setBackgroundDrawable(EfunViewConstant
                .getBitmapDrawable(activity,
                        EfunResourceUtil.findDrawableIdByName(activity, "coc_kr_bg")));
        // Horizontal bar with range 0 to 100, matching the 0 and 100 the base client sets when a
        // page starts and finishes.
        pb = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        pb.setMax(100);
        // initWebView takes the progress bar and returns the container that receives the WebView;
        // the bar itself is the returned root.
        title.initWebView(pb).addView(wv);
        return title;
    }

    @Override
    public WebView createWebView(final Activity activity) {
        // 创建宽高
        // （填充：LinearLayout.LayoutParams.FILL_PARENT，包裹：LinearLayout.LayoutParams.WRAP_CONTENT）
        WebView wv = new WebView(activity);
        // Fills the parent in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT);
        wv.setLayoutParams(params);
        wv.setBackgroundDrawable(EfunViewConstant
                .getBitmapDrawable(activity,
                        EfunResourceUtil.findDrawableIdByName(activity, "efun_kr_bg")));
        return wv;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void stop() {
        // Dismisses only when a popup exists and is showing, so calling stop with no popup open
        // does nothing.
        if (title.initPopWondow() != null && title.initPopWondow().isShowing()) {
            title.initPopWondow().dismiss();
        }
    }
}
