/*
 * Base activity that lets a page shown in its WebView pick a gallery image and upload it. Page
 * script calls getSdkImage on the object from openForJava with a JSON string, which is kept in
 * jsValue before a permission request is made. requestPermissionsResult reads key imageInfo and a
 * callback name, stores the callback in KEFU_callback and opens the document picker with request
 * code 1. onActivityResult hands the chosen Uri to ImageUploadTask, which posts the bytes and
 * passes the returned imgUrl to the stored callback on wv. webChromeClient also advances the
 * progress bar and shows page alert, confirm and prompt boxes as a native dialog.
 */
package com.talnora.krui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.util.EfunAsyncTaskKRBean;
import com.talnora.krui.util.EfunAsyncTaskOfKRUI;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * (必须继承)所有Activty都要继承此类，则WebView.loadUrl()中页面支持调用原生图片上传功能
 */
public class BaseJsInterface extends BaseActivity{
	//----------------------------------------Method Ex----------------------------------------//
	/**
	 * 返回给WebView添加的JavascriptInterface对象
	 *<p>
	 * js调用getSdkImage时保存传入的json并申请权限，授权后从相册选择图片上传
	 * @return JavascriptInterface对象
	 */
	protected Object openForJava()
	{
		Log.i("devlog","----------------openForJava--------Looper:"+Looper.myLooper());
		return new Object()
		{
			// Only methods with this annotation can be called from page script, and the call
			// arrives on a WebView background thread rather than the main thread.
			@android.webkit.JavascriptInterface
			public void getSdkImage(String value) {
				// Each call overwrites the previous value, so requestPermissionsResult parses
				// whatever the latest call left here.
				jsValue=value;
		        // The outcome is handled in requestPermissionsResult below, which parses jsValue.
		        requestPermissions(CUSTOMER_SERVICE);
			}
		};
	}
	
