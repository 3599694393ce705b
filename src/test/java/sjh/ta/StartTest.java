/*
 * Robolectric tests of MainActivity from launch on: the splash dialog, the game URL given to the
 * engine, the single open_app record the local server receives, the offline prompt and its two
 * answers, dimming after idle time, the JS bridge calls for splash colour, splash hiding and
 * engine errors, the engine's path values, and the SDK's settings, upgrade check and offline
 * error. Every test calls launch(), and the two offline-start tests null the shadow
 * ConnectivityManager's active network before it, so the activity is offline from its first check.
 * idle(n) lets n ms of looper time pass, which the dimming test uses to reach the timeout.
 * server.logRecords is read here only under its own lock.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.drareto.upgrade.AppUpgradeHelper;
import com.drareto.upgrade.EnumAppCheckResult;
import com.solvivik.overseassdk.api.SDKAPI;

import layaair.game.Market.GameEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTest {

    @Test
    public void startShowsSplashAndEngineWithGameUrlAndPostsOneOpenAppRecord() throws Exception {
        // Cleared before launch so that the count of exactly one open_app record below counts only
        // what this launch posts.
        server.logRecords.clear();
        MainActivity activity = launch();
        SplashDialog splash = activity.getSplashDialog();
        assertTrue(splash.isShowing());
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        idle(300);
        assertTrue(bar.getProgress() > 0);
        // A full back press, down then up; the splash must still be showing afterwards, so back
        // does not dismiss it.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertTrue(splash.isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        GameEngine engine = ReflectionHelpers.getField(activity, "mPlugin");
        String url = engine.getOption("gameUrl");
        // The device info is appended raw after deviceInfo=, so the rest of the URL parses
        // straight into JSON; a tail such as {"platform":"android",...} gives platform android.
        String prefix = "http://127.0.0.1:18765/game/index.html?verType=1&native=1&sdkType=1&channelId=sjh.ta&deviceInfo=";
        assertTrue(url, url.startsWith(prefix));
        assertEquals("android", new JSONObject(url.substring(prefix.length())).getString("platform"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(engine.game_plugin_get_view(), content.getChildAt(0));

        // Waits for the first open_app record, then 300 ms more so that a second, duplicate post
        // would have time to land before the count of exactly one.
        waitUntil(() -> !logRecords("open_app").isEmpty());
        waitFor(300);
        List<JSONObject> opens = logRecords("open_app");
        assertEquals(1, opens.size());
        JSONObject record = opens.get(0);
        assertEquals("sjh.ta", new JSONObject(record.getString("body")).getString("channel"));
        assertEquals("sjhta", new JSONObject(record.getString("headers")).getString("product"));
    }

    /** The records of the event type that the log stand-in has received. */
    private static List<JSONObject> logRecords(String eventType) {
        // Filters under the list's lock and returns a new list, so callers may use it after the
        // lock is released. The match is on raw body text containing "event_type":"<type>", so a
        // body written with spaces around the colon would not match.
        synchronized (server.logRecords) {
            return server.logRecords.stream().filter(r -> r.optString("body").contains("\"event_type\":\"" + eventType + "\""))
                    .collect(Collectors.toList());
        }
    }

    @Test
    public void offlineStartOffersSettingsAndNoClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity's check at start fails and it shows the settings
        // prompt instead of the engine.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否对网络进行设置?", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStartBackFromTheSettingsWithANetworkCreatesTheEngine() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Even with RESULT_CANCELED the activity checks the network again and, now online, creates
        // the engine, so it does not go by the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        GameEngine engine = ReflectionHelpers.getField(activity, "mPlugin");
        assertTrue(engine.getOption("gameUrl").startsWith("http://127.0.0.1:18765/game/index.html?verType=1&native=1&sdkType=1&channelId=sjh.ta&"));
    }

    @Test
    public void idleScreenDimsAndTheNextTouchOnlyRestoresIt() {
        MainActivity activity = launch();
        List<MotionEvent> seen = new ArrayList<>();
        View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Returns true for every event, so the game view consumes them all; add also returns true,
        // and seen collects just the ACTION_DOWN events that reach it.
        game.setOnTouchListener((v, e) -> e.getAction() != MotionEvent.ACTION_DOWN || seen.add(e));
        idle(100);
        touch(activity);
        assertEquals(1, seen.size());
        // With the 100 ms above, 179100 ms have passed since the last touch and the brightness is
        // still the window default (negative); 1000 ms later, at 180100 ms, it is 1/255, so the
        // idle timeout falls between those two times.
        idle(179000);
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0);
        idle(1000);
        assertEquals(1 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        // A touch on the dimmed screen only restores the default brightness and is kept from the
        // game view, so seen stays at one.
        touch(activity);
        assertEquals(1, seen.size());
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0);
        touch(activity);
        assertEquals(2, seen.size());
    }

    private static void touch(MainActivity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void bgColorColoursTheSplashAndHideSplashWaitsTwoSeconds() {
        launch(); // the first start of a JVM is slow; the splash below must be young when hidden
        SplashDialog splash = launch().getSplashDialog();
        long shown = ReflectionHelpers.getField(splash, "mStartTime");
        JSBridge.bgColor("#336699");
        // hideSplash comes right after bgColor, while the splash is younger than two seconds, so
        // the check below shows it waits out the rest of that time.
        JSBridge.hideSplash();
        waitUntil(() -> !splash.isShowing());
        assertTrue(System.currentTimeMillis() - shown >= 2000);
        // The colour string is applied with full alpha: #336699 becomes 0xff336699 on the layout's
        // background.
        assertEquals(0xff336699, ((ColorDrawable) splash.findViewById(R.id.layout).getBackground()).getColor());
    }

    @Test
    public void layaInitErrorPostsAClientEventRecord() throws Exception {
        launch();
        JSBridge.layaInitError("engine failed");
        // The engine error is posted as a client_event record with event_type engine_init and the
        // message in its extra field.
        waitUntil(() -> !logRecords("engine_init").isEmpty());
        JSONObject record = logRecords("engine_init").get(0);
        JSONObject body = new JSONObject(record.getString("body"));
        assertEquals("client_event", body.getString("log_name"));
        assertEquals("engine failed", body.getString("extra"));
        assertEquals("sjhta", new JSONObject(record.getString("headers")).getString("product"));
    }

    @Test
    public void engineGetsCacheDirAndEmptyExpansionPaths() {
        MainActivity activity = launch();
        // CacheDir is the parent of the cache folder with a trailing slash.
        assertEquals(activity.getCacheDir().getParent() + "/", MainActivity.mProxy.laya_get_value("CacheDir"));
        assertEquals("", MainActivity.mProxy.laya_get_value("ExpansionMainPath"));
        assertEquals("", MainActivity.mProxy.laya_get_value("ExpansionPatchPath"));
    }

    @Test
    public void informationCallsGiveTheSettingsAndUpgradeCheckComparesVersions() {
        MainActivity activity = launch();
        initSdk();
        SDKAPI sdk = SDKAPI.getmInstence();
        assertEquals("1.0.0", sdk.getSdkVersion());
        assertEquals(1001, sdk.getAppID());
        assertEquals(1, sdk.getSDKID());
        assertEquals("XSDK", sdk.getChannelId());
        assertTrue(sdk.getGoogleAnalyticsOpen());
        assertTrue(sdk.getAppsflyerIsOpen());
        int current = AppUpgradeHelper.getVersionCode(activity);
        // With the installed version code c: c+1 and 0 give Update_Full_Package, c and c+1 give
        // Update_Increment, c and c give Update_None; with c = 5 these are (6, 0), (5, 6) and (5,
        // 5).
        assertEquals(EnumAppCheckResult.Update_Full_Package, AppUpgradeHelper.checkAppUpgrade(activity, current + 1, 0));
        assertEquals(EnumAppCheckResult.Update_Increment, AppUpgradeHelper.checkAppUpgrade(activity, current, current + 1));
        assertEquals(EnumAppCheckResult.Update_None, AppUpgradeHelper.checkAppUpgrade(activity, current, current));
    }

    @Test
    public void requestWithoutNetworkReportsTheNetworkMessage() throws Exception {
        launch();
        initSdk();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline and with the server stopped, so the login request cannot get through; the
        // finally restarts the server for the tests that follow.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        String[] error = new String[1];
        try {
            SDKAPI.getmInstence().quickLogin((type, ok, data, code, msg) -> error[0] = msg);
            waitUntil(() -> error[0] != null);
        } finally {
            server.start();
        }
        assertTrue(error[0], error[0].contains("网络异常，请检查您的网络："));
    }
}
