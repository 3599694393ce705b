/*
 * Sends payment requests through CallBackManager.sendHttpPost. requestPayList asks for the payment
 * methods for an amount under code 3001, and createOrder posts a full order under 3002. Both read
 * the user id from ApplicationCache.getUid at call time, so the replies come back through
 * CallBackManager rather than to the caller.
 */
package com.solvivik.overseassdk.service_manager.payment;

import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.CallBackManager;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

// 支付上报
public class PaymentReporter {
    private static volatile PaymentReporter instance;

    private PaymentReporter() {

    }

    public static PaymentReporter getInstance() {
        if (instance == null) {
            synchronized (PaymentReporter.class) {
                if (instance == null) {
                    instance = new PaymentReporter();
                }
            }
        }
        return instance;
    }

    // 创建订单（3002）
    public void createOrder(PayInfo payInfo) {
        // A raw HashMap lets the PayInfo values go in as they are returned. Only roleLevel is
        // turned into a string, so a level of 12 becomes "12".
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("userId", ApplicationCache.getInstance().getUid());
        paramsMap.put("serverId", payInfo.getServerId());
        paramsMap.put("serverName", payInfo.getServerName());
        paramsMap.put("roleId", payInfo.getRoleId());
        paramsMap.put("roleName", payInfo.getRoleName());
        paramsMap.put("roleLevel", "" + payInfo.getRoleLevel());
        paramsMap.put("money", payInfo.getMoney());
        paramsMap.put("payFlag", payInfo.getPayFlag());
        paramsMap.put("subject", payInfo.getProductName());
        paramsMap.put("billNo", payInfo.getBillNo());
        paramsMap.put("extraInfo", payInfo.getExtraInfo());
        paramsMap.put("productId", payInfo.getProductId());
        // Request 3002 carries the full order. requestPayList sends only the user and the amount,
        // under 3001.
        CallBackManager.getInstance().sendHttpPost(3002, paramsMap);
    }

    // 按充值金额获取支付列表（3001）
    public void requestPayList(String money) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", ApplicationCache.getInstance().getUid());
        // money is sent as the caller's string, without parsing.
        paramsMap.put("money", money);
        CallBackManager.getInstance().sendHttpPost(3001, paramsMap);
    }
}
