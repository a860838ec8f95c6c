/*
 * Builds a three-row agreement screen: a titled panel in which each row has a toggle checkbox, a
 * message image and a forward button, followed by a bottom bar with two agree buttons. Each
 * checkbox keeps its state in its view tag as 0 or 1. Toggling a checkbox recomputes whether the
 * right-hand agree button is enabled, which is shown by its tag being 1. A subclass supplies
 * forward(position) for the row buttons, and allCheckBoxClick for the left agree button and for
 * the right one once it is enabled. initView has to run first, since it fills the arrays and
 * agree-button fields that every click handler reads.
 */
package com.talnora.krui.kr.fragView;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kr.view.EfunViewTitle;
import com.talnora.krui.util.EfunViewConstant;

/**
 * <p>
 * @类描述：服务条款View层
 */
public abstract class EfunProxyView {
	
	/**
	 * Source of view ids. createItem pre-increments it twice per row, so the checkbox/button pairs
	 * get 1990/1991, 1992/1993 and 1994/1995. These ids let the message image be placed with
	 * RIGHT_OF and LEFT_OF rules.
	 */
	int id = 1989;
	
	/**
	 * Indexed by row position 0 to 2 and filled by createItem; CheckBoxClick reads entries 0 and 1
	 * from here.
	 */
	ImageView[] checkboxs = new ImageView[3];
	ImageView[] forward = new ImageView[3];
	