	/**
	 * 其他主机的网页不能用JS接口，交给浏览器打开
	 * @return 已交给浏览器时为true
	 */
	public static boolean openOtherHostInBrowser(WebView view, String url)
	{
		// A url with no host yields null and stays in the WebView; otherwise a host that differs
		// from the current page's host is handed to an ACTION_VIEW intent and true tells the
		// caller not to load it.
		String host = Uri.parse(url).getHost();
		if (host == null || host.equals(Uri.parse(view.getUrl()).getHost())) {
			return false;
		}
		// If no activity can handle the intent, the exception is ignored and true is still
		// returned, so the WebView does not load the page in either case.
		try {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * (必须)
	 * 从相册选择图片，上传到服务器
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Request code 1 matches the picker started in requestPermissionsResult; a cancelled pick
	    // gives a non-OK result and nothing is uploaded.
	    if (requestCode == 1 && resultCode == RESULT_OK) {
	        // 因为按照API文档中说 uri 可能有两种，
	        // 一种是：Uri：content://media/external/images/media
	        // 类型的（可以直接加载）
	        // 另一种是：Uri：content://com.android.providers.media.documents/document/image:9123
	        // 类型的（需要转换，才能加载）
	        if (data != null) {
	            // 开始上传选中的图片
	            Uri uri = data.getData();
	            Log.i("sdklog", "Uri: " + uri.toString());
	            // The bean carries the Uri into doInBackground and carries the server body, or an
	            // error: string, back out to onPostExecute.
	            ImageUploadBean bean=new ImageUploadBean();
				bean.setUri(uri);
				new ImageUploadTask(BaseJsInterface.this,bean).asyncExcute();
	        }
	    }
	}
	
	/**
	 * 
	 * @Description 通过 content 类型的 Uri 获取文件名
	 * @return 文件名
	 */
	public String getImageName(Uri uri) {
	    // Stays null when the query gives no cursor, has no rows or throws, because the Throwable
	    // is swallowed; ImageUploadTask then uses the name unknow.
	    String path = null;
	    // 通过 Uri 查询对应的文件信息
	    Cursor cursor = getContentResolver().query(uri, null, null,
	            null, null, null);
	    if (cursor != null) {
	        try {
	            if (cursor.moveToFirst()) {
	                //---------------------------------方式一、获取文件名的方式
	                final int column_display_name_index=cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
	                path=cursor.getString(column_display_name_index);
	                Log.i("sdklog", "Display Name: " + path);
	                
	                //---------------------------------方式二、获取文件大小的方式
	                final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
	                String size = null;
	                // The size is only logged and does not affect the returned name.
	                if (!cursor.isNull(sizeIndex)) {
	                    // Technically the column stores an int, but cursor.getString() will do the
	                    // conversion automatically.
	                    size = cursor.getString(sizeIndex);
	                } else {
	                    size = "Unknown";
	                }
	                Log.i("sdklog", "Size: " + size);
	            }
	        } catch (Throwable e) {
	        } finally {
	            // Closed in finally so the cursor is released even when a column read throws.
	            cursor.close();
	        }
	    }
	    return path;
	}
	
	/**
	 * 获取图片的宽w、高h
	 * 
	 * @param uri
	 * @return {w}_{h}
	 * @throws IOException
	 */
	private String getBitmapFromUri(Uri uri) throws IOException 
	{
	    ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
	    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
	    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
	    parcelFileDescriptor.close();
	    return image.getWidth()+"_"+image.getHeight();
	}
	
	//----------------------------------------Field Ex----------------------------------------//
	private String jsValue="";//点击js按钮，发送点击事件的h5的js给客户端解析后存储到此处
	/**-------------------------------------------------------------------KEFU**/
	/**
	 * 一个Activity中最多一个网页,WebView
	 */
	protected WebView wv;
	/**
	 * Advanced by webChromeClient only while it is visible.
	 */
	protected ProgressBar pb;
	/**
	 * At most one page dialog at a time: showDialog dismisses one still showing before it creates
	 * the next.
	 */
	protected AlertDialog dialog;
	/**
	 * Nothing in this class attaches it to wv; these hooks run only once it is set as the
	 * WebView's chrome client.
	 */
	protected WebChromeClient webChromeClient=new WebChromeClient()
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if(pb!=null)
			{
				if(pb.getVisibility()==View.VISIBLE)
				{
					// Progress only moves forward: a lower value reported later, such as 30 after
					// 100, is ignored, so the bar never jumps back.
					if(newProgress>pb.getProgress())
					{
						pb.setProgress(newProgress);
					}
				}
			}
		}
		
		@Override
		public boolean onJsAlert(WebView view,String url,String message,JsResult result)
		{
			Log.i("devlog","onJsAlert");
			showDialog(message, result);
			// Returning true tells WebView the box is handled here, and page script stays blocked
			// until the dialog calls result.confirm or result.cancel.
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view,String url,String message, JsResult result)
		{
			Log.i("devlog","onJsConfirm");
			showDialog(message, result);
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view,String url,String message, String defaultValue, JsPromptResult result)
		{
			// A prompt gets the same two-button dialog with no text field, so defaultValue is not
			// used and OK confirms without entered text.
			Log.i("devlog","onJsPrompt");
			showDialog(message, result);
			return true;
		}
		
