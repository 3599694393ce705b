package sjh.ta;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches the app under Robolectric with the engine and SDK server stand-ins, then plays
 * the game script's part, calling the bridge methods in order. Every answer the app sends back to
 * the script is printed as "JS <- ...". Run: mvn -B test -Dtest=StartExample
 */
public class StartExample extends AppTest {
    @Test
    public void play() throws Exception {
        serveIcons();
        launch();
        call("JSBridge.bgColor(\"#1a2b3c\")");
        JSBridge.bgColor("#1a2b3c");
        call("GameJSBridge.init");
        GameJSBridge.init("{}");
        answer("init");
        call("JSBridge.hideSplash");
        JSBridge.hideSplash();
        waitUntil(() -> !MainActivity.instance.getSplashDialog().isShowing());

        // The account page's script does not run here: the example plays it (register, then report the reply).
        call("GameJSBridge.login");
        loginThroughPage("player", "secret");
        // pay
        pay();
        // role data and statistics
        roleAndStatistics();
        call("GameJSBridge.downloadApp");
        GameJSBridge.downloadApp(new JSONObject().put("downloadUrl", serve("example-v2.apk", new byte[100_000]))
                .put("tips", "A new version is out").put("forceUpdate", false).toString());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + " -> tap 开始更新");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer("downloadApp");
        System.out.println("install: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        call("GameJSBridge.logout");
        GameJSBridge.logout("{}");
        answer("logout");
        call("GameJSBridge.exitGame");
        GameJSBridge.exitGame("{}");
        answer("exitGame");
    }

    private void roleAndStatistics() throws Exception {
        String role = "{\"dataType\":2,\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"moneyNum\":50,\"ext\":1700000000}";
        call("GameJSBridge.sendGameStatics " + role);
        GameJSBridge.sendGameStatics(role);
        waitUntil(() -> server.actions(1301).size() > 0);
        System.out.println("server <- 1301 " + server.actions(1301).get(0).params.optString("roleName"));
        call("GameJSBridge.levelAchieved {\"stt_level\":5,\"stt_score\":9}");
        GameJSBridge.levelAchieved("{\"stt_level\":5,\"stt_score\":9}");
        waitUntil(() -> com.appsflyer.AppsFlyerLib.EVENTS.stream().anyMatch(e -> e.name.equals("af_level_achieved")));
        System.out.println("statistics <- af_level_achieved / level_end");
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
