/*
 * Builds a user-center panel in code from three stacked RelativeLayout bands: a top band with a
 * close button, an avatar in a frame and a user-info column; a middle 2x2 grid of image buttons;
 * and a bottom logout button. Every size is a design value scaled by display_width/707, so the
 * panel keeps its proportions at any width. Each click goes to one of the abstract callbacks.
 * initTop and initBottom return their band heights, and initBody places its band between given top
 * and bottom margins. reflushBody must follow initBody because only it attaches the grid
 * listeners, and the other reflush methods update views kept in fields.
 */
package com.talnora.krui.kr.fragView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kr.view.EfunIconImage;
import com.talnora.krui.util.EfunViewConstant;

import java.lang.ref.SoftReference;

/**
 * 功能描述:用户中心中间页，只拥有按钮和用户信息操作
 */

public abstract class EfunUserCenterView {

	/**
	 * 动态适配的基准宽度,函数外不可以调取此参数
	 * */
	private double baseWidth = 707;
	
	/**关闭对话框事件*/
	public abstract void closeView();
	/**绑定账号*/
	public abstract void bindAccountClick();
	/**直接登出账号*/
	public abstract void logoutClick();
	/**前往官方论坛*/
	public abstract void cafeClick();
	/**平台按钮*/
	public abstract void pingtaiClick();
	/**绑定手机*/
	public abstract void bindPhoneClick();
	/**联系客服*/
	public abstract void kefuClick();
	
	/**顶部按钮操作，顶部按钮的变更意义不大，ondestory是请注意View的销毁*/
	private RelativeLayout topView;
	/**底部的登出按钮*/
	private RelativeLayout buttomView;
	/**中间的按钮区域，保存有四按钮的引用*/
	private RelativeLayout bodyView;
	/**用户图像进行替换更新*/
	private EfunIconImage icon;
	/**
	 * Width of the user-info column, set by loadUserMessageInAre from createIcon's text area
	 * width; reflushUserMessageInAre sizes its rows with this field rather than with its own
	 * area_width argument.
	 */
	public int areWidth;
	/**
	 * Scaled gap between the avatar frame and the info column; in this class it is only checked to
	 * be positive, as a sign that initTop has run.
	 */
	public int areMargin;
	/**用户信息区域的整体，可进行引用保持*/
	private LinearLayout userMessageArea;
	
