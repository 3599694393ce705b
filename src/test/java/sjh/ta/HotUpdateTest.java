/*
 * Drives a hot update inside a Robolectric app in two steps. First the test server advertises
 * version 1.0.1 with a zip URL, init is answered, and the stored client version shows the zip has
 * been unpacked into newdex. Then FixDexManager runs again, as a new process would, and moves
 * those files from newdex to odex. Both steps use the folder named from versionCode and
 * versionName, and the second step needs the first to have filled it.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.solvivik.overseassdk.project_util.hotfix.FixDexManager;
import com.solvivik.overseassdk.project_util.utils.SharePreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Hot update: a newer lastVer in the init reply fetches the hot-update zip; the next start moves its dex files to odex. */
public class HotUpdateTest extends AppTest {
    @Test
    public void newerLastVerDownloadsUnzipsAndNextStartMovesDexToOdex() throws Exception {
        // An earlier update left its zip behind: this one fetches its own.
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getDir("newdex", Context.MODE_PRIVATE), "dexfile.zip").toPath(), zip("old.dex"));
        server.setHotUrl(serve("hotupdate-1.0.1.zip", zip("a.dex", "b.dex")));
        server.setLastVer("1.0.1");
        launch();
        GameJSBridge.init("{}");
        answer("init");

        // The stored Client_VERSION reaching 1.0.1 is the signal that the update has finished;
        // checking the folder before then would race the download.
        waitUntil(() -> SharePreferenceUtils.getString(app, "Client_VERSION").equals("1.0.1"));
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The two values are joined with no separator, e.g. versionCode 1 and versionName "1.0"
        // give the folder "11.0".
        String version = info.versionCode + info.versionName;
        File newDex = new File(app.getDir("newdex", Context.MODE_PRIVATE), version);
        assertEquals("classes of a.dex", read(new File(newDex, "a.dex")));
        // Exactly two entries, a.dex and b.dex, so old.dex from the stale zip was not unpacked
        // into this folder.
        assertEquals(2, newDex.list().length);

        // The next start: a new process runs FixDexManager again (SDKApplication.attachBaseContext).
        ReflectionHelpers.setStaticField(FixDexManager.class, "isInit", false);
        new FixDexManager().init(app);
        File odex = new File(app.getDir("odex", Context.MODE_PRIVATE), version);
        // The files are moved, not copied: newdex ends empty, and the filter counts only the dex
        // files in odex.
        assertEquals(0, newDex.list().length);
        assertEquals("classes of b.dex", read(new File(odex, "b.dex")));
        assertEquals(2, odex.list((d, n) -> n.endsWith(".dex")).length);
    }

    /**
     * Builds an in-memory zip with one entry per name, each holding the UTF-8 text "classes of "
     * plus that name, so read() on an unpacked file shows which entry it came from.
     */
    private static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("classes of " + name).getBytes("UTF-8"));
            }
        }
        return zip.toByteArray();
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
