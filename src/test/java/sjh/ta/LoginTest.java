package sjh.ta;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void pageLoginAnswersTheUser() throws Exception {
        launchAndInit();
        JSONObject user = loginThroughPage("player1", "secret1");
        assertEquals("player1", user.getString("userAccount"));
    }
}
