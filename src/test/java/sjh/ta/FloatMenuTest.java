/*
 * Checks the float menu the SDK adds to the activity's window after a login. Icons written into
 * the server's file folder before launch are 7 px wide, so a 7 px bitmap proves an icon came from
 * the server rather than from the bundled image. Touch events drag the icon to the right edge and
 * tap it open, and a tap on the game closes it. The service item then shows its red dot and opens
 * its page under its own title.
 */
package sjh.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivik.overseassdk.project_mm.web_ui.floatview.FloatMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatMenuTest extends AppTest {

    @Test
    public void floatIconSnapsHalfHidesAndListsItemsThatOpenTheirPages() throws Exception {
        // The init reply's icons, served by the server stand-in: 7 px wide, unlike the bundled default.
        for (String name : new String[]{"float_icon.png", "menu_user.png", "menu_service.png"}) {
            server.getFilesDir().mkdirs();
            ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB), "png", new File(server.getFilesDir(), name));
        }
        MainActivity activity = launchAndInit();
        loginThroughPage("floater", "secret1");
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        FloatMenu[] found = new FloatMenu[1];
        waitUntil(() -> {
            for (View v : windows.getViews()) {
                if (v instanceof FloatMenu) found[0] = (FloatMenu) v;
            }
            return found[0] != null;
        });
        // The tree is read by position: the float menu's first child is its root, whose first
        // child holds the icon image and whose second child is the item list.
        ViewGroup root = (ViewGroup) found[0].getChildAt(0);
        View iconBox = root.getChildAt(0);
        ImageView icon = (ImageView) ((ViewGroup) iconBox).getChildAt(0);
        waitUntil(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 7);

        // Dragged straight across past the middle, the icon snaps to the right edge; idle, it slides half off and dims.
        long t = SystemClock.uptimeMillis();
        // One move from x 10 to x 300 ends past the middle of the display, so the window's x must
        // equal the full display width.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 10, 0));
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width, ((android.view.WindowManager.LayoutParams) found[0].getLayoutParams()).x);
        // Translation above 0 and alpha below 1 together show that the slide and the dim have both
        // run.
        waitUntil(() -> iconBox.getTranslationX() > 0 && iconBox.getAlpha() < 1);

        // A tap lists the items: title, icon from the server, red dot only where messages wait.
        t = SystemClock.uptimeMillis();
        // Down and up at one point with no move between make a tap rather than a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 310, 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 310, 200, 0));
        idle(100); // the tap's click is posted, as on a device
        ViewGroup menu = (ViewGroup) root.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // A tap on the game outside the open menu closes it; the icon opens it again.
        View game = activity.getWindow().getDecorView();
        t = SystemClock.uptimeMillis();
        // These touches go to the activity's decor view, not the float window, so they act as a
        // tap on the game.
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        idle(100);
        assertEquals(View.GONE, menu.getVisibility());
        // performClick runs at once, so the menu is visible with no idle.
        root.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        View service = findItem(menu, "客服");
        // One item shows its dot and the other keeps it invisible, so the dot depends on the item
        // rather than showing on all.
        assertEquals(View.VISIBLE, service.findViewById(R.id.fk_iv_float_menu_dot).getVisibility());
        assertEquals(View.INVISIBLE, findItem(menu, "用户中心").findViewById(R.id.fk_iv_float_menu_dot).getVisibility());
        ImageView serviceIcon = service.findViewById(R.id.fk_iv_float_popup_channel);
        waitUntil(() -> serviceIcon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) serviceIcon.getDrawable()).getBitmap().getWidth() == 7);

        // The item opens its page under its own title.
        service.performClick();
        // The page loads after the click; waiting for the URL to end in /h5/service.html ties this
        // item to its page.
        waitUntil(() -> String.valueOf(shadowOf(page()).getLastLoadedUrl()).endsWith("/h5/service.html"));
        View pageRoot = page().getRootView();
        assertEquals("客服", ((TextView) pageRoot.findViewById(R.id.mm_tv_title)).getText().toString());
    }

    /**
     * Finds the first view carrying the title text, failing the test when there is none, then
     * climbs parents until it reaches the enclosing item row.
     */
    private static View findItem(ViewGroup menu, String title) {
        ArrayList<View> hits = new ArrayList<>();
        menu.findViewsWithText(hits, title, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(title, hits.size() > 0);
        View item = hits.get(0);
        while (item.getId() != R.id.fk_ll_float_menu_item) {
            item = (View) item.getParent();
        }
        return item;
    }
}