		/**
		 * 显示自定义对话框
		 * @param message  对话框中显示的信息
		 * @param result   结果
		 */
		private void showDialog(String message, JsResult result) {
			AlertDialog.Builder b=null;
			try
			{
				// The themed builder is tried first, then the plain one; if both fail the script's
				// box is cancelled so the page is not left waiting.
				b=new AlertDialog.Builder(BaseJsInterface.this, android.R.style.Theme_DeviceDefault_Dialog);
			}catch (Exception | Error e) 
			{
				try
				{
					b=new AlertDialog.Builder(BaseJsInterface.this);
				} catch (Exception e2) {
					result.cancel();
					return;
				}
			}
			try
			{
				// Every path from here answers result: OK confirms, NO cancels, and an exception
				// while building or showing also cancels.
				b.setTitle("Notification").setMessage(message)
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
						dialog.dismiss();
					}
				});
				// Back and outside taps cannot close the dialog, so the user must press a button
				// and result is always answered.
				b.setCancelable(false);
				// Only a dialog still on screen is dismissed; one that is not showing keeps its
				// reference until it is overwritten below.
				if(dialog!=null)
				{
					if(dialog.isShowing())
					{
						try
						{
							dialog.dismiss();
							dialog=null;
						}catch(Exception e)
						{
							
						}
					}
				}
				dialog=b.create();
				dialog.show();
			}catch (Exception e)
			{
				result.cancel();
			}
		}
	};
	/*******************************************************************KEFU**/
	
	
	//----------------------------------------Override Ex----------------------------------------//
	/**
	 * 窗口获得焦点时关闭软键盘
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
        // The keyboard is closed on every focus gain and again in onResume, because focus arrives
        // after resume.
        if (hasFocus) 
        {
        	EfunViewConstant.closeSoftwarKeyboard(this);
        }
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//状态栏显示出来时关闭软键盘
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	        @Override
	        public void onSystemUiVisibilityChange(int visibility) 
	        {
	            // A cleared SYSTEM_UI_FLAG_FULLSCREEN bit means the status bar is visible; only
	            // that case closes the keyboard.
	            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) 
	            {
	                //状态栏已经显示出来
	            	EfunViewConstant.closeSoftwarKeyboard(BaseJsInterface.this);
	            } else 
	            {
	                //状态栏已经被隐藏
	            }
	        }
	    });
		
	}
	/**
	 * 系统处理焦点等，处理OnWindowFocusChanged()比处理onResume(),要晚
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		EfunViewConstant.closeSoftwarKeyboard(BaseJsInterface.this);
	}
	
	
	//----------------------------------------JS Ex----------------------------------------//
	protected final String JAVASCRIPTINTERFACE_KEFU="ESDK";
	/**
	 * Set in requestPermissionsResult before the picker opens and read in onPostExecute; while
	 * empty, no page function is called after an upload.
	 */
	private String KEFU_callback="";//点击js按钮，发送点击事件的h5的js给客户端解析后存储到此处
	/**
	 * Argument for that function: imgUrl abc.png becomes {'imageUrl':"abc.png"}, built with
	 * JSONObject.quote so quotes inside the url are escaped.
	 */
	private String KEFU_imageUrl="";//存储服务器返回的url，此处拼装为json格式字符串
	
	
	//----------------------------------------Thread Ex----------------------------------------//
	class ImageUploadBean extends EfunAsyncTaskKRBean
	{
		/**
		 * Content Uri of the picked image, set in onActivityResult before the task starts.
		 */
		private Uri uri;
		public void setUri(Uri uri)
		{
			this.uri=uri;
		}
		public Uri getUri()
		{
			return uri;
		}
	}
	
	/**
	 * Uploads one picked image; doInBackground returns the server body or an error:-prefixed
	 * message, and onPostExecute turns that into a page callback or a toast.
	 */
	class ImageUploadTask extends EfunAsyncTaskOfKRUI
	{
		
		private Context context;
		private ImageUploadBean bean;
		public ImageUploadTask(Context context, ImageUploadBean bean) {
			super(context, bean);
			this.bean=bean;
			this.context=context;
		}

		@Override
		public String doInBackground(String... param) {
			
			Uri uri = bean.getUri();
		        
			//上传到服务器
			Log.i("sdklog","开始上传图片");
			String imageName=getImageName(uri);
			// png is kept when the name has no dot. Example: photo.v2.jpg splits at the last dot
			// into imgName photo.v2 and suffix jpg; photo keeps png; a null or empty name becomes
			// unknow.
			String suffix="png";
			if(imageName==null||"".equals(imageName))
			{
				imageName="unknow";
			}else
			{
				if(imageName.contains("."))
				{
					suffix=imageName.substring(imageName.lastIndexOf(".")+1);
					imageName=imageName.substring(0, imageName.lastIndexOf("."));
				}
			}
			
			// When no user is signed in, userid and timestamp are empty, so the signature covers
			// only the app key.
			LoginParameters lp = KrUiCallbackManager.getInstands().getUser(BaseJsInterface.this);//获取用户对象    
			String userId=lp==null?"":lp.getUserId()+"";//未登录时为空
			String timestamp=lp==null?"":lp.getTimestamp()+"";
    		// Base url comes from a string resource and each parameter is appended with a leading
    		// &, so the query starts ?&group=. Uri.encode keeps spaces or & in file names from
    		// splitting parameters. The signature is toMd5 over the app key resource, userId and
    		// timestamp joined in that order.
    		StringBuffer url=new StringBuffer(EfunResourceUtil.findStringByName(BaseJsInterface.this, "efunUploadPreferredUrl") + "image_uploadBybytes.shtml?");
			url.append("&group=").append("pfkr")
    		.append("&suffix=").append(Uri.encode(suffix))
    		.append("&imgName=").append(Uri.encode(imageName))
    		.append("&typeNo=").append("img001")
			.append("&gameCode=").append(EfunResConfiguration.getGameCode(BaseJsInterface.this))
			.append("&userid=")						  
			.append(userId)
			.append("&timestamp=")
			.append(timestamp)
			.append("&signature="
			+EfunStringUtil.toMd5(EfunResourceUtil.findStringByName(BaseJsInterface.this, "efunAppKey")+userId+timestamp,false));
			HttpURLConnection urlCon=null;
			InputStream is=null;
			try
			{
				URL httpurl=new URL(url.toString());
				// The request body is the raw image bytes with no multipart framing; all metadata
				// travels in the query string.
				urlCon=(HttpURLConnection) httpurl.openConnection();		
				Log.i("sdklog","上传图片地址"+urlCon.getURL().toString());
				urlCon.setRequestProperty("accept","*/*");//设置请求头
				urlCon.setRequestProperty("connection","Keep-Alive");
				urlCon.setRequestProperty("content-type","text/html;charset=utf-8");//utf-8相对应
				urlCon.setDoOutput(true);
				urlCon.setDoInput(true);
				urlCon.setRequestMethod("POST");
				urlCon.connect();
				
				//读取上传文件为byte[]
				is=BaseJsInterface.this.getContentResolver().openInputStream(uri);
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				// The buffer is at least 1024 bytes, or larger when available() reports more, and
				// the loop reads until -1 because available() need not equal the full size.
				byte[]	buf1=new byte[Math.max(is.available(),1024)];
		        int len1=0;
	            while((len1=is.read(buf1))!=-1)
	            {
	            	baos.write(buf1,0,len1);
	            }
	            baos.flush();
	            //上传image
	            OutputStream os=urlCon.getOutputStream();
	            // The whole file is held in baos first, so the body is written in one piece of the
	            // image's size.
	            os.write(baos.toByteArray());
	            os.close();
	            baos.close();
	            is.close();
	            
	            //获取服务器返回的json
	            InputStream inputStream = urlCon.getInputStream();
	            ByteArrayOutputStream bos=new ByteArrayOutputStream();
	            byte[] buf=new byte[1024];
	            int len=0;
	            while((len=inputStream.read(buf))!=-1)
	            {
	            	bos.write(buf,0,len);
	            }
	            String resp=new String(bos.toByteArray(),"utf-8");
	            bos.close();
	            inputStream.close();
	            Log.i("sdklog", resp+"");
				bean.setResult(resp);
				 //---------------------------------服务器返回结果结束
			}catch(Exception e)
			{
				e.printStackTrace();
				// The error: prefix is what onPostExecute tests for; it strips those six
				// characters before showing the message.
				bean.setResult("error:"+e.getMessage());
				Log.e("sdklog","上传图片失败:"+e.getMessage());
			}finally
			{
				try
				{
					// Closes the picked file if an exception came before the normal close; the
					// connection is disconnected on every path.
					if(is!=null) is.close();
				}catch(IOException e){}
				if(urlCon!=null) urlCon.disconnect();
			}
                
			return bean.getResult();
		}
		
		public String byte2hex(byte[] b) 	//二行制转字符串  
	    {
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < b.length; i++)
	        {
	            // Each byte becomes two lowercase hex digits, with negative bytes formatted
	            // unsigned: bytes 0x0f and (byte)0xa0 give 0fa0.
	            sb.append(String.format("%02x", b[i]));
	        }
	        return sb.toString();
	    }
		
		
		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// A cancelled task shows nothing and calls no page function.
			if(!bean.isCancled())
	       	{
				//成功或失败，调用相应的JS
				if(result!=null&&!result.startsWith("error:"))
				{
					try 
					{
						JSONObject json=new JSONObject(result);
						String code=json.getString("code");
						// Only code 1000 counts as success; any other code toasts the server's
						// message field, and if that field is missing the toast is skipped.
						if(code!=null&&code.equals("1000"))
						{
							String imageUrl=json.getString("imgUrl");
							KEFU_imageUrl="{'imageUrl':"+JSONObject.quote(imageUrl)+"}";
							if(wv!=null)
							{
								//采用Post模式，同 WebView-loadUrl-js遵循同一线程
								if(KEFU_callback!=null&&!KEFU_callback.equals(""))
								{
									// Posted so loadUrl runs on the WebView's thread. With
									// callback onImg and imgUrl abc.png the page runs
									// javascript:onImg({'imageUrl':"abc.png"}).
									wv.post(new Runnable() 
									{
										@Override
										public void run() 
										{
											Log.i("sdklog","javascript:"+KEFU_callback+"("+KEFU_imageUrl+")");
											wv.loadUrl("javascript:"+KEFU_callback+"("+KEFU_imageUrl+")");
										}
									});
								}
							}else
							{
								Log.e("devlog","WebView不存在，请确认EfunBaseJsInterface中的Wv是否指向继承他的之类WebView实例");
							}
							
						}else
						{
							try
							{
								Toast.makeText(BaseJsInterface.this, json.getString("message"), Toast.LENGTH_LONG).show();
							}catch (Exception e)
							{
								
							}
						}
					} 
					catch (JSONException e) 
					{
						try
						{
							// Reached when the body is not JSON or lacks code or imgUrl; the
							// parser's message is toasted.
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
						}catch (Exception e1)
						{
							
						}
						e.printStackTrace();
					}
				}else
				{
					//字符串result为空时，弹出网络异常（Service Error!）
					if(result==null)
					{
						try
						{
							Toast.makeText(context, "Service Error!", Toast.LENGTH_SHORT).show();
						}catch (Exception e) 
						{
							
						}
					}else if(result!=null&&result.startsWith("error:"))
					{
						try
						{
							// Example: error:timeout toasts timeout.
							Toast.makeText(context, result.substring(6), Toast.LENGTH_SHORT).show();
						}catch (Exception e) 
						{
							
						}
					}else
					{
						try
						{
							Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
						}catch (Exception e) 
						{
							
						}
					}
				}
	       	}else
	       	{
	       		//被取消
	       	}
		}
	}
	/**
	 * 
	 * desc   : 授权后回调
	 */

	@Override
	protected void requestPermissionsResult(boolean allPermissionsGranted, int requestCode, String[] permissions, int[] grantResults) {
		Log.i("devlog",jsValue+" Looper:"+Looper.myLooper());
		try 
		{
			// jsValue must be a JSON object such as {"key":"imageInfo","callback":"onImg"}. Any
			// other key does nothing, and malformed JSON or missing fields end in the
			// JSONException log.
			JSONObject json=new JSONObject(jsValue);
			
			String key=json.getString("key");
			if(key!=null&&!key.equals("")&&key.equals("imageInfo"))
			{
				String callback=json.getString("callback");
				if(callback!=null&&!callback.equals(""))
				{
					KEFU_callback=callback;
		        	// ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a content Uri that
		        	// openInputStream can read, and request code 1 is the value onActivityResult
		        	// checks.
		        	Intent intent=new Intent(Intent.ACTION_OPEN_DOCUMENT);
		            intent.addCategory(Intent.CATEGORY_OPENABLE);
		            intent.setType("image/*");
		            startActivityForResult(intent,1);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("devlog","json exception:"+e.getMessage());
		}
	}
}
