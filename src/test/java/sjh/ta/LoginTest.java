/*
 * Follows login from refusal to success. Before init, login answers uid 0 with the
 * init-not-complete message. After init, a page login must return the userId and sign from the
 * server's 1102 reply, show the float, and log the registration to both analytics libraries. With
 * the server stopped, a later login answers code -1.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void loginBeforeInitIsRefusedThenThePageLoginAnswersTheUser() throws Exception {
        MainActivity activity = launch();
        JSONObject refused = login();
        assertEquals(0, refused.getInt("uid"));
        assertEquals(activity.getString(R.string.ss_init_is_not_complete), refused.getString("errorMsg"));

        GameJSBridge.init("{}");
        answer("init");
        JSONObject user = loginThroughPage("player1", "secret1");
        // The reply data of the first 1102 action is the server's record of the registration, and
        // it is what uid and sign are compared against.
        JSONObject registered = server.actions(1102).get(0).reply.getJSONObject("data");
        assertEquals(registered.getString("userId"), user.getString("uid"));
        assertEquals(registered.getString("sign"), user.getString("sign"));
        assertEquals("player1", user.getString("userAccount"));
        waitUntil(() -> floatShown(activity));
        assertTrue(AppsFlyerLib.EVENTS.stream().anyMatch(e -> e.name.equals(AFInAppEventType.COMPLETE_REGISTRATION)));
        assertTrue(FirebaseAnalytics.EVENTS.stream().anyMatch(e -> e.name.equals(FirebaseAnalytics.Event.SIGN_UP)));

        // With the server gone, the token login (1107) fails and says so.
        server.stop();
        assertEquals(-1, login().getInt("code"));
    }
}
