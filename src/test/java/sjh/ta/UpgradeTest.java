/*
 * Tests GameJSBridge.downloadApp through the dialogs it shows and the install it starts. request
 * builds the JSON the game passes, with a fixed tips text and the forceUpdate flag, and confirm
 * waits for the alert that is showing. A normal download needs the positive answer, shows a
 * ProgressDialog, answers the game with an empty string and starts an install through
 * FileProvider; a failed one answers the same way and offers a retry that leads back to the
 * confirm dialog. A forced update hides the negative button, cannot be cancelled and gives no
 * answer, and unparsable JSON gives an empty answer and no dialog.
 */
package sjh.ta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

/** GameJSBridge.downloadApp, from the confirm dialog to the install intent. */
public class UpgradeTest extends AppTest {
    /** FileProvider keeps its roots from the first call; here each test has a new files folder, on a device one. */
    @Before
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static String request(String url, boolean force) throws Exception {
        return new JSONObject().put("downloadUrl", url).put("tips", "Version 2 is out").put("forceUpdate", force).toString();
    }

    private static AlertDialog confirm() {
        // The latest alert may be an old, dismissed one, so it must also be showing.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void downloadAppConfirmsDownloadsWithProgressAndInstallsThroughFileProvider() throws Exception {
        MainActivity activity = launch();
        byte[] apk = new byte[200_000];
        // A fixed seed gives the same 200000 bytes each run; they are compared byte for byte with
        // the saved file at the end.
        new Random(1).nextBytes(apk);
        GameJSBridge.downloadApp(request(serve("upgrade-v2.apk", apk), false));
        AlertDialog dialog = confirm();
        assertEquals("Version 2 is out", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

        // Once the game has its empty answer, the bar already stands at 100.
        assertEquals("", answer("downloadApp"));
        assertEquals(100, progress.getProgress());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the package name, sjh.ta, plus .fileprovider.
        assertEquals("sjh.ta.fileprovider", install.getData().getAuthority());
        // Kept in the app's own storage, which other apps cannot write, and served from there.
        assertEquals("/files/sjhTempAutoupdate.apk", install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), "sjhTempAutoupdate.apk").toPath()));
    }

    @Test
    public void failedDownloadAnswersJsAndOffersRetry() throws Exception {
        launch();
        // A file name that serve was never given, so the download fails.
        GameJSBridge.downloadApp(request(SdkServer.BASE_URL + "/files/upgrade-missing.apk", false));
        confirm().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("", answer("downloadApp"));
        AlertDialog retry = confirm();
        assertEquals("下载失败", shadowOf(retry).getTitle().toString());
        assertEquals("重试", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a new latest alert; without this, confirm could return the retry dialog itself
        // while it is still showing.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != retry);
        assertEquals("Version 2 is out", shadowOf(confirm()).getMessage().toString());
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndInstallsWithoutAnswer() throws Exception {
        MainActivity activity = launch();
        GameJSBridge.downloadApp(request(serve("upgrade-forced.apk", new byte[5000]), true));
        AlertDialog dialog = confirm();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // ANSWERS holds the answers sent to the game, and a forced update sends none for
        // downloadApp.
        assertFalse(ExportJavaFunction.ANSWERS.stream().anyMatch(a -> a.method.equals("downloadApp")));
    }

    @Test
    public void badJsonAnswersEmptyWithoutDialog() {
        launch();
        GameJSBridge.downloadApp("{\"downloadUrl\":");
        assertEquals("", answer("downloadApp"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
