/*
 * Checks the init reply in three states. With the test server stopped the status is 0; with every
 * CDN address answering an empty body it is still 0; once one address returns an encrypted config
 * it is 1, and action 1101 was sent once. The config maps the package and versionName "1.0" to an
 * entry whose page address ends in /v, so the final login page check shows that this entry was
 * chosen over "default". In between, it checks screen scaling, a missing channel setting and
 * HttpManager's failure path.
 */
package sjh.ta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.solvivik.overseassdk.project_util.http.HttpManager;
import com.solvivik.overseassdk.project_util.http.listeners.HttpListener;
import com.solvivik.overseassdk.project_util.utils.ChannelConfig;
import com.solvivik.overseassdk.project_util.utils.CryptoUtils;
import com.solvivik.overseassdk.project_util.utils.DeviceInfo;
import com.solvivik.overseassdk.service_manager.config.ServerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

public class InitTest extends AppTest {
    @Test
    public void initAnswersStatusZeroWithServerDownThenOneAfterCdnAndAction1101() throws Exception {
        MainActivity activity = launch();
        server.stop();
        GameJSBridge.init("{}");
        JSONObject down = new JSONObject(answer("init"));
        assertEquals(0, down.getInt("status"));
        assertEquals("XSDK", down.getString("channelId"));

        // CDN addresses that answer an empty body fail the init; after one, the next address is asked,
        // and its entry for this version of the app is the one used.
        Application app = RuntimeEnvironment.getApplication();
        // versionName is set to "1.0" so that it matches the version key inside the package's
        // entry of the CDN config.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        String api = "[\"" + SdkServer.BASE_URL + "/api\"]";
        String entry = "{\"uapi\":" + api + ",\"papi\":" + api + ",\"capi\":" + api + ",\"wu\":\"" + SdkServer.BASE_URL + "/h5";
        // Traced, config reads
        // {"<package>":{"1.0":{...,"wu":".../h5/v"}},"default":{...,"wu":".../h5"}}, so the two
        // entries differ only in their page address.
        String config = "{\"" + app.getPackageName() + "\":{\"1.0\":" + entry + "/v\"}},\"default\":" + entry + "\"}}";
        String empty = serve("cdn-empty", new byte[0]);
        // Both addresses answer empty, so even with the server running no config is found and init
        // answers status 0.
        ReflectionHelpers.setField(ServerConfig.getInstance(), "apiPrefixPaths", new String[] {empty, empty});
        server.start();
        GameJSBridge.init("{}");
        assertEquals(0, new JSONObject(answer("init")).getInt("status"));
        ReflectionHelpers.setField(ServerConfig.getInstance(), "apiPrefixPaths",
                new String[] {empty, serve("cdn-versioned", CryptoUtils.encryptString(config).getBytes("UTF-8"))});
        GameJSBridge.init("{}");
        JSONObject json = new JSONObject(answer("init"));
        assertEquals(1, json.getInt("status"));
        assertEquals("XSDK", json.getString("channelId"));
        assertEquals(1, server.actions(1101).size());

        // The utilities init sets up: design sizes scaled to the screen, settings, the HTTP runnables.
        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        // Integer halves, e.g. a 1080 x 1920 screen gives 540 x 960; half the design size in
        // either orientation must map to these.
        int[] half = {m.widthPixels / 2, m.heightPixels / 2};
        // Half the design size (landscape 1280 x 720, portrait 720 x 1280) is half the screen.
        assertArrayEquals(half, DeviceInfo.getInstance().getAdjustedSize(640, 360, false));
        assertArrayEquals(half, DeviceInfo.getInstance().getAdjustedSize(360, 640, true));
        // The channel config has no "ET" entry, so getInt returns null rather than 0.
        assertNull(new ChannelConfig().getInt("ET"));

        final String[] failure = new String[1];
        HttpManager.post(serve("plain-reply.txt", "a reply not encrypted".getBytes("UTF-8")), new JSONObject(), new HttpListener() {
            public void onSuccess(int code, String result) {
            }

            public void onFailure(int code, String error) {
                // "" + error turns a null error into the text "null", so the wait below ends as
                // soon as onFailure runs at all.
                failure[0] = "" + error;
            }
        });
        waitUntil(() -> failure[0] != null);

        // The login page opens on the page address of the CDN entry for this version.
        GameJSBridge.login("{}");
        WebView page = page();
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(SdkServer.BASE_URL + "/h5/v/"));
    }
}
