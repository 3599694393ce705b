package sjh.ta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.DisplayMetrics;

import com.solvivik.overseassdk.project_util.http.HttpManager;
import com.solvivik.overseassdk.project_util.http.listeners.HttpListener;
import com.solvivik.overseassdk.project_util.utils.ChannelConfig;
import com.solvivik.overseassdk.project_util.utils.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;

public class InitTest extends AppTest {
    @Test
    public void initAnswersStatusZeroWithServerDownThenOneAfterCdnAndAction1101() throws Exception {
        MainActivity activity = launch();
        server.stop();
        GameJSBridge.init("{}");
        JSONObject down = new JSONObject(answer("init"));
        assertEquals(0, down.getInt("status"));
        assertEquals("XSDK", down.getString("channelId"));

        server.start();
        GameJSBridge.init("{}");
        JSONObject json = new JSONObject(answer("init"));
        assertEquals(1, json.getInt("status"));
        assertEquals("XSDK", json.getString("channelId"));
        assertEquals(1, server.actions(1101).size());

        // The utilities init sets up: design sizes scaled to the screen, settings, the HTTP runnables.
        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        int[] half = {m.widthPixels / 2, m.heightPixels / 2};
        // Half the design size (landscape 1280 x 720, portrait 720 x 1280) is half the screen.
        assertArrayEquals(half, DeviceInfo.getInstance().getAdjustedSize(640, 360, false));
        assertArrayEquals(half, DeviceInfo.getInstance().getAdjustedSize(360, 640, true));
        assertNull(new ChannelConfig().getInt("ET"));

        final String[] failure = new String[1];
        HttpManager.post(serve("plain-reply.txt", "a reply not encrypted".getBytes("UTF-8")), new JSONObject(), new HttpListener() {
            public void onSuccess(int code, String result) {
            }

            public void onFailure(int code, String error) {
                failure[0] = "" + error;
            }
        });
        waitUntil(() -> failure[0] != null);
    }
}
