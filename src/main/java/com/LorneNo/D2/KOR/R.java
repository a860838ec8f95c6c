package com.LorneNo.D2.KOR;

public final class R {
	public static final class drawable {
		public static final int app_icon = 0x7f020000;
		public static final int fun_error_page = 0x7f020001;
		public static final int fun_error_page_bg = 0x7f020002;
		public static final int fun_top_bg = 0x7f020003;
		public static final int fun_top_button_default = 0x7f020004;
		public static final int ic_launcher = 0x7f020005;
		public static final int icon_back = 0x7f020006;
		public static final int icon_fore = 0x7f020007;
		public static final int load_image = 0x7f020008;
		public static final int ty_jump = 0x7f020009;
	}
	public static final class layout {
		public static final int fun_error_page = 0x7f030000;
		public static final int splash_activity = 0x7f030001;
	}
	public static final class id {
		public static final int fun_error_page_linearlayout = 0x7f060000;
		public static final int fun_error_page_head_relativelayout = 0x7f060001;
		public static final int fun_error_page_hint_msg_tv = 0x7f060002;
		public static final int fun_error_page_btn = 0x7f060004;
		public static final int fun_error_page_back_game_btn = 0x7f060003;
	}
	public static final class style {
		public static final int UnityThemeSelector = 0x7f050000;
		public static final int UnityThemeSelector_Translucent = 0x7f050002;
		public static final int BaseUnityTheme = 0x7f050001;
	}
	public static final class attr {
	}
	public static final class string {
		public static final int ZENVOVO_CHANNEL_TEST = 0x7f040008;
		public static final int ZENVOVO_LOGIN_FLAG_TEST = 0x7f040009;
		public static final int ZENVOVO_NOT_LOGIN_FLAG_TEST = 0x7f04000a;
		public static final int app_name = 0x7f04000b;
		public static final int ensureExit = 0x7f04000f;
		public static final int game_view_content_description = 0x7f04000d;
		public static final int jumpVideo = 0x7f04000c;
		public static final int permission1 = 0x7f040015;
		public static final int permission2 = 0x7f040016;
		public static final int permission3 = 0x7f040017;
		public static final int permission4 = 0x7f040018;
		public static final int permission5 = 0x7f040019;
		public static final int pushText10 = 0x7f040012;
		public static final int pushText8 = 0x7f040010;
		public static final int pushText9 = 0x7f040011;
		public static final int settingTip = 0x7f04000e;
		public static final int tmp_kakao_scheme = 0x7f040014;
		public static final int buglyAPPID = 0x7f04001a;
		public static final int tmp_kakaolink_host = 0x7f040013;
		public static final int zenvovo_checknetwork = 0x7f040001;
		public static final int zenvovo_delaypay = 0x7f040005;
		public static final int zenvovo_getorderfail = 0x7f040004;
		public static final int zenvovo_networkerror = 0x7f040000;
		public static final int zenvovo_pay_maxnum_error = 0x7f040006;
		public static final int zenvovo_startpay = 0x7f040002;
		public static final int zenvovo_submitfail = 0x7f040003;
		public static final int zenvovo_tip = 0x7f040007;
	}

}
