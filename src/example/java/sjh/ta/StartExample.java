package sjh.ta;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app under Robolectric with the engine and SDK server stand-ins, then plays
 * the game script's part, calling the bridge methods in order. Every answer the app sends back to
 * the script is printed as "JS <- ...". Run: mvn -B test -Dtest=StartExample
 */
public class StartExample extends AppTest {
    @Test
    public void play() throws Exception {
        launch();
        call("GameJSBridge.init");
        GameJSBridge.init("{}");
        answer("init");
        loginThroughPage("player1", "secret1"); // stands in for the login step (branch login) until the merge
        // pay
        pay();
    }

    /** Google Play route: 3001 → 3002 → billing, which the stand-in ends as cancelled; nothing is recorded. */
    private void pay() throws Exception {
        waitFor(600); // past the 500 ms double-click guard
        call("GameJSBridge.pay");
        GameJSBridge.pay(payArgs("gems60"));
        waitUntil(() -> com.appsflyer.AppsFlyerLib.EVENTS.stream().anyMatch(e -> e.name.equals("pay_cancel")));
        System.out.println("pay: order " + server.lastOrderSn() + " cancelled by the billing stand-in (event pay_cancel), "
                + new com.solvivik.overseassdk.google_pay.database.PayInfoDao(RuntimeEnvironment.getApplication())
                        .open().queryWithLimit("pay_info", "0,1").getCount() + " purchase records");
    }

    private static void call(String what) {
        System.out.println("JS -> " + what);
    }
}
