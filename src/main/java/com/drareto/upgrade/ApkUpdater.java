/*
 * Downloads an APK over HTTP into the app's private files directory on a background thread and
 * reports start, progress, completion, error and cancellation back to the thread that created the
 * updater. The constructor makes the instance the shared singleton and queues a start message.
 * downloadApk must then be called to fetch the file, and installApk launches the system installer
 * on the saved file. Handler messages find the updater through getInstance and read the state the
 * download thread wrote (progress, size, time). onUpdateEnd packs the outcome into a JSON object
 * for the result callback.
 */
package com.drareto.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkUpdater {
    private static final String APK_DOWNLOAD_NAME = "sjhTempAutoupdate.apk";

    private static final int UPDATE_DOWNLOAD_START = 1;
    private static final int UPDATE_DOWNLOAD_PROGRESS = 2;
    private static final int UPDATE_DOWNLOAD_ERROR = 3;
    private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
    private static final int UPDATE_DOWNLOAD_CANCELED = 5;

    /**
     * Overwritten by every constructor call, so handler messages are dispatched to the most
     * recently created updater.
     */
    private static ApkUpdater s_instance;

    private Context m_context;
    private String m_downloadUrl;
    private String m_updateTips;
    private boolean m_isForceUpdate;
    private ValueCallback<JSONObject> m_apkResultCallback;
    private IApkUpgradeCallback m_apkUpdateCallback;

    private Handler m_updateHandler;
    /**
     * Written by the download thread and read by the handler when a progress message arrives, so
     * the handler sees the latest percent rather than the one at send time.
     */
    private int m_iProgressValue = 0;
    private boolean m_hasCanceled = false;
    /**
     * Milliseconds from connecting to the end of the stream; set only when the stream completes.
     */
    private long downloadTime = 0;
    /**
     * Content length reported by the server, or -1 when the response declares none.
     */
    private int apkSize = 0;

    /**
     * Error and completion first report the outcome through onUpdateEnd, then notify the upgrade
     * callback; for errors msg.obj carries the exception message text.
     */
    private static class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ApkUpdater updater = ApkUpdater.getInstance();
            switch (msg.what) {
                case UPDATE_DOWNLOAD_START:
                    updater.m_apkUpdateCallback.downloadStart(updater.m_updateTips);
                    break;
                case UPDATE_DOWNLOAD_PROGRESS:
                    updater.m_apkUpdateCallback.downloadProgressChanged(updater.m_iProgressValue);
                    break;
                case UPDATE_DOWNLOAD_ERROR:
                    updater.onUpdateEnd(false, msg.obj.toString());
                    updater.m_apkUpdateCallback.downloadCompleted(false, msg.obj.toString());
                    break;
                case UPDATE_DOWNLOAD_COMPLETED:
                    updater.onUpdateEnd(true, "下载成功");
                    updater.m_apkUpdateCallback.downloadCompleted(true, "");
                    break;
                case UPDATE_DOWNLOAD_CANCELED:
                    updater.m_apkUpdateCallback.downloadCanceled();
                    break;
            }
        }
    }

    public ApkUpdater(
            Context context,
            String downloadUrl,
            String tips,
            boolean isForceUpdate,
            ValueCallback<JSONObject> apkResultCallback) {
        s_instance = this;
        m_context = context;
        m_downloadUrl = downloadUrl;
        m_updateTips = tips;
        m_isForceUpdate = isForceUpdate;
        m_apkResultCallback = apkResultCallback;
        m_apkUpdateCallback = new ApkUpgradeCallback();

        // A Handler built without a looper binds to the constructing thread's looper;
        // AppUpgradeHelper constructs updaters on the main thread, so these callbacks run there.
        m_updateHandler = new UpdateHandler();
        // downloadStart receives the tips as soon as the updater exists, before any download has
        // begun.
        m_updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_START);
    }

    public static ApkUpdater getInstance() {
        return s_instance;
    }

    /**
     * The transfer runs on a new thread; only messages cross to the handler.
     */
    public void downloadApk() {
        new Thread() {
            @Override
            public void run() {
                try {
                    long start = System.currentTimeMillis();
                    URL url = new URL(m_downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Requests an uncompressed body so the content length matches the bytes
                    // actually read and the percentage can reach 100.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setConnectTimeout(6000);
                    conn.connect();
                    int length = conn.getContentLength();
                    apkSize = length;
                    InputStream inputStream = conn.getInputStream();
                    // A fixed name means a new download replaces the previous APK and installApk
                    // finds it at the same path.
                    File file = new File(m_context.getFilesDir(), APK_DOWNLOAD_NAME);
                    if (file.exists()) {
                        if (file.delete()) {
                            SJHLog.logInfo("删除apk成功");
                        } else {
                            SJHLog.logError("删除apk失败");
                        }
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    int count = 0;
                    byte buf[] = new byte[512];
                    int lastProgress = 0;
                    do {
                        int numRead = inputStream.read(buf);
                        // read returns -1 at end of stream; clamping keeps the byte count from
                        // shrinking on the final pass.
                        count += Math.max(numRead, 0);
                        // Percent of the declared length, e.g. 5120 of 10240 bytes gives 50.
                        m_iProgressValue = (int) ((((float) count) / length) * 100);
                        // Sends a progress message only when the integer percent changes, not for
                        // every 512-byte chunk.
                        if (m_iProgressValue != lastProgress) {
                            m_updateHandler.sendMessage(m_updateHandler.obtainMessage(UPDATE_DOWNLOAD_PROGRESS));
                            lastProgress = m_iProgressValue;
                        }
                        // End of stream: the elapsed time is recorded before completion is posted,
                        // so onUpdateEnd can report it.
                        if (numRead <= 0) {
                            downloadTime = System.currentTimeMillis() - start;
                            m_updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
                            break;
                        }
                        fileOutputStream.write(buf, 0, numRead);
                    } while(!m_hasCanceled);

                    // Reported apart from completion; the partial file is left on disk.
                    if (m_hasCanceled) {
                        m_updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
                    }

                    fileOutputStream.close();
                    inputStream.close();
                } catch (MalformedURLException e) {
                    SJHLog.logError(String.valueOf(e.getMessage()));
                    // String.valueOf turns a null exception message into the text "null", so the
                    // handler's msg.obj.toString() has an object to call.
                    m_updateHandler.sendMessage(m_updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, String.valueOf(e.getMessage())));
                } catch (IOException e) {
                    SJHLog.logError(String.valueOf(e.getMessage()));
                    m_updateHandler.sendMessage(m_updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, String.valueOf(e.getMessage())));
                }
            }
        }.start();
    }

    public Context getContext() {
        return m_context;
    }

    public boolean getForceUpdate() {
        return m_isForceUpdate;
    }

    public String getUpdateTips() {
        return m_updateTips;
    }

    /**
     * Expects a finished download at the fixed path; the new-task flag lets the installer start
     * even when the context is not an activity.
     */
    public void installApk() {
        SJHLog.logInfo("开始安装apk： " + m_context.getFilesDir() + "; applicationId: " + m_context.getPackageName());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(m_context.getFilesDir(), APK_DOWNLOAD_NAME);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest that covers the
            // files directory, or getUriForFile throws; the read grant lets the installer open the
            // content URI.
            uri = FileProvider.getUriForFile(m_context, m_context.getPackageName()+".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            // Before Android 7 the installer reads the file itself: readable by all, writable by this app alone.
            apkFile.setReadable(true, false);
            uri =Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        m_context.startActivity(intent);
    }

    /**
     * Builds e.g. {result:true, msg:..., downloadTime:3200, downloadSize:10485760} and hands it to
     * the result callback; after an error downloadTime stays 0 unless an earlier download on this
     * instance completed.
     */
    public void onUpdateEnd(boolean result, String msg) {
        SJHLog.logInfo("更新结果： " + result + "; msg = " + msg);
        JSONObject param = new JSONObject();
        try {
            param.put("result", result);
            param.put("msg", msg);
            param.put("downloadTime", downloadTime);
            param.put("downloadSize", apkSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m_apkResultCallback.onReceiveValue(param);
    }
}
