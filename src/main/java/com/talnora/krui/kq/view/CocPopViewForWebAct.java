/*
 * Builds a vertical pop-up panel of three centred white text rows separated by two divider images,
 * all sized from a width passed to the constructor or to setWidth. init() must run after the width
 * is set: it derives the panel height as nine tenths of the width and splits that height among the
 * rows. It also fills the three TextView fields that the getters expose, so the getters return
 * null before init. The returned LinearLayout is the whole panel; this ImageView itself is never
 * added to it, so the caller attaches the returned view, for example as pop-up content.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

public class CocPopViewForWebAct extends ImageView {

    /**
     * Drives every size in init; if it is still 0, every row gets height 0 and the panel
     * collapses.
     */
    private int width;
    private int height;
    
    /**
     * Set only by init, so these stay null until init has run.
     */
    TextView use_chorm_open;
    TextView copy_link;
    TextView kakaotalk_share;
    
    public TextView getUse_chorm_open()
    {
    	return use_chorm_open;
    }
    public TextView getCopy_link()
    {
    	return copy_link;
    }
    public TextView getKakaotalk_share()
    {
    	return kakaotalk_share;
    }
    public CocPopViewForWebAct(Context context) {
        super(context);
    }

    public CocPopViewForWebAct(Context context, int width) {
        super(context);
        this.width = width;
    }

    public CocPopViewForWebAct setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * 初始化
     */
    @SuppressWarnings("deprecation")
	public View init() {
        
    	LinearLayout.LayoutParams ll;
        // Worked example: width 400 gives height 360, so the rows are 90 (360/4), 102 (360/3.5
        // truncated) and 120 (360/3) pixels tall.
        height = width * 9 / 10;
        int top = 0;
        ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height/4f));
        // Only the first row gets a top margin, height/8, which is 45 for width 400; the other
        // rows sit directly below their dividers.
        top +=  (int)(height/8f);
        ll.topMargin = top;
        use_chorm_open = new TextView(getContext());
        use_chorm_open.setGravity(Gravity.CENTER);
        use_chorm_open.setText("다른 브라우저로 열기");
        use_chorm_open.setTextColor(Color.WHITE);
        use_chorm_open.setLayoutParams(ll);
         // A fresh LayoutParams object is made for each row so that changing one row's size cannot
         // alter another row.
         ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height/3.5f));
        copy_link = new TextView(getContext());
        copy_link.setGravity(Gravity.CENTER);
        copy_link.setText("링크복사");
        copy_link.setTextColor(Color.WHITE);
        copy_link.setLayoutParams(ll);
        ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height/3f));
        kakaotalk_share = new TextView(getContext());
        kakaotalk_share.setGravity(Gravity.CENTER);
        kakaotalk_share.setText("카카오톡 공유");
        kakaotalk_share.setTextColor(Color.WHITE);
        kakaotalk_share.setLayoutParams(ll);
        // Two separate divider views are needed because a single view can have only one parent and
        // appear only once.
        ImageView line1 = new ImageView(getContext());
        line1.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
                getContext(), "efun_kr_base_webview_title_pop_line"));
        ImageView line2 = new ImageView(getContext());
        line2.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
                getContext(), "efun_kr_base_webview_title_pop_line"));
        LinearLayout linear = new LinearLayout(getContext());
        linear.setGravity(Gravity.CENTER);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
                getContext(), EfunResourceUtil.findDrawableIdByName(
                        getContext(),
                        "coc_kr_base_webview_title_pop_background")));
        // The order of the addView calls fixes the top-to-bottom order: row, divider, row,
        // divider, row.
        linear.addView(use_chorm_open);
        linear.addView(line1);
        linear.addView(copy_link);
        linear.addView(line2);
        linear.addView(kakaotalk_share);


        return linear;
    }

}
