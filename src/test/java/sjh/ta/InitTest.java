package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.solvivik.overseassdk.project_util.utils.CryptoUtils;
import com.solvivik.overseassdk.service_manager.config.ServerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

public class InitTest extends AppTest {
    @Test
    public void initAnswersStatusZeroWithServerDownThenOneAfterCdnAndAction1101() throws Exception {
        launch();
        server.stop();
        GameJSBridge.init("{}");
        JSONObject down = new JSONObject(answer("init"));
        assertEquals(0, down.getInt("status"));
        assertEquals("XSDK", down.getString("channelId"));

        // CDN addresses that answer an empty body fail the init; after one, the next address is asked,
        // and its entry for this version of the app is the one used.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        String api = "[\"" + SdkServer.BASE_URL + "/api\"]";
        String entry = "{\"uapi\":" + api + ",\"papi\":" + api + ",\"capi\":" + api + ",\"wu\":\"" + SdkServer.BASE_URL + "/h5";
        String config = "{\"" + app.getPackageName() + "\":{\"1.0\":" + entry + "/v\"}},\"default\":" + entry + "\"}}";
        String empty = serve("cdn-empty", new byte[0]);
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
        GameJSBridge.login("{}");
        WebView page = page();
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(SdkServer.BASE_URL + "/h5/v/"));
    }
}
