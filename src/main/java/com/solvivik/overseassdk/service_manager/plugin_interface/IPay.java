/*
 * Contract for a plugin that starts a payment from a PayInfo.
 */
package com.solvivik.overseassdk.service_manager.plugin_interface;

import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;

public interface IPay extends IPlugin {
    //发起支付
    void pay(PayInfo info);
}
