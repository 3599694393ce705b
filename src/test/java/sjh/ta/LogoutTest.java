/*
 * Logs out three ways and checks after each that the float disappears: the game's logout call,
 * exitGame, and page call 501 on the user center. setLogoutCallback is registered first, but only
 * the page logout answers it, with an empty string.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solvivik.overseassdk.api.SDKAPI;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.Test;

public class LogoutTest extends AppTest {
    @Test
    public void logoutAndExitAnswerJsAndHideTheFloatAndALogoutInTheSdkReachesTheLogoutCallback() throws Exception {
        MainActivity activity = launchAndInit();
        GameJSBridge.setLogoutCallback("{}");
        loginThroughPage("player3", "secret3");
        waitUntil(() -> floatShown(activity));
        GameJSBridge.logout("{}");
        assertEquals("", answer("logout"));
        waitUntil(() -> !floatShown(activity));

        login();
        waitUntil(() -> floatShown(activity));
        GameJSBridge.exitGame("{}");
        assertEquals("", answer("exitGame"));
        waitUntil(() -> !floatShown(activity));
        // No setLogoutCallback answer so far: logout and exitGame answered only their own calls.
        assertFalse(ExportJavaFunction.ANSWERS.stream().anyMatch(a -> a.method.equals("setLogoutCallback")));

        // A logout made on an SDK page (page call 501).
        login();
        waitUntil(() -> floatShown(activity));
        SDKAPI.getmInstence().showUserCenter(activity);
        pageCall(501, new JSONObject());
        assertEquals("", answer("setLogoutCallback"));
        waitUntil(() -> !floatShown(activity));
    }
}
