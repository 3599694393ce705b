/*
 * Checks that game data from the JS bridge reaches the SDK server and both analytics libraries.
 * After a page login, whose registration is the first event in each library's list, a malformed
 * string and then one role record are sent, and exactly one 1301 action with renamed fields must
 * arrive. Ten event calls sharing one parameter object then add ten AppsFlyer events but only six
 * Firebase ones, and the expected lists show each library's event names.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class RoleAndStatisticsTest extends AppTest {

    @Test
    public void roleDataReachesTheServerAndEventsReachBothBackEnds() throws Exception {
        launchAndInit();
        String uid = loginThroughPage("roler", "secret1").getString("uid");
        // Registration is counted on both back ends.
        assertEquals("af_complete_registration", AppsFlyerLib.EVENTS.get(0).name);
        assertEquals("sign_up", FirebaseAnalytics.EVENTS.get(0).name);

        // Bad JSON sends nothing; role data goes out as action 1301.
        GameJSBridge.sendGameStatics("{not json");
        GameJSBridge.sendGameStatics(new JSONObject().put("dataType", 2).put("serverId", "s1").put("serverName", "S1")
                .put("roleId", "r1").put("roleName", "Hero").put("roleLevel", "3").put("moneyNum", 50).put("ext", 1700000000L).toString());
        waitUntil(() -> server.actions(1301).size() > 0);
        JSONObject role = server.actions(1301).get(0).params;
        // Exactly one 1301 despite two calls, so the malformed string produced no action.
        assertEquals(1, server.actions(1301).size());
        assertEquals("Hero", role.getString("roleName"));
        // ext arrives as roleCreateTime and moneyNum as coinNum, both as strings.
        assertEquals("1700000000", role.getString("roleCreateTime"));
        assertEquals("50", role.getString("coinNum"));
        assertEquals(uid, role.getString("userId"));

        // The ten event calls, each with its parameters.
        String p = new JSONObject().put("stt_level", 5).put("stt_score", 9).put("event_name", "boss").put("stt_description", "d")
                .put("stt_bouns_type", "b").put("stt_rating_value", 4).put("stt_new_version", "2").toString();
        GameJSBridge.achievementUnlock(p);
        GameJSBridge.bonusType(p);
        GameJSBridge.customEvent(p);
        GameJSBridge.invite(p);
        GameJSBridge.levelAchieved(p);
        GameJSBridge.openFromPushNotification(p);
        GameJSBridge.rate(p);
        GameJSBridge.share(p);
        GameJSBridge.tutorialCompletion(p);
        GameJSBridge.update(p);
        // 11 is 1 registration plus the 10 calls; 7 is sign_up plus 6, because bonusType,
        // openFromPushNotification, rate and update have no Firebase event in the list below.
        waitUntil(() -> AppsFlyerLib.EVENTS.size() == 11 && FirebaseAnalytics.EVENTS.size() == 7);
        List<String> af = new ArrayList<>();
        AppsFlyerLib.EVENTS.forEach(e -> af.add(e.name));
        assertEquals(List.of("af_complete_registration", "af_achievement_unlocked", "bonus_claimed", "boss", "af_invite",
                "af_level_achieved", "af_opened_from_push_notification", "af_rate", "af_share", "af_tutorial_completion",
                "af_update"), af);
        // Index 5 is af_level_achieved, carrying stt_level 5 as af_level; index 7 is af_rate,
        // carrying stt_rating_value 4.
        assertEquals(5, AppsFlyerLib.EVENTS.get(5).values.get("af_level"));
        assertEquals(4, AppsFlyerLib.EVENTS.get(7).values.get("af_rating_value"));
        List<String> fb = new ArrayList<>();
        FirebaseAnalytics.EVENTS.forEach(e -> fb.add(e.name));
        assertEquals(List.of("sign_up", "unlock_achievement", "boss", "ga_invite", "level_end", "share", "tutorial_complete"),
                fb);
        // Firebase index 4 is level_end, whose score is stt_score 9 given as the string "9".
        assertEquals("9", FirebaseAnalytics.EVENTS.get(4).params.getString("score"));
    }
}
