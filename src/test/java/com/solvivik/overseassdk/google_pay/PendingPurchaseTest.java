/*
 * Covers purchases the app must send again to the server. One is a purchase the billing client
 * still reports as owned, picked up when the activity pauses and resumes. Others are rows left in
 * pay_info, picked up by a poll after 25 s of app clock. Each case first makes a cancelled order
 * so the server has an order number to confirm, and the last poll runs under a StrictMode policy
 * that records leaked SQLite objects.
 */
package com.solvivik.overseassdk.google_pay;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.os.StrictMode;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.solvivik.overseassdk.google_pay.database.PayInfoDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import sjh.ta.AppTest;
import sjh.ta.GameJSBridge;
import sjh.ta.MainActivity;

/** Pending purchases: a purchase bought but not confirmed by the server is sent again on resume and by the 25 s polling. */
public class PendingPurchaseTest extends AppTest {
    /**
     * Counts pay_cancel events before paying and waits for one more, so a cancel left from an
     * earlier order cannot satisfy the wait; returns the order number the server issued last.
     */
    private String cancelledOrder() throws Exception {
        waitFor(600); // past the 500 ms double-click guard
        long cancels = AppsFlyerLib.EVENTS.stream().filter(e -> e.name.equals("pay_cancel")).count();
        GameJSBridge.pay(payArgs("gems60"));
        waitUntil(() -> AppsFlyerLib.EVENTS.stream().filter(e -> e.name.equals("pay_cancel")).count() > cancels);
        return server.lastOrderSn();
    }

    @Test
    public void ownedPurchaseIsSentOnResumeAndStoredRecordByPollingWhichLeavesNoCursorOpen() throws Exception {
        MainActivity activity = launchAndInit();
        String uid = loginThroughPage("keeper1", "secret1").getString("uid");
        PayInfoDao dao = new PayInfoDao(activity).open();

        String owned = cancelledOrder();
        BillingClient.OWNED.add(GooglePurchaseTest.purchase("GPA.7", owned, "token7"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        waitUntil(() -> server.isOrderPaid(owned) && dao.queryWithLimit("pay_info", "0,1").getCount() == 0);
        idle(500);
        assertEquals("token7", server.actions(3006).get(0).params.getString("purchaseToken"));
        // Exactly one action 3006 after the resume shows the owned purchase was sent once and not
        // again by another path.
        assertEquals(1, server.actions(3006).size());
        assertEquals(1, AppsFlyerLib.EVENTS.stream().filter(e -> e.name.equals(AFInAppEventType.PURCHASE)).count());

        String stored = cancelledOrder();
        GooglePayInfo row = new GooglePayInfo();
        row.setGoogle_order_id("GPA.8");
        row.setUser_id(uid);
        row.setProduct_id("gems60");
        row.setFk_order_id(stored);
        row.setPay_token("token8");
        // Status 1 is the state a refused check leaves a row in, so the poll must send this row.
        row.setNotify_status(1);
        dao.save("pay_info", row);
        idle(25000);
        waitUntil(() -> server.isOrderPaid(stored) && dao.queryWithLimit("pay_info", "0,1").getCount() == 0);
        assertEquals("token8", server.actions(3006).get(1).params.getString("purchaseToken"));

        // A poll that removes a confirmed record leaves no cursor open.
        row.setGoogle_order_id("GPA.9");
        // With a new order id and status 2, this row is one the poll removes rather than sends;
        // garbage is collected before the policy is set so objects from earlier steps are not
        // counted.
        row.setNotify_status(2);
        dao.save("pay_info", row);
        collectGarbage();
        List<String> leaks = Collections.synchronizedList(new ArrayList<>());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, v -> leaks.add(v.getMessage())).build());
        idle(25000);
        try (Cursor rows = dao.queryWithLimit("pay_info", "0,1")) {
            assertEquals(0, rows.getCount());
        }
        collectGarbage();
        assertEquals("[]", leaks.toString());
    }

    private static void collectGarbage() {
        for (int i = 0; i < 3; i++) {
            System.gc();
            System.runFinalization();
        }
    }
}
