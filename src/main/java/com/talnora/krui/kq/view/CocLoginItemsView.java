/*
 * Lays out three clickable text images in a row, separated by 2 px vertical lines, inside an inner
 * RelativeLayout that its left margin centers. init must run before the click setters, since the
 * three views exist only after it; each setter attaches to the image itself, not to its whole
 * cell.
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

public class CocLoginItemsView extends CocBaseView {


	private View resetPwd;
	private View changePwd;
	private View register;
	private int itemWidth=0;
	private int itemHeight=0;
	
	

	public CocLoginItemsView(Context context) {
		super(context);
	}
	public RelativeLayout.LayoutParams init(int parentWidth) {
		// For parentWidth 590, itemWidth is 502, height is 40 (also stored in the inherited height
		// for getViewHeight) and margin is 44 on each side.
		itemWidth = (int)(parentWidth * 251/295F);
		itemHeight = height=(int)( itemWidth * 20 / 251F);
		margin = (parentWidth - itemWidth)/2;
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		RelativeLayout rl=new RelativeLayout(getContext());
		RelativeLayout.LayoutParams layl = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
		layl.leftMargin = (parentWidth - itemWidth)/2;
		rl.setLayoutParams(layl);
		addView(rl);
		// The three cells share the width left after two 2 px lines: (502 - 4) / 3 = 166, so the
		// cells start at 0, 168 and 336, with the lines at 166 and 334.
		int left=0,cellWidth = (itemWidth - 4)/3;
		resetPwd = createItem(rl, cellWidth, height,left,6.147059F,"coc_ui_l_resetpwd_txt");
		left += cellWidth; addLine(rl, height,left); left+=2;
		changePwd = createItem(rl, cellWidth, height,left,6,"coc_ui_l_changepwd_txt");
		left += cellWidth; addLine(rl, height,left); left+=2;
		register = createItem(rl, cellWidth, height,left,4.1764708F,"coc_ui_l_register_txt");
		left += cellWidth;
		// The returned params belong to the inner row, not to this view.
		return layl;
	}

	/** 创建选项 **/
	private View createItem(RelativeLayout rl, int childWidth,int height,int marginLeft, float drawableDes, String drawableRes) {

		LinearLayout ll = new LinearLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(childWidth, height);
		params.leftMargin = marginLeft;
		ll.setLayoutParams(params);
		ll.setGravity(Gravity.CENTER);

		ImageView iv;
		
		iv=new ImageView(getContext());
		iv.setClickable(true);
		int ivHeight = height/2;
		// Each icon is half the row height tall, and its width is that height times the given
		// ratio: 20 * 6.147059 gives 122.
		int ivWidth = (int) (ivHeight*drawableDes);
		iv.setLayoutParams(new LinearLayout.LayoutParams(ivWidth,ivHeight));
		iv.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(),
				EfunResourceUtil.findDrawableIdByName(getContext(), drawableRes)));
		ll.addView(iv);
		rl.addView(ll);
		return iv;
	}
	
	private void addLine(RelativeLayout rl,int childHeight,int marginLeft) {
		ImageView iv=new ImageView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(2, childHeight);
		params.leftMargin= marginLeft;
		iv.setLayoutParams(params);
		iv.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(),
				EfunResourceUtil.findDrawableIdByName(getContext(), "coc_ui_line_v")));
		rl.addView(iv);
	}
	
	public void setOnClickRegister(OnClickListener click){
		if(register!=null){
			register.setOnClickListener(click);
		}
	} 
	
	public void setOnClickChangePwd(OnClickListener click){
		if(changePwd!=null){
			changePwd.setOnClickListener(click);
		}
	} 
	
	public void setOnClickResetPwd(OnClickListener click){
		if(resetPwd!=null){
			resetPwd.setOnClickListener(click);
		}
	} 

}
