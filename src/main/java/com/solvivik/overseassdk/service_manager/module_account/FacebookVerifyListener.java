package com.solvivik.overseassdk.service_manager.module_account;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;
import com.solvivik.overseassdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.overseassdk.service_manager.CallBackManager;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

/**
 * Last step of the Facebook login. Verification becomes event 1001, with the reply's result as
 * status and the response, or -1 and no data.
 */
class FacebookVerifyListener implements UnionHttpListener {
    final FacebookLoginCallback callback;

    FacebookVerifyListener(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(int requestId, String errorMessage, Object extra) {
        // 失败提示
        CallBackManager.getInstance().eventCallBack(ChannelEventType.NOTICE_EVENT_LOGIN, -1, null, "");
    }

    @Override
    public void onSuccess(int requestId, JSONObject responseData, Object extra) {
        // The callback fires before the SDK pages are closed. A failure leaves them open.
        CallBackManager.getInstance().eventCallBack(ChannelEventType.NOTICE_EVENT_LOGIN, responseData.optInt("result"), responseData, responseData.optString("msg"));
        WebPageLauncher.closeAllPages();
    }
}
