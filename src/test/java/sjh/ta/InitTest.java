package sjh.ta;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class InitTest extends AppTest {
    @Test
    public void initAnswersStatusZeroWithServerDownThenOneAfterCdnAndAction1101() throws Exception {
        launch();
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
    }
}
