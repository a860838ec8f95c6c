/*
 * Builds, in code, a rounded dark panel that shows social items read from a locally stored JSON
 * string, with an account label at the top and bind and logout buttons at the bottom. initView
 * lays out the title, account label and button bar in a RelativeLayout, then fills a scroll view
 * between them with a grid of remote images loaded through Glide, four per row. Taps on grid
 * images and on both buttons all reach the single ItemClick callback as SocialBean objects.
 * setValue may be called before or after initView. reflushBody only acts once the grid exists,
 * since it walks the type-to-badge map filled while the grid is built.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.bean.SocialBean;
import com.talnora.krui.kq.view.CocTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply viewFinish, which is called whenever no grid will be built: no stored data, no
 * items, or data that fails to parse.
 */
public abstract class CocSocialView {
    private String account;
    private ItemClick itemClick;
    /**
     * Items in grid order; each grid ImageView's id equals its index here, which the click handler
     * uses to find its bean.
     */
    private List<SocialBean> list = new ArrayList<>();
    /**
     * Container of the bind button; stays null until addButtom runs, so setValue checks it before
     * changing visibility.
     */
    private LinearLayout left;
    /**
     * Read by addButtom when it builds the bar, so a value set earlier through setValue decides
     * the bind button's first visibility.
     */
    private boolean allowBind = true;
    private TextView userName;
    public void initView(final Activity activity, LinearLayout rootLayout, int scrennWidth){
        rootLayout.setClickable(false);
        RelativeLayout allLayout = new RelativeLayout(activity);
        allLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        allLayout.setClickable(false);
        allLayout.setOnClickListener(null);
        // setBackground exists from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            allLayout.setBackground(createBodyBg());
        }else{
            allLayout.setBackgroundDrawable(createBodyBg());
        }
        rootLayout.addView(allLayout);
        // Fixed fallback id for devices below API 17, where generateViewId is not available; the
        // account label and bottom bar use the same pattern with their own fixed ids.
        int titleid = 1989;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            titleid = allLayout.generateViewId();
        }
        CocTitleView title = new CocTitleView(activity);
        title.setSize(0.42f);
        title.setId(titleid);
        // init returns the title's layout params, whose top margin is set to a quarter of the
        // title's own height.
        title.init(scrennWidth, null, null, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_proxy_title"), 4.1944447f).topMargin = title.getViewHeight()/4;
        allLayout.addView(title);

        // The title height is the layout unit for every margin and size below, so all spacing
        // scales with the title.
        int unitNum = title.getViewHeight();

        // The account label and bottom bar must be added before the scroll view, because its BELOW
        // and ABOVE rules need their ids.
        int accountId = addAccount(activity,allLayout,unitNum,titleid);

        int bottomId = addButtom(activity,allLayout,unitNum);


        ScrollView scrollView = new ScrollView(activity);
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        slp.addRule(RelativeLayout.BELOW,accountId);
        slp.addRule(RelativeLayout.ABOVE,bottomId);
        scrollView.setLayoutParams(slp);
        allLayout.addView(scrollView);

        LinearLayout body = new LinearLayout(activity);
        LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = unitNum / 4;
        lp.rightMargin = unitNum / 4;
        body.setLayoutParams(lp);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        scrollView.addView(body);

        // The grid gets the screen width minus the body's two side margins, and a quarter unit as
        // spacing.
        getItems(activity, body, scrennWidth - unitNum/2, unitNum/4);

    }

    /**
     * Maps each item type to its badge ImageView; filled by addItemView and read by reflushBody.
     */
    private Map<String,View> noticeMap = new HashMap<>();
    /**
     * Does nothing until the grid has been built. A null map counts as empty, so every badge is
     * hidden.
     */
    public void reflushBody(Map<String,Integer> countMap){
        if(countMap == null){
            countMap = new HashMap<>();
        }
        if (noticeMap.size() > 0) {
            Set<String> keySet = noticeMap.keySet();
            for (String key : keySet) {
                View view = noticeMap.get(key);

                int count = View.GONE;
                if(countMap.containsKey(key)){
                    count = countMap.get(key);
                }
                // Each count is passed straight to setVisibility, so countMap values must be View
                // visibility constants. Keys missing from the map fall back to View.GONE, which
                // hides that badge.
                view.setVisibility(count);
            }
        }
    }

    /**
     * Before initView, left and userName are null, so only the fields are stored, and the views
     * built later read them.
     */
    public void setValue(String account,boolean allowBind){
        this.account = account;
        this.allowBind = allowBind;
        if(!allowBind){
            if(left != null){
                left.setVisibility(View.GONE);
            }
        }else{
            if(left != null){
                left.setVisibility(View.VISIBLE);
            }
        }

        if(userName != null){
            userName.setText("아이디"+(account == null ? "" : (":"+account)));
        }
    }


    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }

    private void getItems(final Activity activity, final LinearLayout body, final int screenWidth,final int unit){
        // The list is cleared first, so a repeated call does not append duplicates.
        list.clear();
        String cocial_items = EfunDatabase.getSimpleString(activity, "Efun.db", "cocial_items");
        // A null or empty stored string ends with viewFinish and no grid.
        if(cocial_items == null || "".equals(cocial_items)){
            viewFinish();
            return;
        }
        try {
            // Expects an object whose "data" object has a "personal" array of objects with string
            // "type" and "value" and an optional "url"; a missing required key throws and goes to
            // the catch, which calls viewFinish.
            JSONObject json = new JSONObject(cocial_items);
            JSONObject data = json.getJSONObject("data");
            if(data.has("personal")){
                JSONArray personal = data.getJSONArray("personal");
                for(int i = 0; i < personal.length(); i++){
                    JSONObject item = personal.getJSONObject(i);
                    SocialBean socialBean = new SocialBean();
                    socialBean.setType(item.getString("type"));
                    socialBean.setImageUrl(item.getString("value"));
                    if(item.has("url")){
                        socialBean.setWebUrl(item.getString("url"));
                    }
                    list.add(socialBean);
                }
                // An empty "personal" array is treated like missing data.
                if(list.size() <= 0){
                    viewFinish();
                    return;
                }
                // If this already runs on the UI thread, runOnUiThread runs the block at once;
                // otherwise it is posted to that thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addItemView(activity,body,screenWidth,unit);
                    }
                });
            }else{
                viewFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewFinish();
        }
    }

    private int addAccount(Activity activity,RelativeLayout allLayout,int unitNum,int titleid){
        int accountId = 1991;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            accountId = allLayout.generateViewId();
        }
        userName = new TextView(activity);
        userName.setId(accountId);
        RelativeLayout.LayoutParams usRefl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Besides being centered, the label is pushed right by three units; for example, unitNum
        // 80 gives a margin of 240.
        usRefl.leftMargin = unitNum * 3;
        usRefl.addRule(RelativeLayout.BELOW,titleid);
        usRefl.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        userName.setLayoutParams(usRefl);
        userName.setText("아이디"+(account == null ? "" : (":"+account)));
        userName.setTextColor(Color.rgb(230, 230, 230));
        userName.setTextSize(14f);
        allLayout.addView(userName);
        return accountId;
    }

    private int addButtom(Activity activity,RelativeLayout allLayout,int unitNum){
        LinearLayout buttomLin = new LinearLayout(activity);
        int bottomId = 1990;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bottomId = allLayout.generateViewId();
        }
        buttomLin.setId(bottomId);
        // The bar is one and a half units tall, for example 120 when unitNum is 80.
        RelativeLayout.LayoutParams linlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3*unitNum/2);
        linlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        buttomLin.setLayoutParams(linlp);
        buttomLin.setOrientation(LinearLayout.HORIZONTAL);
        allLayout.addView(buttomLin);



        left = new LinearLayout(activity);
        LinearLayout.LayoutParams ll_one_left = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both halves have weight 1, so each takes half the bar; when left is GONE, the logout
        // half takes the whole width.
        ll_one_left.weight = 1;
        ll_one_left.topMargin = unitNum/4;
        left.setGravity(Gravity.CENTER);
        left.setLayoutParams(ll_one_left);
        buttomLin.addView(left);
        if(allowBind){
            left.setVisibility(View.VISIBLE);
        }else{
            left.setVisibility(View.GONE);
        }
        // button image ratio 360 x 90
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(360*(3*unitNum/4)/90, (3*unitNum/4));
        ImageView bind = new ImageView(activity);
        bind.setLayoutParams(lp2);
        bind.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity,"coc_ui_social_bind"));
        bind.setOnClickListener(bindclick);
        left.addView(bind);

        LinearLayout right = new LinearLayout(activity);
        LinearLayout.LayoutParams ll_one_right = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_one_right.weight = 1;
        ll_one_right.topMargin = unitNum/4;
        right.setGravity(Gravity.CENTER);
        right.setLayoutParams(ll_one_right);
        buttomLin.addView(right);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(360*(3*unitNum/4)/90, (3*unitNum/4));
        ImageView logout = new ImageView(activity);
        logout.setLayoutParams(lp3);
        logout.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity,"coc_ui_social_logout"));
        logout.setOnClickListener(logoutclick);
        right.addView(logout);
        return bottomId;
    }


    private void addItemView(Activity activity,LinearLayout body,int screenWidth,int unit){
        // Four cells per row, each with a unit margin on both sides. For example, with scrennWidth
        // 1080 and unitNum 80, initView passes width 1040 and unit 20, so size = (1040-160)/4 =
        // 220, and four cells of 220+40 fill exactly 1040.
        int size = (screenWidth - unit*8)/4;
        LinearLayout row = null;
        for(int i = 0; i < list.size(); i++){
            // A new row starts every fourth item, so row is always set when i is 0.
            if(i%4==0){
                row = new LinearLayout(activity);
                LinearLayout.LayoutParams linl = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                linl.topMargin = 2*unit;
                row.setLayoutParams(linl);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // Only the first row is centered, so a short list of one to three items sits in
                // the middle, while a partial later row starts at the left.
                if(i==0) {
                    row.setGravity(Gravity.CENTER);
                }else{
                    row.setGravity(Gravity.LEFT);
                }
                body.addView(row);
            }

            RelativeLayout rl = new RelativeLayout(activity);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(size, size);
            rlp.leftMargin = unit;
            rlp.rightMargin = unit;
            rl.setLayoutParams(rlp);
            row.addView(rl);
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            // The list index is used as the view id so the shared click handler can look the bean
            // up again.
            iv.setId(i);
            Glide.with(activity).load(list.get(i).getImageUrl()).thumbnail(Glide.with(activity).load(EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_social_loading")))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    SocialBean socialBean = list.get(id);
                    if(itemClick != null){
                        itemClick.click(socialBean);
                    }
                }
            });
            rl.addView(iv);
            ImageView img = new ImageView(activity);
            // The badge is a tenth of the cell, set back by a fortieth from the top-right corner:
            // for a 220 cell, 22 pixels with a 5-pixel offset.
            RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(size/10,size/10);
            imgLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            imgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            imgLp.rightMargin = imgLp.topMargin = size/40;
            img.setLayoutParams(imgLp);
            img.setVisibility(View.GONE);
            img.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(activity,"efun_kr_jifen_notification"));
            // Keyed by type, so when two items share a type the later badge replaces the earlier
            // one in the map, and only that later badge responds to reflushBody.
            noticeMap.put(list.get(i).getType(),img);
            rl.addView(img);
        }
        // Empty strip one unit tall that leaves space below the last row.
        LinearLayout butLin = new LinearLayout(activity);
        LinearLayout.LayoutParams blinp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit);
        butLin.setLayoutParams(blinp);
        body.addView(butLin);
    }



    /**
     * Called from getItems whenever no grid is built; it is not called after a successful build.
     */
    public abstract void viewFinish();


    public GradientDrawable createBodyBg(){
        String btnStrokeColor = "#303030";
        String btnBackgroundColor = "#303030";
        int strokeColor = Color.parseColor(btnStrokeColor);
        int fillColor = Color.parseColor(btnBackgroundColor);
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(15);
        // A stroke width of 0 means the border color has no visible effect.
        gradientDrawable.setStroke(0, strokeColor);
        return gradientDrawable;
    }

    public GradientDrawable createTitleBg(){
        String btnStrokeColor = "#303030";
        String btnBackgroundColor = "#303030";
        int strokeColor = Color.parseColor(btnStrokeColor);
        int fillColor = Color.parseColor(btnBackgroundColor);
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColor(fillColor);
        // Radii come in pairs per corner, clockwise from top-left, so only the two top corners are
        // rounded.
        gradientDrawable.setCornerRadii(new float[]{15,15,15,15,0,0,0,0});
        gradientDrawable.setStroke(4, strokeColor);
        return gradientDrawable;
    }



    /**
     * Receives grid items with the type, image and optional web url from storage, and button
     * presses as beans that carry only a type.
     */
    public interface ItemClick{
        void click(SocialBean socialBean);
    }

    private View.OnClickListener bindclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SocialBean socialBean = new SocialBean();
            // This fixed type lets the callback tell a bind press apart from grid items and from
            // logout.
            socialBean.setType("yc_kr_bind");
            if (itemClick != null) {
                itemClick.click(socialBean);
            }
        }
    };

    private View.OnClickListener logoutclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SocialBean socialBean = new SocialBean();
            // The logout counterpart of the bind press, sent through the same callback with its
            // own fixed type.
            socialBean.setType("yc_kr_logout");
            if (itemClick != null) {
                itemClick.click(socialBean);
            }
        }
    };

}
