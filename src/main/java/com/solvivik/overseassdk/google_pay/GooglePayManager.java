/*
 * Runs one-time in-app purchases through Google Play Billing. pay stores the order context in
 * shared fields and queries the product's SKU details, whose callback launches the purchase flow;
 * the PurchasesUpdatedListener built in init then records each purchase with recordPurchase,
 * consumes it, and on success reports to the listener given to pay. Unacknowledged purchases that
 * queryHistoryPurchase finds in the store take the same record-and-consume path but report to the
 * global listener. init must come first, since it opens the store, builds and connects the client
 * and starts a PollingUtil. A new pay call replaces the previous order's fields.
 */
package com.solvivik.overseassdk.google_pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solvivik.overseassdk.google_pay.callback.OnPayListener;
import com.solvivik.overseassdk.google_pay.database.PayInfoDao;
import com.solvivik.overseassdk.google_pay.util.PollingUtil;

import java.util.ArrayList;
import java.util.List;

public class GooglePayManager {
  private static volatile GooglePayManager instance;
  BillingClient billingClient;
  /**
   * Action code of the latest recordPurchase call; onResume reads it.
   */
  private int lastAction;
  Context context;
  private PayInfoDao payInfoStore;
  /**
   * Listener of the current pay call; reset by each pay.
   */
  OnPayListener orderPayListener;
  String productId;
  String orderId;
  String userId;
  /**
   * Listener for purchases recovered by the history query, also handed to the poller when init
   * runs.
   */
  OnPayListener globalPayListener;

  private GooglePayManager() {

  }

  public static GooglePayManager getInstance() {
    if (instance == null) {
      synchronized (GooglePayManager.class) {
        if (instance == null) {
          instance = new GooglePayManager();
        }
      }
    }
    return instance;
  }

  /**
   * context must be an Activity or the cast throws; nothing happens if init has not built the
   * client.
   */
  final void launchBillingFlow(Context context, BillingFlowParams billingFlowParams) {
    if (billingClient != null) {
      billingClient.launchBillingFlow((Activity) context, billingFlowParams);
    }
  }

