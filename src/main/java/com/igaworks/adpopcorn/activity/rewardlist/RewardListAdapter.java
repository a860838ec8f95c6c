/*
 * Builds the rows of a reward list, one row per RewardItem. getView builds a new row or reuses
 * one, then marks rewards already spent or joined from two SharedPreferences files keyed by each
 * item's local key. It styles title, condition and price with theme colours and display scaling,
 * then hands the icon to ImageLoader. Every row created is held through a weak reference, so
 * recycle can pass each live row to RecycleUtils once the list is done.
 */
package com.igaworks.adpopcorn.activity.rewardlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.ResourceUtil;
import com.igaworks.adpopcorn.cores.common.DisplayUtil;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.common.PopcornConfig;
import com.igaworks.adpopcorn.cores.model.RewardItem;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RewardListAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements getView casts to RewardItem by position.
	 */
	private List rewards;
	private Context context;
	private PopcornConfig config;
	private boolean withCheckbox;
	/**
	 * Colour strings in #aarrggbb form, parsed with Color.parseColor each time a view is styled.
	 */
	private String rewardColor;
	private String rewardCheckColor;
	private String textColor;
	private GradientDrawable rewardBorder;
	private GradientDrawable checkBorder;
	private double imageScale;
	private double textScale;
	/**
	 * Weak references to every row view this adapter built; recycle sets the list to null.
	 */
	private List recycleRefs = new ArrayList();
	
	public RewardListAdapter(Context context, int resource, List rewards, PopcornConfig config, boolean showCheckbox)
	{
		this.context = context;
		this.rewards = rewards;
		this.config = config;
		this.withCheckbox = showCheckbox;
		
		// A non-default theme colour becomes a hex string, for example 0xff336699 gives #ff336699;
		// the default keeps the built-in colour.
		if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			this.rewardColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		else
			this.rewardColor = "#ffeb4f23";
		
		if (AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME)
			this.rewardCheckColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor);
		else
			this.rewardCheckColor = "#ff007aff";
		
		if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
			this.textColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
		else
			this.textColor = "#ff262626";
		
		// White rounded box with a 2px stroke in the reward colour, drawn behind the price;
		// checkBorder below is the same box in the check colour.
		this.rewardBorder = new android.graphics.drawable.GradientDrawable(  
				android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,   
				new int[] {0xFFFFFFFF,0xFFFFFFFF});  
		rewardBorder.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE); 
		rewardBorder.setCornerRadius(5);   
		rewardBorder.setGradientType(android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor(this.rewardColor)); 
		
		this.checkBorder = new android.graphics.drawable.GradientDrawable(  
				android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,   
				new int[] {0xFFFFFFFF,0xFFFFFFFF});  
		checkBorder.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE); 
		checkBorder.setCornerRadius(5);   
		checkBorder.setGradientType(android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT);
		checkBorder.setStroke(2, Color.parseColor(this.rewardCheckColor)); 
		
		imageScale = DisplayUtil.getImageScale();
		textScale = DisplayUtil.getTextScale();
	}

	public int getCount() {
		// A null list reads as empty.
		return rewards == null ? 0 : rewards.size();
	}

	/**
	 * Items and ids are not exposed through the adapter; getView reads the list directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		RewardItem item = (RewardItem) rewards.get(position);
		
		String iconUrl = item.getIconUrl();
		String title = item.getTitle();
		String price = item.getPrice();
		int itemType = item.getType();
		String localKey = item.getLocalKey();
		String subTitle = parseCondition(item.getCondition());
		boolean isSupportedPricePoint = false;
		// Only a list of exactly one price point turns the prefixed price off; null, or any other
		// size, keeps it on. So one point shows the bare price at base 26, while two points show
		// pricePrefix plus price at 24.
		if(item.getPricePoints() != null && item.getPricePoints().size() == 1) isSupportedPricePoint = false;
		else isSupportedPricePoint = true;
		
		ViewHolder holder = null;
		// A row is built only when no view is offered for reuse. Its children are cached in a
		// ViewHolder stored as the tag, so reused rows skip the lookups.
		if (view == null) {
			holder = new ViewHolder();
			view = RewardItemLayout.create(context, withCheckbox, true);
			
			// ids assigned by the programmatically built item layout
			holder.rewardLayout = (LinearLayout)view.findViewById(0);
			holder.iconView = (ImageView)view.findViewById(1);
			holder.playIcon = (ImageView)view.findViewById(2);	
			holder.badgeLayout = (LinearLayout)view.findViewById(3);
			holder.titleView = (TextView)view.findViewById(4);
			holder.subtitleView = (TextView)view.findViewById(5);
			holder.conditionLayout = (LinearLayout)view.findViewById(6);
			holder.priceView = (TextView)view.findViewById(7);
			holder.overlayLayout = (LinearLayout)view.findViewById(8);
			holder.root = view;
			holder.position = position;
			
			view.setTag(holder);
			// Held weakly so the adapter does not keep rows alive; once recycle has run the list
			// is null and new rows go untracked.
			if (this.recycleRefs != null) this.recycleRefs.add(new WeakReference(view));
		} 
		else
		{
			holder = (ViewHolder)view.getTag();
		}
		
		// completeFlag marks rewards already spent, and those rows get a translucent grey overlay.
		// Every other row must hide the overlay, because the view may be a reused one.
		boolean isSpent = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE).getBoolean(localKey, false);
		if(isSpent)
		{
			holder.overlayLayout.setBackgroundColor(Color.parseColor("#b3d9d9d9"));
			holder.overlayLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.overlayLayout.setVisibility(View.GONE);
		}
		
		
		holder.badgeLayout.setBackgroundColor(Color.TRANSPARENT);
		holder.rewardLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		applyText(holder.titleView, title, 32, 0, Color.parseColor(textColor), null, 0, true, TextUtils.TruncateAt.END, true);
		applyText(holder.subtitleView, subTitle, 24, 0, Color.parseColor("#444848"), null, 0, true, TextUtils.TruncateAt.END, false);
		
		String checkScript = "";
		boolean isCheck = false;
		// Only types 7, 9 and 23 (participatedCheckText) and types 3 and 4 (participatedText) can
		// show as joined, read from participateFlag; other types never do.
		if(itemType == 7 || itemType == 9 || itemType == 23){
			
			isCheck = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE).getBoolean(localKey, false);
			if(isCheck){
				checkScript = config.participatedCheckText;
			}
		}else if(itemType==4){
			isCheck = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE).getBoolean(localKey, false);
			if(isCheck){
				checkScript = config.participatedText;
			}
		}else if(itemType==3){
			isCheck = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE).getBoolean(localKey, false);
			if(isCheck){
				checkScript = config.participatedText;
			}
		}
		// Type 16 shows a play icon; other types hide it, so a reused row does not keep one.
		if(itemType == 16){
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.playIcon.setImageBitmap(ResourceUtil.getBitmap(context,"com/igaworks/adpopcorn/res/ic_play.png"));
		}else{
			holder.playIcon.setVisibility(View.GONE);
		}
		
		// The price area has three cases. A joined but unspent reward shows the padded check text
		// with the check colour and border. An empty price shows no text and no border. Any other
		// price gets the reward border.
		if(isCheck && !isSpent){			
			String checkText = checkScript;
			checkText = " " + checkText + " ";
			applyText(holder.priceView, checkText,26, 0, Color.parseColor(this.rewardCheckColor), null, 0, false, TextUtils.TruncateAt.END, true);
			holder.priceView.setBackgroundDrawable(checkBorder);
		}else if(price == null || price.length() == 0){
			applyText(holder.priceView, "", 24, 0, Color.parseColor(this.rewardColor), null, 0, true, TextUtils.TruncateAt.END, true);
			holder.priceView.setBackgroundDrawable(null);
		}else
		{
			if(isSupportedPricePoint)
			{
				String checkText = new StringBuilder(String.valueOf(config.pricePrefix)).append(price).toString();
				applyText(holder.priceView, checkText, 24, 0, Color.parseColor(this.rewardColor), null, 0, true, TextUtils.TruncateAt.END, true);
				// Longer labels shrink. With prefix $ and price 1234567 the text has 8 characters,
				// so it drops from 24 to 22; at 9 or more it drops to 20, each times the text
				// scale.
				if(checkText!=null && checkText.length()>=9){
					holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 *DisplayUtil.getTextScale()) );
				}else if(checkText!=null && checkText.length()>7){
					holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22.0 *DisplayUtil.getTextScale()) );
				}
			}
			else
			{
				applyText(holder.priceView, price, 26, 0, Color.parseColor(this.rewardColor), null, 0, false, TextUtils.TruncateAt.END, true);
				// Same shrinking for the bare price from base 26: 8 characters give 24, and 9 or
				// more give 20.
				if(price!=null && price.length()>=9){
					holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 *textScale) );
				}else if(price!=null && price.length()>7){
					holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 *textScale) );
				}				
			}			
			holder.priceView.setBackgroundDrawable(rewardBorder);
		}
		
		
		
		// The tag records which URL this icon view was last asked to show; the icon is requested
		// at 128 pixels times imageScale on each side.
		holder.iconView.setTag(iconUrl);
		ImageLoader.loadImage(iconUrl, holder.iconView, (int)(128 * imageScale), (int)(128 * imageScale), null);
		
		return view;
	}

	public class ViewHolder
	{
		public LinearLayout rewardLayout;
		public ImageView iconView;
		public ImageView playIcon;
		public LinearLayout badgeLayout;
		public TextView titleView;
		public TextView subtitleView;
		public LinearLayout conditionLayout;
		public TextView priceView;
		public LinearLayout overlayLayout;
		public View root;
		public int position;
	}
	
	/**
	 * Returns the RewardCondition field of a JSON condition string. It returns empty for null,
	 * empty text, the literal null, an object without that field, or text that fails to parse.
	 */
	private String parseCondition(String condition)
	{
		String cpnCondition = "";

		try
		{
			if((condition != null) && (condition.length() > 0))
			{
				if(condition.equalsIgnoreCase("null")) cpnCondition = "";
				else
				{
					JSONObject p = new JSONObject(condition);
					if(p.has("RewardCondition")) cpnCondition = p.getString("RewardCondition");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return cpnCondition;
	}
	
	private void applyText(TextView textView, String text, int size, int maxSize, int color, Typeface font, int fontStyle, boolean singleLine, TextUtils.TruncateAt ellipsize, boolean isBold)
	{
		textView.setText(text);
		// Size is in raw pixels: the base size times textScale, truncated to int. A maxSize of 0
		// leaves the width unlimited.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(size * textScale));
		if (maxSize != 0) textView.setMaxWidth(maxSize);
		textView.setTextColor(color);
		// A null font falls back to the default typeface with the given style.
		if (font == null)
			textView.setTypeface(android.graphics.Typeface.DEFAULT, fontStyle);
		else textView.setTypeface(font, fontStyle);
		textView.setSingleLine(singleLine);
		textView.setEllipsize(ellipsize);
		// Bold is produced by the fake-bold paint flag rather than a bold typeface.
		if (isBold)
		{
			int flags = textView.getPaintFlags();
			flags |= Paint.FAKE_BOLD_TEXT_FLAG;
			textView.setPaintFlags(flags);
		}
		
	}
	
	/**
	 * Passes each row still reachable to RecycleUtils.recursiveRecycle, then drops the list so
	 * later calls return at once; any exception silently stops the loop.
	 */
	public void recycle()
	{
		try
		{
			if (this.recycleRefs == null) return;
			for (Iterator i = this.recycleRefs.iterator(); i.hasNext(); )
			{
				WeakReference ref = (WeakReference)i.next();
				RecycleUtils.recursiveRecycle((View)ref.get());
			}
			
			this.recycleRefs.clear();
			this.recycleRefs = null;
		}
		catch (Exception e) {}
	}
}
