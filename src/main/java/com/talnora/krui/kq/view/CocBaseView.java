package com.talnora.krui.kq.view;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * 类说明：基础控件
 */
public abstract class CocBaseView extends RelativeLayout {

	/** 控件高度 **/
	protected int height;
	/** 控件边距 **/
	protected int margin;
	/** 匹配父窗口 **/
	protected final int FULL;
	/** 自适应封装 **/
	protected final int WRAP;
	
	/**
	 * FULL and WRAP are final and are assigned only here, so subclasses can use them only after
	 * super(context) returns.
	 */
	public CocBaseView(Context context) {
		super(context);
		FULL = LayoutParams.MATCH_PARENT;
		WRAP= LayoutParams.WRAP_CONTENT;
	}
	
	/**
	 * 获取控件的高度
	 * @return 高度
	 */
	public int getViewHeight(){
		// height is whatever a subclass stored, and it stays 0 until that subclass's init runs.
		Log.i("m_frame", "height:"+height);
		return height;
	} 
	/**
	 * 获取控件的边距
	 * @return 边距
	 */
	public int getViewMargin(){
		return margin;
		
	} 
	
	
	/**
	 * 判断字符串是否无效
	 * @param string 判断的字符串
	 * @return 如果为空则true else fales
	 */
	public boolean isEmpt(String string){
		// A whitespace-only string counts as valid here.
		return string == null  || "".equals(string);
	}
	
}
