/*
 * Download event callbacks that also pass the DownloadBean concerned, so one listener can follow
 * several downloads.
 */
package com.solvivik.overseassdk.project_util.download.listener;

import com.solvivik.overseassdk.project_util.download.common.DownloadBean;

public interface JsGameDownloadListener {
    void onStart(DownloadBean bean);
    void onProgressChange(DownloadBean bean, long total, long current);
    void onSuccess(DownloadBean bean);
    void onFailure(DownloadBean bean);
}
