/*
 * Holds Android resource names as string constants, grouped into nested holder classes: drawables
 * for the login, agreement, social, setting, dialog and web-view screens, a fragment layout with
 * its view id, and string resources. Nothing here resolves a resource. Each value is only a name
 * that a caller must look up against the app's resources, so the compiler cannot catch a name with
 * no matching file. The constants are compile-time String values, so javac copies them into every
 * class that reads them, and a changed value reaches those classes only when they are recompiled.
 */
package com.talnora.krui.kq.res;

/**
 * Declared final so it cannot be extended; it has no fields of its own and serves only as a
 * namespace for the nested holders.
 */
public final class CocRes {
    /**
     * Many entries come in pairs whose values differ by an up or down suffix, one image for the
     * normal state and one for the pressed state, so a changed pair must keep both names in step.
     */
    public static class Drawable{
        /**
         * The value uses the coc_kr_ prefix, shared with the title background and the web-view
         * drawables, while most screen drawables use coc_ui_.
         */
        public static final String COC_DRAWABLE_BG = "coc_kr_bg";

        /**
         * 标题背景颜色
         */
        public static final String DRAWABLE_UI_TITLE_BG = "coc_kr_basetitlebg";

        /**
         * 登陆界面的登陆背景
         */
        public static final String DRAWABLE_UI_BG = "coc_ui_bg";

        /**
         * 登陆界面的标题
         */
        public static final String DRAWABLE_UI_LOGIN_TITLE = "coc_ui_l_compant";
        /**
         * 登陆界面竖线
         */
        public static final String DRAWABLE_UI_LINE_V = "coc_ui_line_v";
        /**
         * 登陆界面横线
         */
        public static final String DRAWABLE_UI_LINE_H = "coc_ui_line_h";
        /**
         * 用户名输入框左边图标
         */
        public static final String DRAWABLE_UI_EIDTTEXT_NAME = "coc_editicon_username";

        /**
         * 密码输入框左边图标
         */
        public static final String DRAWABLE_UI_EIDTTEXT_PWD = "coc_editicon_passward";

        /**
         * 获取用户名密码后，编辑输入框右边正常的关闭图标
         */
        public static final String DRAWABLE_UI_EIDTTEXT_CLOSE_UP = "coc_editicon_close_up";

        /**
         * 获取用户名密码后，编辑输入框右边处于状态的关闭图标
         */
        public static final String DRAWABLE_UI_EIDTTEXT_CLOSE_DOWN = "coc_editicon_close_down";

        /**
         * 登陆按钮
         */
        public static final String DRAWABLE_UI_LOGIN_LOGINBTN = "coc_ui_login_btn";

        /**
         * 登陆按钮 按下去效果
         */
        public static final String DRAWABLE_UI_LOGIN_LOGINBTN_UP = "coc_ui_l_login_btn_down";

        /**
         * 登陆按钮 【登陆】文字
         */
        public static final String DRAWABLE_UI_LOGIN_LOGINBTN_DOWN = "coc_ui_l_login_btn_up";

        /**
         * 登陆选择按钮 立即注册文字
         */
        public static final String DRAWABLE_UI_LOGIN_REGISTERTXT = "coc_ui_l_register_txt";

        /**
         * 登陆选择按钮 忘记密码文字
         */
        public static final String DRAWABLE_UI_LOGIN_RESETPWDTXT = "coc_ui_l_resetpwd_txt";

        /**
         * 登陆选择按钮 修改密码文字
         */
        public static final String DRAWABLE_UI_LOGIN_CHANGEPWDTXT = "coc_ui_l_changepwd_txt";

        /**
         * 登陆选择按钮 facebook登陆
         */
        public static final String DRAWABLE_UI_LOGINSELECT_FB = "coc_ui_selector_fb";

        /**
         * 登陆选择按钮 处于按下的facebook登陆
         */
        public static final String DRAWABLE_UI_LOGINSELECT_FB_DOWN = "coc_ui_selector_fb_down";

        /**
         * 登陆选择按钮 谷歌登陆
         */
        public static final String DRAWABLE_UI_LOGINSELECT_GG = "coc_ui_selector_gg";

        /**
         * 登陆选择按钮 处于按下的谷歌登陆
         */
        public static final String DRAWABLE_UI_LOGINSELECT_GG_DOWN = "coc_ui_selector_gg_down";

        /**
         * 登陆选择按钮 cocid登陆
         */
        public static final String DRAWABLE_UI_LOGINSELECT_COC = "coc_ui_selector_coc";

        /**
         * 登陆选择按钮 处于按下的cocid登陆
         */
        public static final String DRAWABLE_UI_LOGINSELECT_COC_DOWN = "coc_ui_selector_coc_down";

        /**
         * 登陆选择按钮 游客登陆
         */
        public static final String DRAWABLE_UI_LOGINSELECT_GUEST = "coc_ui_selector_guest";

