/*
 * Implements IGooglePay by forwarding each call to the GooglePayManager singleton, so every
 * IGooglePay instance drives the same billing client, store and listeners. payList has an empty
 * body. onDestroy maps to the manager's endConnection, which closes the billing connection only
 * while the client is ready. onResume runs the manager's history check unless a purchase from pay
 * is still awaiting its consume.
 */
package com.solvivik.overseassdk.google_pay;

import android.content.Context;

import com.solvivik.overseassdk.google_pay.callback.IGooglePay;
import com.solvivik.overseassdk.google_pay.callback.OnPayListener;

public class GooglePayBase implements IGooglePay {
  @Override
  public void init(Context context) {
    GooglePayManager.getInstance().init(context);
  }

  @Override
  public void onDestroy() {
    GooglePayManager.getInstance().endConnection();
  }

  @Override
  public void onResume() {
    GooglePayManager.getInstance().onResume();
  }

  @Override
  public void pay(Context context, String productId, String orderId, String userId,
                  OnPayListener listener) {
    GooglePayManager.getInstance().pay(context, productId, orderId, userId, listener);
  }

  @Override
  public void payList(Context context) {

  }

  @Override
  public void updateOrderState(GooglePayInfo payInfo) {
    GooglePayManager.getInstance().updateOrderState(payInfo);
  }

  @Override
  public void setPayListener(OnPayListener listener) {
    GooglePayManager.getInstance().setPayListener(listener);
  }

  @Override
  public void queryHistoryPurchase() {
    GooglePayManager.getInstance().queryHistoryPurchase();
  }
}
