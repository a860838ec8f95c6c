/*
 * Shows a page loaded from the launching intent's "load_url" extra in a CocWebView, beneath a
 * black title bar whose close button finishes the activity. onCreate records the orientation, then
 * builds the whole view tree in code through init.
 */
package com.talnora.krui.kq.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.krui.kq.view.CocWebView;
import com.talnora.krui.util.EfunViewConstant;

public class CocProxyDetailActivity extends Activity {
	private final int FULL = LinearLayout.LayoutParams.MATCH_PARENT; 
	/**
	 * Stays false unless the configuration reports portrait.
	 */
	private boolean isPortrait=false;
 
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
	        	isPortrait=false;
	        }else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
	        	isPortrait=true;
	        }
			
			String url=getIntent().getExtras().getString("load_url");
			setContentView(init(url));
		
	}
	
	private View init(String url){

		int[] screen = EfunViewConstant.getSreen(this);
		// Taking the smaller of the two values from getSreen keeps the bar the same size in either
		// orientation.
		int height = Math.min(screen[0], screen[1]);
		
		LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(FULL, FULL));
        ll.setOrientation(LinearLayout.VERTICAL);
		// For example, 1080 gives a 108 px bar, and the close button gets a 21 px left margin from
		// 108 / 5.
		int titleHeight=height / 10;
        LinearLayout title = new LinearLayout(this);
        title.setKeepScreenOn(true);
        title.setLayoutParams(new LinearLayout.LayoutParams(FULL, titleHeight));
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setBackgroundColor(Color.BLACK);
        ll.addView(title);

        ImageView close = new ImageView(this);
        // The close button is a square as tall as the bar.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(titleHeight, titleHeight);
        closeParams.leftMargin = titleHeight / 5;
        close.setLayoutParams(closeParams);
        close.setBackgroundDrawable(EfunViewConstant.setClickState(this, "coc_ui_close_down", "coc_ui_close_up"));
        title.addView(close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CocWebView wv = new CocWebView(this);
        wv.init(url,Color.WHITE);
        // The web view is added after the title, so the vertical layout places it below the bar.
        ll.addView(wv);
		return ll;
	}
	
	
	
}
