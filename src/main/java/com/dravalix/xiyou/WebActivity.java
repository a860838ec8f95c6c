/*
 * Shows a full-screen WebView, with JavaScript on, that opens the URL passed in the data extra.
 * Links starting with mqqapi or weixin go to another app through an ACTION_VIEW intent, and all
 * other links load in the same view. A certificate error opens a dialog whose two buttons continue
 * or cancel that load.
 */
package com.dravalix.xiyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WebActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);	
		webView.setWebViewClient(new WebViewClient() {
			 @Override
			    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
						AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
						builder.setMessage("ssl certificate Field!");
						builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.proceed();
							}
						});
						builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.cancel();
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
					
					
			    }
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			        if(url.startsWith("mqqapi")||url.startsWith("weixin")){
			        	view.stopLoading();
			        	Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						try {
							view.getContext().startActivity(appIntent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
			        	
			        	
			        }else{
			        	view.loadUrl(url);
			        }		        
			        
			        // Every URL is claimed here, so the WebView never follows a link by itself;
			        // ordinary links reach it only through the loadUrl call above.
			        return true;  // true means we handle the url and false means ignore.
			    }
			    
			});
		Intent intent = this.getIntent();
		Bundle bundleData = intent.getExtras();
		// The launching intent must carry extras, since getExtras returns null otherwise and this
		// line throws.
		String url = bundleData.getString("data");
		webView.loadUrl(url);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		this.setContentView(webView, layoutParam);

	}
}
