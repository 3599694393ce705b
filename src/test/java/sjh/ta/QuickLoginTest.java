/*
 * Runs quick login on a device with no camera folder and checks both of its results. The
 * callback's success description must be the guest account from the server's 1104 reply. A PNG of
 * the account and password must be written to DCIM/Camera, announced to the media scanner and
 * decodable by BitmapFactory. The wait needs both the callback result and the scan broadcast, so
 * the file checks do not run before the broadcast.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.solvivik.overseassdk.api.SDKAPI;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// The album's media scan decodes the picture: real graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickLoginTest extends AppTest {
    @Test
    public void quickLoginRegistersAGuestAndSavesItsAccountAndPasswordAsAPicture() throws Exception {
        MainActivity activity = launchAndInit();
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertFalse(album.exists()); // a device with no camera folder yet
        final String[] result = new String[1];
        // desc is stored only on success; on failure result stays null and the wait goes on.
        SDKAPI.getmInstence().quickLogin((code, success, desc, errorCode, errMsg) -> result[0] = success ? desc : null);
        waitUntil(() -> result[0] != null && shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));

        JSONObject guest = server.actions(1104).get(0).reply.getJSONObject("data");
        JSONObject user = new JSONObject(result[0]);
        assertEquals(guest.getString("userId"), user.getString("userId"));
        assertEquals(guest.getString("userName"), user.getString("userAccount"));
        byte[] png = Files.readAllBytes(album.listFiles()[0].toPath());
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        assertEquals(activity.getString(R.string.ss_save_account_and_password_screenshot_to_album), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> floatShown(activity));
    }
}
