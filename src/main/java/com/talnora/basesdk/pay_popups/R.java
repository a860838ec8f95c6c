package com.talnora.basesdk.pay_popups;

public final class R {
    private R() {}

    public static final class style {
        public static final int GIFT_Theme_DeviceDefault = 2131034163;

        private style() {}
    }

    public static final class drawable {
        public static final int efun_kr_base_other_down = 2130837845;
        public static final int efun_kr_base_pay_bg = 2130837846;
        public static final int efun_kr_base_pay_cancle_down = 2130837847;
        public static final int efun_kr_base_pay_cancle_up = 2130837848;
        public static final int efun_kr_base_pay_money = 2130837849;
        public static final int efun_kr_base_pay_notice = 2130837850;
        public static final int efun_kr_base_pay_stone = 2130837851;
        public static final int efun_kr_base_pay_submit_down = 2130837852;
        public static final int efun_kr_base_pay_submit_up = 2130837853;
        public static final int efun_kr_base_popbg = 2130837854;
        public static final int efun_kr_base_popleft = 2130837855;
        public static final int efun_kr_base_webview_background = 2130837856;
        public static final int efun_kr_base_webview_buttom_back_down = 2130837857;
        public static final int efun_kr_base_webview_buttom_back_down_canback = 2130837858;
        public static final int efun_kr_base_webview_buttom_back_up = 2130837859;
        public static final int efun_kr_base_webview_buttom_forword_down = 2130837860;
        public static final int efun_kr_base_webview_buttom_forword_down_cangoforward = 2130837861;
        public static final int efun_kr_base_webview_buttom_forword_up = 2130837862;
        public static final int efun_kr_base_webview_buttom_reload = 2130837863;
        public static final int efun_kr_base_webview_buttom_reload_down = 2130837864;
        public static final int efun_kr_base_webview_title_close = 2130837865;
        public static final int efun_kr_base_webview_title_menu = 2130837866;
        public static final int efun_kr_base_webview_title_menu_down = 2130837867;
        public static final int efun_kr_base_webview_title_pop_background = 2130837868;
        public static final int efun_kr_base_webview_title_pop_line = 2130837869;
        public static final int efun_kr_basetitle_back_down = 2130837870;
        public static final int efun_kr_basetitle_back_up = 2130837871;
        public static final int efun_kr_basetitlebg = 2130837872;
        public static final int efun_kr_bg = 2130837875;
        public static final int efun_kr_btnlogin_down = 2130837876;
        public static final int efun_kr_btnlogin_up = 2130837877;
        public static final int efun_kr_btnregister_down = 2130837878;
        public static final int efun_kr_btnregister_up = 2130837879;
        public static final int efun_kr_center_bg = 2130837880;
        public static final int efun_kr_center_bindaccount = 2130837881;
        public static final int efun_kr_center_bindphone = 2130837882;
        public static final int efun_kr_center_cafe = 2130837883;
        public static final int efun_kr_center_close = 2130837884;
        public static final int efun_kr_center_kefu = 2130837885;
        public static final int efun_kr_center_logout = 2130837886;
        public static final int efun_kr_center_nophoto = 2130837887;
        public static final int efun_kr_center_photobg = 2130837888;
        public static final int efun_kr_center_pingtai = 2130837889;
        public static final int efun_kr_changepwd_down = 2130837890;
        public static final int efun_kr_changepwd_up = 2130837891;
        public static final int efun_kr_changepwdtitle = 2130837892;
        public static final int efun_kr_checkbox_cancle = 2130837893;
        public static final int efun_kr_checkbox_submit = 2130837895;
        public static final int efun_kr_dialog_submit_down = 2130837899;
        public static final int efun_kr_dialog_submit_up = 2130837900;
        public static final int efun_kr_dialogbg = 2130837901;
        public static final int efun_kr_dialogtitle = 2130837902;
        public static final int efun_kr_editicon_account = 2130837903;
        public static final int efun_kr_editicon_close_down = 2130837904;
        public static final int efun_kr_editicon_close_up = 2130837905;
        public static final int efun_kr_editicon_passwork = 2130837906;
        public static final int efun_kr_editicon_username = 2130837907;
        public static final int efun_kr_edittext = 2130837908;
        public static final int efun_kr_edittext_buttom = 2130837909;
        public static final int efun_kr_edittext_top = 2130837910;
        public static final int efun_kr_efuncheck_down = 2130837911;
        public static final int efun_kr_efuncheck_up = 2130837912;
        public static final int efun_kr_facebookwithefun = 2130837913;
        public static final int efun_kr_forgetpwd_down = 2130837914;
        public static final int efun_kr_forgetpwd_up = 2130837915;
        public static final int efun_kr_forgetpwdtitle = 2130837916;
        public static final int efun_kr_google_down = 2130837917;
        public static final int efun_kr_google_up = 2130837918;
        public static final int efun_kr_googlewidthefun = 2130837919;
        public static final int efun_kr_guestwithefun = 2130837920;
        public static final int efun_kr_hasget = 2130837921;
        public static final int efun_kr_jifen_bind_down = 2130837922;
        public static final int efun_kr_jifen_bind_up = 2130837923;
        public static final int efun_kr_jifen_get_down = 2130837924;
        public static final int efun_kr_jifen_get_up = 2130837925;
        public static final int efun_kr_jifen_icon = 2130837926;
        public static final int efun_kr_jifen_kefu_down = 2130837927;
        public static final int efun_kr_jifen_kefu_up = 2130837928;
        public static final int efun_kr_jifen_loginout_down = 2130837929;
        public static final int efun_kr_jifen_loginout_up = 2130837930;
        public static final int efun_kr_jifen_logo = 2130837931;
        public static final int efun_kr_jifen_luntan_down = 2130837932;
        public static final int efun_kr_jifen_luntan_up = 2130837933;
        public static final int efun_kr_jifen_notification = 2130837934;
        public static final int efun_kr_jifen_pingtai_down = 2130837935;
        public static final int efun_kr_jifen_pingtai_up = 2130837936;
        public static final int efun_kr_jifen_popmsg = 2130837937;
        public static final int efun_kr_jifentitle = 2130837938;
        public static final int efun_kr_kakaowithefun = 2130837939;
        public static final int efun_kr_line = 2130837940;
        public static final int efun_kr_login_proxytext = 2130837941;
        public static final int efun_kr_loginbg = 2130837942;
        public static final int efun_kr_logo = 2130837943;
        public static final int efun_kr_maclogin_down = 2130837944;
        public static final int efun_kr_maclogin_up = 2130837945;
        public static final int efun_kr_morelogin_text = 2130837946;
        public static final int efun_kr_naverwidthefun = 2130837947;
        public static final int efun_kr_proxy_checkboxtext = 2130837950;
        public static final int efun_kr_proxy_shuoming = 2130837955;
        public static final int efun_kr_proxy_title = 2130837956;
        public static final int efun_kr_pwd_down = 2130837960;
        public static final int efun_kr_pwd_up = 2130837961;
        public static final int efun_kr_registerbtn_down = 2130837962;
        public static final int efun_kr_registerbtn_up = 2130837963;
        public static final int efun_kr_registertitle = 2130837964;
        public static final int efun_kr_thirdbindmac_title = 2130837966;
        public static final int efun_kr_titlemsg_efunlogin = 2130837968;
        public static final int efun_kr_tobindtext = 2130837969;
        public static final int efun_permission_dialog_confirm = 2130837971;

        private drawable() {}
    }
}
