/*
 * Builds a horizontal bar of two equal clickable images, one for binding and one for service,
 * split by a 2-pixel vertical line and centred within the given width. init sizes the bar and
 * keeps references to the two image views. setOnClickBind and setOnClickService attach listeners
 * to those views once they exist. setAllowBind switches whether the bind image can be clicked and
 * swaps its image; it needs init first, because bind is null before then.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

public class CocSettingItemsView extends CocBaseView {

    private View bind, service;
    
    // 整个item的width长度
    private int itemWidth = 0;
    // 高度
    private int itemHeight = 0;

    public CocSettingItemsView(Context context) {
        super(context);
    }

    public android.widget.RelativeLayout.LayoutParams init(int width) {
        // Worked example: width 590 gives itemWidth 502 (251/295 of the width), itemHeight 40 and
        // a side margin of 44.
        itemWidth = (int) (width * 251 / 295f);
        itemHeight = (int) (itemWidth * 20 / 251f);
        height = itemHeight;
        margin = (width - itemWidth) / 2;
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout item = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                itemWidth, itemHeight);
        params.leftMargin = (width - itemWidth) / 2;
        item.setLayoutParams(params);
        addView(item);
        int left = 0;
        // Subtracting the 2-pixel divider before halving gives cells of 250 for itemWidth 502: the
        // first cell starts at 0, the divider at 250 and the second cell at 252, ending at 502.
        int with = (itemWidth - 2) / 2;
        bind = createItem(item, with, itemHeight, left, 131 / 34f,
                "coc_ui_setting_bind");
        left += with;
        addLine(item, itemHeight, left);
        left += 2;
        service = createItem(item, with, itemHeight, left, 131 / 35f,
                "coc_ui_setting_service");
        left += with;
        // Returns the inner bar's params, not this view's MATCH_PARENT params.
        return params;
    }

    private View createItem(RelativeLayout rl, int width, int height,
            int marginLeft, float drawableDes, String drawableRes) {
        LinearLayout ll = new LinearLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, height);
        params.leftMargin = marginLeft;
        ll.setLayoutParams(params);
        ll.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(getContext());
        iv.setClickable(true);
        // width and height are reassigned locally, so the caller's values are unaffected. For a
        // cell 40 high the image is 24 high and (int)(24 × 131/34) = 92 wide.
        height = (int) (height * 0.6);
        width = (int) (height * drawableDes);
        iv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        iv.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
                getContext(), EfunResourceUtil.findDrawableIdByName(
                        getContext(), drawableRes)));
        ll.addView(iv);
        rl.addView(ll);
        // Returns the inner image rather than its LinearLayout wrapper, so click listeners and
        // setAllowBind act on the image itself.
        return iv;
    }

    private void addLine(RelativeLayout rl, int height, int marginLeft) {
        ImageView iv = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(2,
                height);
        params.leftMargin = marginLeft;
        iv.setLayoutParams(params);
        iv.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
                getContext(), EfunResourceUtil.findDrawableIdByName(
                        getContext(), "coc_ui_line_v")));
        rl.addView(iv);
    }

    // 设置相关点击事件
    public void setOnClickBind(View.OnClickListener click) {
        if (this.bind != null) {
            bind.setOnClickListener(click);
        }
    }

    public void setOnClickService(View.OnClickListener click) {
        if (service != null) {
            service.setOnClickListener(click);
        }
    }

    /**
     * Call this after setOnClickBind: setting a click listener makes the view clickable again,
     * which would undo a previous setAllowBind(false).
     */
    public void setAllowBind(boolean f) {
        if (f) {
            bind.setClickable(true);
            bind.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
                    getContext(), EfunResourceUtil.findDrawableIdByName(
                            getContext(), "coc_ui_setting_bind")));
        } else {
            bind.setClickable(false);
            bind.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
                    getContext(), EfunResourceUtil.findDrawableIdByName(
                            getContext(), "coc_ui_setting_bind_unclick")));
        }
    }
}
