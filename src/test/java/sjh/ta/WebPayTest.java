/*
 * Drives one paid order through the web route, acting for the pay page with pagePost and pageCall
 * and for the user by fetching the server's done URL. It then checks the SDK's success log, the
 * AppsFlyer purchase event, the order polled by 3004 and the server's paid flag.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Pay, web route: the pay list says process 1 → pay page → 505 pay URL page → 509 → SDK callback, 3004 polling → endPay. */
public class WebPayTest extends AppTest {
    @Test
    public void webPayOpensThePayPagesAndItsResultReachesTheCallbackAndEndPay() throws Exception {
        launchAndInit();
        String uid = loginThroughPage("webpayer", "secret1").getString("uid");
        server.setPayProcess(1);
        waitFor(600); // past the 500 ms double-click guard
        GameJSBridge.pay(payArgs("gems60"));
        waitUntil(() -> String.valueOf(shadowOf(page()).getLastLoadedUrl()).endsWith("/index.html#/zf"));

        // Order creation as the pay page would post it; the order itself sits two data levels down
        // in the reply.
        JSONObject order = pagePost(3002, new JSONObject().put("userId", uid).put("money", "4.99")
                .put("payFlag", "webpay").put("subject", "Gems").put("productId", "gems60")).getJSONObject("data").getJSONObject("data");
        String orderSn = order.getString("orderSn");
        pageCall(505, new JSONObject().put("payParam", order.put("orderType", "0")));
        // payParm is JSON text inside the order, and its payUrl is the page the app must load
        // next.
        String payUrl = new JSONObject(order.getString("payParm")).getString("payUrl");
        waitUntil(() -> payUrl.equals(shadowOf(page()).getLastLoadedUrl()));
        // The pay URL page loads no insecure content and cancels a load whose certificate fails.
        WebView pay = page();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, pay.getSettings().getMixedContentMode());
        String[] chosen = new String[1];
        // The handler only records which choice the client makes; a null SslError is passed, so
        // the client decides without reading the error.
        shadowOf(pay).getWebViewClient().onReceivedSslError(pay, new SslErrorHandler() {
            @Override public void proceed() { chosen[0] = "proceed"; }
            @Override public void cancel() { chosen[0] = "cancel"; }
        }, null);
        assertEquals("cancel", chosen[0]);

        new URL(payUrl.replace("/h5/pay?", "/h5/pay/done?")).openStream().close(); // the user pays on the web page
        // After the user has paid, the page reports the result with orderStatus 2; the app then
        // calls the SDK back and polls with 3004.
        pageCall(509, new JSONObject().put("param", new JSONObject().put("orderStatus", 2)));
        waitUntil(() -> ShadowLog.getLogsForTag("LayaBox").stream().anyMatch(l -> l.msg.equals("SDK call pay succ")));
        waitUntil(() -> AppsFlyerLib.EVENTS.stream().anyMatch(e -> e.name.equals(AFInAppEventType.PURCHASE)));
        assertEquals(orderSn, server.actions(3004).get(0).params.getString("orderSn"));
        assertTrue(server.isOrderPaid(orderSn));
    }
}
