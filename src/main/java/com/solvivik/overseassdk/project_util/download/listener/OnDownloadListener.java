/*
 * Download event callbacks; total and current are byte counts.
 */
package com.solvivik.overseassdk.project_util.download.listener;

public interface OnDownloadListener {
    void onStart();
    void onProgressChange(long total, long current);
    void onSuccess();
    void onFailure();
}
