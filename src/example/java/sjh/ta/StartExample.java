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
        // The account page's script does not run here: the example plays it (register, then report the reply).
        call("GameJSBridge.login");
        loginThroughPage("player", "secret");
        call("GameJSBridge.logout");
        GameJSBridge.logout("{}");
        answer("logout");
        call("GameJSBridge.exitGame");
        GameJSBridge.exitGame("{}");
        answer("exitGame");
    }

    private static void call(String what) {
        System.out.println("JS -> " + what);
    }
}