	/**
	 * Order matters here: the rows and the bottom bar are created first and listeners are attached
	 * afterwards, because the forward array and the agree fields stay null until createItem and
	 * addBottom fill them.
	 */
	public void initView(Activity activity,LinearLayout body,int width, int height){
		LinearLayout parentLayout = new LinearLayout(activity);
		// The panel takes three quarters of the given height, e.g. 600 px for a height of 800.
		parentLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, height * 3 / 4));
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setBackgroundDrawable(EfunViewConstant
				.getBitmapDrawable(activity, EfunResourceUtil
						.findDrawableIdByName(activity, "efun_kr_loginbg")));
		body.addView(parentLayout);		
		
		EfunViewTitle title = new EfunViewTitle(activity,width);
		title.init(false,false);
		title.setTitleMessageByEfun("efun_kr_proxy_title");
		parentLayout.addView(title);
		
		// Margins scale with the title height; for example, a 108 px title gives 32 px after
		// truncation.
		int margin = (int) (title.getHeightByEfun() * 0.2962963f);
		createItem(activity, parentLayout, margin, width,0,EfunResourceUtil
				.findDrawableIdByName(activity, "efun_kr_proxy_usermsg"));
		createItem(activity, parentLayout, margin, width,1,EfunResourceUtil
				.findDrawableIdByName(activity, "efun_kr_proxy_privatemsg"));
		createItem(activity, parentLayout, margin, width,2,EfunResourceUtil
				.findDrawableIdByName(activity, "efun_kr_proxy_adsmsg"));
		

		addBottom(activity, parentLayout, margin, width);
		
		for(int i=0;i<forward.length;i++){
			ImageView iv = forward[i];
			if(iv != null){
				iv.setOnClickListener(new ForwardClick(i));
			}
		}
		
		// The left agree button has no tag or enabled state, so every tap on it calls
		// allCheckBoxClick.
		if(allAgreen != null){
			allAgreen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					allCheckBoxClick();
				}
			});
		}
		if(clickAgreen != null){
			clickAgreen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The right agree button acts only after CheckBoxClick has set its tag to 1;
					// while the tag is 0, taps are ignored.
					if(Integer.parseInt(v.getTag().toString()) == 1){
						allCheckBoxClick();
					}
				}
			});
		}
	}
	
	public abstract void allCheckBoxClick();
	
	public void destoryView()
	{
	}
	
	/**
	 * Binds a row index to the shared forward callback, so each row's button reports its own
	 * position.
	 */
	class ForwardClick implements OnClickListener{
		
		int position = 0;
		
		public ForwardClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			forward(position);
		}
	}
	
	class CheckBoxClick implements OnClickListener{
		
		Activity activity;
		
		public CheckBoxClick(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			
			// The tag must hold 0 or 1; it is flipped here together with the matching drawable.
			int tag = Integer.parseInt(v.getTag().toString());
			
			if(tag == 0){
				v.setTag(1);
				((ImageView)v).setBackgroundResource(EfunResourceUtil
						.findDrawableIdByName(activity, "efun_kr_proxy_selected"));
			}else{
				v.setTag(0);
				((ImageView)v).setBackgroundResource(EfunResourceUtil
						.findDrawableIdByName(activity, "efun_kr_proxy_unselect"));
			}
			
			// Only rows 0 and 1 are summed, so the right agree button turns on when both are
			// checked, whatever row 2's state is; e.g. tags 1,1,0 give a count of 2 and set its
			// tag to 1.
			int count = 0;
			for(int i=0;i<2;i++){
				ImageView iv = checkboxs[i];
				if(iv != null){
					int tag_iv = Integer.parseInt(iv.getTag().toString());
					count += tag_iv;
				}
			}
			if(count == 2){
				clickAgreen.setTag(1);
				clickAgreen.setBackgroundResource(EfunResourceUtil
						.findDrawableIdByName(activity, "efun_kr_proxy_allgreen"));
			}else{
				clickAgreen.setTag(0);
				clickAgreen.setBackgroundResource(EfunResourceUtil
						.findDrawableIdByName(activity, "efun_kr_proxy_ungreen"));
			}
		}
	}
	
	public abstract void forward(int position);
	
	/**
	 * Created in addBottom; it stays null until initView has run.
	 */
	private ImageView allAgreen;
	private ImageView clickAgreen;
	
	/**
	 * The bar sits three margins below the last row, and the two agree buttons are pinned to its
	 * edges 10 px in.
	 */
	private void addBottom(Activity activity,LinearLayout parentLayout,int margin,int width){
		RelativeLayout bottom = new RelativeLayout(activity);
		LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.leftMargin = margin;
		bottomParams.rightMargin = margin;
		bottomParams.topMargin = margin * 3;
		bottom.setLayoutParams(bottomParams);
		parentLayout.addView(bottom);
		
		// Button size is fixed at a ratio of the width; for width 690 this gives 290 x 58
		// (290*90/448 truncates to 58).
		int itemWidth = width * 290 / 690;
		int itemHeight = itemWidth * 90 / 448;
		
		allAgreen = new ImageView(activity);
		RelativeLayout.LayoutParams allAgreenParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		allAgreenParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		allAgreenParams.leftMargin = 10;
		allAgreen.setLayoutParams(allAgreenParams);
		allAgreen.setBackgroundResource(EfunResourceUtil
				.findDrawableIdByName(activity, "efun_kr_proxy_defaultgreen"));
		
		bottom.addView(allAgreen);
		
		clickAgreen = new ImageView(activity);
		// Starts disabled at tag 0; only CheckBoxClick changes it.
		clickAgreen.setTag(0);
		RelativeLayout.LayoutParams clickAgreenParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		clickAgreenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		clickAgreenParams.rightMargin = 10;
		clickAgreen.setLayoutParams(clickAgreenParams);
		clickAgreen.setBackgroundResource(EfunResourceUtil
				.findDrawableIdByName(activity, "efun_kr_proxy_ungreen"));
		bottom.addView(clickAgreen);
		
	}
	
	/**
	 * Sizes are derived from the width: for width 780, itemHeight is 40, buttonHeight is 40*40/35
	 * = 45, the forward button is 309*45/80 = 173 wide and the message is 40*25/35 = 28 tall.
	 */
	private void createItem(Activity activity,LinearLayout parentLayout,int margin,int width,int position,int resId){
		int itemHeight = width * 20 / 390;
		int buttonHeight = itemHeight * 40 / 35;
		LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
		linearParams.leftMargin = margin;
		linearParams.rightMargin = margin;
		linearParams.topMargin = margin * 2;
		RelativeLayout row = new RelativeLayout(activity);
		row.setLayoutParams(linearParams);
		parentLayout.addView(row);
		
		ImageView checkbox = new ImageView(activity);
		// New checkboxes start unchecked; CheckBoxClick parses this tag, so it must stay an
		// integer.
		checkbox.setTag(0);
		checkbox.setOnClickListener(new CheckBoxClick(activity));
		RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(itemHeight, itemHeight);
		checkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		checkParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		checkbox.setId(++id);
		checkbox.setLayoutParams(checkParams);
		checkbox.setBackgroundResource(EfunResourceUtil
				.findDrawableIdByName(activity, "efun_kr_proxy_unselect"));
		row.addView(checkbox);
		
		// position indexes arrays of length 3, so only 0 to 2 are valid.
		checkboxs[position] = checkbox;
		
		ImageView button = new ImageView(activity);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(309 * buttonHeight / 80, buttonHeight);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		button.setId(++id);
		button.setLayoutParams(buttonParams);
		button.setBackgroundResource(EfunResourceUtil
				.findDrawableIdByName(activity, "efun_kr_proxy_forward"));
		row.addView(button);
		
		forward[position] = button;
		
		ImageView msg = new ImageView(activity);
		int msgHeight = itemHeight * 25 / 35;
		RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, msgHeight);
		// The message stretches between the checkbox and the button; this needs both ids set above
		// and both views added to this same row.
		msgParams.addRule(RelativeLayout.LEFT_OF,button.getId());
		msgParams.addRule(RelativeLayout.RIGHT_OF,checkbox.getId());
		msgParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		msgParams.leftMargin = margin / 3;
		msg.setLayoutParams(msgParams);
		msg.setScaleType(ScaleType.FIT_START);
		msg.setImageResource(resId);
		row.addView(msg);
	}
}
