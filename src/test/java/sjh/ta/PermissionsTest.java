/*
 * Checks the permission flow that init starts. Init requests storage write, storage read and phone
 * state together, and the answer decides which dialog appears. While the rationale may still be
 * shown, the dialog's positive button makes a new request for the same three permissions. Once the
 * phone-state rationale is off, the dialog offers settings, and its negative button just closes
 * it. The same request code is replayed for both denials.
 */
package sjh.ta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionsTest extends AppTest {

    @Test
    public void initAsksForPhoneAndStorageAndADenialExplainsThenAsksAgainOrOffersSettings() throws Exception {
        MainActivity activity = launchAndInit();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        assertArrayEquals(perms, asked.requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Denied, may be asked again: the explanation dialog's "ask again" requests the permissions once more.
        for (String p : perms) {
            // With the rationale on for all three, the denial counts as one that may be asked
            // again.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        activity.onRequestPermissionsResult(asked.requestCode, perms, denied);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ss_permission_explain), shadowOf(dialog).getMessage().toString());
        assertEquals("重新申请", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        // assertNotSame proves that a new request was made and that the recorded one is not still
        // the first.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(perms, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Denied for good: the dialog offers the app's settings (clicking it ends the process) or cancel.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(perms[2], false);
        activity.onRequestPermissionsResult(asked.requestCode, perms, denied);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("去设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
    }
}
