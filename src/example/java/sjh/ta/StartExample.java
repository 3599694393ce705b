package sjh.ta;

import org.junit.Test;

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
        // role data and statistics
        roleAndStatistics();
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

    private static void call(String what) {
        System.out.println("JS -> " + what);
    }
}
