/*
 * Checks that a levelAchieved call from the game bridge is logged to Firebase Analytics as
 * level_end while nothing reaches AppsFlyer.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import org.junit.Test;

/** Fresh singletons: the loaded developer_config.properties turns AppsFlyer off before the SDK starts. */
public class StatisticsSwitchTest extends AppTest {

    @Test
    public void anEventReachesOnlyTheBackEndsTheConfigTurnsOn() throws Exception {
        launch();
        // The switch is written into the channel config before GameJSBridge.init and its init
        // answer.
        ApplicationCache.getInstance().getmChannelConfig().put("APPSFLYER_IS_OPEN", "false");
        GameJSBridge.init("{}");
        answer("init");
        GameJSBridge.levelAchieved("{\"stt_level\":5,\"stt_score\":9}");
        waitUntil(() -> FirebaseAnalytics.EVENTS.size() == 1);
        assertEquals("level_end", FirebaseAnalytics.EVENTS.get(0).name);
        assertTrue(AppsFlyerLib.EVENTS.isEmpty());
    }
}
