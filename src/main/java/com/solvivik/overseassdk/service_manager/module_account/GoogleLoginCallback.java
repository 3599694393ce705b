/*
 * Receives the Google platform login result. A failure reports NOTICE_EVENT_LOGIN with status -1
 * and no data. A success sends the token JSON for server verification, and GoogleVerifyListener
 * reports that outcome.
 */
package com.solvivik.overseassdk.service_manager.module_account;

import com.solvivik.overseassdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.overseassdk.service_manager.CallBackManager;
import com.solvivik.overseassdk.third_login.callback.LoginCallback;

import org.json.JSONObject;

class GoogleLoginCallback implements LoginCallback {
    final AccountManager manager;

    GoogleLoginCallback(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(int loginPlatform, int status, String errorMessage, Object extra) {
        // 登录失败
        CallBackManager.getInstance().eventCallBack(ChannelEventType.NOTICE_EVENT_LOGIN, -1, null, "");
    }

    /**
     * The platform's extra is dropped, and verification receives null in its place.
     */
    @Override
    public void onSuccess(int loginPlatform, JSONObject tokenJson, Object extra) {
        // 验证 Google token
        AccountManager.getInstance().googleLoginVerification(tokenJson, null, new GoogleVerifyListener(this));
    }
}
