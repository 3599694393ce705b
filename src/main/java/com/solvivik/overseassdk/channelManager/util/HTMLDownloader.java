/*
 * Runs downloads through one lazily created shared DownloadManager. downloadGame starts or resumes
 * a per-url job tracked in a static map, and the pause and cancel methods act on that map's
 * entries. downloadHtml fetches a zip into a fixed app-directory path. Game events pass through
 * JsGameDownloadAdapter to the static jsGameDownloadListener, while HTML events go straight to the
 * caller's listener.
 */
package com.solvivik.overseassdk.channelManager.util;

import com.solvivik.overseassdk.project_util.download.DownloadManager;
import com.solvivik.overseassdk.project_util.download.common.DownloadBean;
import com.solvivik.overseassdk.project_util.download.listener.JsGameDownloadListener;
import com.solvivik.overseassdk.project_util.download.listener.OnDownloadListener;
import com.solvivik.overseassdk.project_util.utils.FileUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import java.io.File;
import java.util.HashMap;

public class HTMLDownloader {
    public static String localFileName = "mmcy.zip";
    public static DownloadManager mDownloadUtils;
    /**
     * Read at each event by JsGameDownloadAdapter, so setting it before or after a download starts
     * both take effect; null drops the events.
     */
    public static JsGameDownloadListener jsGameDownloadListener;
    /**
     * Keyed by url; an entry lives from downloadGame until cancelDownGame removes it, so a paused
     * entry stays for a later resume.
     */
    public static HashMap<String, DownloadBean> sDownloadBeanHashMap = new HashMap();
    public static final int NORMAL_DOWNLOAD_STATE = 0;
    public static final int START_DOWNLOAD_STATE = 1;
    public static final int PAUSE_DOWNLOAD_STATE = 2;
    public static final int SUCCEED_DOWNLOAD_STATE = 3;
    public static final int FAILURE_DOWNLOAD_STATE = 4;


    public static void downloadGame(int id, String url, int size) {
        DownloadManager downloadUtils = getDownloadUtils();
        // Names come from url.hashCode(), which can be negative: a hash of -42 gives apk/-42.apk,
        // with partial data in temp/-42.temp under the download dir.
        File file = new File(FileUtils.getDownloadDir(), "apk/" + url.hashCode() + ".apk");
        File tempFile = new File(FileUtils.getDownloadDir(), "temp/" + url.hashCode() + ".temp");
        if (sDownloadBeanHashMap.get(url) == null) {
            DownloadBean downloadBean = null;
            // DownloadBean keeps no size: its int argument is a speed limit in KB/s, so the size is
            // not passed on.
            if (size == 0) {
                downloadBean = new DownloadBean(url, file, tempFile);
                downloadBean.setId(id);
            } else {
                downloadBean = new DownloadBean(url, file, tempFile);
                downloadBean.setId(id);
            }

            sDownloadBeanHashMap.put(url, downloadBean);
            downloadUtils.start(downloadBean, new JsGameDownloadAdapter(downloadBean));
        } else {
            sDownloadBeanHashMap.get(url).recover();
        }
    }


    public static void pauseDownGame(String url) {
        sDownloadBeanHashMap.get(url).pause();
    }

    /**
     * Removing the entry after exit means a later downloadGame for this url starts a new bean.
     */
    public static void cancelDownGame(String url) {
        sDownloadBeanHashMap.get(url).exit();

        sDownloadBeanHashMap.remove(url);
    }


    public static DownloadBean getDownBean(String url) {
        return sDownloadBeanHashMap.get(url);
    }

    /**
     * Only drops the manager so the next use builds a new one; beans tracked in the map stay.
     */
    public static void clear() {

        mDownloadUtils = null;
    }

    public static void downloadHtml(String url, OnDownloadListener onDownloadListener) {
        if (mDownloadUtils == null) {
            mDownloadUtils = new DownloadManager(ApplicationCache.getInstance().getmActivity().getApplication());
        }
        File htmlZipDir = getHtmlZipDir();
        // An older zip at the target path is deleted before the new download is written to that
        // same path.
        if (htmlZipDir.exists()) {
            htmlZipDir.delete();
        }
        DownloadBean downloadBean = new DownloadBean(url, getHtmlZipDir());
        mDownloadUtils.start(downloadBean, onDownloadListener);
    }

    public static File getHtmlZipDir() {
        File baseDir = FileUtils.getAppDir(ApplicationCache.getInstance().getmActivity());
        return new File(baseDir, "html/" + localFileName);
    }

    public static DownloadManager getDownloadUtils() {
        // Built with the activity here, whereas downloadHtml passes its Application; whichever
        // method runs first decides which context the shared manager holds.
        if (mDownloadUtils == null) {
            mDownloadUtils = new DownloadManager(ApplicationCache.getInstance().getmActivity());
        }
        return mDownloadUtils;
    }
}
