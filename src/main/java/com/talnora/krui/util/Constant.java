/*
 * Groups fixed strings into nested holders: DatabaseValue for stored key names and one file name,
 * Platform for short platform codes, plus one top-level platform name. Nothing here holds state or
 * runs logic.
 */
package com.talnora.krui.util;

/**
 * @DESCRIPTION:存放常量值
 */
public class Constant {

	/**
	 * @DESCRIPTION:数据库键值
	 */
	static public class DatabaseValue{

		//login_preference
		public static final String THIRD_LOGIN_ID = "Third_Login_id";
		/**
		 * Unlike its neighbours, this value is a file name, not a key name.
		 */
		public static final String EFUN_FILE = "Efun.db";
		//三方登录平台的ID
		public static final String EFUNKR_FB_ID = "e_F_i";
		public static final String EFUNKR_GG_ID = "e_G_i";
		//记录用户是否登出
		public static final String IS_LOGINGOUT = "IS_LOGINOUT";
		public static final String EDITTEXT_USERNAME = "edittext_userName";  
		public static final String EDITTEXT_PASSWORD = "edittext_password";
		/**
		 * The constant's name and its value differ; code that stores or reads this entry uses the
		 * string value.
		 */
		public static final String NOT_FIRSTMAC = "IS_FIRST_ML";
		
		
		//广告的IDs
		public static final String ADS_PARTNER_NAME = "ADS_PARTNER_NAME";
		public static final String ADS_ADVERTISERS_NAME = "ADS_ADVERTISERS_NAME";
		
		public static final String SOCIAL_ITEMS = "cocial_items";
		
		
		//登录信息
		public final static String LOGIN_USERNAME = "LOGIN_USERNAME";
		public final static String LOGIN_PASSWORD = "LOGIN_PASSWORD";
		public final static String LOGIN_TYPE = "LOGIN_TYPE";
		//是否允许快速登录
		public final static String LOGIN_ISQUICKLY = "LOGIN_ALLOWQUICKLY";
		
		//代理服务器是否弹出过
		public static final String PROXY_HASREADED = "PROXY_READ";
	}
	
	public static final String PLAT_FORM = "android";
	
	/**
	 * @DESCRIPTION:接口方法调用时的平台键值
	 */
	static public class Platform{
		
		public static final String FACEBOOK = "fb";
		
		public static final String GOOGLE_PLUS = "google";
		
		public static final String MAC = "mac";
		
	}
}
