package sjh.ta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.provider.Settings;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.solvivik.overseassdk.project_mm.web_ui.web_logic.MMJSInteractive;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

/** Starts the SDK server stand-in and the app as the launcher would; answers cross threads, so waits idle the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected MainActivity launch() {
        // Frames follow the clock, so endless animations (spinners, splash) do not spin idle() forever.
        ShadowChoreographer.setPaused(true);
        // A device always has an Android id; Robolectric's is empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The app's clock follows real time, so delayed tasks and animations run as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next answer the app sends to the game script for the method, and returns its value. */
    protected static String answer(String method) {
        final String[] found = new String[1];
        waitUntil(() -> {
            synchronized (ExportJavaFunction.ANSWERS) {
                for (ExportJavaFunction.Answer a : ExportJavaFunction.ANSWERS) {
                    if (a.method.equals(method)) {
                        found[0] = a.value;
                        ExportJavaFunction.ANSWERS.remove(a);
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** Launches the app and initialises the SDK through the bridge, as the game script does first. */
    protected MainActivity launchAndInit() {
        MainActivity activity = launch();
        GameJSBridge.init("{}");
        answer("init");
        return activity;
    }

    /** The WebView of the SDK page on top; under Robolectric its script does not run, so tests play it. */
    protected static WebView page() {
        final WebView[] found = new WebView[1];
        waitUntil(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                if (dialogs.get(i).isShowing()) {
                    found[0] = findWebView(dialogs.get(i).getWindow().getDecorView());
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = findWebView(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /** Calls the page bridge of the top page as its script would, on a thread of its own like the WebView's bridge thread. */
    protected static void pageCall(int type, JSONObject param) throws Exception {
        MMJSInteractive bridge = (MMJSInteractive) shadowOf(page()).getJavascriptInterface("MMJSObject");
        String data = new JSONObject().put("type", type).put("param", param).toString();
        Thread thread = new Thread(() -> bridge.wakeUpNativeObject(data));
        thread.start();
        thread.join();
    }

    /** Page call 300: the page posts an API request; returns what the app hands back to the page's callback. */
    protected static JSONObject pagePost(int apiType, JSONObject params) throws Exception {
        pageCall(300, new JSONObject().put("apiType", apiType).put("bShowLoading", 0)
                .put("param", params).put("extraParam", "x").put("callback", "onPost"));
        return pageReply("onPost");
    }

    /** Login through the account page: the page registers the account (1102) and reports the reply (page call 500); returns JS's login answer. */
    protected static JSONObject loginThroughPage(String userName, String password) throws Exception {
        GameJSBridge.login("{}");
        JSONObject reply = pagePost(1102, new JSONObject().put("userName", userName).put("password", password));
        pageCall(500, new JSONObject().put("param", new JSONObject().put("data", reply.getJSONObject("data"))));
        return new JSONObject(answer("login"));
    }

    // ---- the app clock, the SDK's init and the icons the server serves ----

    /** Advances the app clock by ms in frame-sized steps (so frames and sync barriers pass), running what falls due. */
    protected static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, ms - t)));
        }
    }

    private static boolean sdkReady;

    /** Initialises the SDK through the game bridge once per test class (the SDK's singletons live as long). */
    protected static void initSdk() {
        if (!sdkReady) {
            GameJSBridge.init("{}");
            answer("init");
            sdkReady = true;
        }
    }

    /** Puts the icons the server's init reply names (float icon, menu icons) into the folder it serves. */
    protected static void serveIcons() throws java.io.IOException {
        java.nio.file.Path icon = java.nio.file.Paths.get("src/main/res/drawable-nodpi/ss_float_icon.png");
        java.nio.file.Files.createDirectories(server.getFilesDir().toPath());
        for (String name : new String[]{"float_icon.png", "menu_user.png", "menu_service.png"}) {
            java.nio.file.Files.copy(icon, server.getFilesDir().toPath().resolve(name), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- files for downloads ----

    /** Serves the bytes as target/server-files/&lt;name&gt; and returns the URL the stand-in serves them at. */
    protected static String serve(String name, byte[] bytes) throws java.io.IOException {
        java.io.File f = new java.io.File(server.getFilesDir(), name);
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), bytes);
        return SdkServer.BASE_URL + "/files/" + name;
    }

    // ---- pay ----

    /** The 14 fields GameJSBridge.pay reads, for one product of 4.99. */
    protected static String payArgs(String productId) throws Exception {
        return new JSONObject().put("money", "4.99").put("serverId", "s1").put("billNo", "bill-" + productId)
                .put("productName", "Gems").put("productDesc", "60 gems").put("productId", productId)
                .put("ratio", 10).put("buyNum", 1).put("serverName", "S1").put("roleId", "r1")
                .put("roleName", "Hero").put("roleLevel", 5).put("vipLevel", "0").put("extend", "ext").toString();
    }

    /** Waits this long in real time, idling the main looper (AppUtils.isFastDoubleClick reads the real clock). */
    protected static void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    // ---- login, logout and sign-in: the answer, the float menu, the pages shown ----

    /** GameJSBridge.login as the game script calls it; returns the answer JS hears. */
    protected static JSONObject login() throws Exception {
        GameJSBridge.login("{}");
        return new JSONObject(answer("login"));
    }

    /** True while the SDK's float menu is on the activity's window and visible. */
    protected static boolean floatShown(android.app.Activity activity) {
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof com.solvivik.overseassdk.project_mm.web_ui.floatview.FloatMenu && view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** How many SDK pages (dialogs holding a WebView) have been shown. */
    protected static long pagesShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> findWebView(d.getWindow().getDecorView()) != null).count();
    }

    // ---- the app's replies to the page's script ----

    /** Waits for the app's reply to the page callback on the top page, and returns its decoded JSON. */
    protected static JSONObject pageReply(String callback) throws Exception {
        WebView web = page();
        waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:" + callback + "("));
        String url = shadowOf(web).getLastLoadedUrl();
        String encoded = url.substring(url.indexOf('\'') + 1, url.lastIndexOf('\''));
        return new JSONObject(new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8"));
    }

    // ---- page calls on a Looper thread ----

    /** Page call on a new thread with a Looper, as the WebView's JavaBridge thread is on a device; returns its handler. */
    protected static android.os.Handler pageCallOnLooper(int type, JSONObject param) throws Exception {
        android.os.HandlerThread thread = new android.os.HandlerThread("JavaBridge");
        thread.start();
        // Asynchronous: a dialog shown there leaves a sync barrier that Robolectric's missing vsync never lifts (a device's frame does).
        android.os.Handler handler = android.os.Handler.createAsync(thread.getLooper());
        MMJSInteractive bridge = (MMJSInteractive) shadowOf(page()).getJavascriptInterface("MMJSObject");
        String data = new JSONObject().put("type", type).put("param", param).toString();
        runOn(handler, () -> bridge.wakeUpNativeObject(data));
        return handler;
    }

    /** Runs the task on the handler's thread (views are touched on the thread that made them) and waits for it. */
    protected static void runOn(android.os.Handler handler, Runnable task) {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        handler.post(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        waitUntil(() -> done.getCount() == 0);
    }
}
