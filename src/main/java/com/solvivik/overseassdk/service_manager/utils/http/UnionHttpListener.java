/*
 * Callback pair for UnionHttp. type is the request's apiType, and extra comes back unchanged.
 */
package com.solvivik.overseassdk.service_manager.utils.http;

import org.json.JSONObject;

public interface UnionHttpListener {

    // 请求成功
    void onSuccess(int type, JSONObject jsonObj, Object extra);

    // 请求失败
    void onFail(int type, String message, Object extra);
}
