/*
 * Bridges the bean-less OnDownloadListener callbacks of one game download to the bean-aware
 * JsGameDownloadListener held in HTMLDownloader, so the listener can tell which download each
 * event concerns. Each callback logs, then forwards to whatever listener is set at that moment; if
 * none is set, only the log line remains.
 */
package com.solvivik.overseassdk.channelManager.util;

import android.util.Log;

import com.solvivik.overseassdk.project_util.download.common.DownloadBean;
import com.solvivik.overseassdk.project_util.download.listener.JsGameDownloadListener;
import com.solvivik.overseassdk.project_util.download.listener.OnDownloadListener;

final class JsGameDownloadAdapter implements OnDownloadListener {
    /**
     * The download this adapter reports for; HTMLDownloader creates one adapter per started bean,
     * so events never mix between downloads.
     */
    final DownloadBean bean;

    JsGameDownloadAdapter(DownloadBean bean) {
        this.bean = bean;
    }

    @Override
    public void onStart() {
        Log.e("HTMLDownloader", "\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0onProgressChange\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0 \n\u5f00\u59cb\u4e0b\u8f7d");
        // The static field is copied to a local once, so the null check and the call use the same
        // reference even if the field is reassigned between them.
        JsGameDownloadListener listener = HTMLDownloader.jsGameDownloadListener;
        if (listener != null) listener.onStart(bean);
    }

    @Override
    public void onProgressChange(long total, long current) {
        Log.e("HTMLDownloader", "\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0onProgressChange\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0 \n\u5728\u4e0b\u8f7d\u4e86" + HTMLDownloader.jsGameDownloadListener);
        JsGameDownloadListener listener = HTMLDownloader.jsGameDownloadListener;
        // Total and current pass through unchanged, with the bean added in front.
        if (listener != null) listener.onProgressChange(bean, total, current);
    }

    @Override
    public void onFailure() {
        Log.e("HTMLDownloader", "\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0onProgressChange\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0 \n\u4e0b\u8f7d\u5931\u8d25");
        JsGameDownloadListener listener = HTMLDownloader.jsGameDownloadListener;
        if (listener != null) listener.onFailure(bean);
    }

    @Override
    public void onSuccess() {
        Log.e("HTMLDownloader", "\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0onProgressChange\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0 \n\u4e0b\u8f7d\u6210\u529f" + HTMLDownloader.jsGameDownloadListener);
        JsGameDownloadListener listener = HTMLDownloader.jsGameDownloadListener;
        if (listener != null) listener.onSuccess(bean);
    }
}
