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

    // --- helpers added on branch upgrade ---

    /** Serves the bytes as target/server-files/&lt;name&gt; and returns the URL the stand-in serves them at. */
    protected static String serve(String name, byte[] bytes) throws java.io.IOException {
        java.io.File f = new java.io.File(server.getFilesDir(), name);
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), bytes);
        return SdkServer.BASE_URL + "/files/" + name;
    }
}