  /**
   * Acts only when the client is ready; otherwise no flow starts and no listener is told.
   * billingClient must exist, so init has to run first.
   */
  private void querySkuDetails(Context context, String id, String orderId) {
    if (billingClient.isReady()) {
      List<String> skuList = new ArrayList<> ();
      skuList.add(id);
      SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
      // Specify a list of product IDs.
      params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
      billingClient.querySkuDetailsAsync(params.build(),
          new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
              logDebug("onSkuDetailsResponse -----billingResult.getResponseCode(): "
                  + billingResult.getResponseCode());
              if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                  //Obtain the commodity details list queried by querySkuDetailsAsync.
                  BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                      .setSkuDetails(skuDetailsList.get(0))
                      .setObfuscatedAccountId(userId)
                      .setObfuscatedProfileId(orderId)
                      .build();
                  launchBillingFlow(GooglePayManager.this.context, flowParams);
                }
              }
            }
          });
    }
  }

  /**
   * A history purchase (action 3) is first saved as action 1, so no listener fires yet and the row
   * shows consumption_state 0; once consumeAsync succeeds, recordPurchase runs again with 3 and
   * the global listener hears of it. Action 1 is saved as 1, then becomes 2 after the consume.
   */
  private void handlePurchase(Purchase purchase, String orderId, int action) {
    // recorded as bought; the listener hears of it once, after the consume
    recordPurchase(purchase, orderId, action == 3 ? 1 : action);
    consumePurchase(purchase, orderId, action);
  }

  private void logDebug(String msg) {
    Log.d("GooglePayManager", msg);
  }

  /**
   * On a successful consume, action 1 is turned into 2 so the pay listener gets onPaySuccess, and
   * any other action is passed through unchanged. On failure, action 1 notifies the pay listener
   * and every other action notifies the global listener. Without a client nothing is consumed and
   * no one is told.
   */
  private void consumePurchase(Purchase purchase, String orderId, int action) {
    ConsumeParams consumeParams = ConsumeParams.newBuilder()
        .setPurchaseToken(purchase.getPurchaseToken())
        .build();
    if (billingClient != null) {
      billingClient.consumeAsync(consumeParams,
          new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
              if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (action == 1) {
                  // The order id is read back from the purchase rather than from the orderId
                  // parameter.
                  recordPurchase(purchase,
                      purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                      2);
                } else {
                  recordPurchase(purchase,
                      purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                      action);
                }
              } else {
                if (action == 1) {
                  if (orderPayListener != null) {
                    orderPayListener.onPayFailed();
                  }
                } else {
                  if (globalPayListener != null) {
                    globalPayListener.onPayFailed();
                  }
                }
              }
            }
          });
    }
  }

  /**
   * Saves the record, then may remove it again. Records built by recordPurchase carry
   * notify_status 0 and notify_times 0, so neither delete fires for them; the deletes come through
   * updateOrderState, for example a record with notify_status 2 is saved and then removed by its
   * Google order id.
   */
  private void persistPayInfo(GooglePayInfo payInfo) {
    if (payInfoStore != null && payInfo != null) {
      payInfoStore.save("pay_info", payInfo);
    }
    // Drop the record once notified (status 2) or after 15 notify attempts
    if (payInfo.getNotify_status() == 2) {
      payInfoStore.deleteByGoogleOrderId("pay_info", payInfo.getGoogle_order_id());
    }
    if (payInfo.getNotify_times() >= 15) {
      payInfoStore.deleteByGoogleOrderId("pay_info", payInfo.getGoogle_order_id());
    }
  }

  // action: 1 purchased, 2 consumed, 3 found by the history query
  final void recordPurchase(Purchase purchase, String orderId, int action) {
    // Set before the listener calls below, so a callback that calls onResume already sees the new
    // action.
    lastAction = action;
    GooglePayInfo payInfo = new GooglePayInfo();
    //UserId
    payInfo.setUser_id(userId);
    //Record product information
    payInfo.setProduct_id(purchase.getSku());
    //Fkorder number
    payInfo.setFk_order_id(orderId);
    //Google order id
    payInfo.setGoogle_order_id(purchase.getOrderId());
    //Purchase token
    payInfo.setPay_token(purchase.getPurchaseToken());
    //Record payment time
    payInfo.setPay_time(purchase.getPurchaseTime());
    // Each call builds a fresh record; a row saved earlier is replaced through the store, not
    // updated in place.
    payInfo.setNotify_status(0);

    // Only actions 2 and 3 notify a listener; action 1 (purchased, or pending) just saves the
    // record with consumption_state 0.
    if (action == 1) {
      payInfo.setConsumption_state(0);
    }
    if (action == 2) {
      logDebug("CONSUME_ACTION");
      payInfo.setConsumption_state(1);
      //Payment success callback
      if (orderPayListener != null) {
        orderPayListener.onPaySuccess(payInfo);
      }
    }
    if (action == 3) {
      logDebug("HISTORY_PURCHASE");
      payInfo.setConsumption_state(1);
      if (globalPayListener != null) {
        globalPayListener.onPaySuccess(payInfo);
      }
    }
    // Runs after the listener call, so the listener sees the record before it is stored.
    persistPayInfo(payInfo);
  }

  /**
   * Success needs no further step here; each disconnect starts a new connection with this same
   * listener.
   */
  private void connectBillingClient() {
    if (billingClient != null) {
      billingClient.startConnection(
          new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
              logDebug("onBillingServiceDisconnected");
              if (billingClient != null) {
                billingClient.startConnection(this);
              }
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
              logDebug("onBillingSetupFinished -----billingResult.getResponseCode(): "
                  + billingResult.getResponseCode());
              if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
              }
            }
          });
    }
  }

  /**
   * The poller takes globalPayListener as it is now, so setPayListener has to be called before
   * init for the poller to get it.
   */
  private void startPolling() {
    if (context != null) {
      PollingUtil pollingUtil = new PollingUtil(context);
      pollingUtil.onPayListener = globalPayListener;
      pollingUtil.startPolling(25000L, true);
    }
  }

  /**
   * The store is opened before the client is built because the purchase callbacks save to it.
   */
  public void init(Context context) {
    this.context = context;
    payInfoStore = new PayInfoDao(this.context);
    payInfoStore.open();
    billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
      //Purchase result callback
      @Override
      public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        logDebug("onPurchasesUpdated -----billingResult.getResponseCode(): "
            + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          // A PURCHASED entry is recorded and consumed; a PENDING one is only recorded, with
          // consumption_state 0, and is neither consumed nor reported.
          for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
              handlePurchase(purchase,
                  purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                  1);
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
              recordPurchase(purchase,
                  purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                  1);
            }
          }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
          // An owned item is handled by the history query, which consumes unacknowledged stored
          // purchases, and the flow is then requested again with the productId and orderId saved
          // by pay.
          queryHistoryPurchase();
          querySkuDetails(GooglePayManager.this.context, productId, orderId);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
          logDebug("purchase cancel");
          if (orderPayListener != null) {
            orderPayListener.onPayCancel();
          }
        } else {
          //Payment failure callback
          if (orderPayListener != null) {
            orderPayListener.onPayFailed();
          }
        }
      }
    }).enablePendingPurchases().build();
    connectBillingClient();
    startPolling();
  }

  /**
   * Overwrites the shared order fields and pay listener; the purchase callbacks read these fields.
   */
  public void pay(Context context, String productId, String orderId,
                  String userId, OnPayListener listener) {
    this.context = context;
    this.productId = productId;
    this.orderId = orderId;
    this.userId = userId;
    this.orderPayListener = listener;
    querySkuDetails(context, productId, orderId);
  }

  /**
   * Lets the caller write back a record, for example notify_status 2 or notify_times 15, which
   * removes the stored row.
   */
  public void updateOrderState(GooglePayInfo payInfo) {
    persistPayInfo(payInfo);
  }

  public void setPayListener(OnPayListener listener) {
    this.globalPayListener = listener;
  }

  /**
   * Reads the client's local purchase list synchronously. A purchase is handled only if it is
   * PURCHASED, not acknowledged and already stored under its Google order id; purchases with no
   * stored row are skipped.
   */
  public void queryHistoryPurchase() {
    if (billingClient != null) {
      Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
      if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
        List<Purchase> purchaseHistoryRecordList = result.getPurchasesList();
        if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() > 0) {
          for (Purchase record : purchaseHistoryRecordList) {
            if (record.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
              if (!record.isAcknowledged()) {
                GooglePayInfo payInfo = payInfoStore.findByGoogleOrderId("pay_info",
                    record.getOrderId());
                if (payInfo != null) {
                  handlePurchase(record,
                      record.getAccountIdentifiers().getObfuscatedProfileId(),
                      3);
                }
              }
            }
          }
        }
      }
    }
  }

  public void onResume() {
    // lastAction is 1 after a pay purchase is recorded and before its consume callback, and also
    // after a pending purchase, so the history path does not process such a purchase a second
    // time.
    if (lastAction != 1) {
      queryHistoryPurchase();
    }
  }

  public void endConnection() {
    // Closes the connection only while the client is ready; the client object is kept.
    if (billingClient != null && billingClient.isReady()) {
      billingClient.endConnection();
    }
  }


}
