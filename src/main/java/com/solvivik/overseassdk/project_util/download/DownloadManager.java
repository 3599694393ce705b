/*
 * Starts, tracks and controls file downloads keyed by URL. Both maps are static, so every
 * DownloadManager shares them. start registers the caller's listener and reports success at once
 * if the file already exists. Otherwise it records the task and runs the download on a new thread,
 * through a wrapper that forwards events to whatever listener is currently mapped. pause, recover
 * and clear act only on URLs still present in the active-task map.
 */
package com.solvivik.overseassdk.project_util.download;

import android.content.Context;

import com.solvivik.overseassdk.project_util.download.common.DownloadBean;
import com.solvivik.overseassdk.project_util.download.common.DownloadConstant;
import com.solvivik.overseassdk.project_util.download.common.Downloader;
import com.solvivik.overseassdk.project_util.download.listener.OnDownloadListener;

import java.util.HashMap;

public class DownloadManager {
    /**
     * Per-instance downloader, created lazily on the first call to start.
     */
    Downloader mDownloader;
    /**
     * Active tasks by URL. An entry lives from start until success, failure or clear.
     */
    static HashMap<String, DownloadBean> mDownloadMap = new HashMap<>();
    /**
     * Listeners by URL. This class only puts into this map, so an entry stays after its task ends
     * until a later put replaces it.
     */
    static HashMap<String, OnDownloadListener> mDownloadListenerHashMap = new HashMap<>();

    public DownloadManager(Context context) {
        //全局初始化
        DownloadConstant.init(context.getApplicationContext());
    }

    /***
     * 判断下载任务是否不存在
     * @param bean
     * @return
     */
    public boolean isNewTask(DownloadBean bean) {
        // Also true after a download succeeds, fails or is cleared, since those steps remove the
        // URL.
        if (mDownloadMap.get(bean.url) == null){
            return true;
        }else {
            return false;
        }
    }

    /***
     * 暂停下载
     * @param bean
     * @return
     */
    public boolean pause(DownloadBean bean) {
        if (isNewTask(bean)) {
            return false;
        }
        // This acts on the bean passed in, not on the instance stored under that URL.
        bean.pause();
        return true;
    }

    /***
     * 断点续传
     * @param bean
     * @return
     */
    public boolean recover(DownloadBean bean) {
        if (isNewTask(bean)) {
            return false;
        }

        bean.recover();
        return true;
    }

    /***
     * 取消下载
     * @param bean
     * @return
     */
    public boolean clear(final DownloadBean bean) {
        if (isNewTask(bean)) {
            return false;
        }
        // Removing the URL makes isNewTask true again, so start can relaunch it.
        mDownloadMap.remove(bean.url);
        bean.exit();
        return true;
    }

    /***
     * 判断是否下载完成
     * @param bean
     * @return
     */
    public boolean isDownloadSuccess(DownloadBean bean) {
        // Any file present at filePath counts as complete; its size and content are not checked.
        if (bean.filePath.isFile()) {
            return true;
        }
        return false;
    }

    /***
     * 开始下载
     * @param bean 下载参数
     * @param listener 下载状态
     * @return
     */
    public boolean start(final DownloadBean bean, OnDownloadListener listener) {
        if(mDownloader == null){
            mDownloader = new Downloader();
        }
        // Returns false when the url is already downloading. The new listener is not kept; use
        // updateDownloadListener to replace it.
        if (!isNewTask(bean)) {
            return false;
        }
        // The listener is stored before the existence check so that the immediate onSuccess below
        // reaches it.
        mDownloadListenerHashMap.put(bean.url,listener);
        // An existing file short-circuits: no map entry is added, no thread starts, and true is
        // returned.
        if (isDownloadSuccess(bean)) {
            if(mDownloadListenerHashMap.get(bean.url)!=null){
                mDownloadListenerHashMap.get(bean.url).onSuccess();
            }
            return true;
        }
        mDownloadMap.put(bean.url, bean);
        // The wrapper looks up the listener on every event, so updateDownloadListener redirects
        // callbacks during a running download.
        bean.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onStart() {
                if(mDownloadListenerHashMap.get(bean.url)!=null){
                    mDownloadListenerHashMap.get(bean.url).onStart();
                }
            }

            @Override
            public void onProgressChange(long current, long total) {
                if(mDownloadListenerHashMap.get(bean.url)!=null){
                    mDownloadListenerHashMap.get(bean.url).onProgressChange(current,total);
                }
            }

            @Override
            public void onSuccess() {
                if(mDownloadListenerHashMap.get(bean.url)!=null){
                    mDownloadListenerHashMap.get(bean.url).onSuccess();
                }
                // Removing the URL after success lets the same URL be started again, and that next
                // start finds the file and reports success at once.
                mDownloadMap.remove(bean.url);
            }

            @Override
            public void onFailure() {
                if(mDownloadListenerHashMap.get(bean.url)!=null){
                    mDownloadListenerHashMap.get(bean.url).onFailure();
                }
                mDownloadMap.remove(bean.url);
            }
        });
        // start returns true as soon as the thread is launched, before any data is transferred.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDownloader.download(bean);
            }
        }).start();
        return true;
    }

    /**
     * 更新回调地方
     * @param bean
     * @param listener
     */
    public void updateDownloadListener(DownloadBean bean, OnDownloadListener listener) {
        // Calling this before start has no lasting effect, because start replaces the entry with
        // its own listener.
        mDownloadListenerHashMap.put(bean.url,listener);
    }

}
