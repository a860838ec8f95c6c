/*
 * Shows a closable panel of social icons built from a JSON string stored in the local database.
 * initView builds the panel and a scroll area. getItems then parses the stored entries into
 * SocialBean objects held in list, and addItemView lays them out four per row, loading each image
 * with Glide. Tapping an icon hands its bean to the ItemClick given to setItemClick. Tapping
 * outside the panel, tapping the close icon, or finding missing, empty or malformed data all call
 * the abstract viewFinish.
 */
package com.talnora.krui.kr.fragView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.krui.bean.SocialBean;
import com.talnora.krui.util.EfunViewConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * @类描述：社交项目详情页
 */
public abstract class EfunSocialView {

	/**
	 * Read when an icon is tapped, so it may be set before or after initView; while it is null,
	 * icon taps do nothing.
	 */
	private ItemClick itemClick;

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}


	/**
	 * Filled by getItems. Each icon's view id is its index here, and the click handler uses that
	 * id to find its bean.
	 */
	private List<SocialBean> list = new ArrayList<SocialBean>();
		
	@SuppressLint("ResourceAsColor")
	public void initView(Activity activity, LinearLayout parentLayout, int width) {
		// Taps on the backdrop close the view.
		parentLayout.setClickable(true);
		parentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFinish();
			}
		});

		// 窗口
		int rate = (int) (width * 0.8695652f);

		// 布局
		LinearLayout showView = new LinearLayout(activity);
		LayoutParams rootParame = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		showView.setLayoutParams(rootParame);
		showView.setOrientation(LinearLayout.VERTICAL);

		// Making the panel clickable means it consumes its own taps, so touches inside it don't
		// reach the backdrop listener and close it.
		showView.setClickable(true);
		showView.setOnClickListener(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			showView.setBackground(createBg());
		} else {
			showView.setBackgroundDrawable(createBg());
		}

		parentLayout.addView(showView);

		// title
		LinearLayout title = new LinearLayout(activity);
		title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.RIGHT);
		showView.addView(title);

		ImageView close = new ImageView(activity);
		// For a rate of 600, the close icon is 600 * 0.1375 * 0.85 = 70 px square.
		int closeSize = (int) (rate * 0.1375f * 0.85f);
		close.setLayoutParams(new LayoutParams(closeSize, closeSize));
		close.setBackgroundDrawable(EfunViewConstant.setClickState(activity,
				"efun_kr_base_webview_title_close",
				"efun_kr_base_webview_title_close"));
		title.addView(close);

		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFinish();
			}
		});

		// body
		ScrollView sv = new ScrollView(activity);
		sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		showView.addView(sv);
		
		
		LinearLayout body = new LinearLayout(activity);
		LayoutParams bodyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		body.setLayoutParams(bodyParams);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setGravity(Gravity.CENTER);
		sv.addView(body);
		
		getItems(activity, body, rate);
	}

	private void getItems(final Activity activity,final LinearLayout body,final int rate){
		list.clear();
		
		// The stored text is expected to be an object with data.personal as an array of objects
		// carrying type, value (used as the image URL) and an optional url.
		String response = EfunDatabase.getSimpleString(activity, "Efun.db", "cocial_items");
		
		if(response==null || "".equals(response)){
			viewFinish();
			return;
		}
		JSONObject data;
		try {
			data = new JSONObject(response).getJSONObject("data");
			// getString also returns the text form of an array, so this check only rejects a
			// missing or empty-string personal. A non-array value, or an item lacking type or
			// value, throws and ends in the catch below.
			if(!data.has("personal") || data.getString("personal")==null || "".equals(data.getString("personal"))){
				viewFinish();
				return;
			}
			JSONArray personal = data.getJSONArray("personal");
			
			for(int i=0;i<personal.length();i++){
				JSONObject item = personal.getJSONObject(i);
				SocialBean bean = new SocialBean();
				bean.setType(item.getString("type"));
				bean.setImageUrl(item.getString("value"));
				if(item.has("url")){
					bean.setWebUrl(item.getString("url"));
				}
				
				list.add(bean);
			}
			
			// An empty array ends the view instead of showing an empty panel.
			if(list.size()<=0){
				viewFinish();
			}else{
				// Views are added on the UI thread; when getItems is already running there,
				// runOnUiThread runs the layout at once.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						addItemView(activity, body, rate);
					}
				});
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			viewFinish();
		}
	}
	
	@SuppressLint("ResourceAsColor")
	private void addItemView(Activity activity,LinearLayout body,int rate){

		// For a rate of 600, itemRate is 450, the icon side is 112 and outMargin is 600/4/8 = 18,
		// so a row of four icons takes 4 * (112 + 36) = 592 px of its 600.
		int itemRate = rate*3/4;
		int itemOne = itemRate/4;
		int outMargin = rate/4/8;
		
		LinearLayout itemLayout = null;
		
		for(int i=0;i<list.size();i++){
			
			// A new row starts with every fourth item. Only the first row is centred; later rows
			// align left, so a partial last row starts at the left edge.
			if(i%4 ==0){
				itemLayout = new LinearLayout(activity);
				LayoutParams itemParams = new LayoutParams(rate, LayoutParams.WRAP_CONTENT);
				itemParams.bottomMargin = outMargin;
				itemLayout.setLayoutParams(itemParams);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				if(i==0){
					itemLayout.setGravity(Gravity.CENTER);
				}else{
					itemLayout.setGravity(Gravity.LEFT);
				}
				
				body.addView(itemLayout);
			}
			
			
			ImageView iv = new ImageView(activity);
			LayoutParams ivParams = new LayoutParams(itemOne,itemOne);
			ivParams.leftMargin = outMargin;
			ivParams.rightMargin = outMargin;
			iv.setLayoutParams(ivParams);
			// The id is the list index, so the shared click logic can map the view back to its
			// bean.
			iv.setId(i);
			
			Glide.with(activity)
					.load(list.get(i).getImageUrl())
					.placeholder(activity.getResources().getIdentifier("efun_kr_social_loading", "drawable", activity.getPackageName()))
					//磁盘缓存
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(iv);
			itemLayout.addView(iv);
			
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					SocialBean bean = list.get(id);
					
					if(itemClick != null){
						itemClick.click(bean);
					}
					
				}
			});
		}
		
		// An empty strip of outMargin height adds spacing below the last row.
		LinearLayout bottom = new LinearLayout(activity);
		bottom.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,outMargin));
		body.addView(bottom);
	}
	
	
	public abstract void viewFinish();

	/**
	 * Builds the panel background in fixed pixels: a 5 px border and 15 px rounded corners around
	 * the fill colour.
	 */
	public GradientDrawable createBg() {
		// 边的宽度
		int strokeWidth = 5;
		// 角弧度
		int roundRadius = 15;
		// 边的颜色
		int strokeColor = Color.parseColor("#5481D4");
		// 内部的颜色
		int fillColor = Color.parseColor("#7DFFFFFF");

		// 生成图形
		GradientDrawable gd = new GradientDrawable();

		gd.setColor(fillColor);
		gd.setCornerRadius(roundRadius);
		gd.setStroke(strokeWidth, strokeColor);

		return gd;
	}
	
	public interface ItemClick{
		public void click(SocialBean bean);
	}
	
}
