/*
 * Builds a browser frame: a dark title bar at the top with a close button, an optional menu button
 * and an optional image title; an optional dark bottom bar with back, forward and reload; and a
 * web area with a thin progress bar between the two bars. The expected order is the width
 * constructor, then init, then initWebView, setTitleMessageByEfun, initPopWondow and
 * setClickListener. init derives height, rlHeight and margin from width, and every later method
 * sizes its views from them. The bars and the web area are placed through RelativeLayout rules
 * that refer to generated view IDs.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

import java.lang.ref.SoftReference;

/**
 * generateViewId, used by the field initializers below, is only available from API 17.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CocWebViewTitleAndButtom extends RelativeLayout {
    private ImageView menu;
    private ImageView back;
    private ImageView forword;
    private ImageView reload;
    private ImageView close;

    private LinearLayout titleLayout;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it at 0, which
     * init reports in the log.
     */
    private int width;
    private int height;

    private int rlHeight;
    private int margin;
    /**
     * IDs let RelativeLayout rules (BELOW, ABOVE) refer to the title bar, the bottom bar and the
     * progress bar.
     */
    int menuId=generateViewId();//菜单键ID
    int closeId=generateViewId();//关闭键ID
    int rlButtomId=generateViewId();
    int pdId=generateViewId();
    int topId=generateViewId();

    CocPopViewForWebAct webAct;//普通浏览器三个按钮（use_chorm_open copy_link kakaotalk_share）
    //弹出菜单的布局面
    View popView;
    //三按钮弹出菜单
    CocPopWindow efunPopWindow;
    TextView textView_point;

    RelativeLayout rlLayout;
    RelativeLayout rlLayout_buttom;

    LayoutParams ll_buttom;
    LayoutParams ll_title;
    public CocWebViewTitleAndButtom(Context context) {
        super(context);
        this.setKeepScreenOn(true);
    }

    public CocWebViewTitleAndButtom(Context context,int width) {
        super(context);
        if(webAct==null){
            // The popup content is three sevenths of the frame width, for example 700 becomes 300.
            int webActWidth=width*3/7;
            webAct=new CocPopViewForWebAct(getContext(),webActWidth);
            popView=webAct.init();
        }
        this.width=width;
    }

    public void init(boolean hasMenu,boolean hasButtom){
        if(width<=0){
            Log.e("efun","EfunWebViewTitleAndButtom控件中的width未设置");
        }
        final float titleScal = 0.1375f;
        // The title height is 13.75% of the width, for example 800 becomes 110, capped at the same
        // share of the first value returned by getSreen.
        height=(int)(width*titleScal);
        int dexHeight=(int)(EfunViewConstant.getSreen(getContext())[0]*titleScal);
        if(height>dexHeight){
            height=dexHeight;
        }
        // Must run before any button is built, because it creates rlLayout and sets the rlHeight
        // and margin that the buttons use.
        initBackgroundOfTitle();
        close=new ImageView(getContext());
        close.setId(closeId);
        LayoutParams closeParams=new LayoutParams(rlHeight,rlHeight);
        closeParams.addRule(ALIGN_PARENT_LEFT,TRUE);
        closeParams.leftMargin=margin;
        close.setLayoutParams(closeParams);
        Drawable closeImageDrawable=EfunViewConstant.setClickState(getContext(),
                "coc_kr_base_webview_title_close",
                "coc_kr_base_webview_title_close");
        close.setBackgroundDrawable(closeImageDrawable);
        rlLayout.addView(close);

        // The menu button and its anchor are created only when hasMenu is false; otherwise menu
        // stays null and setClickListener skips it.
        if(!hasMenu){
            menu=new ImageView(getContext());
            menu.setId(menuId);
            LayoutParams menuParams=new LayoutParams(rlHeight,rlHeight);
            menuParams.addRule(ALIGN_PARENT_RIGHT,TRUE);
            menuParams.rightMargin=margin;
            menu.setLayoutParams(menuParams);
            Drawable multiDrawable=EfunViewConstant.setClickState(getContext(),
                    "coc_kr_base_webview_title_menu",
                    "coc_kr_base_webview_title_menu_down");
            menu.setBackgroundDrawable(multiDrawable);
            rlLayout.addView(menu);

            //辅助设置弹框位置
            textView_point = new TextView(getContext());
            // A 1×1 invisible view at the right edge, whose position getPointX and getPointY
            // report for placing the popup.
            LayoutParams textView_point_Params=new LayoutParams(1,1);
            textView_point_Params.addRule(ALIGN_PARENT_RIGHT,TRUE);
            textView_point_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,topId);
            textView_point.setLayoutParams(textView_point_Params);
            rlLayout.addView(textView_point);
        }

        if(hasButtom){
            initBackgroundOfButtom();
            back=new ImageView(getContext());
            back.setId(closeId);
            LayoutParams back_buttom = new LayoutParams(rlHeight, rlHeight);
            // Back and forward are placed by left margins of 8 and 30 times margin, for example 80
            // px and 300 px when margin is 10.
            back_buttom.leftMargin = margin * 8;
            back.setLayoutParams(back_buttom);
            back.setBackgroundDrawable(EfunViewConstant.setClickState(getContext(),
                    "coc_kr_base_webview_buttom_back_up",
                    "coc_kr_base_webview_buttom_back_down"));
            rlLayout_buttom.addView(back);

            forword=new ImageView(getContext());
            LayoutParams forword_buttom = new LayoutParams(rlHeight, rlHeight);
            forword_buttom.leftMargin = margin * 30;
            forword.setLayoutParams(forword_buttom);
            Drawable forwordDrawable=EfunViewConstant.setClickState(getContext(),
                    "coc_kr_base_webview_buttom_forword_up",
                    "coc_kr_base_webview_buttom_forword_down");
            forword.setBackgroundDrawable(forwordDrawable);
            rlLayout_buttom.addView(forword);

            reload=new ImageView(getContext());
            LayoutParams reload_buttom = new LayoutParams(rlHeight, rlHeight);
            reload_buttom.addRule(ALIGN_PARENT_RIGHT, TRUE);
            reload_buttom.rightMargin = margin;
            reload.setLayoutParams(reload_buttom);
            reload.setBackgroundDrawable(EfunViewConstant.setClickState(getContext(),
                    "coc_kr_base_webview_buttom_reload",
                    "coc_kr_base_webview_buttom_reload_down"));
            rlLayout_buttom.addView(reload);
        }
    }

    //点到菜单除弹出的那个点
    public int getPointX(){
        // Valid only when init ran with hasMenu false, and only after layout, since the position
        // is relative to the title bar.
        return (int)textView_point.getX();
    }
    public int getPointY(){
        return (int)textView_point.getY();
    }

    public TextView getTextViewPoint(){
        return textView_point;
    }

    //设置goback图片
    public void setBackBackgroundDrawable_cannotback(){
        // back is created only when init ran with hasButtom true.
        back.setBackgroundDrawable(EfunViewConstant.setClickState(getContext(),
                "coc_kr_base_webview_buttom_back_up",
                "coc_kr_base_webview_buttom_back_down"));
    }
    //设置goback图片
    public void setBackBackgroundDrawable_cangoback(){
        back.setBackgroundDrawable(EfunViewConstant.setClickState(getContext(),
                "coc_kr_base_webview_buttom_back_down_canback",
                "coc_kr_base_webview_buttom_back_down"));
    }

    //设置goforwrod图片
    public void setBackBackgroundDrawable_cannotgoforward(){
        forword.setBackgroundDrawable(EfunViewConstant.setClickState(getContext(),
                "coc_kr_base_webview_buttom_forword_up",
                "coc_kr_base_webview_buttom_forword_down"));
    }
    //设置goforwrod图片
    public void setBackBackgroundDrawable_cangoforward(){
        forword.setBackgroundDrawable(EfunViewConstant.setClickState(getContext(),
                "coc_kr_base_webview_buttom_forword_down_cangoforward",
                "coc_kr_base_webview_buttom_forword_down"));
    }

    private void initBackgroundOfButtom(){
        rlLayout_buttom=new RelativeLayout(getContext());
        rlLayout_buttom.setId(rlButtomId);
        // The bar is as tall as the title bar, so the two bars together take 1.7 times height.
        LayoutParams buttomParams=new LayoutParams(LayoutParams.FILL_PARENT, rlHeight);
        buttomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        rlLayout_buttom.setLayoutParams(buttomParams);
        rlLayout_buttom.setBackgroundColor(Color.rgb(0x3c,0x3c,0x3c));
        addView(rlLayout_buttom);
    }

    private void initBackgroundOfTitle(){
        // Buttons are 85% of the title height and margin is about 11.4% of that, for example
        // height 110 gives rlHeight 93 and margin 10.
        rlHeight= (int) (height * 0.85f);
        margin = (int) (rlHeight * 0.114285715f);
        rlLayout=new RelativeLayout(getContext());
        rlLayout.setId(topId);
        rlLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,rlHeight));
        rlLayout.setBackgroundColor(Color.rgb(0x3c,0x3c,0x3c));
        addView(rlLayout);
    }

    public RelativeLayout initWebView(ProgressBar pb){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int sreenHeight = wm.getDefaultDisplay().getHeight();
        RelativeLayout webLayout =new RelativeLayout(getContext());
        // The web area gets the screen height minus both bars (2 × 0.85 × height), for example
        // 1280 − 187 = 1093 with height 110.
        LayoutParams layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,sreenHeight-(int) (height * 1.7f));
        layoutParams.addRule(RelativeLayout.BELOW, topId);
        layoutParams.addRule(RelativeLayout.ABOVE,rlButtomId);
        webLayout.setLayoutParams(layoutParams);

        Drawable drawable=EfunViewConstant.getBitmapDrawable(getContext(),EfunResourceUtil.findDrawableIdByName(getContext(),"coc_kr_bg"));
        webLayout.setBackgroundDrawable(drawable);
        addView(webLayout);

        // The progress bar is 7 px tall under the title bar and is added after the web area, so it
        // is drawn on top of it.
        LayoutParams pbLayout_layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,7);
        pbLayout_layoutParams.addRule(RelativeLayout.BELOW, topId);
        pb.setLayoutParams(pbLayout_layoutParams);
        pb.setId(pdId);
        addView(pb);
        return webLayout;
    }

    //弹出菜单window
    public CocPopWindow initPopWondow(){
        // Created once and reused, sized width×3/7 by that size ×9/10, for example 300×270 when
        // width is 700.
        if(efunPopWindow==null){
            efunPopWindow=new CocPopWindow(getContext());
            efunPopWindow.create(popView,width*3/7,width*3/7*9/10);
        }
        return efunPopWindow;
    }

    /**
     * 设置title信息（EfunPortrait）
     */
    public void setTitleMessageByEfun(String efunRes){
        // The bitmap is decoded only to read its aspect ratio; the drawable shown is loaded
        // separately below.
        SoftReference<Bitmap> soft = new SoftReference<Bitmap>(BitmapFactory.decodeResource(getResources(), EfunResourceUtil.findDrawableIdByName(getContext(),efunRes)));
        float proportion_width = soft.get().getWidth();
        float proportion_height = soft.get().getHeight();

        titleLayout = new LinearLayout(getContext());
        int bHeight=height/3;
        //获取最终宽度
        int bWidth=(int) (bHeight*proportion_width/proportion_height);

        //重新设置titile的Layout参数
        LayoutParams titleParams=new LayoutParams(bWidth, bHeight);
        // Equal left and right margins centre the image horizontally, and the top margin centres
        // it vertically within height.
        int dexWidth=(width-bWidth)/2;
        int dexHeight=(height-bHeight)/2;
        titleParams.addRule(ALIGN_PARENT_LEFT,TRUE);
        titleParams.addRule(ALIGN_PARENT_RIGHT,TRUE);
        titleParams.addRule(ALIGN_PARENT_TOP,TRUE);
        titleParams.addRule(ALIGN_PARENT_RIGHT,TRUE);
        titleParams.leftMargin=dexWidth;
        titleParams.rightMargin=dexWidth;
        titleParams.topMargin=dexHeight;
        titleLayout.setLayoutParams(titleParams);

        Drawable drawable=EfunViewConstant.getBitmapDrawable(getContext(),EfunResourceUtil.findDrawableIdByName(getContext(),efunRes));
        titleLayout.setBackgroundDrawable(drawable);
        rlLayout.addView(titleLayout);
    }

