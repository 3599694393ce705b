/*
 * Adapts the plugin IPay interface to the MM channel: a payment request goes to the MMSdk
 * singleton, whose payment page is built from the game pay info cached in ApplicationCache.
 */
package com.solvivik.overseassdk.project_mm;

import android.app.Activity;

import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;
import com.solvivik.overseassdk.service_manager.plugin_interface.IPay;

public class MMPay implements IPay {

    private Activity mContext;

    public MMPay(Activity activity) {
        mContext = activity;
    }

    @Override
    public void pay(PayInfo payInfo) {
        MMSdk.getInstance(mContext).pay(mContext, null);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
