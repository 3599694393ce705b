/*
 * Bridges UnionHttpManager responses into CallBackManager.apiHandle, passing the api code through
 * unchanged.
 */
package com.solvivik.overseassdk.service_manager;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

/**
 * Turns HTTP results into apiHandle calls: the reply's result as status, with the reply and its msg,
 * or -1 with a localized message.
 */
class CallBackHttpListener implements UnionHttpListener {
   final CallBackManager manager;
    CallBackHttpListener(CallBackManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(int apiCode, JSONObject jsonObject, Object object) {
        if (jsonObject != null) {
            // A reply without "result" yields status 0, and one without "msg" yields an empty
            // string, since optInt and optString fall back to those.
            manager.apiHandle(apiCode, jsonObject.optInt("result"), jsonObject, jsonObject.optString("msg"));
        }else{
            // Error texts come from string resources through the game Activity in
            // ApplicationCache, so that Activity must be set when a response arrives.
            manager.apiHandle(apiCode, -1, null, ApplicationCache.getInstance().getmActivity().getString(ResourceUtils.getStringRes("ss_return_data_is_empty")));
        }
    }
    @Override
    public void onFail(int apiCode, String msg, Object object) {
        manager.apiHandle(apiCode, -1, null,
                ApplicationCache.getInstance().getmActivity().getString(ResourceUtils.getStringRes("ss_request_failed")) + msg);
    }
}
