/*
 * Shared numeric and string constants for result codes, plugin types, server API codes, callback
 * names, channel events and pay event names. Nested classes group them into separate namespaces.
 * Values can repeat across groups, so a bare number only has meaning together with the group it is
 * compared against. The prefix-path arrays list configuration locations per environment.
 */
package com.solvivik.overseassdk.project_util.config;

/**
 * 常量
 */

public class Constants {
    /**
     * Top-level results use 0 for success and -1 for failure, while ChannelEventStatus uses 1 for
     * failure, so the two sets must not be mixed.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;
    /**
     * 3001 is also ApiType.API_TYPE_GET_PAY_LIST, so check which set a code comes from before
     * treating it as a token error.
     */
    public static final int TOKEN_INVALID = 3001;
    public static final int UNION_SDK_ID = 2; //UnionSdk渠道ID

    /**
     * Plugin type ids are not contiguous (1, 2, 7, 8, 10), so they cannot serve as array indexes.
     */
    public static final int PLUGIN_TYPE_USER = 1;        //登陆插件ID
    public static final int PLUGIN_TYPE_PAY = 2;         //支付插件ID
    public static final int PLUGIN_TYPE_DEFAULT_USER = 7;//默认登陆插件ID
    public static final int PLUGIN_TYPE_DEFAULT_PAY = 8; //默认支付插件ID
    public static final int PLUGIN_TYPE_STATISTICS = 10;     //数据收集

    public static final String ENCRYPT_DECRYPT_KEY = "designInfo";
    public static final String FIRST_OPEN = "first_open";

    //apk包名
    public static final String DEFAULT_PKG_NAME = "com.solvivik.mmcy.union.sdk";
    public static final String APP_GAME_NAME = "UNION_Game_Application"; //游戏Application
    public static final String DEFAULT_CHANNEL = "fksdk_default";

    /**
     * Each environment array has two entries. In the normal, pre-release and developer arrays both
     * entries are the same, and the pre-release and developer arrays match each other. Only the
     * test array has two different entries.
     */
    public static final String[] NORMAL_PREFIX_PATH = {"https://static-source.sdk-config.example/config/url.json", "https://static-source.sdk-config.example/config/url.json"};//正式地址
    public static final String[] PRE_PREFIX_PATH = {"https://testsdkapi.sdk-config.example/download/url.json", "https://testsdkapi.sdk-config.example/download/url.json"};//预发布地址
    public static final String[] DEVELOPER_PREFIX_PATH = {"https://testsdkapi.sdk-config.example/download/url.json", "https://testsdkapi.sdk-config.example/download/url.json"};//结构地址
    public static final String[] TEST_PREFIX_PATH = {"https://test.sdkapi.sdk-test.example/kikog/ini.json", "https://testsdkapi.sdk-config.example/download/url.json"};//测试地址

    /**
     * API codes are grouped by their leading digits: 11xx for account actions, 12xx for login
     * validation and error logs, 13xx for player info, 15xx for third-party login and 30xx for
     * pay.
     */
    public static class ApiType {
        public static final int API_TYPE_INIT = 1101;
        public static final int API_TYPE_REGISTER = 1102;
        public static final int API_TYPE_LOGIN = 1103;
        public static final int API_TYPE_REGISTER_QUICK = 1104;
        public static final int API_TYPE_CHANGE_PASSWORD = 1109;
        public static final int API_TYPE_FIND_PWD = 1113;
        public static final int API_TYPE_TOKEN_LOGIN = 1107;

        public static final int API_TYPE_SDK_LOGIN_VALID = 1201;
        public static final int API_TYPE_SYSTEM_ERROR_LOG = 1208;

        public static final int API_TYPE_SUBMIT_PLAYER_INFO = 1301;

        public static final int API_TYPE_GET_PAY_LIST = 3001;
        public static final int API_TYPE_CREATE_ORDER = 3002;
        public static final int API_TYPE_QUERY_ORDER_STATE = 3004;

        public static final int API_TYPE_GOOGLE_PAY = 3006;

        public static final int API_TYPE_GOOGLE_LOGIN = 1501;
        public static final int API_TYPE_FACEBOOK_LOGIN = 1502;

    }

    /**
     * Each value is the lowercase, underscore-joined form of its constant name, which keeps keys
     * and names easy to match.
     */
    public static class CallbackName {
        public static final String INIT_CALLBACK = "init_callback"; //初始化回调
        public static final String LOGIN_CALLBACK = "login_callback"; //登录回调
        public static final String LOGOUT_CALLBACK = "logout_callback";  //登出回调
        public static final String EXIT_CALLBACK = "exit_callback"; //退出回调
        public static final String PAY_CALLBACK = "pay_callback"; //支付回调
        public static final String SUBMIT_ROLE_INFO_CALLBACK = "submit_role_info_callback"; //提交角色信息回调
        public static final String COMMON_PAGE_CALLBACK = "common_page_callback"; //通用页面回调
        public static final String BIND_PHONE_CALLBACK = "bind_phone_callback"; //绑定手机号
        public static final String IS_BIND_PHONE_CALLBACK = "is_bind_phone_callback"; //是否绑定手机号
        public static final String SWITCH_ACCOUNT_CALLBACK = "switch_account_callback"; //切换账号
    }

    public static class ChannelEventStatus {
        public static final int SUCCESS = 0; //成功
        public static final int FAIL = 1; //失败
    }

    /**
     * Event codes run in order from 1000 to 1010 with no gaps.
     */
    public static class ChannelEventType {
        public static final int NOTICE_EVENT_INIT = 1000; //初始化
        public static final int NOTICE_EVENT_LOGIN = 1001; //登录
        public static final int NOTICE_EVENT_PAY = 1002; //支付
        public static final int NOTICE_EVENT_LOGOUT = 1003; //登出
        public static final int NOTICE_EVENT_EXIT = 1004; //退出
        public static final int NOTICE_EVENT_BIND_PHONE = 1005; //绑定手机号
        public static final int NOTICE_EVENT_REALNAME = 1006;
        public static final int NOTICE_EVENT_CREATE_ORDER = 1007; //创建订单
        public static final int NOTICE_EVENT_PAY_LIST = 1008;
        public static final int NOTICE_EVENT_SUBMIT_ROLEINFO = 1009; //submitRoleInfo
        public static final int NOTICE_EVENT_PAY_RESULT = 1010; //购买结果
    }

    /**
     * Fields declared in an interface are implicitly public, static and final, so these work like
     * the constants in the classes above.
     */
    public interface PAYEVENTNAME {
        String EVENT_NAME = "event_name";
        String CREATE_ORDER_SUCCESS = "create_order_success";
        String OPEN_PAY = "open_pay";
        String START_PAY = "start_pay";
        String PAY_FAILED = "pay_failed";
        String CREATE_ORDER_FAILED = "create_order_failed";
        String PAY_CANCEL = "pay_cancel";
    }

}
