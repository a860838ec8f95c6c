/*
 * Integer event codes for the UI callback: bind, register and login outcomes, logout, window
 * close, two social entries and phone binding, numbered 1 through 11 with no gaps.
 */
package com.talnora.krui.callback;

public class KrUiCallbackType {
    /**绑定邮箱成功*/
    public static final int TYPE_BIND_SUCESS=1;
    /**绑定邮箱失败*/
    public static final int TYPE_BIND_ERROR=2;
    /**注册成功*/
    public static final int TYPE_REGISTER_SUCCESS=3;
    /**注册失败*/
    public static final int TYPE_REGISTER_ERROR=4;
    /**登录成功*/
    public static final int TYPE_LOGIN_SUCCESS=5;
    /**登录失败*/
    public static final int TYPE_LOGIN_ERROR=6;
    /**登出接口*/
    public static final int TYPE_LOGIN_OUT=7;
    /**关闭窗口*/
    public static final int TYPE_VIEW_CLOSE=8;
    /**社群*/
    public static final int TYPE_SOCIAL_CAFE=9;
    /**社群*/
    public static final int TYPE_SOCIAL_OTHER=10;
    /**绑定手机*/
    public static final int TYPE_BIND_PHONE=11;

}
