/*
 * Turns each order-status HTTP response into a decision for HandlePayResultUtil: finish on a paid
 * status, otherwise query again.
 */
package com.solvivik.overseassdk.project_mm.utils;

import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

class PayResultListener implements UnionHttpListener {
    final HandlePayResultUtil payResultUtil;

    PayResultListener(HandlePayResultUtil payResultUtil) {
        this.payResultUtil = payResultUtil;
    }

    @Override
    public void onSuccess(int code, JSONObject response, Object tag) {
        LogUtils.e("HandlePayResultUtil onSuccess");
        // A null response, or one without a "data" object, ends polling with neither success nor
        // retry. Examples: status 3 finishes; status 1 retries; a missing status reads as 0 and
        // retries.
        if (response != null) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                int status = data.optInt("status");
                // status 2..4 means the order has reached a final paid state
                if (status >= 2 && status <= 4) {
                    this.payResultUtil.onPaySuccess(response);
                    return;
                }

                this.payResultUtil.retryQuery();
            }
        }

    }

    @Override
    public void onFail(int code, String message, Object tag) {
        LogUtils.e("HandlePayResultUtil onFail");
        // A failed request counts as one attempt and leads straight into the next query.
        this.payResultUtil.retryQuery();
    }
}
