/*
 * Builds the comment popup: screen size and orientation come from EfunHelper, and they pick and
 * size the background image and the close button. A CustomWebView fills the layout inside a 10 px
 * margin, and a square close image sits at the top right. Callers reach both through the getters
 * to load content and handle the close click. The Context must be an Activity because EfunHelper
 * casts it.
 */
package com.talnora.appcomment.widget;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.appcomment.utils.BitmapUtil;
import com.talnora.appcomment.utils.EfunHelper;
import com.talnora.core.tools.EfunResourceUtil;

public class AppCommentView extends RelativeLayout {
    private int mScreenHeight;
    private int mScreenWidth;
    private Context mContext;
    private WebView mWebView;
    private ImageView ivClose;
    private int closeWidth;

    public AppCommentView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mScreenHeight = EfunHelper.getInstance(mContext).getPxHeight();
        mScreenWidth = EfunHelper.getInstance(mContext).getPxWidth();
        int width;
        if (EfunHelper.getInstance(mContext).isPortrait()) {
            // Integer division runs first: a height of 1920 gives 1920/5*4 = 1536, then 1536/16*9
            // = 864, so 1536 and 864 are passed.
            width = mScreenHeight / 5 * 4;
            setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "appcomment_bg_portrait", width, (width / 16) * 9));
            // The close size is 9.6% of the short side, truncated: a width of 1080 gives 103.
            closeWidth = (int) (mScreenWidth * 0.096);
        } else {
            width = mScreenWidth / 5 * 4;
            // The landscape branch passes the 9/16 value before the width, the reverse of the
            // portrait call.
            setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "appcomment_bg_horizontal", (width / 16) * 9, width));
            closeWidth = (int) (mScreenHeight * 0.096);
        }
        //web_view
        mWebView = new CustomWebView(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, not density-scaled.
        lp.setMargins(10, 10, 10, 10);
        addView(mWebView, lp);

        //close
        ivClose = new ImageView(mContext);
        ivClose.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "appcomment_close"));
        LayoutParams ivParam = new LayoutParams(closeWidth, closeWidth);
        ivParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivParam.setMargins(0, 10, 10, 0);
        // It is added after the web view, so RelativeLayout draws it on top.
        addView(ivClose, ivParam);

    }



    public ImageView getIvClose() {
        return ivClose;
    }

    public WebView getmWebView() {
        return mWebView;
    }
}
