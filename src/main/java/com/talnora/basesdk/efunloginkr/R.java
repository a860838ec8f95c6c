package com.talnora.basesdk.efunloginkr;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int Efun_Theme_DeviceDefault = 2131034128;
        public static final int Efun_Theme_DeviceDefault_Fullscreen = 2131034129;
        public static final int Efun_Theme_DeviceDefault_Fullscreen_NoTranslucent = 2131034130;
        public static final int MyDialogStyle = 2131034127;

        private style() {
        }
    }

    public static final class id {
        public static final int fragmentid = 2131099758;

        private id() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296289;
        public static final int activity_vertical_margin = 2131296290;

        private dimen() {
        }
    }

    public static final class string {
        public static final int efun_againpassword_hint = 2130969039;
        public static final int efun_chagelogin_dialogmessage = 2130969034;
        public static final int efun_changepwd_text = 2130969041;
        public static final int efun_email_hint = 2130969040;
        public static final int efun_forgetpwd_text = 2130969042;
        public static final int efun_jifen_error_toast = 2130969045;
        public static final int efun_jifen_hasget_toast = 2130969044;
        public static final int efun_jifen_success_toast = 2130969043;
        public static final int efun_kr_thirdbindmac_message = 2130969053;
        public static final int efun_kr_thirdbindmac_textview = 2130969052;
        public static final int efun_loginout_againmessage = 2130969051;
        public static final int efun_loginout_message = 2130969050;
        public static final int efun_loginout_text = 2130969049;
        public static final int efun_maclogin_dialog = 2130969046;
        public static final int efun_newpassword_hint = 2130969038;
        public static final int efun_nokakao_message = 2130969031;
        public static final int efun_nokakao_no = 2130969033;
        public static final int efun_nokakao_title = 2130969030;
        public static final int efun_nokakao_yes = 2130969032;
        public static final int efun_oldpassword_hint = 2130969037;
        public static final int efun_password_hint = 2130969036;
        public static final int efun_protocol_connect_error = 2130969054;
        public static final int efun_register_username_wrongful = 2130969048;
        public static final int efun_thirdlogin_bindmac = 2130968981;
        public static final int efun_username_hint = 2130969035;
        public static final int notify_account = 2130969022;
        public static final int notify_confirm_new_password = 2130969024;
        public static final int notify_email = 2130969026;
        public static final int notify_internet_time_out = 2130969028;
        public static final int notify_new_password = 2130969027;
        public static final int notify_not_allow_proxy = 2130969029;
        public static final int notify_password = 2130969023;
        public static final int notify_passwrod_different = 2130969025;
        public static final int progress_msg = 2130969021;
        public static final int wifi_error = 2130969047;

        private string() {
        }
    }

    public static final class layout {
        public static final int efun_fragment = 2130903052;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int coc_dialog_bind_down = 2130837714;
        public static final int coc_dialog_bind_up = 2130837715;
        public static final int coc_dialog_submit_down = 2130837716;
        public static final int coc_dialog_submit_up = 2130837717;
        public static final int coc_dialogbg = 2130837718;
        public static final int coc_dialogtitle = 2130837719;
        public static final int coc_editicon_close_down = 2130837720;
        public static final int coc_editicon_close_up = 2130837721;
        public static final int coc_editicon_passward = 2130837722;
        public static final int coc_editicon_username = 2130837723;
        public static final int coc_kr_base_webview_buttom_back_down = 2130837724;
        public static final int coc_kr_base_webview_buttom_back_down_canback = 2130837725;
        public static final int coc_kr_base_webview_buttom_back_up = 2130837726;
        public static final int coc_kr_base_webview_buttom_forword_down = 2130837727;
        public static final int coc_kr_base_webview_buttom_forword_down_cangoforward = 2130837728;
        public static final int coc_kr_base_webview_buttom_forword_up = 2130837729;
        public static final int coc_kr_base_webview_buttom_reload = 2130837730;
        public static final int coc_kr_base_webview_buttom_reload_down = 2130837731;
        public static final int coc_kr_base_webview_title_close = 2130837732;
        public static final int coc_kr_base_webview_title_menu = 2130837733;
        public static final int coc_kr_base_webview_title_menu_down = 2130837734;
        public static final int coc_kr_base_webview_title_pop_background = 2130837735;
        public static final int coc_kr_basetitlebg = 2130837736;
        public static final int coc_kr_bg = 2130837737;
        public static final int coc_ui_back_down = 2130837738;
        public static final int coc_ui_back_up = 2130837739;
        public static final int coc_ui_bg = 2130837740;
        public static final int coc_ui_cb_checked = 2130837741;
        public static final int coc_ui_cb_uncheck = 2130837742;
        public static final int coc_ui_changepwdtitle = 2130837743;
        public static final int coc_ui_close_down = 2130837744;
        public static final int coc_ui_close_up = 2130837745;
        public static final int coc_ui_first_title = 2130837746;
        public static final int coc_ui_forgetpwdtitle = 2130837747;
        public static final int coc_ui_l_changepwd_txt = 2130837748;
        public static final int coc_ui_l_compant = 2130837749;
        public static final int coc_ui_l_login_btn_down = 2130837750;
        public static final int coc_ui_l_login_btn_up = 2130837751;
        public static final int coc_ui_l_register_txt = 2130837752;
        public static final int coc_ui_l_resetpwd_txt = 2130837753;
        public static final int coc_ui_line_h = 2130837754;
        public static final int coc_ui_line_v = 2130837755;
        public static final int coc_ui_login_btn = 2130837756;
        public static final int coc_ui_proxy_ads = 2130837757;
        public static final int coc_ui_proxy_defaultgrean = 2130837758;
        public static final int coc_ui_proxy_grean = 2130837759;
        public static final int coc_ui_proxy_next = 2130837760;
        public static final int coc_ui_proxy_private = 2130837761;
        public static final int coc_ui_proxy_title = 2130837762;
        public static final int coc_ui_proxy_ungrean = 2130837763;
        public static final int coc_ui_proxy_user = 2130837764;
        public static final int coc_ui_registertitle = 2130837765;
        public static final int coc_ui_selector_coc = 2130837766;
        public static final int coc_ui_selector_coc_down = 2130837767;
        public static final int coc_ui_selector_fb = 2130837768;
        public static final int coc_ui_selector_fb_down = 2130837769;
        public static final int coc_ui_selector_gg = 2130837770;
        public static final int coc_ui_selector_gg_down = 2130837771;
        public static final int coc_ui_selector_guest = 2130837772;
        public static final int coc_ui_selector_guest_down = 2130837773;
        public static final int coc_ui_setting_bind = 2130837774;
        public static final int coc_ui_setting_bind_unclick = 2130837775;
        public static final int coc_ui_setting_id = 2130837776;
        public static final int coc_ui_setting_logintype = 2130837777;
        public static final int coc_ui_setting_logout = 2130837778;
        public static final int coc_ui_setting_mail = 2130837779;
        public static final int coc_ui_setting_service = 2130837780;
        public static final int coc_ui_setting_title = 2130837781;
        public static final int coc_ui_social_bind = 2130837782;
        public static final int coc_ui_social_loading = 2130837783;
        public static final int coc_ui_social_logout = 2130837784;
        public static final int coc_ui_social_title = 2130837785;
        public static final int efun_kr_base_other_down = 2130837845;
        public static final int efun_kr_base_pay_bg = 2130837846;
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
        public static final int efun_kr_guestwithefun = 2130837920;
        public static final int efun_kr_jifen_bind_down = 2130837922;
        public static final int efun_kr_jifen_bind_up = 2130837923;
        public static final int efun_kr_jifen_notification = 2130837934;
        public static final int efun_kr_login_proxytext = 2130837941;
        public static final int efun_kr_loginbg = 2130837942;
        public static final int efun_kr_logo = 2130837943;
        public static final int efun_kr_morelogin_text = 2130837946;
        public static final int efun_kr_proxy_adsmsg = 2130837948;
        public static final int efun_kr_proxy_allgreen = 2130837949;
        public static final int efun_kr_proxy_defaultgreen = 2130837951;
        public static final int efun_kr_proxy_forward = 2130837952;
        public static final int efun_kr_proxy_privatemsg = 2130837953;
        public static final int efun_kr_proxy_selected = 2130837954;
        public static final int efun_kr_proxy_title = 2130837956;
        public static final int efun_kr_proxy_ungreen = 2130837957;
        public static final int efun_kr_proxy_unselect = 2130837958;
        public static final int efun_kr_proxy_usermsg = 2130837959;
        public static final int efun_kr_registertitle = 2130837964;
        public static final int efun_kr_social_loading = 2130837965;
        public static final int efun_kr_titlemsg_efunlogin = 2130837968;

        private drawable() {
        }
    }
}