/**
 * 获取标题的高度
 *
 * @return
 */
public int getHeightByEfun() {
    // Stays 0 until init has run.
    return height;
}

    public void destoryByEfun() {
        try {
            // Drops view references and swallows any exception; methods that use rlLayout or back
            // afterwards find null.
            menu=null;
            close=null;
            back=null;
            titleLayout=null;
            rlLayout=null;
            ll_title=null;
            destroyDrawingCache();
        } catch (Exception e) {
        }
    }

    public void setClickListener(OnClickListener closeClick, OnClickListener menuClick, OnClickListener backClick, OnClickListener forwordClick,
                                 OnClickListener reloadClick,
                                 OnClickListener startChormClick, OnClickListener copyLinckClick, OnClickListener kakaoTalkShareClick){
        // Each listener is attached only if its view exists, so the same call works whichever of
        // hasMenu and hasButtom init was given.
        if(menu!=null){
            menu.setOnClickListener(menuClick);
        }
        if(close!=null){
            close.setOnClickListener(closeClick);
        }
        if(back!=null){
            back.setOnClickListener(backClick);
        }
        if(forword!=null){
            forword.setOnClickListener(forwordClick);
        }
        if(reload!=null){
            reload.setOnClickListener(reloadClick);
        }
        // The three popup buttons exist only when the two-argument constructor built webAct.
        if(webAct!=null){
            if(webAct.getUse_chorm_open()!=null){
                webAct.getUse_chorm_open().setOnClickListener(startChormClick);
            }
            if(webAct.getCopy_link()!=null){
                webAct.getCopy_link().setOnClickListener(copyLinckClick);
            }
            if(webAct.getKakaotalk_share()!=null){
                webAct.getKakaotalk_share().setOnClickListener(kakaoTalkShareClick);
            }
        }
    }
}
