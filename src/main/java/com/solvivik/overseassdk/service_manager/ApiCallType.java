/*
 * Holds int codes 1 to 8 naming the SDK's public calls, from initialization through submitting
 * role info; no code in this class checks or maps them.
 */
package com.solvivik.overseassdk.service_manager;

public class ApiCallType {
    public static final int API_CALL_TYPE_INIT = 1;             //初始化
    public static final int API_CALL_TYPE_LOGIN = 2;            //登录
    public static final int API_CALL_TYPE_PAY = 3;              //支付
    public static final int API_CALL_TYPE_LOGOUT = 4;           //登出
    public static final int API_CALL_TYPE_EXIT = 5;             //退出游戏
    public static final int API_CALL_TYPE_BIND_PHONE = 6;       //绑定手机号
    public static final int API_CALL_TYPE_AUTH_REALNAME = 7;    //实名认证
    public static final int API_CALL_TYPE_SUBMIT_ROLEINFO = 8;  //上传游戏角色信息
}
