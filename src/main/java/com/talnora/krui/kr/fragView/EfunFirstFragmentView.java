/*
 * Builds the first login-choice screen: a logo title, then a background panel. The panel holds
 * full-width buttons for Efun account and Google sign-in, a "more login" image strip, and a row
 * with Facebook and guest buttons. Each button only forwards its click to one of the four abstract
 * methods, so the subclass decides what each login does. Sizes come from the parent width and from
 * the Google button's reported height.
 */
package com.talnora.krui.kr.fragView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kr.view.EfunImageView;
import com.talnora.krui.kr.view.EfunLogoTitle;
import com.talnora.krui.util.EfunViewConstant;

public abstract class EfunFirstFragmentView {


    public void initView(Activity activity, LinearLayout parentLayout, int width, int height) {
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // logo图片
        EfunLogoTitle title = new EfunLogoTitle(activity, width);
        title.init();
        parentLayout.addView(title);

        // 父类
        int titleHeight = title.getHeightByEfun();
        LinearLayout fatherLinear = new LinearLayout(activity);
        parentLayout.addView(fatherLinear);
        // No minimum title height is applied here, unlike the switch-account screen. The panel
        // gets exactly height minus the title's reported height.
        fatherLinear.setLayoutParams(new LinearLayout.LayoutParams(width, height - title.getHeightByEfun()));
        fatherLinear.setOrientation(LinearLayout.VERTICAL);
        fatherLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        fatherLinear.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity,
                EfunResourceUtil.findDrawableIdByName(activity, "efun_kr_bg")));

        // 登录按钮
        EfunImageView efun = new EfunImageView(activity, (int) (0.85f * width));
        LinearLayout.LayoutParams layoutParams = efun.init(0.15881708f);
        // The first button is pushed down by one title height inside the panel.
        layoutParams.topMargin = titleHeight;
        efun.setBackgroundByEfun("efun_kr_efuncheck_up", "efun_kr_efuncheck_down");
        fatherLinear.addView(efun);
        efun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                efunLoginClick();
            }
        });

        // google登录
        EfunImageView google = new EfunImageView(activity, (int) (0.85f * width));
        LinearLayout.LayoutParams googleLayoutParams = google.init(0.15881708f);
        // From here on, the Google button's height is the unit for spacing and for the size of the
        // lower buttons.
        googleLayoutParams.topMargin = google.getHeightByEfun() / 2;
        google.setBackgroundByEfun("efun_kr_google_up", "efun_kr_google_down");
        fatherLinear.addView(google);
        google.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                googleLoginClick();
            }
        });

        // 更多登录方式
        EfunImageView line = new EfunImageView(activity, (int) (0.85f * width));
        // The strip uses ratio 0.04052574f rather than 0.15881708f. It sits two thirds of a Google
        // button height below that button; for example, a height of 135 gives 90 px.
        LinearLayout.LayoutParams lineLayoutParams = line.init(0.04052574f);
        lineLayoutParams.topMargin = google.getHeightByEfun() * 2 / 3;
        line.setBackgroundByEfun("efun_kr_morelogin_text", "efun_kr_morelogin_text");
        fatherLinear.addView(line);


        LinearLayout bottom = new LinearLayout(activity);
        // A wrap-content row using LinearLayout's default horizontal orientation, so the two lower
        // buttons sit side by side and the panel's centre gravity centres the row.
        bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        fatherLinear.addView(bottom);

        // facebook登录
        EfunImageView fb = new EfunImageView(activity, google.getHeightByEfun() * 6 / 5);
        LinearLayout.LayoutParams fbLayoutParams = fb.init(1.0f);
        fbLayoutParams.topMargin = google.getHeightByEfun() / 2;
        fbLayoutParams.bottomMargin = fb.getWidthByEfun() / 4;
        fbLayoutParams.leftMargin = fb.getWidthByEfun() / 10;
        fbLayoutParams.rightMargin = fb.getWidthByEfun() / 10;
        fb.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "efun_kr_facebookwithefun"));
        bottom.addView(fb);
        fb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                facebookLoginClick();
            }
        });

        // MAC登录
        EfunImageView guest = new EfunImageView(activity, google.getHeightByEfun() * 6 / 5);
        // Same size, ratio and margins as the Facebook button, so the two match in the row.
        LinearLayout.LayoutParams guestLayoutParams = guest.init(1.0f);
        guestLayoutParams.topMargin = google.getHeightByEfun() / 2;
        guestLayoutParams.bottomMargin = guest.getWidthByEfun() / 4;
        guestLayoutParams.leftMargin = guest.getWidthByEfun() / 10;
        guestLayoutParams.rightMargin = guest.getWidthByEfun() / 10;

        guest.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity, "efun_kr_guestwithefun"));
        bottom.addView(guest);
        guest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                macLoginClick();
            }
        });

    }

    public abstract void efunLoginClick();

    public abstract void facebookLoginClick();

    public abstract void googleLoginClick();

    public abstract void macLoginClick();

}
