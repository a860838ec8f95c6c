/*
 * Static UI helpers: decoding drawable resources into RGB_565 bitmaps, building state backgrounds
 * from two resource names, loading a URL image in the background into a shared static drawable
 * with a resource fallback, scaling by screen size or density, and hiding the keyboard or system
 * bars. getSreen computes a dialog-sized area once and caches it in static fields. It then
 * triggers checkTextSize, which fits an EditText font so that one line is a fixed fraction of that
 * width; getTextSize returns the cached size. Apart from the constructor, every method of the
 * outer class is static.
 */
package com.talnora.krui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talnora.core.tools.EfunResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @DESCRIPTION:UI显示工具类
 */
public final class EfunViewConstant extends View{
	
	/**
	 * Both fields are shared by every download task; bd holds the drawable from whichever task
	 * finished last, downloaded or fallback.
	 */
	static InputStream is_icon = null ;
	static BitmapDrawable bd = null;
	public EfunViewConstant(Context context) {
		super(context);
	}

	/**
	 * 获取图片
	 */
	public static BitmapDrawable getBitmapDrawable(Context ctx,int res){
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = ctx.getResources().openRawResource(res);
		Bitmap bm = BitmapFactory.decodeStream(is,null,opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		// bm is still strongly referenced, so get() returns that same bitmap and the drawable then
		// holds it strongly.
		SoftReference<Bitmap> soft = new SoftReference<Bitmap>(bm);
		return new BitmapDrawable(ctx.getResources(),soft.get());
	}
	
	/**
	 * Returns nothing; the result appears only later, in the static bd, after the task's
	 * onPostExecute.
	 */
	public static void getBitmapDrawableByURL(Context ctx,String url,int defRes){
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		
		try {
			new GetIconUrlBitmapAsyncTask(ctx,url, opt, defRes).execute("");
		} catch (Exception e) {
			Log.i("txf", "---------------------TXF_ICON_EXCEPTION---------------------");
			e.printStackTrace();
		}
	}
	
	/**
	 * 通过Bitmap并且设置不同状态status下的背景图片
	 * @param context
	 * @param down 普通状态下的图片资源名称
	 * @param up 按下或获得焦点状态下的图片资源名称
	 * @return
	 */
	public static StateListDrawable setClickState(Context context, String down, String up){
		// StateListDrawable uses the first added state that matches, so pressed or focused enabled
		// views show "up", other enabled views show "down", focused disabled views show "up", and
		// everything else shows "down". Each call decodes "up" three times and "down" twice.
		StateListDrawable state = new StateListDrawable();
		state.addState(View.PRESSED_ENABLED_STATE_SET, 
				getBitmapDrawable(context, EfunResourceUtil.findDrawableIdByName(context, up)));
		state.addState(View.ENABLED_FOCUSED_STATE_SET, 
				getBitmapDrawable(context, EfunResourceUtil.findDrawableIdByName(context, up)));
		state.addState(View.ENABLED_STATE_SET, 
				getBitmapDrawable(context, EfunResourceUtil.findDrawableIdByName(context, down)));
		state.addState(View.FOCUSED_STATE_SET, 
				getBitmapDrawable(context, EfunResourceUtil.findDrawableIdByName(context, up)));
		state.addState(View.EMPTY_STATE_SET, 
				getBitmapDrawable(context, EfunResourceUtil.findDrawableIdByName(context, down)));
		
		return state;
	}
	
	public static int setTextSize(Context context , float pxValue){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
		
		float width=metrics.heightPixels;
		float height=metrics.widthPixels;						//获取屏幕的宽度和高度
		float dens=metrics.density;	//屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		
		// Pixels divided by 160·density give inches, and the formula is symmetric in width and
		// height. Example: 1080×1920 at density 3.0 gives sqrt(4852800)≈2202.9, divided by 480
		// ≈4.59, so pxValue 10 returns 45.
		double inches=Math.sqrt((width*width)+(height*height))/(160*dens);	//屏幕尺寸

		return (int) (pxValue*inches);			//根据计算原理（控件大小与屏幕长度、尺寸成正比）计算出控件的大小。
	}
	
	private static int textSize = 0;
	private static int width = 0 ;
	private static int height = 0;
	public static int[] getSreen(Context context){
		int[] screen;
		// Computed once per process, then served from the static cache.
		if (width <= 0 || height <= 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int sreenWidth = wm.getDefaultDisplay().getWidth();
			int sreenHeitht = wm.getDefaultDisplay().getHeight();
			// Scales the shorter side by 0.8695652 and derives the other side so that height ≈
			// 1.1120448 × width. Portrait 1080×1920 gives 939 (the *= truncates to int) and
			// (int)(939×1.1120448)=1044. Landscape 1920×1080 gives height 939 and width
			// (int)(939/1.1120448)=844.
			if (sreenWidth > sreenHeitht) {
				sreenHeitht *=  0.8695652F;
				sreenWidth =(int) (sreenHeitht / 1.1120448F);
			} else {
				sreenWidth *=  0.8695652F;
				sreenHeitht =(int) (sreenWidth * 1.1120448F);

			}
			screen = new int[] { sreenWidth, sreenHeitht };
			width = screen[0];
			height = screen[1];
			checkTextSize(context, screen[0], 0);
		} else {
			screen = new int[] { width, height };
			
			// Retries the fit if an earlier call left textSize at 0.
			if (textSize <= 0) {
				checkTextSize(context, screen[0], 0);
			}
		}
		return screen;
	}
	
	/**
	 * Target line height dex = width×0.85×0.17634173×0.7, then ×0.8. Width 939 gives
	 * (int)98.52=98, then (int)78.4=78. viewWidth does not affect the result.
	 */
	private static void checkTextSize(Context context, int screenWidth, int viewWidth) {
		if(textSize == 0){
			float paramSize = (float) 0.17634173;
			
			int dex = 0;
			if (screenWidth > 0) {
				dex =(int) (screenWidth * 0.85F * paramSize * 7 / 10);
			}
			
			// Drops the 0.85 factor only when the first product truncates to 0. Width 9 gives 0
			// first, then (int)1.11=1.
			if(screenWidth > 0 && dex == 0)
				dex = (int)(screenWidth * paramSize * 7 / 10);
			
			if(dex > 0){
				dex *= 0.8;
				// The EditText is built only to read the platform's default text size and paint.
				EditText et = new EditText(context);
				float size = et.getTextSize();
				TextPaint paint = et.getPaint();
				paint.setTextSize(size);
				Paint.FontMetrics fontMetrics = paint.getFontMetrics();
				
				// Line height is descent minus top, rounded up, plus 2 pixels.
				int textHeight = (int)(Math.ceil(fontMetrics.descent - fontMetrics.top) + 2);
				if(textHeight>dex){
					// Each step re-reads the metrics at the new size. The size shrinks until the line
					// fits dex, or grows while it still fits; a line is taller than its font size, so
					// growing stops by dex even where the font reports no metrics.
					while(textHeight > dex){
						size-=2;
						paint.setTextSize(size);
						paint.getFontMetrics(fontMetrics);
						textHeight = (int)(Math.ceil(fontMetrics.descent - fontMetrics.top) + 2);
					}
					textSize = (int)size;
				}else if(textHeight<dex){
					while(textHeight < dex && size < dex){
						size+=2;
						paint.setTextSize(size);
						paint.getFontMetrics(fontMetrics);
						textHeight = (int)(Math.ceil(fontMetrics.descent - fontMetrics.top) + 2);
					}
					// The loop stops at the first size whose line reaches dex or whose size
					// reaches dex, so subtracting 2 keeps the previous size.
					textSize = (int)size - 2;
				}else{
					textSize = (int)size;
				}
			}
		}
	}
	
	public static int getTextSize(Context context, int screenWidth, int viewWidth){
		// Returns 0 if the fit never ran with a positive width.
		if (textSize <= 0) {
			checkTextSize(context, screenWidth, viewWidth);
		}
		return textSize;
	}

 
	 /**
     * 隐藏所有软键盘
     * @param context 上下文
     * @param view    任何一个View均可
     */
    public static void dismissSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive(); // isOpen若返回true，则表示输入法打开
 
        if (isOpen) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. The view
            // only supplies the window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
 
    }
    
    
    /**
	 * 开启沉浸模式，隐藏状态栏和导航栏
	 */
	public static void closeSoftwarKeyboard(Activity activity){
		try {
			// Sticky immersive mode: swiping shows the bars only briefly. Any Exception or Error
			// is printed and the window is left unchanged.
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN// hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}

	}
    
    
  	public static int dp2px(Context cxt, int dp) {
  		final float scale = cxt.getResources().getDisplayMetrics().density;
  		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5+0.5=5.
  		return (int) (dp * scale + 0.5f);
  	}
	
	private static class GetIconUrlBitmapAsyncTask extends AsyncTask<String, String, BitmapDrawable>{

		String url_icon = null;
		int defRes = 0 ;
		Context ctx;
		BitmapFactory.Options options;
		public GetIconUrlBitmapAsyncTask(Context ctx , String url, BitmapFactory.Options opt, int defRes) {
			url_icon = url;
			this.ctx  = ctx;
			options = opt;
			this.defRes = defRes;
		}


		@Override
		protected BitmapDrawable doInBackground(String... params) {
			BitmapDrawable drawable = null;
			HttpURLConnection conn = null;
			try {
				URL u = new URL(url_icon);
				conn = (HttpURLConnection) u.openConnection();
				// The stream goes into the shared static is_icon, which the fallback path also
				// uses.
				is_icon = conn.getInputStream();
				Bitmap bm = BitmapFactory.decodeStream(is_icon, null, options);
				SoftReference<Bitmap> soft = new SoftReference<Bitmap>(bm);
				drawable = new BitmapDrawable(ctx.getResources(),
						soft.get());
			} catch (IOException e) {
				Log.i("txf","------------Icon BitmapDrawable doInBackground() Exception---------------");
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			
			return drawable;
		}
		
		@Override
		protected void onPostExecute(BitmapDrawable result) {
			super.onPostExecute(result);
			// Runs on the UI thread; a null result decodes defRes with the same options instead.
			if (result!=null) {
				bd = result;
			}else{
				Log.i("txf", "result == null");
				// 下载失败时使用默认图片
				is_icon = ctx.getResources().openRawResource(defRes);
				Bitmap bm = BitmapFactory.decodeStream(is_icon, null, options);
				try {
					is_icon.close();
				} catch (IOException e) {
				}
				SoftReference<Bitmap> soft = new SoftReference<Bitmap>(bm);
				bd = new BitmapDrawable(ctx.getResources(),soft.get());
			}
		}
	}
}
