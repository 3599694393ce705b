/*
 * Contract for a payment component: set up with a Context, pay for a product, order and user with
 * results sent to an OnPayListener, query past purchases, update order state, forward onResume and
 * onDestroy.
 */
package com.solvivik.overseassdk.google_pay.callback;

import android.content.Context;

import com.solvivik.overseassdk.google_pay.GooglePayInfo;

public interface IGooglePay {
    void init(Context activity);
    void updateOrderState(GooglePayInfo googlePayInfo);
    void setPayListener(OnPayListener onPayListener);
    void pay(Context activity, String productId, String orderId, String userId, OnPayListener payListener);
    void queryHistoryPurchase();
    void payList(Context activity);
    void onResume();
    void onDestroy();
}
