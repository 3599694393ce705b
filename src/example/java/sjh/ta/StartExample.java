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
        serveIcons();
        launch();
        call("JSBridge.bgColor(\"#1a2b3c\")");
        JSBridge.bgColor("#1a2b3c");
        call("GameJSBridge.init");
        GameJSBridge.init("{}");
        answer("init");
        call("JSBridge.hideSplash");
        JSBridge.hideSplash();
        call("GameJSBridge.levelAchieved({\"stt_level\":3,\"stt_score\":1200})");
        GameJSBridge.levelAchieved("{\"stt_level\":3,\"stt_score\":1200}");
        waitUntil(() -> !MainActivity.instance.getSplashDialog().isShowing());
    }

    private static void call(String what) {
        System.out.println("JS -> " + what);
    }
}
