/*
 * Builds a row with a toggle image on the left, a caller-supplied image after it and a forward
 * arrow on the right, all sized from one width. init creates these views and stores the change
 * callback. The private click listener keeps the checked state in two places, the isChecked field
 * and the toggle view's tag ("0" or "1"). On each click it flips both, swaps the toggle image and
 * then notifies the callback. setOnClickForward has an effect only after init, because the arrow
 * view does not exist before then.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

public class CocProxyCheckView extends CocBaseView {

    // 他内部定义的相关控制属性
    private ImageView right;
    // false-未选中，true-选中
    private boolean isChecked = false;
    /**
     * May be null; the click listener checks for null before calling it.
     */
    private CheckBoxStateChange impl;

    public interface CheckBoxStateChange {
        public void isChange();
    }

    public CocProxyCheckView(Context context) {
        super(context);
    }

    /**
     * 初始化
     * 
     * @param width
     * @param drawableLeftId
     *            左边图片资源id
     * @param dex
     *            左边图片的缩放比例宽/高
     * @param impl
     */
    public RelativeLayout.LayoutParams init(int width, int drawableLeftId, float dex,
            CheckBoxStateChange impl) {
        this.impl = impl;
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout rela = new RelativeLayout(getContext());
        addView(rela);
        // Worked example: width 365 gives a row height of 46 and a left margin of 30 (both
        // inherited fields).
        height = (int) (width * 46 / 365f);
        margin = width * 30 / 365;

        // addAllView
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(width, height);
        rela.setLayoutParams(ll);

        // 添加checkbox
        int top = (int) (height * 0.6666667f / 2);
        int viewHeight = height - (top * 2);
        int with = viewHeight + viewHeight / 2;
        ImageView check = new ImageView(getContext());
        check.setClickable(true);
        RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(with,
                with);
        rel.leftMargin = margin;
        rel.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rel.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        check.setLayoutParams(rel);
        check.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(), 
                 EfunResourceUtil.findDrawableIdByName(getContext(), "coc_ui_cb_uncheck")));
        // Tag "0" means unchecked; the click listener reads this tag to decide which way to flip.
        check.setTag("0");
        check.setOnClickListener(click);
        rela.addView(check);

        // 添加图片
        int marginLeft = rel.leftMargin + rel.width;
        int withTemp = (int) (viewHeight * dex);
        ImageView msg = new ImageView(getContext());
        rel = new RelativeLayout.LayoutParams(withTemp, viewHeight);
        rel.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        rel.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        rel.leftMargin = marginLeft + viewHeight;
        msg.setLayoutParams(rel);
        msg.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(),
                drawableLeftId));
        rela.addView(msg);

        // 添加下一跳
        with = height;
        right = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(with, with);
        params.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        params.rightMargin = 0;
        right.setLayoutParams(params);
        right.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(),EfunResourceUtil.findDrawableIdByName(getContext(), "coc_ui_proxy_next")));
        rela.addView(right);
        // Returns the inner layout's params, not this view's own WRAP_CONTENT params.
        return ll;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 设置点击事件
     */
    public void setOnClickForward(android.view.View.OnClickListener click, int tag) {
        // Ignored before init. The arrow's tag is an int chosen by the caller, separate from the
        // toggle's "0"/"1" string tags.
        if (right != null) {
            right.setTag(tag);
            right.setOnClickListener(click);
        }
    }

    // //////////////////////////
    // 主要控制相关
    // //////////////////////////

    /**
     * checkbox点击事件
     */
    private android.view.View.OnClickListener click = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // A null tag throws before any state changes; the catch block logs it and leaves
                // the state as it was.
                String open = v.getTag().toString();
                if ("0".equals(open)) {
                    isChecked = true;
                    v.setTag("1");
                    v.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(), 
                            EfunResourceUtil.findDrawableIdByName(getContext(), "coc_ui_cb_checked")));
                } else {
                    isChecked = false;
                    v.setTag("0");
                    v.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(), 
                    		EfunResourceUtil.findDrawableIdByName(getContext(), "coc_ui_cb_uncheck")));
                }
                // The callback runs after the field, tag and image are updated, so isChecked()
                // already returns the new value inside it.
                if (impl != null) {
                    impl.isChange();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
