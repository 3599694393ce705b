/*
 * Tests login with a stored user: after the in-memory cache is cleared, login() signs in by token,
 * sends the stored user name in action 1107 and opens no page. Once a password login on the
 * user-center page has replaced the token, the token the app holds is refused, the user is cleared
 * and the page opens at its root route.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.solvivik.overseassdk.api.SDKAPI;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import org.json.JSONObject;
import org.junit.Test;

public class StoredUserTest extends AppTest {
    @Test
    public void theStoredUserLogsInByTokenAndARefusedTokenClearsItAndOpensThePage() throws Exception {
        MainActivity activity = launchAndInit();
        String uid = loginThroughPage("player2", "secret2").getString("uid");
        // The next start: the user is no longer in memory, only in the encrypted preferences.
        ApplicationCache.getInstance().clear();
        ApplicationCache.getInstance().setGameActivity(activity);
        // Counted before the login so that the equality after it shows no page was opened.
        long pages = pagesShown();
        assertEquals(uid, login().getString("uid"));
        assertEquals("player2", server.actions(1107).get(0).params.getString("userName"));
        assertEquals(pages, pagesShown());

        // A password login from a page replaces the token the app holds.
        SDKAPI.getmInstence().showUserCenter(activity);
        pagePost(1103, new JSONObject().put("userName", "player2").put("password", "secret2"));
        JSONObject refused = login();
        // A refused login answers uid 0 and code 3001, with the server's own reply message as
        // errorMsg.
        assertEquals(0, refused.getInt("uid"));
        assertEquals(3001, refused.getInt("code"));
        assertEquals(server.actions(1107).get(1).reply.getString("msg"), refused.getString("errorMsg"));
        assertNull(ApplicationCache.getInstance().getUserModel());
        waitUntil(() -> String.valueOf(shadowOf(page()).getLastLoadedUrl()).endsWith("/index.html#/"));
    }
}
