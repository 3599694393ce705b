/*
 * Walks one logged-in user center page through the bridge's call codes and checks each one's
 * effect: replies under the given callback name, stored preferences, toasts, the clipboard, the
 * title view, a dial intent and a dialog. The dialog call runs on its own looper, so the test can
 * click a button there and then read the reply. Page call 501 then logs the user out, which is why
 * the pages close and the next showUserCenter gives the login toast. The last step checks
 * MmDialog's back key handling on a new dialog.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solvivik.overseassdk.api.SDKAPI;
import com.solvivik.overseassdk.project_mm.dialog.MmDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The page script's calls to MMJSInteractive.wakeUpNativeObject, on the user center page after login. */
public class PageBridgeTest extends AppTest {

    @Test
    public void pageCallsAnswerThePageAndReachTheApp() throws Exception {
        MainActivity activity = launchAndInit();
        String uid = loginThroughPage("pager", "secret1").getString("uid");
        SDKAPI.getmInstence().showUserCenter(activity);
        // Waiting for the #/usercenter URL makes sure the page calls below act on that page.
        waitUntil(() -> String.valueOf(shadowOf(page()).getLastLoadedUrl()).endsWith("#/usercenter"));

        // HTTP post: the server's reply, a refusal here, goes back to the page.
        JSONObject post = pagePost(1103, new JSONObject().put("userName", "pager").put("password", "wrong"));
        assertEquals(2, post.getJSONObject("data").getInt("result"));
        assertEquals("x", post.getString("extraParam"));

        // User info, device info, page parameters.
        pageCall(301, new JSONObject().put("callback", "user"));
        JSONObject user = pageReply("user");
        assertEquals(uid, user.getString("uid"));
        assertEquals("pager", user.getString("uname"));
        // isLogin comes back as the string "1", and uid matches the login above.
        assertEquals("1", user.getString("isLogin"));
        pageCall(302, new JSONObject().put("callback", "device"));
        assertEquals("1001", pageReply("device").getString("appId"));
        pageCall(303, new JSONObject().put("callback", "params").put("param", "p1"));
        JSONObject params = pageReply("params");
        assertEquals("p1", params.getString("param"));
        assertEquals(uid, params.getJSONObject("paramDic").getString("uid"));

        // Storage: written to the "MMSdk" preferences, read back.
        pageCall(304, new JSONObject().put("callback", "saved").put("dataKey", "k").put("dataString", "v1"));
        pageReply("saved");
        // The value is stored in the MMSdk preferences under the page's own key, and 305 returns
        // it in an object keyed by that same key.
        assertEquals("v1", activity.getSharedPreferences("MMSdk", Context.MODE_PRIVATE).getString("k", null));
        pageCall(305, new JSONObject().put("callback", "read").put("dataKey", "k"));
        assertEquals("v1", pageReply("read").getString("k"));

        // Toast, clipboard, title, dial.
        pageCall(200, new JSONObject().put("msgContent", "hello"));
        waitUntil(() -> "hello".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        pageCall(402, new JSONObject().put("content", "ABC-123").put("alertMsg", "copied"));
        // The toast shows alertMsg; the copied content goes only to the clipboard.
        waitUntil(() -> "copied".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pageCall(204, new JSONObject().put("title", "My account"));
        TextView title = page().getRootView().findViewById(R.id.mm_tv_title);
        waitUntil(() -> "My account".equals(title.getText().toString()));
        pageCall(203, new JSONObject().put("phone", "10086"));
        // 203 starts a dial activity rather than placing a call, and the phone number becomes a
        // tel: URI.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Dialog with the page's buttons, built on the bridge thread; the chosen button answers the page.
        android.os.Handler bridge = pageCallOnLooper(201, new JSONObject().put("msgContent", "Sure?").put("callback", "asked")
                .put("buttonTitles", new org.json.JSONArray().put("Yes").put("No")));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // Yes, the first title, is on mm_bt_3 and No, the second, is on mm_bt_2; clicking No
        // answers menuItem 1, the index of its title.
        TextView yes = ask.findViewById(R.id.mm_bt_3), no = ask.findViewById(R.id.mm_bt_2);
        assertEquals("Sure?", ((TextView) ask.findViewById(R.id.mm_tv_hint)).getText().toString());
        assertEquals("Yes", yes.getText().toString());
        assertEquals("No", no.getText().toString());
        // The click runs on the bridge handler's thread, the same thread that built the dialog.
        runOn(bridge, no::performClick);
        assertEquals(1, pageReply("asked").getInt("menuItem"));
        waitUntil(() -> !ask.isShowing());

        // Logout from the page: pages close, the user is logged out.
        pageCall(501, new JSONObject());
        waitUntil(() -> com.solvivik.overseassdk.project_mm.dialog.DialogManager.getInstance().getDialogs().isEmpty());
        SDKAPI.getmInstence().showUserCenter(activity);
        // After the page logout, opening the user center is refused with the login-first toast
        // instead of opening a page.
        waitUntil(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Back on a dialog that stays open calls its callback once, not on both press and release.
        int[] calls = new int[1];
        android.app.Dialog kept = MmDialog.create(activity, new View(activity)).setBackKeyListener()
                .setDismissCallback(() -> calls[0]++).getDialog();
        kept.show();
        kept.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        kept.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, calls[0]);
        assertEquals(true, kept.isShowing());
    }
}
