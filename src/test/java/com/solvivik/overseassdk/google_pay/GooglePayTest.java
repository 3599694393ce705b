/*
 * Drives a pay request through the game bridge twice. Before login, it must stop at a toast, with
 * no action 3001 reaching the server. After a page login, it must reach action 3002 with the
 * googleplay flag and then billing. Billing ends in a cancel, which shows up only as a pay_cancel
 * tracking event; no pay_info row is left and no action 3006 is sent.
 */
package com.solvivik.overseassdk.google_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.solvivik.overseassdk.google_pay.database.PayInfoDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sjh.ta.AppTest;
import sjh.ta.GameJSBridge;
import sjh.ta.MainActivity;

/** Pay, Google Play route: GameJSBridge.pay → 3001 → 3002 → billing, which the stand-in cancels. */
public class GooglePayTest extends AppTest {
    @Test
    public void payNeedsLoginThenGoesToBillingWhoseCancelIsTrackedAndRecordsNothing() throws Exception {
        MainActivity activity = launchAndInit();
        GameJSBridge.pay(payArgs("gems60"));
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.actions(3001).isEmpty());

        loginThroughPage("payer1", "secret1");
        waitFor(600); // past the 500 ms double-click guard
        GameJSBridge.pay(payArgs("gems60"));
        // The cancel is the last step of the route, so the pay_cancel event means every earlier
        // action has already reached the server.
        waitUntil(() -> AppsFlyerLib.EVENTS.stream().anyMatch(e -> e.name.equals("pay_cancel")));
        assertEquals("googleplay", server.actions(3002).get(0).params.getString("payFlag"));
        assertEquals(0, new PayInfoDao(activity).open().queryWithLimit("pay_info", "0,1").getCount());
        assertTrue(server.actions(3006).isEmpty());
    }
}
