/*
 * Downloads an image from a URL with an AsyncTask and hands the decoded drawable to the subclass
 * on the UI thread through resultBitmap. loadUrlToBitmap builds memory-saving decode options and
 * starts the task, which opens the connection, decodes the stream, and always disconnects. A
 * download IOException yields a null result passed to resultBitmap. A null context or an empty URL
 * starts no task.
 */
package com.talnora.krui.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class JifenGetBitmapByUrl {

	private Context context;
	public JifenGetBitmapByUrl(Context cxt) {
		this.context = cxt;
	}

	public void loadUrlToBitmap(String iconUrl) {
		// 从服务器加载 Icon
		if (context == null) {
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of the 4 bytes of ARGB_8888, which halves the
		// bitmap's memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565; // 设置位图颜色显示优化方式
		options.inPurgeable = true;
		options.inInputShareable = true;
		try {
			if (null != iconUrl && iconUrl.length() > 0) {
				// The "" argument to execute is not read by doInBackground, which takes the URL
				// from the constructor.
				new GetIconUrlBitmapAsyncTask(context, iconUrl,
						options).execute("");
			}
		} catch (Exception e) {
			Log.i("txf", "---------------------TXF_ICON_EXCEPTION---------------------");
			e.printStackTrace();
		}
	}

	private class GetIconUrlBitmapAsyncTask extends AsyncTask<String, String, BitmapDrawable> {

		String url_icon = null;
		int defRes = 0;
		Context ctx;
		BitmapFactory.Options options;

		public GetIconUrlBitmapAsyncTask(Context ctx, String url_icon, BitmapFactory.Options options) {
			super();
			this.url_icon = url_icon;
			this.ctx = ctx;
			this.options = options;
			defRes = 0;
		}

		@Override
		protected BitmapDrawable doInBackground(String... params) {
			HttpURLConnection httpCon = null;
			try {
				URL url = new URL(url_icon);
				httpCon = (HttpURLConnection) url
						.openConnection();
				Bitmap bitmap = BitmapFactory.decodeStream(
						httpCon.getInputStream(), null, options);
				SoftReference<Bitmap> softbm = new SoftReference<Bitmap>(bitmap);
				// The drawable is built with the context's resources so the bitmap is scaled for
				// the screen density.
				return new BitmapDrawable(
						ctx.getResources(), softbm.get());
			} catch (IOException e) {
				Log.i("txf", "------------Icon BitmapDrawable doInBackground() Exception---------------");
				e.printStackTrace();
				return null;
			} finally {
				if (httpCon != null) {
					httpCon.disconnect();
				}
			}
		}

		/**
		 * Runs on the UI thread after doInBackground and forwards its result, which may be null.
		 */
		protected void onPostExecute(BitmapDrawable result) {
			super.onPostExecute(result);
			resultBitmap(result);
		}
	}
	
	public abstract void resultBitmap(BitmapDrawable result);
}
