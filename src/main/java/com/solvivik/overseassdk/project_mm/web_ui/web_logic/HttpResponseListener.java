/*
 * Carries one web-page network request's context (extra parameter, API type and JS callback name)
 * into the HTTP layer's completion callbacks. On success, the response is wrapped as data,
 * together with extraParam and apiType, and sent back to the page's callback. On failure, the page
 * is skipped and error code -1 with the message is reported to AccountManager under the same
 * apiType.
 */
package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.overseassdk.service_manager.module_account.AccountManager;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

/**
 * 网络请求回调接口
 */
class HttpResponseListener implements UnionHttpListener {
    private final String extraParam;
    final String callback;
    final int apiType;
    final MMJSInteractive interactive;

    HttpResponseListener(MMJSInteractive interactive, String extraParam, int apiType, String callback) {
        this.interactive = interactive;
        this.extraParam = extraParam;
        this.apiType = apiType;
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, String errorMsg, Object context) {
        AccountManager.getInstance().sendWebResult(apiType, -1, null, errorMsg);
    }

    @Override
    public void onSuccess(int responseCode, JSONObject json, Object context) {
        JSONObject reply = new JSONObject();
        // result is only read for the log line below; the page receives the whole response under
        // data.
        int result = json.optInt("result");
        JsonWrapperFactory.wrap(reply).put("extraParam", extraParam).put("data", json).put("apiType", apiType);
        interactive.callJS(callback, reply);
        LogUtils.e("MM网络请求码：" + result + "json:" + json.toString());
    }
}
