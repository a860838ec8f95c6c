/*
 * Builds an abstract user-center panel inside a caller-supplied RelativeLayout in three sections:
 * a top strip with a close button, a framed avatar and an account-info area; a body with a 2x2
 * grid of image tiles; and a bottom strip with one centered logout button. Every size is scaled
 * from the panel width against a 707-unit base, so proportions hold at any width. initTop and
 * initBottom return the heights they take, which fit initBody's top and bottom margins. The
 * reflush methods later update the stored views, and every tap is routed to an abstract method.
 */
package com.talnora.krui.kr.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

import java.lang.ref.SoftReference;

/**
 * Subclasses supply the seven click handlers. An instance owns the views it builds and reuses its
 * fields across re-initialisation.
 */
public  abstract class EfunJifenView {

    /**
     * Vertical container to the right of the avatar that holds the username row and the tips line.
     * createIcon creates it, and reflushUserMessageInAre refills it.
     */
    private LinearLayout accountArea;
    /**
     * Width of the account area, stored by loadUserMessageInAre. A value of zero or less makes
     * reflushUserMessageInAre rebuild the top section first.
     */
    public int areWidth;
    /**
     * Gap between the avatar frame and the account area, stored with areWidth. It is checked the
     * same way: zero or less triggers a rebuild.
     */
    public int areMargin;
    private RelativeLayout topView;
    private RelativeLayout buttomView;
    private RelativeLayout bodyView;
    /**
     * Body tiles indexed 0-3, in the same order as their tags, the click dispatch and the display
     * array of reflushBody.
     */
    private ImageView[] imageViews = new ImageView[4];
    /**
     * Notice holders for tiles 2, 3 and 0. reflushNotice toggles their dots and skips any that are
     * still null.
     */
    private NoticeImageView bindPhone;
    private NoticeImageView kefu;
    private NoticeImageView pingtai;
    /**
     * Avatar view. It stays null until initTop has run, and while null, reflushIcon does nothing.
     */
    private EfunIconImage icon;
    /**
     * Reference panel width for all proportions: N units become width*N/707 pixels, so at width
     * 707 one unit equals one pixel.
     */
    private double baseWidth = 707.00;
    /**
     * Builds the top section pinned to the top of bgRl, at height width*202/707 (202 px at width
     * 707, 100 px at width 353, truncated). It adds the close button, then the avatar and account
     * area, and returns that height. An earlier top section is emptied first. showUserMessage
     * decides whether the account text is filled in now.
     */
    public int initTop(Context context, int width,RelativeLayout bgRl,boolean showUserMessage){
        if (topView != null){
            topView.removeAllViews();
        }
        int height=(int)(width*202/baseWidth);
        topView = new RelativeLayout(context);
        RelativeLayout.LayoutParams topP = new RelativeLayout.LayoutParams(width, height);
        topP.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        topView.setLayoutParams(topP);
        bgRl.addView(topView);
        createCloseView(context,width,topView);
        createIcon(context,width,topView,showUserMessage);
        return height;
    }
    /**
     * Builds the bottom strip pinned to the bottom of bgRl and returns its height: a 106-unit
     * button plus 30 units above and below, each part truncated separately. At width 707 the strip
     * is 106 + 2*30 = 166 px. The button keeps an 861:161 width-to-height ratio, 566 px wide here
     * (106*861/161 = 566.9, truncated).
     */
    public int initBottom(Context context, int width,RelativeLayout bgRl){
        if (buttomView != null){
            buttomView.removeAllViews();
        }
        buttomView = new RelativeLayout(context);
        int buttonHeight = (int)(width*106/baseWidth);
        int buttomHeight = buttonHeight + 2*(int)(width*30/baseWidth);
        RelativeLayout.LayoutParams allP = new RelativeLayout.LayoutParams(width, buttomHeight);
        allP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        buttomView.setLayoutParams(allP);
        bgRl.addView( buttomView);
        ImageView button = new ImageView(context);
        int buttonWidth =(int)(buttonHeight*861/161f);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        p.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        button.setLayoutParams(p);
        button.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_logout","efun_kr_center_logout"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutClick();
            }
        });
        buttomView.addView(button);
        return buttomHeight;
    }

    /**
     * Fills the space between the top and bottom sections with four tiles in two rows and two
     * columns. The section spans the parent with topHeight and bottomHeight as margins, while
     * height drives the tile sizing. The tiles must exist before initClicks runs, because it reads
     * imageViews.
     */
    public void initBody(Context context, int width, int height,int topHeight,int bottomHeight, RelativeLayout bgRl){
        if (bodyView != null){
            bodyView.removeAllViews();
        }
        bodyView = new RelativeLayout(context);
        RelativeLayout.LayoutParams allP = new RelativeLayout.LayoutParams(width, height);
        allP.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        allP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        allP.topMargin=topHeight;
        allP.bottomMargin=bottomHeight;
        bodyView.setLayoutParams(allP);
        bgRl.addView(bodyView);
        // sideMargin is the 58-unit side margin. dotSize (30 units) is the red-dot size.
        int sideMargin = (int)(width*58/707.00f);
        int dotSize = (int)(width*30/707.00f);
        // Each tile first takes half the height left after a 25-unit row gap, and a width from the
        // 1.5053381 width/height ratio. If that width does not fit beside the side margins and the
        // 41-unit column gap, the width is capped and the height follows the ratio instead. At
        // width 707 and height 500: height (500-25)/2 = 237 gives ratio width 356, but only
        // (707-116-41)/2 = 275 fits, so the tile is 275 wide and 275/1.5053381 = 182 high.
        int buttonHeight = (height - (int)(width*25/707f))/2;
        int widthForHeight =(int)(buttonHeight*1.5053381f);
        int buttonWidth = (width - 2*sideMargin - (int)(width*41/707f))/2;
        if (buttonWidth<widthForHeight) {
            buttonHeight= (int) (buttonWidth/1.5053381f);
        } else {
            buttonWidth = widthForHeight;
        }
        for (int i =0;i<4;i++){
            ImageView imageView = new ImageView(context);
            // The id must be set before getImageOfNotice, whose dot aligns to the tile by id.
            // View.generateViewId needs API 17, so older devices use a fixed base plus the index.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                imageView.setId(View.generateViewId());
            } else {
                imageView.setId(1989101+i);
            }
            // The tag carries the index that initClicks parses back to pick the handler.
            imageView.setTag(i);
            imageViews[i]=imageView;
            boolean left=false;
            boolean right = false;
            boolean top = false;
            boolean bottom = false;
            int imageMarginLeft=0;
            int imageMarginRight=0;
            // Even indexes go in the left column with the left margin, odd ones in the right
            // column with the right margin. Indexes 0 and 1 form the top row.
            if (i%2==0){
                imageMarginLeft=sideMargin;
                left=true;
            }else{
                imageMarginRight=sideMargin;
                right=true;
            }
            if(i<2){
                top=true;
            }else {
                bottom =true;
            }
            if (i==0){
                pingtai=new NoticeImageView();
                ImageView dot = pingtai.getImageOfNotice(context,imageView,buttonWidth,buttonHeight,left,right,top,bottom,imageMarginLeft,imageMarginRight,dotSize);
                imageView.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_pingtai","efun_kr_center_pingtai"));
                bodyView.addView(imageView);
                bodyView.addView(dot);
            }else if (i==1){
                // This tile is placed the same way, but its dot is neither added nor kept, so
                // reflushNotice has no dot to show for it.
                NoticeImageView cafeNotice = new NoticeImageView();
                cafeNotice.getImageOfNotice(context,imageView,buttonWidth,buttonHeight,left,right,top,bottom,imageMarginLeft,imageMarginRight,dotSize);
                imageView.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_cafe","efun_kr_center_cafe"));
                bodyView.addView(imageView);
            }else if (i==2){
                bindPhone = new NoticeImageView();
                ImageView dot = bindPhone.getImageOfNotice(context,imageView,buttonWidth,buttonHeight,left,right,top,bottom,imageMarginLeft,imageMarginRight,dotSize);
                imageView.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_bindphone","efun_kr_center_bindphone"));
                bodyView.addView(imageView);
                bodyView.addView(dot);
            }else if (i==3){
                kefu = new NoticeImageView();
                ImageView dot = kefu.getImageOfNotice(context,imageView,buttonWidth,buttonHeight,left,right,top,bottom,imageMarginLeft,imageMarginRight,dotSize);
                imageView.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_kefu","efun_kr_center_kefu"));
                bodyView.addView(imageView);
                bodyView.addView(dot);
            }
        }
        initClicks();
    }
    /**
     * Each listener parses the tapped view's tag back to 0-3 and maps it to pingtaiClick,
     * cafeClick, bindPhoneClick or kefuClick. A missing or non-numeric tag throws inside the try,
     * and the tap is then ignored. Slots never filled are skipped.
     */
    private void initClicks(){
        for (int i=0;i<4;i++){
            ImageView iv = imageViews[i];
            if (iv!=null){
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        try{
                            int type = Integer.parseInt(tag.toString());
                            if (type==0){
                                pingtaiClick();
                            }else if (type==1){
                                cafeClick();
                            }else if (type==2){
                                bindPhoneClick();
                            }else if (type==3){
                                kefuClick();
                            }
                        }catch(Exception e){

                        }
                    }
                });
            }
        }
    }
    /**
     * display holds View visibility constants, and entry i applies to the tile at index i. Tiles
     * not yet built are only logged and skipped.
     */
    public void reflushBody(int[] display){
         for (int i= 0;i<display.length;i++){
             ImageView iv = imageViews[i];
             Log.i("efun","当前显示方式为:"+display[i]+"  当前的view为"+(iv!=null?"iv":"null"));
             if (iv!=null){
                iv.setVisibility(display[i]);
            }
        }
    }
    /**
     * The phone dot follows the flag directly. The kefu and pingtai dots show for any count above
     * zero and hide at zero or below. Holders not yet created by initBody are skipped.
     */
    public void reflushNotice(boolean com_bindphone,int com_kefu,int com_pingtai){
        if (bindPhone!=null){
            bindPhone.setNoticeState(com_bindphone==true?View.VISIBLE:View.GONE);
        }
        if (kefu!=null){
            kefu.setNoticeState(com_kefu>0?View.VISIBLE:View.GONE);
        }
        if (pingtai!=null){
            pingtai.setNoticeState(com_pingtai>0?View.VISIBLE:View.GONE);
        }
    }
    /**
     * The drawable is wrapped in a SoftReference and read back at once while ico is still held, so
     * the avatar receives ico itself.
     */
    public void reflushIcon(BitmapDrawable ico){
        if (icon==null){
            return;
        }
        SoftReference<BitmapDrawable> sr=new SoftReference<BitmapDrawable>(ico);
        icon.setImageDrawable(sr.get());

    }
    /**
     * 重新设置用户信息
     * @param context
     * @param username
     */
    public void reflushUserMessageInAre(Context context,String loginType,String username,int panelWidth,RelativeLayout allRl){
        if (accountArea!=null){
            accountArea.removeAllViews();
        }
        // If the top is not built yet, it is built here at the given width, without user info, so
        // accountArea and the sizes exist.
        if (accountArea==null||areWidth<=0||areMargin<=0){
            //初始化 重新刷新用户信息的时候。如果当前还获取不到父控件的时候。就进行初始化 进行  会有一次布局的作用时间
            initTop(context,panelWidth,allRl,false);
        }
        // If either argument is empty, both are replaced: the decrypted stored login type, then
        // the username. The username comes from storage for "EFUN", is the fixed GUEST for "MAC",
        // and is the login type text itself otherwise.
        if(loginType==null||"".equals(loginType)||username==null||"".equals(username)){
            loginType=EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(context, "Efun.db", "LOGIN_TYPE"));
            if ("EFUN".equals(loginType)) {
                username=EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(context, "Efun.db", "LOGIN_USERNAME"));
            }else if("MAC".equals(loginType)){
                username="GUEST";
            }else{
                username = loginType;
            }
        }
        //刷新icon下面用户信息区域
        LinearLayout userArea =  new LinearLayout(context);
        // The rows built from here down match those in loadUserMessageInAre, so a layout change
        // belongs in both places.
        userArea.setLayoutParams(new LinearLayout.LayoutParams(areWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        userArea.setOrientation(LinearLayout.HORIZONTAL);
        userArea.setGravity(Gravity.CENTER_VERTICAL);
        accountArea.addView(userArea);
        float fontSize = 16f;
        int fontHeight= getFontHeight(context,fontSize);
        // The bind button keeps a 148:54 width-to-height ratio at the height of one text line. For
        // example, a 27 px line gives a 74 px wide button.
        int bindAccountButtonWidth = (int) (fontHeight * 148 / 54f);
        TextView name = new TextView(context);
        TextView tips = new TextView(context);
        ImageView bindAccount=null;
        // Only "EFUN" gets a full-width name and a blank tips line. Any other type narrows the
        // name by the button width, adds the bind button and shows the bind tips text.
        if("EFUN".equals(loginType)){
            name.setLayoutParams(new LinearLayout.LayoutParams(areWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            tips.setText("  ");
        }else{
            name.setLayoutParams(new LinearLayout.LayoutParams((areWidth-bindAccountButtonWidth), LinearLayout.LayoutParams.WRAP_CONTENT));
            bindAccount = new ImageView(context);
            bindAccount.setLayoutParams(new LinearLayout.LayoutParams(bindAccountButtonWidth, fontHeight));
            bindAccount.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_bindaccount","efun_kr_center_bindaccount"));
            bindAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindAccountClick();
                }
            });
            tips.setText(EfunResourceUtil.findStringByName(context,"efun_user_center_bind_efun_tips"));
        }
        name.setTextSize(fontSize);
        name.setText(username);
        name.setTextColor(Color.argb(255,81,81,81));
        // Single-line mode keeps long names on one line inside the fixed area width.
        name.setSingleLine(true);
        userArea.addView(name);
        if(bindAccount!=null){
            userArea.addView(bindAccount);
        }
        tips.setLayoutParams(new LinearLayout.LayoutParams(areWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        tips.setTextColor(Color.argb(255, 125, 125, 125));
        tips.setTextSize(11);
        tips.setSingleLine(true);
        accountArea.addView(tips);
    }

    /**
     * Measures one text line: a throwaway TextView gets the size in sp, and its paint's font
     * metrics give descent minus ascent, rounded up to whole pixels. The result depends on the
     * device's scaled density.
     */
    public int getFontHeight(Context context,float fontSize){
        TextView tv = new TextView(context);
        tv.setTextSize(fontSize);
        Paint paint = tv.getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
    /**
     * Empties the three sections and drops their references, so the next init calls build new
     * ones. accountArea, icon, the tiles and the notice holders stay set, and the sections are not
     * removed from their parent here.
     */
    public void destroyView(){
        if (topView!=null){
            topView.removeAllViews();
            topView=null;
        }
        if (bodyView!=null){
            bodyView.removeAllViews();
            bodyView=null;
        }
        if (buttomView!=null){
            buttomView.removeAllViews();
            buttomView=null;
        }
    }
    /**
     * 生成关闭按钮
     */
    private void createCloseView(Context context,int viewWdith,RelativeLayout topView) {
        int size = (int)(viewWdith*57/baseWidth);
        Log.i("efun","closeWidth:"+size);
        ImageView close=new ImageView(context);
        RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(size,size);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.topMargin=(int)(viewWdith*18/baseWidth);
        closeParams.rightMargin=(int)(viewWdith*28/baseWidth);
        close.setLayoutParams(closeParams);
        close.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_close","efun_kr_center_close"));
        topView.addView(close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });
    }
    /**
     * 生成头像和用户信息（右侧一排）
     */
    private void createIcon(Context context,int viewWdith,RelativeLayout topView,boolean showUserMessage) {
        int iconTopMargin = (int)(viewWdith*26/baseWidth);
        int iconLeftMargin = (int)(viewWdith*58/baseWidth);
        int iconMarbgin = (int)(viewWdith*25/baseWidth);
        int nameOuterWidth=(int)(viewWdith*152/baseWidth);
        int nameSize=(int)(viewWdith*104/baseWidth);
        int accountMargin=(int)(viewWdith*116/baseWidth);
        ImageView name_round = new ImageView(context);
        RelativeLayout.LayoutParams nameOuterParams = new RelativeLayout.LayoutParams(nameOuterWidth, nameOuterWidth);
        nameOuterParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        nameOuterParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        nameOuterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        nameOuterParams.topMargin = iconTopMargin;
        nameOuterParams.leftMargin = iconLeftMargin;
        nameOuterParams.bottomMargin = iconMarbgin;
        name_round.setLayoutParams(nameOuterParams);
        name_round.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_photobg","efun_kr_center_photobg"));
        name_round.setClickable(false);
        topView.addView(name_round);

        // Half of 48 units. Insetting the avatar by it on each side centers the avatar in the
        // frame: 152 - 2*24 = 104 at width 707.
        int marg = (int)(viewWdith*48/2/baseWidth);
        icon = new EfunIconImage(context,0,Color.YELLOW);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(nameSize, nameSize);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        iconParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        iconParams.topMargin = iconTopMargin + marg;
        iconParams.leftMargin = iconLeftMargin + marg;
        iconParams.bottomMargin = marg+iconMarbgin;
        icon.setLayoutParams(iconParams);
        icon.setImageDrawable(EfunViewConstant.getBitmapDrawable(context,EfunResourceUtil.findDrawableIdByName(context, "efun_kr_center_nophoto")));
        icon.setClickable(false);
        topView.addView(icon);

        // The area gets what remains after the left margin, the frame, the gap and a 116-unit
        // right margin: at width 707, 707 - (58 + 152 + 25 + 116) = 356. This local value is what
        // ends up in the areWidth field.
        int areWidth = viewWdith -(iconLeftMargin + accountMargin+nameOuterWidth+iconMarbgin);
        accountArea = new LinearLayout(context);
        RelativeLayout.LayoutParams accountAreaParams = new RelativeLayout.LayoutParams(areWidth, nameOuterWidth);
        accountAreaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        accountAreaParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        accountAreaParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        accountAreaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        accountAreaParams.topMargin = iconTopMargin;
        accountAreaParams.leftMargin = iconLeftMargin + nameOuterWidth+iconMarbgin;
        accountAreaParams.bottomMargin = iconMarbgin;
        accountAreaParams.rightMargin=accountMargin;
        accountArea.setOrientation(LinearLayout.VERTICAL);
        accountArea.setLayoutParams(accountAreaParams);
        topView.addView(accountArea);
        accountArea.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        loadUserMessageInAre(context,areWidth,iconMarbgin,accountArea,showUserMessage);
    }


    /**
     * Stores the area width and gap first, so they are set even when showUserMessage is false and
     * the area stays empty. Otherwise it reads the stored login type and name and builds the
     * account rows.
     */
    private void loadUserMessageInAre(Context context, int areWidth, int iconMarbgin, LinearLayout accountArea, boolean showUserMessage) {
        this.areWidth = areWidth;
        this.areMargin = iconMarbgin;
        if (! showUserMessage){
            return ;
        }
        String loginType=EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(context, "Efun.db", "LOGIN_TYPE"));
        // Any login type other than "EFUN" and "MAC" is shown as the name itself.
        String username = loginType;
        if ("EFUN".equals(loginType)) {
            username=EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(context, "Efun.db", "LOGIN_USERNAME"));
        }else if("MAC".equals(loginType)){
            username="GUEST";
        }
        //刷新icon下面用户信息区域
        LinearLayout userArea =  new LinearLayout(context);
        userArea.setLayoutParams(new LinearLayout.LayoutParams(areWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        userArea.setOrientation(LinearLayout.HORIZONTAL);
        userArea.setGravity(Gravity.CENTER_VERTICAL);
        accountArea.addView(userArea);
        float fontSize = 16f;
        int fontHeight= getFontHeight(context,fontSize);
        int bindAccountButtonWidth = (int) (fontHeight * 148 / 54f);
        TextView name = new TextView(context);
        TextView tips = new TextView(context);
        ImageView bindAccount=null;
        if("EFUN".equals(loginType)){
            name.setLayoutParams(new LinearLayout.LayoutParams(areWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            tips.setText("  ");
        }else{
            name.setLayoutParams(new LinearLayout.LayoutParams((areWidth-bindAccountButtonWidth), LinearLayout.LayoutParams.WRAP_CONTENT));
            bindAccount = new ImageView(context);
            bindAccount.setLayoutParams(new LinearLayout.LayoutParams(bindAccountButtonWidth, fontHeight));
            bindAccount.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_center_bindaccount","efun_kr_center_bindaccount"));
            bindAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindAccountClick();
                }
            });
            tips.setText(EfunResourceUtil.findStringByName(context,"efun_user_center_bind_efun_tips"));
        }
        name.setTextSize(fontSize);
        name.setText(username);
        name.setTextColor(Color.argb(255,81,81,81));
        name.setSingleLine(true);
        userArea.addView(name);
        if(bindAccount!=null){
            userArea.addView(bindAccount);
        }
        tips.setLayoutParams(new LinearLayout.LayoutParams(areWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        tips.setTextColor(Color.argb(255, 125, 125, 125));
        tips.setTextSize(11);
        tips.setSingleLine(true);
        accountArea.addView(tips);
    }


    /**
     * Holds the dot made by its latest getImageOfNotice call, so setNoticeState can show or hide
     * it. Before that call, setNoticeState does nothing.
     */
    class NoticeImageView{
        ImageView notice;
        public void setNoticeState(int state){
            if (notice!=null){
                notice.setVisibility(state);
            }
        }
        /**
         * Positions the tile from the flags, applying margins only when positive. Returns a
         * dotSize-square dot pinned to the tile's top-right corner, inset by half its size and
         * hidden at first. The caller must add the dot after the tile; iv must already have its
         * id.
         */
        public ImageView getImageOfNotice(Context context,ImageView iv,int width,int height,boolean left,boolean right,boolean top,boolean bottom,int leftMargin,int rightMargin,int dotSize){
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
            if (left){
                p.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            }
            if (right){
                p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            }
            if (top){
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            }
            if (bottom){
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            }
            // Zero margins stay at the default. initBody passes zero for the side a tile does not
            // touch.
            if (leftMargin>0){
                p.leftMargin=leftMargin;
            }
            if (rightMargin>0){
                p.rightMargin=rightMargin;
            }
            iv.setLayoutParams(p);
            //生成小红点
            notice = new ImageView(context);
            RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(dotSize, dotSize);
            p1.addRule(RelativeLayout.ALIGN_TOP,iv.getId());
            p1.addRule(RelativeLayout.ALIGN_RIGHT,iv.getId());
            p1.rightMargin=p1.topMargin=dotSize/2;
            notice.setLayoutParams(p1);
            notice.setBackgroundDrawable(EfunViewConstant.setClickState(context,"efun_kr_jifen_notification","efun_kr_jifen_notification"));
            notice.setVisibility(View.GONE);
            return notice;

        }
    }

    /**
     * Tap callbacks, one per target. The panel only dispatches to them.
     */
    public abstract void closeView();
    public abstract void logoutClick();
    public abstract void pingtaiClick();
    public abstract void cafeClick();
    public abstract void bindPhoneClick();
    public abstract void kefuClick();
    public abstract void bindAccountClick();
}
