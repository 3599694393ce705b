/*
 * Logs in through the account page's Facebook choice (page call 603) and delivers the token as an
 * activity result. It checks that the token reaches the server as action 1502 and that the
 * answered uid matches the server's userId. A second login must then reuse the stored Facebook
 * user, sending the token again without showing another page.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;

public class FacebookLoginTest extends AppTest {
    @Test
    public void facebookLoginGoesThroughAction1502AndAStoredFacebookUserLogsInAgain() throws Exception {
        MainActivity activity = launchAndInit();
        GameJSBridge.login("{}");
        pageCall(603, new JSONObject());
        activity.onActivityResult(64206, Activity.RESULT_OK, new Intent().putExtra("token", "fb-access-token"));
        JSONObject user = new JSONObject(answer("login"));
        assertEquals("fb-access-token", server.actions(1502).get(0).params.getString("inputToken"));
        assertEquals(server.actions(1502).get(0).reply.getJSONObject("data").getString("userId"), user.getString("uid"));

        // The stored user is of Facebook type: the next login uses the Facebook token, with no page.
        long pages = pagesShown();
        assertEquals(user.getString("uid"), login().getString("uid"));
        assertEquals("fb-access-token", server.actions(1502).get(1).params.getString("inputToken"));
        assertEquals(pages, pagesShown());
    }
}
