/*
 * Shows a full-screen page that loads a comment web page inside a view sized to four fifths of the
 * screen in each direction. The URL arrives as an intent extra under COMMENT_URL, and onCreate
 * reads it before building the view, because the view loads it straight away. The close button
 * notifies the listener kept in Manager, if one is set, and then finishes the activity. Immersive
 * flags are set again whenever the system bars change or the window regains focus, so the bars
 * stay hidden.
 */
package com.talnora.appcomment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talnora.appcomment.utils.EfunHelper;
import com.talnora.appcomment.utils.Manager;
import com.talnora.appcomment.widget.AppCommentView;

public class AppCommentActivity extends FragmentActivity {

    public static final String COMMENT_URL = "app_comment_url";
    private String comment_url;
    private AppCommentView mAppCommentView;
    private LinearLayout container;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView below, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        // The listener is added only on API 19 and up, the first level where the sticky immersive
        // flag exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }

        comment_url = getIntent().getStringExtra(COMMENT_URL);
        container = new LinearLayout(this);
        container.setGravity(Gravity.CENTER);
        setContentView(container);
        initAppCommentView();
        int mSreenWidth = EfunHelper.getInstance(AppCommentActivity.this).getPxWidth();
        int mScreenHeight = EfunHelper.getInstance(AppCommentActivity.this).getPxHeight();
        // Integer division runs first, so a 1080 px width gives 1080 / 5 = 216, times 4 = 864, and
        // 1918 gives 383 * 4 = 1532 rather than 1534.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSreenWidth / 5 * 4, mScreenHeight / 5 * 4);
        container.addView(mAppCommentView,lp);
    }

    private void initAppCommentView() {
        mAppCommentView = new AppCommentView(this);
        mAppCommentView.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is a shared global that the entrance sets before starting this
                // activity; null means no caller asked to be told about the close.
                if (Manager.getInstance().getAppCommentListener() != null) {
                    Manager.getInstance().getAppCommentListener().onClose();
                }
                AppCommentActivity.this.finish();

            }
        });
        mAppCommentView.getmWebView().loadUrl(comment_url);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


}