	/**
	 * Creates a new top band of height 202*display_width/707, adds it to parent and fills it with
	 * the close button and the avatar area, returning that height: width 707 gives 202, width 1414
	 * gives 404. With showUserMessage false the info column is created but left empty.
	 */
	public int initTop(Context context,int display_width,RelativeLayout parent,boolean showUserMessage){
		//高度是根据宽度进行的，但是真实的宽度不一定足够
		if(null!=topView){
			// Only the old band's children are cleared; the band built below is a new object added
			// to parent.
			topView.removeAllViews();
		}
		//显示按钮的整体区域
		int area_height = (int)(202*display_width/baseWidth);
		topView = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				display_width, area_height);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		topView.setLayoutParams(params);
		parent.addView(topView);
		//关闭按钮
		this.createCloseView(context, display_width, topView);
		//用户中心图像赛选
		this.createIcon(context, display_width, topView,showUserMessage);
		// The returned height can be used as the top margin passed to initBody.
		return area_height;
	}
	
	/**
	 * Builds the bottom band with a centered logout image and returns its height: the button
	 * height plus an equal margin above and below, so width 707 gives 106 + 2*30 = 166.
	 */
	public int initBottom(Context context,int display_width,RelativeLayout parent){
		if(null!=buttomView){
			buttomView.removeAllViews();
		}
		buttomView = new RelativeLayout(context);
		int height = (int)(106*display_width/baseWidth);
		int bottom_margin = (int)(30*display_width/baseWidth);
		int area_height = height+2*bottom_margin;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				display_width, area_height);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		buttomView.setLayoutParams(params);
		parent.addView(buttomView);
		//文本
		ImageView logout = new ImageView(context);
		// Width follows the logout image's 861:161 ratio at the scaled height; a height of 106
		// gives 861*106/161 = 566 after truncation.
		int width = (int)(861*height/161f);
		RelativeLayout.LayoutParams logout_params = new RelativeLayout.LayoutParams(
				width,height);
		logout_params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		logout.setLayoutParams(logout_params);
		logout.setBackgroundDrawable(EfunViewConstant.
				setClickState(context, "efun_kr_center_logout","efun_kr_center_logout"));
		// Logout is handled by the subclass through the abstract logoutClick.
		logout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				logoutClick();
			}
		});
		buttomView.addView(logout);
		return area_height;
	}
	
	/**
	 * Lays out the 2x2 button grid in a band aligned to both parent edges and kept off them by the
	 * top and bottom margins. No listeners are attached here; reflushBody adds them and sets
	 * visibility.
	 */
	public void initBody(Context context,int width,int height,int top,int bottom,RelativeLayout parent){
		if(null!=bodyView){
			bodyView.removeAllViews();
		}
		bodyView = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.topMargin = top;
		params.bottomMargin = bottom;
		bodyView.setLayoutParams(params);
		parent.addView(bodyView);
		//进行四个按钮的添加
		int left_margin = (int)(58*width/707f);
		int middle_margin = (int)(41*width/707f);
		int button_interval = (int)(25*width/707f);
		
		//按钮的宽高比
		int button_height = (height-button_interval)/2;
		int button_width = (int)(button_height*1.5053381f);
		
		// 如果宽度不足，以宽度为主
		int min_middle = (width-2*left_margin-middle_margin)/2;
		if(min_middle<button_width){
			button_width = min_middle;
			button_height = (int)(min_middle/1.5053381f);
		}
		
		// Child order is fixed: 0 top-left efun_kr_center_pingtai, 1 top-right
		// efun_kr_center_cafe, 2 bottom-left efun_kr_center_bindphone, 3 bottom-right
		// efun_kr_center_kefu. reflushBody relies on this order.
		for(int i=0;i<4;i++){
			ImageView button = new ImageView(context);
			RelativeLayout.LayoutParams button_params = 
					new RelativeLayout.LayoutParams(button_width, button_height);
			// Even indexes align to the left edge and odd ones to the right, each with the same
			// outer margin; the check on i<2 chooses the row.
			if(i%2==0){
				button_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				button_params.leftMargin = left_margin;
			}else{
				button_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				button_params.rightMargin = left_margin;
			}
			
			if(i<2){
				button_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				if(i==0){
					button.setBackgroundDrawable(EfunViewConstant.setClickState(
							context, "efun_kr_center_pingtai", "efun_kr_center_pingtai"));
				}else{
					button.setBackgroundDrawable(EfunViewConstant.setClickState(
							context, "efun_kr_center_cafe", "efun_kr_center_cafe"));
				}
			}else{
				button_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				if(i==2){
					button.setBackgroundDrawable(EfunViewConstant.setClickState(
							context, "efun_kr_center_bindphone", "efun_kr_center_bindphone"));
				}else{
					button.setBackgroundDrawable(EfunViewConstant.setClickState(
							context, "efun_kr_center_kefu", "efun_kr_center_kefu"));
				}
			}
			button.setLayoutParams(button_params);
			bodyView.addView(button);
		}
	}
	
	/**将某些设置项目剔除*/
	public void reflushBody(int[] visable){
		// Precondition: initBody has run. Any child count other than four leaves the grid
		// untouched. visable needs at least four entries, each a View visibility constant such as
		// VISIBLE or GONE.
		if(bodyView.getChildCount()!=4){
			return;
		}
		// Entry i sets the visibility of child i in the order initBody created them, and each
		// child gets the callback that matches its image.
		bodyView.getChildAt(0).setVisibility(visable[0]);
		bodyView.getChildAt(0).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pingtaiClick();
			}
		});
		bodyView.getChildAt(1).setVisibility(visable[1]);
		bodyView.getChildAt(1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cafeClick();
			}
		});
		bodyView.getChildAt(2).setVisibility(visable[2]);
		bodyView.getChildAt(2).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bindPhoneClick();
			}
		});
		bodyView.getChildAt(3).setVisibility(visable[3]);
		bodyView.getChildAt(3).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kefuClick();
			}
		});
	}
	
	/**用户图像更换*/
	public void reflushIcon(BitmapDrawable drawable){
		// Nothing is updated until createIcon has made the avatar view.
		if(null==icon){
			return;
		}
		// The drawable parameter still holds a strong reference, so get() returns that same
		// drawable here.
		SoftReference<BitmapDrawable> mDefaultBd = new SoftReference<BitmapDrawable>(drawable);
		icon.setImageDrawable(mDefaultBd.get());
	}
	
	/**重新加载用户信息区域*/
	public void reflushUserMessageInAre(Context context,String login_type,
			String name,int area_width,RelativeLayout parent){
		//重新绘制用户信息区域，首先剔除所有子元素
		if(null!=userMessageArea){
			this.userMessageArea.removeAllViews();
		}
		// A missing column or unset sizes trigger a full initTop with showUserMessage false. This
		// recreates userMessageArea and sets areWidth and areMargin through loadUserMessageInAre
		// without adding rows; area_width is used only here.
		if(null==userMessageArea||areWidth<=0||areMargin<=0){
			//如果userMessageArea为空，则重新初始化控件，实际的应用不会出现这种情况
			this.initTop(context, area_width, parent,false);
		}
		// The caller's values are used as given only when both are non-empty; otherwise both are
		// recomputed from the stored login record.
		String display_message = name;
		String display_style = login_type;
		//判别显示内容是 名字渠道，还是别的
		if(login_type==null||"".equals(login_type)
				||name==null||"".equals(name)){
			// Stored values are decrypted first. EFUN shows the saved username, MAC shows GUEST,
			// and any other type shows the type string itself.
			display_style = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(
					context, "Efun.db", "LOGIN_TYPE"));
			if("EFUN".equals(display_style)){
				display_message = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(context, 
						"Efun.db", "LOGIN_USERNAME"));
			}else if("MAC".equals(display_style)){
				display_message = "GUEST";
				display_style = "MAC";
			}else{
				display_message = display_style;
			}
		}
		//判断用户的登陆渠道，货币添加相应标志，如果EFUN，添加绑定标志
		LinearLayout name_area = new LinearLayout(context);
		LinearLayout.LayoutParams name_area_params = new LinearLayout.LayoutParams(
				areWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		name_area.setLayoutParams(name_area_params);
		name_area.setOrientation(LinearLayout.HORIZONTAL);
		name_area.setGravity(Gravity.CENTER_VERTICAL);
		userMessageArea.addView(name_area);
		//文本内容,确保文本可以显示下
		float text_size = 16f;
		int font_height = this.getFontHeight(context, text_size);
		//绑定标志形态给出
		int sign_height = font_height;
		// The sign keeps the bind image's 148:54 ratio at the label's font height; a font height
		// of 22 gives 22*148/54 = 60.
		int sign_width = (int)(sign_height*148f/54f);
		//文本显示
		ImageView sign = null;
		TextView name_text = new TextView(context);
		TextView tips_text = new TextView(context);
		// EFUN logins get no sign and a blank tips line. Any other type narrows the name by
		// sign_width so name and sign share the row, and the sign calls bindAccountClick.
		if("EFUN".equals(display_style)){
			LinearLayout.LayoutParams no_sign_params = new LinearLayout.LayoutParams(
					areWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
			name_text.setLayoutParams(no_sign_params);
			tips_text.setText("  ");
		}else{
			LinearLayout.LayoutParams exist_sign_params = new LinearLayout.LayoutParams(
					areWidth-sign_width,ViewGroup.LayoutParams.WRAP_CONTENT);
			name_text.setLayoutParams(exist_sign_params);
			sign = new ImageView(context);
			LinearLayout.LayoutParams sign_params = new LinearLayout.LayoutParams(
					sign_width,sign_height);
			sign.setLayoutParams(sign_params);
			sign.setBackgroundDrawable(
					EfunViewConstant.setClickState(context, 
					"efun_kr_center_bindaccount", "efun_kr_center_bindaccount"));
			sign.setOnClickListener(new OnClickListener() {
					
				@Override
				public void onClick(View v) {
					bindAccountClick();
				}
			});
			tips_text.setText(EfunResourceUtil.findStringByName(context, 
					"efun_user_center_bind_efun_tips"));
		}
		name_text.setTextSize(text_size);
		name_text.setText(display_message);
		name_text.setTextColor(Color.argb(255, 81, 81, 81));
		// Kept to one line so a long name stays on its row instead of wrapping.
		name_text.setSingleLine(true);
		name_area.addView(name_text);
		if(null != sign){
			name_area.addView(sign);
		}
		LinearLayout.LayoutParams effect_params = new LinearLayout.LayoutParams(
				areWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		tips_text.setLayoutParams(effect_params);
		tips_text.setTextColor(Color.argb(255, 125, 125, 125));
		tips_text.setTextSize(11);
		tips_text.setSingleLine(true);
		userMessageArea.addView(tips_text);
		
	}
	
	/**对所有的引用进行释放，适应于对话框dissmiss事件*/
	public void destroyView(){
		// Only the three band containers are cleared and dropped. A later build needs initTop,
		// initBody and initBottom again, then reflushBody for the grid listeners.
		if(null!=topView){
			topView.removeAllViews();
			topView = null;
		}
		if(null!=bodyView){
			bodyView.removeAllViews();
			bodyView = null;
		}
		if(null!=buttomView){
			buttomView.removeAllViews();
			buttomView = null;
		}
	}
	
	/**
	 * 关于字体高度的提取
	 * */
	public int getFontHeight(Context context,float font_size) {
		// A throwaway TextView converts the size the same way the real labels do, since
		// setTextSize takes sp, so the paint metrics match them. Ascent is negative, so descent
		// minus ascent is the full line height, rounded up: ascent -15.2 and descent 4.1 give
		// 19.3, returned as 20.
		TextView ttv = new TextView(context);
		ttv.setTextSize(font_size);
		android.graphics.Paint mPaint=ttv.getPaint();
		FontMetrics fm= mPaint.getFontMetrics();
		return (int)Math.ceil(fm.descent - fm.ascent);
	}
	
	
	
	private void createCloseView(Context context,int display_width,RelativeLayout cotent){
		//关闭按钮自身的确定参数
		int close_width = (int)(57*display_width/baseWidth);
		Log.i("ucenter", "closeWidth:" + close_width);
		//与上平-上平的，以及与右-右平的差距
		int top_margin = (int)(18*display_width/baseWidth);
		int right_margin = (int)(28*display_width/baseWidth);
		ImageView close = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				close_width, close_width);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.topMargin = top_margin;
		params.rightMargin = right_margin;
		close.setLayoutParams(params);
		close.setBackgroundDrawable(EfunViewConstant.setClickState(context, 
				"efun_kr_center_close","efun_kr_center_close"));
		cotent.addView(close);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing is handled by the subclass through the abstract closeView.
				closeView();
			}
		});
	}
	
	private void createIcon(Context context,int display_width,RelativeLayout cotent,boolean show_data){
		
		// In design units at width 707: a 152 frame square at left 58 and top 26, a 104 avatar
		// square, and an info column starting 25 past the frame and ending 116 from the right.
		int icon_top_margin = (int)(26*display_width/baseWidth);
		//用户显示区域的左侧起始为58+152+25
		int left_margin = (int)(58*display_width/baseWidth);
		//之后将会与用户显示区域，进行icon间距的制定
		int middle_margin = (int)(25*display_width/baseWidth);
		
		int bg_width = (int)(152*display_width/baseWidth);
		//图像左-与右-的间距
		int icon_margin = (int)(48*display_width/baseWidth/2);
		int icon_width = (int)(104*display_width/baseWidth);
		//用户信息区域的右侧间距
		int right_margin = (int)(116*display_width/baseWidth);
		
		//图片背景
		ImageView bg = new ImageView(context);
		RelativeLayout.LayoutParams bg_params = new RelativeLayout.LayoutParams(
				bg_width, bg_width);
		bg_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		bg_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		bg_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bg_params.topMargin = icon_top_margin;
		bg_params.leftMargin = left_margin;
		bg_params.bottomMargin = middle_margin;
		bg.setLayoutParams(bg_params);
		bg.setBackgroundDrawable(EfunViewConstant.setClickState(context, 
				"efun_kr_center_photobg", "efun_kr_center_photobg"));
		//不进行点击事件添加，确认部分区域为透明的部分，也可以添加，但点击无反应
		bg.setClickable(false);
		cotent.addView(bg);
		//图片
		icon = new EfunIconImage(context, 0, Color.YELLOW);
		RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(
				icon_width, icon_width);
		icon_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		icon_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		icon_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		icon_params.topMargin = icon_top_margin+icon_margin;
		icon_params.leftMargin = left_margin+icon_margin;
		icon_params.bottomMargin = middle_margin+icon_margin;
		icon.setLayoutParams(icon_params);
		icon.setImageDrawable(EfunViewConstant.
				getBitmapDrawable(context, EfunResourceUtil.findDrawableIdByName
						(context, "efun_kr_center_nophoto")));
		//不进行点击事件添加，确认部分区域为透明的部分，也可以添加，但点击无反应
		icon.setClickable(false);
		cotent.addView(icon);
		//关键的就是随着icon的在父容器的限制作用，放置文本的父容器的高度是一定的
		int text_area_width = display_width-right_margin-left_margin-middle_margin-bg_width;
		//文本,靠左，大小根据剩下的屏幕宽度进行
		userMessageArea = new LinearLayout(context);
		RelativeLayout.LayoutParams are_params = new RelativeLayout.LayoutParams(
				text_area_width, bg_width);
		are_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		are_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		are_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		are_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		are_params.topMargin = icon_top_margin;
		are_params.leftMargin = left_margin+bg_width+middle_margin;
		are_params.bottomMargin = middle_margin;
		are_params.rightMargin = right_margin;
		//比例
		userMessageArea.setOrientation(LinearLayout.VERTICAL);
		userMessageArea.setLayoutParams(are_params);
		cotent.addView(userMessageArea);
		userMessageArea.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		//初始化用户信息区域
		this.loadUserMessageInAre(context,text_area_width,middle_margin,userMessageArea,show_data);
	}
	
	/**装载用户信息*/
	private void loadUserMessageInAre(Context context,int area_width,int area_margin,
			LinearLayout userMessageArea,boolean show_data){
		// Set before the show_data check so both fields are valid even when no rows are added.
		this.areWidth = area_width;
		this.areMargin = area_margin;
		if(!show_data){
			return;
		}
		String display_message;
		// Unlike reflushUserMessageInAre, this always reads the stored login type and takes no
		// name from the caller.
		String display_style = EfunCipher.decryptEfunData(EfunDatabase.
				getSimpleString(context, "Efun.db", 
						"LOGIN_TYPE"));
		if("EFUN".equals(display_style)){
			display_message = EfunCipher.decryptEfunData(EfunDatabase.
					getSimpleString(context, "Efun.db", 
							"LOGIN_USERNAME"));
		}else if("MAC".equals(display_style)){
			display_message = "GUEST";
			display_style = "MAC";
		}else{
			display_message = display_style;
		}
		//判断用户的登陆渠道，货币添加相应标志，如果EFUN，添加绑定标志
		LinearLayout name_area = new LinearLayout(context);
		LinearLayout.LayoutParams name_area_params = new LinearLayout.LayoutParams(
				area_width,ViewGroup.LayoutParams.WRAP_CONTENT);
		name_area.setLayoutParams(name_area_params);
		name_area.setOrientation(LinearLayout.HORIZONTAL);
		name_area.setGravity(Gravity.CENTER_VERTICAL);
		userMessageArea.addView(name_area);
		//文本内容,确保文本可以显示下
		float text_size = 16f;
		int font_height = this.getFontHeight(context, text_size);
		//绑定标志形态给出
		int sign_height = font_height;
		int sign_width = (int)(sign_height*148f/54f);
		//文本显示
		ImageView sign = null;
		TextView name_text = new TextView(context);
		TextView tips_text = new TextView(context);
		// Same row layout as reflushUserMessageInAre, but sized with the area_width argument
		// rather than the field.
		if("EFUN".equals(display_style)){
			LinearLayout.LayoutParams no_sign_params = new LinearLayout.LayoutParams(
					area_width,ViewGroup.LayoutParams.WRAP_CONTENT);
			name_text.setLayoutParams(no_sign_params);
			tips_text.setText("  ");
		}else{
			LinearLayout.LayoutParams exist_sign_params = new LinearLayout.LayoutParams(
					area_width-sign_width,ViewGroup.LayoutParams.WRAP_CONTENT);
			name_text.setLayoutParams(exist_sign_params);
			sign = new ImageView(context);
			LinearLayout.LayoutParams sign_params = new LinearLayout.LayoutParams(
					sign_width,sign_height);
			sign.setLayoutParams(sign_params);
			sign.setBackgroundDrawable(
					EfunViewConstant.setClickState(context, 
					"efun_kr_center_bindaccount", "efun_kr_center_bindaccount"));
			sign.setOnClickListener(new OnClickListener() {
					
				@Override
				public void onClick(View v) {
					bindAccountClick();
				}
			});
			tips_text.setText(EfunResourceUtil.findStringByName(context, 
					"efun_user_center_bind_efun_tips"));
		}
		name_text.setTextSize(text_size);
		name_text.setText(display_message);
		name_text.setTextColor(Color.argb(255, 81, 81, 81));
		name_text.setSingleLine(true);
		name_area.addView(name_text);
		if(null != sign){
			name_area.addView(sign);
		}
		LinearLayout.LayoutParams effect_params = new LinearLayout.LayoutParams(
				area_width,ViewGroup.LayoutParams.WRAP_CONTENT);
		tips_text.setLayoutParams(effect_params);
		tips_text.setTextColor(Color.argb(255, 125, 125, 125));
		tips_text.setTextSize(11);
		tips_text.setSingleLine(true);
		// The tips line sits under the name row in the vertical column; for logins other than EFUN
		// it shows the efun_user_center_bind_efun_tips string.
		userMessageArea.addView(tips_text);
		
	}
}
