package sjh.ta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ExportJavaFunction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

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

    // ---- branch start: generic helpers ----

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
}
