package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GoogleLoginTest extends AppTest {
    private MainActivity activity;

    /** Login; the account page, if asked, chooses Google (page call 604); the sign-in stand-in answers with the intent. */
    private JSONObject signIn(boolean onPage, Intent result) throws Exception {
        long pages = pagesShown();
        GameJSBridge.login("{}");
        if (onPage) {
            // The page of a failed attempt stays open: wait for the new one.
            waitUntil(() -> pagesShown() > pages);
            pageCall(604, new JSONObject());
        }
        waitUntil(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            return started != null && started.requestCode == 10011;
        });
        activity.onActivityResult(10011, Activity.RESULT_OK, result);
        return new JSONObject(answer("login"));
    }

    @Test
    public void googleSignInGoesThroughAction1501AndAStoredGoogleUserSignsInAgain() throws Exception {
        activity = launchAndInit();
        assertEquals(-1, signIn(true, new Intent()).getInt("code"));
        JSONObject refused = signIn(true, new Intent().putExtra("idToken", ""));
        assertEquals(0, refused.getInt("uid"));
        assertEquals(server.actions(1501).get(0).reply.getInt("result"), refused.getInt("code"));

        JSONObject user = signIn(true, new Intent().putExtra("idToken", "google-id-token"));
        assertEquals("google-id-token", server.actions(1501).get(1).params.getString("idTokenStr"));
        assertEquals(server.actions(1501).get(1).reply.getJSONObject("data").getString("userId"), user.getString("uid"));

        // The stored user is of Google type: the next login signs in with Google, with no page.
        long pages = pagesShown();
        assertEquals(user.getString("uid"), signIn(false, new Intent().putExtra("idToken", "google-id-token")).getString("uid"));
        assertEquals(3, server.actions(1501).size());
        assertEquals(pages, pagesShown());
    }
}
