/*
 * Feeds purchases straight into the app's billing listener after a real pay request has produced
 * an order, then checks what the app does with them. A purchase naming the server's order is
 * stored, sent as action 3006 with its token, marked paid and removed from pay_info, with one
 * purchase event tracked. A purchase naming an unknown order is sent as well, but its row stays
 * with notify status 1.
 */
package com.solvivik.overseassdk.google_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.solvivik.overseassdk.google_pay.database.PayInfoDao;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import sdkserver.SdkServer;
import sjh.ta.AppTest;
import sjh.ta.GameJSBridge;
import sjh.ta.MainActivity;

/** A Google Play purchase that succeeds (made by the test): recorded, consumed, checked by 3006, removed. */
public class GooglePurchaseTest extends AppTest {
    static Purchase purchase(String googleOrderId, String orderSn, String token) throws Exception {
        return new Purchase(new JSONObject().put("orderId", googleOrderId).put("productId", "gems60")
                .put("purchaseToken", token).put("purchaseTime", 1700000000000L).put("purchaseState", 1)
                .put("obfuscatedProfileId", orderSn).toString(), "sig");
    }

    /** The test, not the stand-in, makes the purchase succeed: billing tells the app's listener. */
    static void bought(Purchase p) {
        GooglePayManager.getInstance().billingClient.getPurchasesUpdatedListener()
                .onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), List.of(p));
    }

    @Test
    public void paidPurchaseIsRecordedConsumedSentAndRemovedOnceConfirmedButKeptWhenRefused() throws Exception {
        MainActivity activity = launchAndInit();
        loginThroughPage("buyer1", "secret1");
        waitFor(600); // past the 500 ms double-click guard
        GameJSBridge.pay(payArgs("gems60"));
        // Paying first ends in a cancel, so the order exists on the server before any purchase is
        // reported for it.
        waitUntil(() -> server.actions(3002).size() == 1 && AppsFlyerLib.EVENTS.stream().anyMatch(e -> e.name.equals("pay_cancel")));
        String orderSn = server.lastOrderSn();
        PayInfoDao dao = new PayInfoDao(activity).open();

        // The record is written and consumed at once; the server's confirmation may already have removed it.
        bought(purchase("GPA.1", orderSn, "token1"));
        waitUntil(() -> dao.queryWithLimit("pay_info", "0,1").getCount() == 0);
        SdkServer.Received check = server.actions(3006).get(0);
        assertEquals(orderSn, check.params.getString("orderSn"));
        assertEquals("token1", check.params.getString("purchaseToken"));
        assertTrue(server.isOrderPaid(orderSn));
        assertEquals(1, AppsFlyerLib.EVENTS.stream().filter(e -> e.name.equals(AFInAppEventType.PURCHASE)).count());

        // Order 999 is not one the server issued, so its check is refused; idle lets any removal
        // run before the row is read.
        bought(purchase("GPA.2", "999", "token2"));
        waitUntil(() -> server.actions(3006).size() == 2);
        idle(500);
        GooglePayInfo kept = dao.findByGoogleOrderId("pay_info", "GPA.2");
        assertEquals("999", kept.getFk_order_id());
        assertEquals(1, kept.getNotify_status());
    }
}