        /**
         * 登陆选择按钮 处于按下的游客登陆
         */
        public static final String DRAWABLE_UI_LOGINSELECT_GUEST_DOWN = "coc_ui_selector_guest_down";

        /**
         * ProxyView 标题
         */
        public static final String DRAWABLE_UI_PROXY_TITLE = "coc_ui_proxy_title";

        /**
         * ProxyView 未选中的打勾
         */
        public static final String DRAWABLE_UI_PROXY_UNAGREAN = "coc_ui_proxy_ungrean";

        /**
         * ProxyView 选中的打勾
         */
        public static final String DRAWABLE_UI_PROXY_AGREAN = "coc_ui_proxy_grean";

        /**
         * ProxyView 默认选中的打勾
         */
        public static final String DRAWABLE_UI_PROXY_DEFAULTAGREAN = "coc_ui_proxy_defaultgrean";

        /**
         * ProxyView 用户协议文字
         */
        public static final String DRAWABLE_UI_PROXY_USER = "coc_ui_proxy_user";

        /**
         * ProxyView 隐私协议文字
         */
        public static final String DRAWABLE_UI_PROXY_PRIVATE = "coc_ui_proxy_private";

        /**
         * ProxyView 广告协议文字
         */
        public static final String DRAWABLE_UI_PROXY_ADS = "coc_ui_proxy_ads";

        /**
         * ProxyView 下一步按钮
         */
        public static final String DRAWABLE_UI_PROXY_NEXT = "coc_ui_proxy_next";

        /**
         * SocialView 标题
         */
        public static final String DRAWABLE_UI_SOCIAL_TITLE = "coc_ui_social_title";

        /**
         * 绑定未点击
         */
        public static final String DRAWABLE_UI_SETTING_BIND_UNCLICK = "coc_ui_setting_bind_unclick";

        /**
         * Setting-screen bind image that pairs with the unclick entry just above it.
         */
        public static final String DRAWABLE_UI_SETTING_BIND = "coc_ui_setting_bind";

        /**
         * Setting-screen logout image, a separate resource from the SocialView logout image below,
         * so the two screens can use different art.
         */
        public static final String DRAWABLE_UI_SETTING_LOGOUT = "coc_ui_setting_logout";

        /**
         * SocialView 绑定
         */
        public static final String DRAWABLE_UI_SOCIAL_BIND = "coc_ui_social_bind";

        /**
         * SocialView 切换帐号
         */
        public static final String DRAWABLE_UI_SOCIAL_LOGOUT = "coc_ui_social_logout";

        /**
         * SocialView loading image, grouped with the other coc_ui_social_ names.
         */
        public static final String DRAWABLE_UI_SOCIAL_LOADING = "coc_ui_social_loading";

        /**
         * SettingView 标题
         */
        public static final String DRAWABLE_UI_SETTING_TITLE = "coc_ui_setting_title";



        /**
         * ForgetPwdView 1或者2
         */
        public static final String DRAWABLE_UI_FIRST_TITLE = "coc_ui_first_title";

        /**
         * ForgetPwdView 标题
         */
        public static final String DRAWABLE_UI_RESETPWD_TITLE = "coc_ui_forgetpwdtitle";


        /**
         * SettingView ID
         */
        public static final String DRAWABLE_UI_SETTING_ID = "coc_ui_setting_id";

        /**
         * SettingView logintype
         */
        public static final String DRAWABLE_UI_SETTING_LOGINTYPE = "coc_ui_setting_logintype";

        /**
         * SettingView logintype service
         */
        public static final String DRAWABLE_UI_SETTING_SERVICE = "coc_ui_setting_service";

        /**
         * SettingView logintype mail
         */
        public static final String DRAWABLE_UI_SETTING_MAIL = "coc_ui_setting_mail";

        /**
         * ChangepwdView 标题
         */
        public static final String DRAWABLE_UI_CHANGEPWD_TITLE = "coc_ui_changepwdtitle";

        /**
         * Register-screen title, a sibling of the change-password title above; the checkbox images
         * that follow serve both screens.
         */
        public static final String DRAWABLE_UI_REGISTER_TITLE = "coc_ui_registertitle";

        /**
         * change和register 隐私协议 checkbox
         */
        public static final String DRAWABLE_UI_CB_CHECKED = "coc_ui_cb_checked";

        /**
         * Unchecked counterpart of DRAWABLE_UI_CB_CHECKED; switching between these two names is
         * what shows the checkbox state.
         */
        public static final String DRAWABLE_UI_CB_UNCHECK = "coc_ui_cb_uncheck";


        /**
         * Dialog 背景
         */
        public static final String DRAWABLE_DIALOG_BG = "coc_dialogbg";

        /**
         * Dialog 标题背景 关闭按钮 标题为： 在线客服  免责声明
         */
        public static final String DRAWABLE_DIALOG_TITLE= "coc_dialogtitle";

