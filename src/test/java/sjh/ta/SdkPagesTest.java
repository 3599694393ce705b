/*
 * Tracks the SDK's page stack through DialogManager's dialog list, which pages() counts, while
 * top() reads the last URL loaded by the current page view. Before login, the three SDKAPI page
 * calls each give a toast and open no dialog. After login they stack usercenter, service and
 * notice, and page calls then push, remove and close pages. The top() checks rely on the page left
 * on top being the one whose URL was loaded last.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solvivik.overseassdk.api.SDKAPI;
import com.solvivik.overseassdk.project_mm.dialog.DialogManager;
import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** SDKAPI's pages need a login; the page script opens, closes and goes back between pages. */
public class SdkPagesTest extends AppTest {

    @Test
    public void pagesOpenAfterLoginAndThePageScriptMovesBetweenThem() throws Exception {
        MainActivity activity = launchAndInit();
        SDKAPI.getmInstence().showUserCenter(activity);
        SDKAPI.getmInstence().showService(activity);
        SDKAPI.getmInstence().showCommonPage(activity, "notice", null);
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DialogManager.getInstance().getDialogs().size());

        loginThroughPage("visitor", "secret1");
        // Waits for the login pages to close, so the counts below start from zero.
        waitUntil(() -> DialogManager.getInstance().getDialogs().isEmpty());
        SDKAPI.getmInstence().showUserCenter(activity);
        waitUntil(() -> top().endsWith("/h5/index.html#/usercenter"));
        SDKAPI.getmInstence().showService(activity);
        waitUntil(() -> top().endsWith("#/service"));
        SDKAPI.getmInstence().showCommonPage(activity, "notice", null);
        waitUntil(() -> top().endsWith("#/notice"));

        // 100 opens a page; 105 removes page N (here the top: back to "notice"); 101 closes N pages.
        pageCall(100, new JSONObject().put("url", "bind").put("webWidth", 0).put("webHeight", 0)
                .put("nextParam", "{}").put("titleBarStyle", "0"));
        waitUntil(() -> top().endsWith("#/bind") && pages() == 4);
        // Index 3 is the fourth page, bind, so indexes here count from 0.
        pageCall(105, new JSONObject().put("index", 3));
        waitUntil(() -> pages() == 3);
        assertEquals(true, top().endsWith("#/notice"));
        // Closing 2 of the 3 pages removes notice and service and leaves usercenter.
        pageCall(101, new JSONObject().put("num", 2));
        waitUntil(() -> pages() == 1);
        assertEquals(true, top().endsWith("#/usercenter"));

        // 103 keeps only the top page, 104 closes them all.
        SDKAPI.getmInstence().showService(activity);
        waitUntil(() -> pages() == 2);
        // With usercenter and service open, 103 keeps service, the top page.
        pageCall(103, new JSONObject());
        waitUntil(() -> pages() == 1);
        assertEquals(true, top().endsWith("#/service"));
        pageCall(104, new JSONObject());
        waitUntil(() -> pages() == 0);

        // An unknown page type shows nothing.
        WebPageLauncher.showPageWithParams(1, new HashMap<>());
        idle(100);
        assertEquals(0, pages());
    }

    private static int pages() {
        return DialogManager.getInstance().getDialogs().size();
    }

    private static String top() {
        return String.valueOf(shadowOf(page()).getLastLoadedUrl());
    }
}
