package com.talnora.basesdk.efunbaselibrary;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int ar_ae_efunGoogleBuyFailError = 2130968993;
        public static final int ar_ae_efunGoogleServerError = 2130968992;
        public static final int ar_ae_efunGoogleStoreError = 2130968994;
        public static final int de_de_efunGoogleBuyFailError = 2130968996;
        public static final int de_de_efunGoogleServerError = 2130968995;
        public static final int de_de_efunGoogleStoreError = 2130968997;
        public static final int efunGoogleBuyFailError = 2130968987;
        public static final int efunGoogleServerError = 2130968986;
        public static final int efunGoogleStoreError = 2130968988;
        public static final int en_id_efunGoogleBuyFailError = 2130968999;
        public static final int en_id_efunGoogleServerError = 2130968998;
        public static final int en_id_efunGoogleStoreError = 2130969000;
        public static final int en_us_efunGoogleBuyFailError = 2130969002;
        public static final int en_us_efunGoogleServerError = 2130969001;
        public static final int en_us_efunGoogleStoreError = 2130969003;
        public static final int ko_kr_efunGoogleBuyFailError = 2130969017;
        public static final int ko_kr_efunGoogleServerError = 2130969016;
        public static final int ko_kr_efunGoogleStoreError = 2130969018;
        public static final int ru_ru_efunGoogleBuyFailError = 2130969005;
        public static final int ru_ru_efunGoogleServerError = 2130969004;
        public static final int ru_ru_efunGoogleStoreError = 2130969006;
        public static final int th_th_efunGoogleBuyFailError = 2130969008;
        public static final int th_th_efunGoogleServerError = 2130969007;
        public static final int th_th_efunGoogleStoreError = 2130969009;
        public static final int vi_vn_efunGoogleBuyFailError = 2130969011;
        public static final int vi_vn_efunGoogleServerError = 2130969010;
        public static final int vi_vn_efunGoogleStoreError = 2130969012;
        public static final int zh_ch_efunGoogleBuyFailError = 2130969014;
        public static final int zh_ch_efunGoogleServerError = 2130969013;
        public static final int zh_ch_efunGoogleStoreError = 2130969015;
        public static final int zh_hk_efunGoogleBuyFailError = 2130968990;
        public static final int zh_hk_efunGoogleServerError = 2130968989;
        public static final int zh_hk_efunGoogleStoreError = 2130968991;

        private string() {
        }
    }

    public static final class style {
        public static final int Efun_Theme_DeviceDefault = 2131034128;
        public static final int Efun_Theme_DeviceDefault_Fullscreen = 2131034129;
        public static final int Efun_Theme_DeviceDefault_Fullscreen_NoTranslucent = 2131034130;

        private style() {
        }
    }

    public static final class array {
        public static final int activity = 2131558403;
        public static final int cn_params_name = 2131558402;
        public static final int en_params_name = 2131558401;
        public static final int metadata = 2131558408;
        public static final int provider = 2131558409;
        public static final int receiver = 2131558404;
        public static final int service = 2131558405;
        public static final int uses_feature = 2131558407;
        public static final int uses_permission = 2131558406;

        private array() {
        }
    }
}
