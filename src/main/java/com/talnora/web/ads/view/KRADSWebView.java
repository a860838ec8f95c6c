/*
 * Shows a list of web pages in one window sized as a fraction of the screen, one page at a time.
 * onCreate builds a WebView above a bottom text button and reads the URL list and size ratios from
 * the starting intent. It then calls showNext once. The button and the back key each call showNext
 * again, which loads the next URL or finishes after the last. onDestroy then takes the close
 * callback out of EfunCloseCallbackManager and runs it.
 */
package com.talnora.web.ads.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.consts.EfunAdsWallConsts;
import com.talnora.web.ads.core.EfunCloseCallbackManager;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.ArrayList;

/**
 * Shows the notice or ads wall pages one after another; closing the last one ends it and tells the
 * stored close callback.
 */
public class KRADSWebView extends Activity {
    private ArrayList<String> urlList;
    /**
     * Position in urlList of the page on screen. It starts at -1 so that the first showNext lands
     * on 0.
     */
    private int index;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EfunAdsWallConfigEntity entity = (EfunAdsWallConfigEntity) getIntent().getSerializableExtra(EfunAdsWallConsts.EFUN_ADS_WALL_CONFIG_ENTITY_NAME);
        urlList = getIntent().getStringArrayListExtra(EfunAdsWallConsts.EFUN_ADS_WALL_URL_LIST_NAME);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the page take all the height the button leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView close = new TextView(this);
        close.setText("닫기");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(0, 20, 0, 20);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
        layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A missing entity or a ratio of 0 or less falls back to the full screen side. On a
        // 1080x1920 screen, ratios 0.8 and 0.5 give an 864x960 window.
        float w = entity != null && entity.getWidthRatio() > 0 ? entity.getWidthRatio() : 1;
        float h = entity != null && entity.getHeightRatio() > 0 ? entity.getHeightRatio() : 1;
        setContentView(layout);
        getWindow().setLayout((int) (dm.widthPixels * w), (int) (dm.heightPixels * h));
        index = -1;
        showNext();
    }

    private void showNext() {
        index++;
        // A null or empty list finishes at once, so the window closes without showing any page.
        if (urlList == null || index >= urlList.size()) {
            finish();
        } else {
            webView.loadUrl(urlList.get(index));
        }
    }

    @Override
    public void onBackPressed() {
        // Back advances like the button and never calls super, so it closes the window only after
        // the last page.
        showNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EfunAdsWeb.CloseCallBack callBack = EfunCloseCallbackManager.getInstant().getWebCloseCallback();
        // The callback is cleared before it runs, so it fires once. A callback set again from
        // inside webViewClosed is kept.
        EfunCloseCallbackManager.getInstant().setWebCloseCallback(null);
        if (callBack != null) callBack.webViewClosed();
    }
}