        /**
         * Dialog 弹出窗口提交按钮 BG
         */
        public static final String DRAWABLE_DIALOG_SUBMIT_UP= "coc_dialog_submit_up";

        /**
         * Dialog 弹出窗口提交按钮 press BG
         */
        public static final String DRAWABLE_DIALOG_SUBMIT_DOWN= "coc_dialog_submit_down";

        /**
         * Dialog 弹出绑定按钮 BG
         */
        public static final String DRAWABLE_DIALOG_BIND_UP= "coc_dialog_bind_up";

        /**
         * Dialog 弹出绑定按钮 press BG
         */
        public static final String DRAWABLE_DIALOG_BIND_DOWN= "coc_dialog_bind_down";

        /**
         * Dialog 关闭 BG
         */
        public static final String DRAWABLE_UI_CLOSE_UP= "coc_ui_close_up";

        /**
         * Dialog 关闭 press BG
         */
        public static final String DRAWABLE_UI_CLOSE_DOWN= "coc_ui_close_down";

        /**
         * Back button in its normal state, following the same up/down scheme as the dialog close
         * button above.
         */
        public static final String DRAWABLE_UI_BACK_UP= "coc_ui_back_up";

        /**
         * Pressed state of the back button; keep it in step with DRAWABLE_UI_BACK_UP.
         */
        public static final String DRAWABLE_UI_BACK_DOWN= "coc_ui_back_down";

        /**
         * Title-bar background for the web view; the COC_DRAWABLE_BASE_WEBVIEW_ group covers a
         * title bar (close, menu) and a bottom bar (back, forward, reload).
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_TITLE_POP_BACKGROUND= "coc_kr_base_webview_title_pop_background";

        /**
         * Close icon shown in the web-view title bar.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_TITLE_CLOSE= "coc_kr_base_webview_title_close";

        /**
         * Menu icon in its normal state.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_TITLE_MENU= "coc_kr_base_webview_title_menu";

        /**
         * Pressed state of the title-bar menu icon.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_TITLE_MENU_DOWN= "coc_kr_base_webview_title_menu_down";

        /**
         * Bottom-bar back button in its normal state, the first of three back images.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_BUTTOM_BACKUP= "coc_kr_base_webview_buttom_back_up";

        /**
         * Bottom-bar back button in its pressed state.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_BUTTOM_BACKDOWN= "coc_kr_base_webview_buttom_back_down";

        /**
         * Third back image, the _canback variant, kept apart from the up and down pair above.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_BUTTOM_BACKUP_CANBACK= "coc_kr_base_webview_buttom_back_down_canback";

        /**
         * Bottom-bar forward button in its normal state, the first of three forward images that
         * mirror the back set.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_BUTTOM_FORWORDUP= "coc_kr_base_webview_buttom_forword_up";

        /**
         * Bottom-bar forward button in its pressed state.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_BUTTOM_FORWORDDOWN= "coc_kr_base_webview_buttom_forword_down";

        /**
         * Third forward image, the _cangoforward variant, kept apart from the up and down pair.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_BUTTOM_FORWORDDOWN_CANFORWARD= "coc_kr_base_webview_buttom_forword_down_cangoforward";

        /**
         * Bottom-bar reload button in its normal state.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_BUTTOM_RELOAD= "coc_kr_base_webview_buttom_reload";

        /**
         * Pressed state of the reload button.
         */
        public static final String COC_DRAWABLE_BASE_WEBVIEW_BUTTOM_RELOAD_DOWN= "coc_kr_base_webview_buttom_reload_down";

    }
    /**
     * Holds a layout name and a view id name that belong together, the fragment container layout
     * and the id inside it.
     */
    public static class Frament{

        /**
         * The layout name uses the efun_ prefix rather than coc_, so it must match a layout file
         * of exactly that name.
         */
        public static final String COC_LAYOUT_FRAGMENT = "efun_fragment";

        /**
         * A bare id name with no prefix; it must match the id declared in the layout named above.
         */
        public static final String COC_ID_FRAGMENTID = "fragmentid";
    }
    /**
     * Holds names of string resources, not the text itself; a caller resolves each name to the
     * actual string.
     */
    public static class STRING{
        /**
         * Key of the protocol connect-error message, grouped under the PROXY name like the
         * ProxyView drawables.
         */
        public static final String COC_PROXY_LOAD_ERROR = "coc_protocol_connect_error";

        /**
         * Key of the notice text tied to the ProxyView agreement step.
         */
        public static final String COC_PROXY_NOTICE = "coc_proxy_notice";

        /**
         * Key under which the Facebook application id is stored, using the efun prefix rather than
         * coc.
         */
        public static final String COC_STRING_FBID = "efunFBApplicationId";

        /**
         * Key of the resource consulted about showing the Google login option, matching the GG
         * selector drawables above.
         */
        public static final String COC_STRING_GOOGLESHOW = "efun_show_google_login";

    }
}
