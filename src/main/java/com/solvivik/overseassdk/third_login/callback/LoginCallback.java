package com.solvivik.overseassdk.third_login.callback;

import org.json.JSONObject;

public interface LoginCallback {

    /**
     * 登录成功回调
     */
    void onSuccess(int loginPlatform, JSONObject tokenJson, Object obj);

    /**
     * 登录失败回调
     * @param loginPlatform 渠道类型
     * @param errorCode  错误码
     * @param msg 错误信息
     */
    void onFail(int loginPlatform, int errorCode, String msg, Object obj);
}
