package com.talnora.basesdk.systemnotice;

public final class R {
    private R() {}

    public static final class style {
        public static final int efun_ads_wall_dialog_activity = 2131034115;

        private style() {}
    }

    public static final class string {
        public static final int ar_ae_adswall_today_notshow_tips = 2130968611;
        public static final int de_de_adswall_today_notshow_tips = 2130968605;
        public static final int en_id_adswall_today_notshow_tips = 2130968606;
        public static final int en_us_adswall_today_notshow_tips = 2130968607;
        public static final int ko_kr_adswall_today_notshow_tips = 2130968604;
        public static final int kr_adswall_today_notshow_tips = 2130968603;
        public static final int ru_ru_adswall_today_notshow_tips = 2130968608;
        public static final int th_th_adswall_today_notshow_tips = 2130968609;
        public static final int vi_vn_adswall_today_notshow_tips = 2130968610;
        public static final int zh_ch_adswall_today_notshow_tips = 2130968612;
        public static final int zh_hk_adswall_today_notshow_tips = 2130968613;

        private string() {}
    }

    public static final class layout {
        public static final int efun_kr_ads_web = 2130903053;

        private layout() {}
    }

    public static final class drawable {
        public static final int efun_adswall_circle_bg = 2130837833;
        public static final int efun_kr_back_web_down = 2130837843;
        public static final int efun_kr_back_web_up = 2130837844;
        public static final int efun_kr_bc_buttom = 2130837873;
        public static final int efun_kr_bc_top = 2130837874;
        public static final int efun_kr_checkbox_no = 2130837894;
        public static final int efun_kr_checkbox_yes = 2130837896;
        public static final int efun_kr_close_top_down = 2130837897;
        public static final int efun_kr_close_top_up = 2130837898;
        public static final int efun_kr_title_top = 2130837967;
        public static final int efun_kr_word = 2130837970;
        public static final int efun_web_check_error = 2130837972;
        public static final int efun_web_close = 2130837973;
        public static final int efun_web_close_down = 2130837974;
        public static final int efun_web_close_up = 2130837975;
        public static final int efun_web_navigation_check = 2130837976;
        public static final int sdk_bottom_bg = 2130838095;
        public static final int sdk_btn_back = 2130838096;
        public static final int sdk_btn_back_d = 2130838097;
        public static final int sdk_btn_input_del = 2130838098;
        public static final int sdk_checkbox = 2130838099;
        public static final int sdk_checkbox_2 = 2130838100;

        private drawable() {}
    }
}
