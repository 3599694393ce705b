/*
 * Exercises the game and page downloaders against files served by the test server. The first test
 * pauses each game download from its onStart callback, resumes it by calling downloadGame again
 * with the same URL, cancels a second download and then fetches the page zip; the events list
 * records which callbacks ran. The second test drives Downloader and DownloadManager directly: it
 * reuses a bean after its file is deleted, clears a paused task through a second manager, and
 * points a download at a loopback socket that stops mid-body.
 */
package sjh.ta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.solvivik.overseassdk.channelManager.util.HTMLDownloader;
import com.solvivik.overseassdk.project_util.download.DownloadManager;
import com.solvivik.overseassdk.project_util.download.common.DownloadBean;
import com.solvivik.overseassdk.project_util.download.common.Downloader;
import com.solvivik.overseassdk.project_util.download.listener.JsGameDownloadListener;
import com.solvivik.overseassdk.project_util.download.listener.OnDownloadListener;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** HTMLDownloader for a caller (nothing in the app calls it); it needs the game activity SDK init sets. */
public class HtmlDownloaderTest extends AppTest {
    @Test
    public void downloadGamePausesResumesAndCancelsAndDownloadHtmlFetchesTheZip() throws Exception {
        launch();
        GameJSBridge.init("{}");
        answer("init");
        // 4 << 20 is 4,194,304 bytes; the fixed Random seed keeps the content the same on every
        // run.
        byte[] game = new byte[4 << 20]; // a game of 4 MB, given with its size
        new Random(2).nextBytes(game);
        String url = serve("downloads-game-1.bin", game);
        String other = serve("downloads-game-2.bin", game);
        // A concurrent list, since the callbacks and the waitUntil checks may run on different
        // threads.
        List<String> events = new CopyOnWriteArrayList<>();
        // The caller pauses each download as it starts: it stops at the first 256 KB progress step.
        HTMLDownloader.jsGameDownloadListener = new JsGameDownloadListener() {
            public void onStart(DownloadBean bean) {
                HTMLDownloader.pauseDownGame(bean.url);
            }

            public void onProgressChange(DownloadBean bean, long total, long current) {
            }

            public void onSuccess(DownloadBean bean) {
                events.add("success " + bean.url);
            }

            public void onFailure(DownloadBean bean) {
                events.add("failure " + bean.url);
            }
        };

        long start = SystemClock.uptimeMillis();
        HTMLDownloader.downloadGame(1, url, game.length);
        DownloadBean bean = HTMLDownloader.getDownBean(url);
        waitUntil(() -> bean.current > 0);
        Thread.sleep(300);
        // After 300 ms more the count is still exactly 262,144 (256 * 1024), so the download held
        // at its first step and went no further.
        assertEquals(256 * 1024, bean.current); // still paused
        assertEquals(game.length, bean.total);
        HTMLDownloader.downloadGame(1, url, game.length); // the same url again resumes
        waitUntil(() -> events.contains("success " + url));
        assertArrayEquals(game, Files.readAllBytes(bean.filePath.toPath()));
        // Unthrottled, the app's clock follows real time; a speed limit's SystemClock.sleep would move it an hour on.
        assertTrue(SystemClock.uptimeMillis() - start < 60_000);

        HTMLDownloader.downloadGame(2, other, 0);
        DownloadBean cancelled = HTMLDownloader.getDownBean(other);
        waitUntil(() -> cancelled.current > 0);
        HTMLDownloader.cancelDownGame(other);
        Thread.sleep(500);
        assertNull(HTMLDownloader.getDownBean(other));
        assertFalse(cancelled.filePath.exists());
        // Only the first download's success is recorded, so the cancelled download reported
        // neither success nor failure.
        assertEquals(1, events.size());

        byte[] html = "zip bytes of the SDK pages".getBytes("UTF-8");
        HTMLDownloader.downloadHtml(serve("downloads-mmcy.zip", html), new OnDownloadListener() {
            public void onStart() {
            }

            public void onProgressChange(long total, long current) {
            }

            public void onSuccess() {
                events.add("html");
            }

            public void onFailure() {
            }
        });
        waitUntil(() -> events.contains("html"));
        // getHtmlZipDir() is read here as a file holding the zip bytes, not as a folder.
        assertArrayEquals(html, Files.readAllBytes(HTMLDownloader.getHtmlZipDir().toPath()));
    }

    @Test
    public void aDownloadRunsAgainAfterAFileFoundWholeAndEndsWhenCancelledByAnyManagerOrWhenTheServerStalls() throws Exception {
        MainActivity activity = launch();
        File dir = activity.getFilesDir();
        byte[] bytes = "a small game file".getBytes("UTF-8");
        DownloadBean bean = new DownloadBean(serve("downloads-again.bin", bytes), new File(dir, "again.bin"), new File(dir, "again.temp"));
        Files.write(bean.filePath.toPath(), bytes);
        new Downloader().download(bean); // already whole: done at once
        bean.filePath.delete();
        new Downloader().download(bean); // the same bean downloads it again
        assertArrayEquals(bytes, Files.readAllBytes(bean.filePath.toPath()));

        // 1 << 20 gives 1,048,576 zero bytes, more than one 256 KB progress step, so the download
        // cannot finish before the pause takes hold.
        DownloadBean running = new DownloadBean(serve("downloads-game-3.bin", new byte[1 << 20]), new File(dir, "3.bin"), new File(dir, "3.temp"));
        running.pause(); // it stops at its first progress step
        new DownloadManager(activity).start(running, null);
        waitUntil(() -> running.current > 0);
        assertTrue(new DownloadManager(activity).clear(running)); // the task maps are shared by every manager
        Thread.sleep(500);
        // Clearing through a different manager instance still stopped the task, and no final file
        // was left.
        assertFalse(running.filePath.exists());

        // Port 0 lets the system pick a free loopback port, with a backlog of 1 for the single
        // download.
        try (ServerSocket stalling = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + stalling.getLocalPort() + "/game.bin";
            Thread download = new Thread(() -> new Downloader().download(new DownloadBean(url, new File(dir, "4.bin"), new File(dir, "4.temp"))));
            download.start();
            try (Socket socket = stalling.accept()) { // headers and part of the body, then nothing more
                // Content-Length says 100 but only 4 body bytes ("part") arrive, so 96 never come;
                // the thread must give up by itself within the 30 s join while the socket is still
                // open.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\npart".getBytes("UTF-8"));
                download.join(30_000);
                assertFalse(download.isAlive());
            }
        }
    }
}
