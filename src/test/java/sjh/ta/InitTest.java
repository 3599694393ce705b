package sjh.ta;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class InitTest extends AppTest {
    @Test
    public void initAnswersStatusOneAfterCdnAndAction1101() throws Exception {
        launch();
        GameJSBridge.init("{}");
        JSONObject json = new JSONObject(answer("init"));
        assertEquals(1, json.getInt("status"));
        assertEquals(1, server.actions(1101).size());
    }
}
