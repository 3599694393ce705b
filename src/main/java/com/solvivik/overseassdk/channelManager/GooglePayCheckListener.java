/*
 * Handles the server reply to a Google Play order check and records the outcome on the local order
 * through GooglePayHelper.updateOrderState. A failure or refusal sets notify status 1. An
 * acceptance sets status 2, after statistics, when present, receive endPay(true, result).
 */
package com.solvivik.overseassdk.channelManager;

import com.solvivik.overseassdk.google_pay.GooglePayHelper;
import com.solvivik.overseassdk.google_pay.GooglePayInfo;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

class GooglePayCheckListener implements UnionHttpListener {

    final GooglePayInfo payInfo;
    final ChannelManager manager;

    GooglePayCheckListener(ChannelManager manager, GooglePayInfo payInfo) {
        this.manager = manager;
        this.payInfo = payInfo;
    }

    @Override
    public void onFail(int code, String msg, Object obj) {
        payInfo.setNotify_status(1);
        GooglePayHelper.getInstance().updateOrderState(payInfo);
    }

    @Override
    public void onSuccess(int code, JSONObject result, Object obj) {
        LogUtils.d("checkGooglePay: " + result.toString());
        // optInt returns 0 for a missing key, so both {"result":0} and a reply with no result
        // field pass. A reply of {"result":3,"msg":"x"} goes to onFail with "x" and marks status
        // 1.
        if (result.optInt("result") != 0) { // every reply arrives here; a refusal is a failure
            onFail(code, result.optString("msg"), obj);
            return;
        }
        if (manager.statistics != null) {
            manager.statistics.endPay(true, result);
        }
        payInfo.setNotify_status(2);
        GooglePayHelper.getInstance().updateOrderState(payInfo);
    }
}
